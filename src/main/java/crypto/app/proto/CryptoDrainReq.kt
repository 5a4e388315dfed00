/*
 * Holds a proto2 message with an optional 64-bit sequence at tag 1 and an optional nested
 * CryptoChatRoomUpdates at tag 2, and converts it to and from the protobuf wire format through
 * Wire. The companion ADAPTER writes the two known fields in tag order, followed by any retained
 * unknown bytes. It hands the nested field to CryptoChatRoomUpdates.ADAPTER for sizing, encoding,
 * decoding and redaction. Builder, copy and newBuilder carry the same three values between
 * immutable messages and a mutable builder.
 */
package crypto.app.proto

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

public class CryptoDrainReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  public val sequence: Long? = null,
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.CryptoChatRoomUpdates#ADAPTER"
  )
  @JvmField
  public val chatroom_changes: CryptoChatRoomUpdates? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoDrainReq, CryptoDrainReq.Builder>(ADAPTER, unknownFields) {
  /**
   * The nested chatroom_changes is passed to the builder as the same reference, not re-encoded.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.sequence = sequence
    builder.chatroom_changes = chatroom_changes
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoDrainReq) return false
    if (unknownFields != other.unknownFields) return false
    if (sequence != other.sequence) return false
    if (chatroom_changes != other.chatroom_changes) return false
    return true
  }

  /**
   * Cached in the base-class field like other Wire messages. The nested message contributes its
   * own hashCode, so equal nested updates give equal hashes here, and each absent field
   * contributes 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (sequence?.hashCode() ?: 0)
      result = result * 37 + (chatroom_changes?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Numbers and nested messages are printed without sanitize. A message holding only sequence 7
   * prints CryptoDrainReq{sequence=7}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (sequence != null) result += """sequence=${sequence}"""
    if (chatroom_changes != null) result += """chatroom_changes=${chatroom_changes}"""
    return result.joinToString(prefix = "CryptoDrainReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    sequence: Long? = this.sequence,
    chatroom_changes: CryptoChatRoomUpdates? = this.chatroom_changes,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoDrainReq = CryptoDrainReq(sequence, chatroom_changes, unknownFields)

  public class Builder : Message.Builder<CryptoDrainReq, Builder>() {
    @JvmField
    public var sequence: Long? = null

    @JvmField
    public var chatroom_changes: CryptoChatRoomUpdates? = null

    public fun sequence(sequence: Long?): Builder {
      this.sequence = sequence
      return this
    }

    public fun chatroom_changes(chatroom_changes: CryptoChatRoomUpdates?): Builder {
      this.chatroom_changes = chatroom_changes
      return this
    }

    override fun build(): CryptoDrainReq = CryptoDrainReq(
      sequence = sequence,
      chatroom_changes = chatroom_changes,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoDrainReq> = object : ProtoAdapter<CryptoDrainReq>(
      FieldEncoding.LENGTH_DELIMITED,
      CryptoDrainReq::class,
      "type.googleapis.com/CryptoDrainReq",
      Syntax.PROTO_2,
      null
    ) {
      // A null field adds nothing. A sequence of 300 needs a 2-byte varint plus 1 tag byte, giving
      // 3. A negative sequence takes the full 10-byte varint plus the tag. The nested message adds
      // a tag, a length prefix and its own encoded size.
      override fun encodedSize(`value`: CryptoDrainReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.sequence)
        size += CryptoChatRoomUpdates.ADAPTER.encodedSizeWithTag(2, value.chatroom_changes)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CryptoDrainReq) {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.sequence)
        CryptoChatRoomUpdates.ADAPTER.encodeWithTag(writer, 2, value.chatroom_changes)
        writer.writeBytes(value.unknownFields)
      }

      // Each occurrence of tag 2 assigns a freshly decoded message, so a later record replaces an
      // earlier one rather than merging with it. Tag 1 likewise keeps the last value.
      override fun decode(reader: ProtoReader): CryptoDrainReq {
        var sequence: Long? = null
        var chatroom_changes: CryptoChatRoomUpdates? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> sequence = ProtoAdapter.INT64.decode(reader)
            2 -> chatroom_changes = CryptoChatRoomUpdates.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoDrainReq(
          sequence = sequence,
          chatroom_changes = chatroom_changes,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested updates through their own adapter, keeps sequence and discards unknown
      // fields. A null chatroom_changes stays null.
      override fun redact(`value`: CryptoDrainReq): CryptoDrainReq = value.copy(
        chatroom_changes = value.chatroom_changes?.let(CryptoChatRoomUpdates.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets the message pass through an Android Parcel using ADAPTER's encoding.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoDrainReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

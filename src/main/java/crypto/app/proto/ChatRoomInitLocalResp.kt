/*
 * Holds a local-init reply with an optional status string and an optional 64-bit new_state_seq as
 * an immutable protobuf message. The companion ADAPTER encodes the number as a plain INT64 varint
 * and decodes it back. Builder and newBuilder() convert between the message and a mutable form,
 * and copy() makes changed instances directly. Unknown tags survive a decode and re-encode in
 * unknownFields, and CREATOR parcels through the same ADAPTER.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class ChatRoomInitLocalResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  public val new_state_seq: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomInitLocalResp, ChatRoomInitLocalResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.new_state_seq = new_state_seq
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * A null new_state_seq and 0 are different values here: null means the tag was absent, so
   * replies that differ only in that way are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomInitLocalResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (new_state_seq != other.new_state_seq) return false
    return true
  }

  /**
   * Long's hashCode folds the high and low 32 bits. A null sequence adds 0, just as a sequence of
   * 0 does, so those two replies can share a hash while staying unequal.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (new_state_seq?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * The sequence prints as a raw number without sanitize, e.g. ChatRoomInitLocalResp{status=ok,
   * new_state_seq=42}; null fields are omitted.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (new_state_seq != null) result += """new_state_seq=${new_state_seq}"""
    return result.joinToString(prefix = "ChatRoomInitLocalResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    new_state_seq: Long? = this.new_state_seq,
    unknownFields: ByteString = this.unknownFields,
  ): ChatRoomInitLocalResp = ChatRoomInitLocalResp(status, new_state_seq, unknownFields)

  public class Builder : Message.Builder<ChatRoomInitLocalResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var new_state_seq: Long? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun new_state_seq(new_state_seq: Long?): Builder {
      this.new_state_seq = new_state_seq
      return this
    }

    override fun build(): ChatRoomInitLocalResp = ChatRoomInitLocalResp(
      status = status,
      new_state_seq = new_state_seq,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChatRoomInitLocalResp> = object : ProtoAdapter<ChatRoomInitLocalResp>(
      FieldEncoding.LENGTH_DELIMITED,
      ChatRoomInitLocalResp::class,
      "type.googleapis.com/ChatRoomInitLocalResp",
      Syntax.PROTO_2,
      null
    ) {
      // INT64 uses a plain varint, so small positive values are cheap and negatives are costly.
      // new_state_seq 5 takes 1 key byte plus 1 value byte, while -1 takes 1 key byte plus 10
      // value bytes.
      override fun encodedSize(`value`: ChatRoomInitLocalResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.new_state_seq)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ChatRoomInitLocalResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.new_state_seq)
        writer.writeBytes(value.unknownFields)
      }

      // Tag 2 is read as INT64 into a nullable Long, so an absent tag leaves null rather than 0. A
      // repeated tag keeps the last value.
      override fun decode(reader: ProtoReader): ChatRoomInitLocalResp {
        var status: String? = null
        var new_state_seq: Long? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> new_state_seq = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatRoomInitLocalResp(
          status = status,
          new_state_seq = new_state_seq,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so status and new_state_seq stay; only unknown fields
      // are emptied.
      override fun redact(`value`: ChatRoomInitLocalResp): ChatRoomInitLocalResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<ChatRoomInitLocalResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

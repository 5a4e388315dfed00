/*
 * Holds a create-room reply of two optional strings, a status and a chatroom_id, as an immutable
 * protobuf message that the companion ADAPTER turns to and from bytes. Instances come from the
 * constructor, Builder.build(), copy() or ADAPTER.decode. newBuilder() goes the other way, so a
 * value is edited by round-tripping through Builder. Tags the message does not know are kept in
 * unknownFields and written back after the known fields. CREATOR parcels an instance through the
 * same ADAPTER, so Android parcels and wire bytes share one encoding.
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

public class ChatRoomCreateResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val chatroom_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomCreateResp, ChatRoomCreateResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.chatroom_id = chatroom_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares unknownFields before the declared fields, so two replies with equal status and
   * chatroom_id but different retained unknown tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomCreateResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (chatroom_id != other.chatroom_id) return false
    return true
  }

  /**
   * The hash is cached in the base class's hashCode field, with 0 meaning not yet computed, so a
   * message whose computed hash is itself 0 is recomputed on every call. Example: with both
   * strings null the result is unknownFields.hashCode() * 37 * 37.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (chatroom_id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Null fields are left out, so status "ok" with no chatroom_id prints
   * ChatRoomCreateResp{status=ok}, and a reply with nothing set prints ChatRoomCreateResp{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (chatroom_id != null) result += """chatroom_id=${sanitize(chatroom_id)}"""
    return result.joinToString(prefix = "ChatRoomCreateResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    chatroom_id: String? = this.chatroom_id,
    unknownFields: ByteString = this.unknownFields,
  ): ChatRoomCreateResp = ChatRoomCreateResp(status, chatroom_id, unknownFields)

  public class Builder : Message.Builder<ChatRoomCreateResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var chatroom_id: String? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun chatroom_id(chatroom_id: String?): Builder {
      this.chatroom_id = chatroom_id
      return this
    }

    override fun build(): ChatRoomCreateResp = ChatRoomCreateResp(
      status = status,
      chatroom_id = chatroom_id,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChatRoomCreateResp> = object : ProtoAdapter<ChatRoomCreateResp>(
      FieldEncoding.LENGTH_DELIMITED,
      ChatRoomCreateResp::class,
      "type.googleapis.com/ChatRoomCreateResp",
      Syntax.PROTO_2,
      null
    ) {
      // A null field adds nothing. A set string adds one key byte, a varint length and its UTF-8
      // bytes, so status "ok" alone gives 1 + 1 + 2 = 4 bytes plus the unknown fields' length.
      override fun encodedSize(`value`: ChatRoomCreateResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.chatroom_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ChatRoomCreateResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.chatroom_id)
        writer.writeBytes(value.unknownFields)
      }

      // forEachTag visits every field and returns the bytes kept by readUnknownField. If a tag
      // repeats, the later value replaces the earlier one.
      override fun decode(reader: ProtoReader): ChatRoomCreateResp {
        var status: String? = null
        var chatroom_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> chatroom_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatRoomCreateResp(
          status = status,
          chatroom_id = chatroom_id,
          unknownFields = unknownFields
        )
      }

      // Only the retained unknown fields are dropped; status and chatroom_id carry over unchanged.
      override fun redact(`value`: ChatRoomCreateResp): ChatRoomCreateResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Declared after ADAPTER because companion properties initialise in order, and this one reads
     * ADAPTER at that moment.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ChatRoomCreateResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

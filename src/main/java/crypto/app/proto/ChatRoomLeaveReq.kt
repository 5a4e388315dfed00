/*
 * Models a protobuf request that carries only the id of the chat room to leave, and converts it to
 * and from the wire format. The companion ADAPTER encodes, sizes, decodes and redacts it, and
 * CREATOR reuses that adapter for Android parceling. The Builder from newBuilder() rebuilds an
 * instance through the constructor. Unrecognised fields seen while decoding are kept in
 * unknownFields and written back after chatroom_id, so passing a request through this class does
 * not lose them.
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

/**
 * chatroom_id is tag 1. A null value means the field is absent, and it is then neither encoded nor
 * printed.
 */
class ChatRoomLeaveReq(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  val chatroom_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomLeaveReq, ChatRoomLeaveReq.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the unknown field bytes as well, so build() on an unchanged builder returns a request
   * equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.chatroom_id = chatroom_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  fun copy(chatroom_id: String? = this.chatroom_id, unknownFields: ByteString = this.unknownFields, ): ChatRoomLeaveReq {
    return ChatRoomLeaveReq(chatroom_id, unknownFields)
  }

  /**
   * Unknown field bytes take part in equality, so two requests with the same id can still differ.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomLeaveReq) return false
    if (unknownFields != other.unknownFields) return false
    if (chatroom_id != other.chatroom_id) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field, with 0 meaning not yet computed, so a result of
   * exactly 0 is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (chatroom_id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (chatroom_id != null) result += """chatroom_id=${sanitize(chatroom_id)}"""
    return result.joinToString(prefix = "ChatRoomLeaveReq{", separator = ", ", postfix = "}")
  }

  class Builder : Message.Builder<ChatRoomLeaveReq, Builder>() {
    @JvmField
    var chatroom_id: String? = null

    /**
     * Sets [ChatRoomLeaveReq.chatroom_id].
     */
    fun chatroom_id(chatroom_id: String?) = apply {
      this.chatroom_id = chatroom_id
    }

    /**
     * Attaches the unknown fields collected on the builder, including any copied in by
     * newBuilder().
     */
    override fun build(): ChatRoomLeaveReq = ChatRoomLeaveReq(
        chatroom_id = chatroom_id,
        unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ChatRoomLeaveReq> = object : ProtoAdapter<ChatRoomLeaveReq>(
        FieldEncoding.LENGTH_DELIMITED,
        ChatRoomLeaveReq::class,
        "type.googleapis.com/ChatRoomLeaveReq",
        Syntax.PROTO_2,
        null
    ) {
      // An absent id adds nothing. An id of "r1" adds 4 bytes: one tag byte, one length byte and
      // two characters.
      override fun encodedSize(`value`: ChatRoomLeaveReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chatroom_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ChatRoomLeaveReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatroom_id)
        writer.writeBytes(value.unknownFields)
      }

      // A repeated tag 1 keeps the last value. Any other tag goes into unknownFields rather than
      // causing a failure.
      override fun decode(reader: ProtoReader): ChatRoomLeaveReq {
        var chatroom_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chatroom_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatRoomLeaveReq(
          chatroom_id = chatroom_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped. The room id is kept because its WireField annotation
      // does not mark it as redacted.
      override fun redact(`value`: ChatRoomLeaveReq): ChatRoomLeaveReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ChatRoomLeaveReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0
  }
}

/*
 * Carries a request that names a chat room and attaches a raw block of room state bytes, with
 * conversion to and from protobuf bytes and Android parcels. Its ADAPTER writes field 1, then
 * field 2, then the retained unknown bytes. It reads the tags back in any order and keeps
 * unrecognised ones, so they survive a re-encode. The fields cannot be reassigned, so new values
 * come from Builder, newBuilder or copy.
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

class ChatRoomReclaimReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val chatroom_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  public val chatroom_state: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomReclaimReq, ChatRoomReclaimReq.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both fields and the unknown bytes, so building without changes gives an equal request.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.chatroom_id = chatroom_id
    builder.chatroom_state = chatroom_state
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * okio ByteString equality compares content, so two requests whose state bytes match are equal
   * even when they hold different ByteString instances.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomReclaimReq) return false
    if (unknownFields != other.unknownFields) return false
    if (chatroom_id != other.chatroom_id) return false
    if (chatroom_state != other.chatroom_state) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field, with 0 meaning not yet computed. A null id or null
   * state contributes 0.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chatroom_id.hashCode()
      result = result * 37 + chatroom_state.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * chatroom_state is printed with ByteString's own toString, not decoded as text. Null fields are
   * skipped.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (chatroom_id != null) result += """chatroom_id=$chatroom_id"""
    if (chatroom_state != null) result += """chatroom_state=$chatroom_state"""
    return result.joinToString(prefix = "ChatRoomReclaimReq{", separator = ", ", postfix = "}")
  }

  /**
   * The named defaults keep the current values, so copy(chatroom_state = s) replaces only the
   * state.
   */
  public fun copy(
    chatroom_id: String? = this.chatroom_id,
    chatroom_state: ByteString? = this.chatroom_state,
    unknownFields: ByteString = this.unknownFields,
  ): ChatRoomReclaimReq = ChatRoomReclaimReq(chatroom_id, chatroom_state, unknownFields)

  /**
   * Mutable form for assembling a request; the setters return the builder for chaining.
   */
  public class Builder : Message.Builder<ChatRoomReclaimReq, Builder>() {
    public var chatroom_id: String? = null

    public var chatroom_state: ByteString? = null

    public fun chatroom_id(chatroom_id: String?): Builder = apply {
      this.chatroom_id = chatroom_id
    }

    public fun chatroom_state(chatroom_state: ByteString?): Builder = apply {
      this.chatroom_state = chatroom_state
    }

    // Unknown bytes added to the builder, for example by newBuilder, are carried into the new
    // request.
    public override fun build(): ChatRoomReclaimReq = ChatRoomReclaimReq(
      chatroom_id = chatroom_id,
      chatroom_state = chatroom_state,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChatRoomReclaimReq> =
        object : ProtoAdapter<ChatRoomReclaimReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatRoomReclaimReq::class, 
      "type.googleapis.com/ChatRoomReclaimReq",
      Syntax.PROTO_2, 
      null
    ) {
      // An empty chatroom_state, unlike a null one, still costs 2 bytes: tag byte 18 and a zero
      // length. Only null fields add nothing.
      public override fun encodedSize(`value`: ChatRoomReclaimReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chatroom_id)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.chatroom_state)
        return size
      }

      // Must write exactly the bytes that encodedSize counted, in tag order, with the unknown
      // bytes last.
      public override fun encode(writer: ProtoWriter, `value`: ChatRoomReclaimReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatroom_id)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.chatroom_state)
        writer.writeBytes(value.unknownFields)
      }

      // If a tag repeats, the last value read wins. Any other tag is skipped into the unknown
      // bytes that forEachTag returns.
      public override fun decode(reader: ProtoReader): ChatRoomReclaimReq {
        var chatroom_id: String? = null
        var chatroom_state: ByteString? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chatroom_id = ProtoAdapter.STRING.decode(reader)
            2 -> chatroom_state = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatRoomReclaimReq(
          chatroom_id = chatroom_id,
          chatroom_state = chatroom_state,
          unknownFields = unknownFields
        )
      }

      // Neither field is redacted, so the result differs from the input only in having its unknown
      // fields dropped.
      public override fun redact(`value`: ChatRoomReclaimReq): ChatRoomReclaimReq =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    /**
     * Parcels for this request are encoded and decoded through ADAPTER.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ChatRoomReclaimReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

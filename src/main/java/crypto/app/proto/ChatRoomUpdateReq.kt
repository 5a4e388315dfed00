/*
 * Defines an immutable proto2 request message that pairs an optional string under tag 1 with an
 * optional byte payload under tag 2, keeps unrecognized fields as raw bytes, and provides the Wire
 * adapter that serializes it. To change a value, use copy, or call newBuilder, set fields, then
 * call build. The companion ADAPTER sizes, writes, reads and redacts the message, and CREATOR
 * reuses it so the message can be placed in an Android Parcel. The byte payload is handled as
 * opaque: it is sized, copied and compared as bytes, and never parsed here.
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
import java.io.IOException

/**
 * Either field may be null on its own, and a null field is omitted when encoding rather than sent
 * as empty.
 */
class ChatRoomUpdateReq(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val chatroom_id: String? = null,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  val chatroom_state: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ChatRoomUpdateReq, ChatRoomUpdateReq.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.chatroom_id = chatroom_id
    builder.chatroom_state = chatroom_state
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * chatroom_state is compared by byte content, and unknownFields also take part in equality.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomUpdateReq) return false
    if (unknownFields != other.unknownFields) return false
    if (chatroom_id != other.chatroom_id) return false
    if (chatroom_state != other.chatroom_state) return false
    return true
  }

  /**
   * Starts from the unknown-field hash and folds in each field with multiplier 37, so the order of
   * fields affects the result.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (chatroom_id?.hashCode() ?: 0)
      result = result * 37 + (chatroom_state?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * chatroom_state is printed with ByteString's own toString rather than as text; only chatroom_id
   * is escaped.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (chatroom_id != null) result += """chatroom_id=${sanitize(chatroom_id)}"""
    if (chatroom_state != null) result += """chatroom_state=$chatroom_state"""
    return result.joinToString(prefix = "ChatRoomUpdateReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    chatroom_id: String? = this.chatroom_id,
    chatroom_state: ByteString? = this.chatroom_state,
    unknownFields: ByteString = this.unknownFields,
  ): ChatRoomUpdateReq = ChatRoomUpdateReq(chatroom_id, chatroom_state, unknownFields)

  /**
   * Setters return the builder for chaining, and build copies the current values, so one builder
   * can produce several messages.
   */
  public class Builder : Message.Builder<ChatRoomUpdateReq, Builder>() {
    @JvmField
    public var chatroom_id: String? = null

    @JvmField
    public var chatroom_state: ByteString? = null

    public fun chatroom_id(chatroom_id: String?): Builder {
      this.chatroom_id = chatroom_id
      return this
    }

    public fun chatroom_state(chatroom_state: ByteString?): Builder {
      this.chatroom_state = chatroom_state
      return this
    }

    public override fun build(): ChatRoomUpdateReq = ChatRoomUpdateReq(
        chatroom_id = chatroom_id,
        chatroom_state = chatroom_state,
        unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChatRoomUpdateReq> = object : 
        ProtoAdapter<ChatRoomUpdateReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatRoomUpdateReq::class, 
      "type.googleapis.com/ChatRoomUpdateReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must match what encode writes. For example, a 3-byte id and a 10-byte state give (1 + 1 +
      // 3) + (1 + 1 + 10) = 17 bytes, plus any unknown bytes.
      public override fun encodedSize(`value`: ChatRoomUpdateReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chatroom_id)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.chatroom_state)
        return size
      }

      // Writes tag 1, then tag 2, then appends the unknown bytes unchanged. A null field produces
      // no output.
      @Throws(IOException::class)
      public override fun encode(writer: ProtoWriter, `value`: ChatRoomUpdateReq): Unit {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatroom_id)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.chatroom_state)
        writer.writeBytes(value.unknownFields)
      }

      // Tags may arrive in any order. Each known tag overwrites its variable, so a duplicate keeps
      // the last value, and unrecognized tags are collected into unknownFields.
      @Throws(IOException::class)
      public override fun decode(reader: ProtoReader): ChatRoomUpdateReq {
        var chatroom_id: String? = null
        var chatroom_state: ByteString? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chatroom_id = ProtoAdapter.STRING.decode(reader)
            2 -> chatroom_state = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatRoomUpdateReq(
          chatroom_id = chatroom_id,
          chatroom_state = chatroom_state,
          unknownFields = unknownFields
        )
      }

      // Keeps both known fields, including the byte payload, and discards only the unknown bytes.
      public override fun redact(`value`: ChatRoomUpdateReq): ChatRoomUpdateReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Parceling goes through the encoded form that ADAPTER produces.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ChatRoomUpdateReq> = AndroidMessage.newCreator(ADAPTER)
  }
}

/*
 * Defines an immutable proto2 request message with one optional string under tag 1, keeps
 * unrecognized fields as raw bytes, and provides the Wire adapter that serializes it. The
 * constructor, copy and Builder all produce instances that never change. The companion ADAPTER
 * handles sizing, encoding, decoding and redaction, and CREATOR delegates to it for Android Parcel
 * use.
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

class ChatRoomStateReq(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val chatroom_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ChatRoomStateReq, ChatRoomStateReq.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.chatroom_id = chatroom_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes take part in equality, so two messages with the same chatroom_id but different
   * unrecognized fields compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomStateReq) return false
    if (unknownFields != other.unknownFields) return false
    if (chatroom_id != other.chatroom_id) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode slot. A null chatroom_id adds 0 after the
   * unknown-field hash is multiplied by 37.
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
    return result.joinToString(prefix = "ChatRoomStateReq{", separator = ", ", postfix = "}")
  }

  /**
   * The defaults reproduce this instance, so passing only unknownFields, as redact does, changes
   * nothing else.
   */
  public fun copy(chatroom_id: String? = this.chatroom_id, unknownFields: ByteString =
      this.unknownFields): ChatRoomStateReq = ChatRoomStateReq(chatroom_id, unknownFields)

  public class Builder : Message.Builder<ChatRoomStateReq, Builder>() {
    @JvmField
    public var chatroom_id: String? = null

    public fun chatroom_id(chatroom_id: String?): Builder {
      this.chatroom_id = chatroom_id
      return this
    }

    public override fun build(): ChatRoomStateReq = ChatRoomStateReq(
        chatroom_id = chatroom_id,
        unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChatRoomStateReq> = object : 
        ProtoAdapter<ChatRoomStateReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatRoomStateReq::class, 
      "type.googleapis.com/ChatRoomStateReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // String size is counted in UTF-8 bytes. A 200-byte chatroom_id needs a one-byte key, a
      // two-byte length varint and the payload, so 1 + 2 + 200 = 203. A null id adds nothing,
      // leaving only the unknown bytes.
      public override fun encodedSize(`value`: ChatRoomStateReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chatroom_id)
        return size
      }

      // Writes the known field first and then the unknown bytes exactly as stored; nothing is
      // written for a null id.
      @Throws(IOException::class)
      public override fun encode(writer: ProtoWriter, `value`: ChatRoomStateReq): Unit {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatroom_id)
        writer.writeBytes(value.unknownFields)
      }

      // A repeated tag 1 keeps the last value. Any other tag is skipped into the returned unknown
      // bytes rather than rejected.
      @Throws(IOException::class)
      public override fun decode(reader: ProtoReader): ChatRoomStateReq {
        var chatroom_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chatroom_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatRoomStateReq(chatroom_id = chatroom_id, unknownFields = unknownFields)
      }

      // Strips only the unrecognized bytes and keeps chatroom_id.
      public override fun redact(`value`: ChatRoomStateReq): ChatRoomStateReq =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L

    @JvmField
    public val CREATOR: Parcelable.Creator<ChatRoomStateReq> = AndroidMessage.newCreator(ADAPTER)
  }
}

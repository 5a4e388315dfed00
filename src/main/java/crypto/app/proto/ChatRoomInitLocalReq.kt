/*
 * Carries a proto2 request that names a chat room id and a sender key id, both optional strings,
 * and converts it to and from protobuf bytes. ADAPTER's decode collects fields 1 and 2 into locals
 * and keeps any other tags as unknown fields. Its encodedSize and encode write the same two fields
 * in tag order, followed by those unknown bytes. Builder, copy and newBuilder produce modified
 * instances, and CREATOR parcels the request on Android through ADAPTER.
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
 * Local init request for the chat room [chatroom_id] with sender key [sender_key_id].
 */
class ChatRoomInitLocalReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val chatroom_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val sender_key_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ChatRoomInitLocalReq, ChatRoomInitLocalReq.Builder>(ADAPTER, unknownFields) {
  /**
   * Carries both ids and the unknown bytes into the builder, so an untouched build() yields an
   * equal request.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.chatroom_id = chatroom_id
    builder.sender_key_id = sender_key_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality needs the same unknown-field bytes as well as the same two ids, and null ids compare
   * equal only to null.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomInitLocalReq) return false
    if (unknownFields != other.unknownFields) return false
    if (chatroom_id != other.chatroom_id) return false
    if (sender_key_id != other.sender_key_id) return false
    return true
  }

  /**
   * Computed once and kept in the base class's hashCode field: the unknown fields' hash, then
   * times 37 plus each id's hash, with 0 for a null id. A result of exactly 0 is recomputed on
   * later calls.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (chatroom_id?.hashCode() ?: 0)
      result = result * 37 + (sender_key_id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Omits null ids entirely, so a request with only sender_key_id="k" prints as
   * ChatRoomInitLocalReq{sender_key_id=k}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (chatroom_id != null) result += """chatroom_id=${sanitize(chatroom_id)}"""
    if (sender_key_id != null) result += """sender_key_id=${sanitize(sender_key_id)}"""
    return result.joinToString(prefix = "ChatRoomInitLocalReq{", separator = ", ", postfix = "}")
  }

  /**
   * Unnamed arguments keep this request's values, so copy(chatroom_id = "r2") changes only the
   * room id.
   */
  fun copy(
    chatroom_id: String? = this.chatroom_id,
    sender_key_id: String? = this.sender_key_id,
    unknownFields: ByteString = this.unknownFields
  ): ChatRoomInitLocalReq = ChatRoomInitLocalReq(chatroom_id, sender_key_id, unknownFields)

  /**
   * Neither setter validates its input, so build() accepts null or empty ids.
   */
  class Builder : Message.Builder<ChatRoomInitLocalReq, Builder>() {
    @JvmField
    var chatroom_id: String? = null

    @JvmField
    var sender_key_id: String? = null

    fun chatroom_id(chatroom_id: String?): Builder {
      this.chatroom_id = chatroom_id
      return this
    }

    fun sender_key_id(sender_key_id: String?): Builder {
      this.sender_key_id = sender_key_id
      return this
    }

    override fun build(): ChatRoomInitLocalReq = ChatRoomInitLocalReq(chatroom_id, sender_key_id,
        buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<ChatRoomInitLocalReq> = object : ProtoAdapter<ChatRoomInitLocalReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatRoomInitLocalReq::class, 
      "type.googleapis.com/ChatRoomInitLocalReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // Sums the unknown bytes and each non-null id as tag, length and UTF-8 bytes. For example,
      // chatroom_id="room1" costs 1+1+5 = 7 and a null sender_key_id costs 0, so the total is 7
      // when there are no unknown fields.
      override fun encodedSize(value: ChatRoomInitLocalReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chatroom_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.sender_key_id)
        return size
      }

      // Field 1 goes before field 2 and the unknown bytes go last, the same order encodedSize
      // counts in.
      override fun encode(writer: ProtoWriter, value: ChatRoomInitLocalReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatroom_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sender_key_id)
        writer.writeBytes(value.unknownFields)
      }

      // Stops when nextTag returns -1; if a tag appears twice, the later value replaces the
      // earlier one.
      override fun decode(reader: ProtoReader): ChatRoomInitLocalReq {
        var chatroom_id: String? = null
        var sender_key_id: String? = null
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> chatroom_id = ProtoAdapter.STRING.decode(reader)
            2 -> sender_key_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Must run after the loop so that endMessageAndGetUnknownFields can close the message
        // opened with this token.
        return ChatRoomInitLocalReq(
          chatroom_id = chatroom_id,
          sender_key_id = sender_key_id,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Returns the same ids with the unknown-field bytes removed.
      override fun redact(value: ChatRoomInitLocalReq): ChatRoomInitLocalReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets Android rebuild the request from a parcel through ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ChatRoomInitLocalReq> = AndroidMessage.newCreator(ADAPTER)
  }
}

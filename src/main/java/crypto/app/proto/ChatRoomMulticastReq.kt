/*
 * Holds a request that pairs a chat room id with one ChatRoomEncryptedMessage, and converts it to
 * and from protobuf bytes and Android parcels. The companion ADAPTER does all the byte work. Its
 * encode writes field 1, then field 2, then any unknown fields kept from an earlier decode, and
 * its decode rebuilds an instance from those tags. The fields are read-only, so Builder and copy
 * make changed instances, and CREATOR parcels through the same ADAPTER.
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

class ChatRoomMulticastReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val chatroom_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.ChatRoomEncryptedMessage#ADAPTER",
  )
  public val encrypted_message: ChatRoomEncryptedMessage? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomMulticastReq, ChatRoomMulticastReq.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the builder with every current field, unknown fields included, so calling build() on an
   * unchanged builder yields an equal message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.chatroom_id = chatroom_id
    builder.encrypted_message = encrypted_message
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields count toward equality, so two requests with the same id and message but
   * different unparsed extra bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomMulticastReq) return false
    if (unknownFields != other.unknownFields) return false
    if (chatroom_id != other.chatroom_id) return false
    if (encrypted_message != other.encrypted_message) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed. A null
   * field adds 0, and a total that really is 0 gets recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chatroom_id.hashCode()
      result = result * 37 + encrypted_message.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Null fields are left out, so an empty request prints as ChatRoomMulticastReq{}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (chatroom_id != null) result += """chatroom_id=$chatroom_id"""
    if (encrypted_message != null) result += """encrypted_message=$encrypted_message"""
    return result.joinToString(prefix = "ChatRoomMulticastReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    chatroom_id: String? = this.chatroom_id,
    encrypted_message: ChatRoomEncryptedMessage? = this.encrypted_message,
    unknownFields: ByteString = this.unknownFields,
  ): ChatRoomMulticastReq = ChatRoomMulticastReq(chatroom_id, encrypted_message, unknownFields)

  /**
   * Mutable form used to assemble a request step by step; each setter method returns the builder
   * for chaining.
   */
  public class Builder : Message.Builder<ChatRoomMulticastReq, Builder>() {
    public var chatroom_id: String? = null

    public var encrypted_message: ChatRoomEncryptedMessage? = null

    public fun chatroom_id(chatroom_id: String?): Builder = apply {
      this.chatroom_id = chatroom_id
    }

    public fun encrypted_message(encrypted_message: ChatRoomEncryptedMessage?): Builder = apply {
      this.encrypted_message = encrypted_message
    }

    // buildUnknownFields returns whatever was added through addUnknownFields, such as the bytes
    // that newBuilder copies in.
    public override fun build(): ChatRoomMulticastReq = ChatRoomMulticastReq(
      chatroom_id = chatroom_id,
      encrypted_message = encrypted_message,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChatRoomMulticastReq> =
        object : ProtoAdapter<ChatRoomMulticastReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatRoomMulticastReq::class, 
      "type.googleapis.com/ChatRoomMulticastReq",
      Syntax.PROTO_2, 
      null
    ) {
      // Must agree byte for byte with encode. A null field adds 0, while an id of "abc" adds 5:
      // one tag byte, one length byte and three characters.
      public override fun encodedSize(`value`: ChatRoomMulticastReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chatroom_id)
        size += ChatRoomEncryptedMessage.ADAPTER.encodedSizeWithTag(2, value.encrypted_message)
        return size
      }

      // Fields go out in tag order, followed by the retained unknown bytes, so a decoded request
      // re-encodes with fields this code does not recognise still present.
      public override fun encode(writer: ProtoWriter, `value`: ChatRoomMulticastReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatroom_id)
        ChatRoomEncryptedMessage.ADAPTER.encodeWithTag(writer, 2, value.encrypted_message)
        writer.writeBytes(value.unknownFields)
      }

      // forEachTag reads to the end of the message and returns the bytes of unrecognised tags. If
      // tag 1 or tag 2 appears twice, only the last value read is kept.
      public override fun decode(reader: ProtoReader): ChatRoomMulticastReq {
        var chatroom_id: String? = null
        var encrypted_message: ChatRoomEncryptedMessage? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chatroom_id = ProtoAdapter.STRING.decode(reader)
            2 -> encrypted_message = ChatRoomEncryptedMessage.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatRoomMulticastReq(
          chatroom_id = chatroom_id,
          encrypted_message = encrypted_message,
          unknownFields = unknownFields
        )
      }

      // Clears the unknown fields and redacts the nested encrypted message through its own
      // adapter. chatroom_id is kept as it is.
      public override fun redact(`value`: ChatRoomMulticastReq): ChatRoomMulticastReq =
          value.copy(encrypted_message = value.encrypted_message?.let(ChatRoomEncryptedMessage.ADAPTER::redact),
          unknownFields = ByteString.EMPTY)
    }

    /**
     * The Parcelable creator decodes parcels through ADAPTER, so parcels use the same encoding as
     * network bytes.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ChatRoomMulticastReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

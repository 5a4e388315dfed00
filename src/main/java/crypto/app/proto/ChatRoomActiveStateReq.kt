/*
 * Holds a request with one optional chat room id string and encodes and decodes it as protobuf
 * through Wire. The companion ADAPTER handles byte encoding, and CREATOR reuses it for Android
 * Parcels. newBuilder, copy and Builder copy the id together with any unrecognised tags, so those
 * survive a rebuild and re-encode.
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
import java.util.ArrayList

class ChatRoomActiveStateReq(

    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    @JvmField
    val chatroom_id: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomActiveStateReq, ChatRoomActiveStateReq.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder = Builder().also {
        it.chatroom_id = chatroom_id
        it.addUnknownFields(unknownFields)
    }

    fun copy(
        chatroom_id: String? = this.chatroom_id,
        unknownFields: ByteString = this.unknownFields,
    ): ChatRoomActiveStateReq = ChatRoomActiveStateReq(chatroom_id, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ChatRoomActiveStateReq) return false
        // Unrecognised tags count toward equality, so requests with equal ids can still differ.
        if (unknownFields != other.unknownFields) return false
        if (chatroom_id != other.chatroom_id) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in Message.hashCode; 0 means not computed yet.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // If unknownFields hashes to 5 and the id to 2, the result is 5*37+2 = 187. A null id
            // adds 0.
            result = result * 37 + (chatroom_id?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = ArrayList<String>()
        // A null id prints ChatRoomActiveStateReq{}; unknown tags are never shown.
        if (chatroom_id != null) result += "chatroom_id=$chatroom_id"
        return result.joinToString(", ", "ChatRoomActiveStateReq{", "}")
    }

    class Builder : Message.Builder<ChatRoomActiveStateReq, Builder>() {

        @JvmField
        var chatroom_id: String? = null

        override fun build(): ChatRoomActiveStateReq = ChatRoomActiveStateReq(
            chatroom_id = chatroom_id,
            unknownFields = buildUnknownFields(),
        )

        fun chatroom_id(chatroom_id: String?): Builder = apply {
            this.chatroom_id = chatroom_id
        }
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ChatRoomActiveStateReq> = object : ProtoAdapter<ChatRoomActiveStateReq>(
            FieldEncoding.LENGTH_DELIMITED,
            ChatRoomActiveStateReq::class,
            "type.googleapis.com/ChatRoomActiveStateReq",
            Syntax.PROTO_2,
            null,
        ) {
            override fun encodedSize(value: ChatRoomActiveStateReq): Int {
                var size = value.unknownFields.size
                // A null id adds 0 bytes. A 200-character ASCII id costs 1 key byte, 2
                // length-varint bytes and 200 data bytes, 203 in all. This must stay equal to what
                // encode writes.
                size += ProtoAdapter.STRING.encodedSizeWithTag(
                    1, value.chatroom_id)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ChatRoomActiveStateReq) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatroom_id)
                // Unknown tags are written after the id, so if they arrived before tag 1 they are
                // re-encoded behind it.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ChatRoomActiveStateReq {
                var chatroom_id: String? = null
                // Every tag other than 1 is captured into the returned unknown bytes. A repeated
                // tag 1 keeps the last value read.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> chatroom_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ChatRoomActiveStateReq(
                    chatroom_id = chatroom_id,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown tags are cleared; the id is kept.
            override fun redact(value: ChatRoomActiveStateReq): ChatRoomActiveStateReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChatRoomActiveStateReq> = AndroidMessage.newCreator(ADAPTER)
    }
}

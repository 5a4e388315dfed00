/*
 * Holds a request with an optional chat room id string and an optional opaque state byte blob, and
 * converts it to and from protobuf bytes through Wire. The companion ADAPTER does the encoding and
 * decoding. newBuilder, copy and Builder move both fields, plus any unrecognised tags, between
 * instances. CREATOR reuses ADAPTER, so the same bytes travel through an Android Parcel. Tags this
 * class does not know are kept in unknownFields and written back after the known fields, so a
 * decode then encode round trip keeps them.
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

class ChatRoomActivateReq(

    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    @JvmField
    val chatroom_id: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    )
    @JvmField
    val chatroom_state: ByteString? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomActivateReq, ChatRoomActivateReq.Builder>(ADAPTER, unknownFields) {
    /**
     * Carries unknownFields into the builder too, so an instance rebuilt from it still re-encodes
     * the tags this class does not know.
     */
    override fun newBuilder(): Builder = Builder().also {
        it.chatroom_id = chatroom_id
        it.chatroom_state = chatroom_state
        it.addUnknownFields(unknownFields)
    }

    fun copy(
        chatroom_id: String? = this.chatroom_id,
        chatroom_state: ByteString? = this.chatroom_state,
        unknownFields: ByteString = this.unknownFields,
    ): ChatRoomActivateReq = ChatRoomActivateReq(chatroom_id, chatroom_state, unknownFields)

    /**
     * Unrecognised tags count toward equality: two requests with the same id and state but
     * different unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ChatRoomActivateReq) return false
        if (unknownFields != other.unknownFields) return false
        if (chatroom_id != other.chatroom_id) return false
        if (chatroom_state != other.chatroom_state) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in Message.hashCode; 0 means not computed yet.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // If unknownFields hashes to 1, the id to 2 and the state to 3, the result is
            // (1*37+2)*37+3 = 1446. A null field adds 0, and Int arithmetic wraps on overflow.
            result = result * 37 + (chatroom_id?.hashCode() ?: 0)
            result = result * 37 + (chatroom_state?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Lists only the non-null fields and never the unknown tags, so a request with nothing set
     * prints ChatRoomActivateReq{}.
     */
    override fun toString(): String {
        val result = ArrayList<String>()
        if (chatroom_id != null) result += "chatroom_id=$chatroom_id"
        if (chatroom_state != null) result += "chatroom_state=$chatroom_state"
        return result.joinToString(", ", "ChatRoomActivateReq{", "}")
    }

    class Builder : Message.Builder<ChatRoomActivateReq, Builder>() {

        @JvmField
        var chatroom_id: String? = null

        @JvmField
        var chatroom_state: ByteString? = null

        override fun build(): ChatRoomActivateReq = ChatRoomActivateReq(
            chatroom_id = chatroom_id,
            chatroom_state = chatroom_state,
            unknownFields = buildUnknownFields(),
        )

        fun chatroom_id(chatroom_id: String?): Builder = apply {
            this.chatroom_id = chatroom_id
        }

        fun chatroom_state(chatroom_state: ByteString?): Builder = apply {
            this.chatroom_state = chatroom_state
        }
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ChatRoomActivateReq> = object : ProtoAdapter<ChatRoomActivateReq>(
            FieldEncoding.LENGTH_DELIMITED,
            ChatRoomActivateReq::class,
            "type.googleapis.com/ChatRoomActivateReq",
            Syntax.PROTO_2,
            null,
        ) {
            override fun encodedSize(value: ChatRoomActivateReq): Int {
                var size = value.unknownFields.size
                // Wire sizes a null field as 0 bytes. A 2-character ASCII id costs 4 bytes: one
                // key byte for tag 1, one length byte and two data bytes. The sum must match what
                // encode writes.
                size += ProtoAdapter.STRING.encodedSizeWithTag(
                    1, value.chatroom_id)
                size += ProtoAdapter.BYTES.encodedSizeWithTag(
                    2, value.chatroom_state)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ChatRoomActivateReq) {
                // Null fields are skipped, so the output holds only the set fields in tag order,
                // followed by the preserved unknown bytes.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatroom_id)
                ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.chatroom_state)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ChatRoomActivateReq {
                var chatroom_id: String? = null
                var chatroom_state: ByteString? = null
                // forEachTag visits every tag and returns the bytes gathered by readUnknownField.
                // A tag seen twice overwrites the earlier value, and a tag never seen leaves its
                // field null.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> chatroom_id = ProtoAdapter.STRING.decode(reader)
                        2 -> chatroom_state = ProtoAdapter.BYTES.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ChatRoomActivateReq(
                    chatroom_id = chatroom_id,
                    chatroom_state = chatroom_state,
                    unknownFields = unknownFields
                )
            }

            // Redaction drops only the unknown tags; the id and state are returned unchanged.
            override fun redact(value: ChatRoomActivateReq): ChatRoomActivateReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChatRoomActivateReq> = AndroidMessage.newCreator(ADAPTER)
    }
}

/*
 * Holds a request with an optional chat room id string and an optional 64-bit sequence number, and
 * maps it to and from protobuf bytes through Wire. ADAPTER encodes the id under tag 1 and
 * state_seq under tag 2 as a varint, and decodes them back. It keeps any other tags as
 * unknownFields, which are written again after the known ones. newBuilder, copy and Builder carry
 * all three parts between instances, and CREATOR routes Android Parcels through ADAPTER.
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

class ChatRoomDrainReq(

    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    @JvmField
    val chatroom_id: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
    )
    @JvmField
    val state_seq: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomDrainReq, ChatRoomDrainReq.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder = Builder().also {
        it.chatroom_id = chatroom_id
        it.state_seq = state_seq
        it.addUnknownFields(unknownFields)
    }

    fun copy(
        chatroom_id: String? = this.chatroom_id,
        state_seq: Long? = this.state_seq,
        unknownFields: ByteString = this.unknownFields,
    ): ChatRoomDrainReq = ChatRoomDrainReq(chatroom_id, state_seq, unknownFields)

    /**
     * Compares the unknown tags first, then id and state_seq. Long? uses value equality, so equal
     * boxed numbers match.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ChatRoomDrainReq) return false
        if (unknownFields != other.unknownFields) return false
        if (chatroom_id != other.chatroom_id) return false
        if (state_seq != other.state_seq) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in Message.hashCode; 0 means not computed yet.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (chatroom_id?.hashCode() ?: 0)
            // Long.hashCode folds the high and low 32 bits, so state_seq 5 hashes to 5. With
            // unknownFields hashing to 1 and a null id, the result is (1*37+0)*37+5 = 1374.
            result = result * 37 + (state_seq?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = ArrayList<String>()
        if (chatroom_id != null) result += "chatroom_id=$chatroom_id"
        // Fields appear only when set; unknown tags never appear.
        if (state_seq != null) result += "state_seq=$state_seq"
        return result.joinToString(", ", "ChatRoomDrainReq{", "}")
    }

    class Builder : Message.Builder<ChatRoomDrainReq, Builder>() {

        @JvmField
        var chatroom_id: String? = null

        @JvmField
        var state_seq: Long? = null

        override fun build(): ChatRoomDrainReq = ChatRoomDrainReq(
            chatroom_id = chatroom_id,
            state_seq = state_seq,
            unknownFields = buildUnknownFields(),
        )


        fun chatroom_id(chatroom_id: String?): Builder = apply {
            this.chatroom_id = chatroom_id
        }

        /**
         * Passing null clears the value, so build produces a message whose encoding leaves out tag
         * 2.
         */
        fun state_seq(state_seq: Long?): Builder = apply {
            this.state_seq = state_seq
        }
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ChatRoomDrainReq> = object : ProtoAdapter<ChatRoomDrainReq>(
            FieldEncoding.LENGTH_DELIMITED,
            ChatRoomDrainReq::class,
            "type.googleapis.com/ChatRoomDrainReq",
            Syntax.PROTO_2,
            null,
        ) {
            override fun encodedSize(value: ChatRoomDrainReq): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(
                    1, value.chatroom_id)
                // INT64 is a plain varint. state_seq 300 costs 1 key byte plus 2 value bytes,
                // while any negative value takes 10 value bytes, 11 in all. A null value adds
                // nothing.
                size += ProtoAdapter.INT64.encodedSizeWithTag(
                    2, value.state_seq)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ChatRoomDrainReq) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatroom_id)
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.state_seq)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ChatRoomDrainReq {
                var chatroom_id: String? = null
                var state_seq: Long? = null
                // Tags 1 and 2 fill the fields, and a repeated tag keeps its last value. All other
                // tags are captured into the returned unknown bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> chatroom_id = ProtoAdapter.STRING.decode(reader)
                        2 -> state_seq = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ChatRoomDrainReq(
                    chatroom_id = chatroom_id,
                    state_seq = state_seq,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown tags are removed; chatroom_id and state_seq stay as they were.
            override fun redact(value: ChatRoomDrainReq): ChatRoomDrainReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChatRoomDrainReq> = AndroidMessage.newCreator(ADAPTER)
    }
}

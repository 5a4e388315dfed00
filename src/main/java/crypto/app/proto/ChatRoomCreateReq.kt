/*
 * Defines a request with no declared fields, so its whole wire content is whatever tags arrive,
 * kept as unknownFields. ADAPTER copies those bytes straight through on encode and decode, and
 * CREATOR reuses ADAPTER for Android Parcels.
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
import okio.ByteString

class ChatRoomCreateReq(
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomCreateReq, ChatRoomCreateReq.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder = Builder().also {
        it.addUnknownFields(unknownFields)
    }

    fun copy(unknownFields: ByteString = this.unknownFields): ChatRoomCreateReq =
        ChatRoomCreateReq(unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ChatRoomCreateReq) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Unlike the field-bearing messages, this hash is not cached in Message.hashCode; it is
     * recomputed from unknownFields on each call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String {
        // No unknown tags are printed, so every instance shows the same text even when equals
        // tells them apart.
        return "ChatRoomCreateReq{}"
    }

    class Builder : Message.Builder<ChatRoomCreateReq, Builder>() {

        override fun build(): ChatRoomCreateReq = ChatRoomCreateReq(
            unknownFields = buildUnknownFields(),
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ChatRoomCreateReq> = object : ProtoAdapter<ChatRoomCreateReq>(
            FieldEncoding.LENGTH_DELIMITED,
            ChatRoomCreateReq::class,
            "type.googleapis.com/ChatRoomCreateReq",
            Syntax.PROTO_2,
            null,
        ) {
            // The size is the preserved byte count alone, matching encode, which writes only those
            // bytes.
            override fun encodedSize(value: ChatRoomCreateReq): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: ChatRoomCreateReq) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ChatRoomCreateReq {
                // Every tag read, whatever its number, is stored as unknown, so no input is
                // dropped.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return ChatRoomCreateReq(
                    unknownFields = unknownFields
                )
            }

            // Clears all content, so the redacted value equals a freshly built ChatRoomCreateReq.
            override fun redact(value: ChatRoomCreateReq): ChatRoomCreateReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChatRoomCreateReq> = AndroidMessage.newCreator(ADAPTER)
    }
}

/*
 * Defines a proto2 message with an optional string chatroom_id and an optional nested
 * ConferenceRoomEncryptedState, and converts it to and from the protobuf wire format. ADAPTER does
 * all the byte work. encodedSize and encode handle field 1, then field 2, then any unknown fields
 * kept from decoding. decode reads tags until the message ends and collects anything it does not
 * recognise. Builder, newBuilder and copy move values between instances without losing those
 * unknown bytes, and CREATOR parcels the message through the same ADAPTER encoding. An absent
 * field stays null throughout and is skipped when writing.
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
import java.io.IOException

class ConferenceEnterReq(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING") val chatroom_id: String? = null,
    @field:WireField(tag = 2, adapter = "crypto.app.proto.ConferenceRoomEncryptedState#ADAPTER") val encrypted_room_state: ConferenceRoomEncryptedState? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceEnterReq, ConferenceEnterReq.Builder>(ADAPTER, unknownFields) {

    companion object {
        private const val serialVersionUID: Long = 0


        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceEnterReq> =
            object : ProtoAdapter<ConferenceEnterReq>(
                FieldEncoding.LENGTH_DELIMITED,
                ConferenceEnterReq::class,
                "type.googleapis.com/ConferenceEnterReq",
                Syntax.PROTO_2,
                null
            ) {
                // This must equal the exact byte count that encode produces, because the length
                // prefix of an embedded message is taken from it. A null field adds 0. For
                // example, chatroom_id "abc" costs 1 key byte, 1 length byte and 3 data bytes, so
                // 5, if field 2 and the unknown fields are empty.
                override fun encodedSize(value: ConferenceEnterReq): Int {
                    var size = value.unknownFields.size
                    size += STRING.encodedSizeWithTag(1, value.chatroom_id)
                    size += ConferenceRoomEncryptedState.ADAPTER.encodedSizeWithTag(2, value.encrypted_room_state)
                    return size
                }

                @Throws(IOException::class)
                override fun encode(writer: ProtoWriter, value: ConferenceEnterReq) {
                    STRING.encodeWithTag(writer, 1, value.chatroom_id)
                    ConferenceRoomEncryptedState.ADAPTER.encodeWithTag(writer, 2, value.encrypted_room_state)
                    // Unknown fields are written last, so bytes that sat between known fields in
                    // the input move after them when the message is encoded again.
                    writer.writeBytes(value.unknownFields)
                }

                @Throws(IOException::class)
                override fun decode(reader: ProtoReader): ConferenceEnterReq {
                    var chatroom_id: String? = null
                    var encrypted_room_state: ConferenceRoomEncryptedState? = null
                    val token = reader.beginMessage()

                    while (true) {
                        // nextTag returns -1 at the end of this message. A tag seen twice is
                        // overwritten, so the last value wins, and a second field 2 replaces the
                        // earlier state instead of merging with it.
                        when (val tag = reader.nextTag()) {
                            -1 -> break
                            1 -> chatroom_id =
                                STRING.decode(reader)
                            2 -> encrypted_room_state =
                                ConferenceRoomEncryptedState.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // This must run after the loop ends the message. It returns the bytes that
                    // readUnknownField stored, so they survive a re-encode.
                    val unknownFields = reader.endMessageAndGetUnknownFields(token)
                    return ConferenceEnterReq(
                        chatroom_id,
                        encrypted_room_state,
                        unknownFields
                    )
                }

                // Clears the unknown fields and redacts the nested state through its own adapter.
                // chatroom_id is kept, and a null state stays null.
                override fun redact(value: ConferenceEnterReq): ConferenceEnterReq {
                    return value.copy(
                        encrypted_room_state = value.encrypted_room_state?.let {
                        ConferenceRoomEncryptedState.ADAPTER.redact(
                            it
                        )
                    },
                        unknownFields = ByteString.EMPTY
                    )}
            }

        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceEnterReq> =
            AndroidMessage.newCreator(
                ADAPTER)
    }

    /**
     * Unknown fields are carried into the builder, so build() recreates a message equal to this
     * one.
     */
    override fun newBuilder() = Builder().also {
        it.chatroom_id = chatroom_id
        it.encrypted_room_state = encrypted_room_state
        it.addUnknownFields(unknownFields)
    }

    /**
     * Unknown fields take part in the comparison, so two messages with the same known fields but
     * different unrecognised bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceEnterReq) return false
        if (unknownFields != other.unknownFields) return false
        if (chatroom_id != other.chatroom_id) return false
        if (encrypted_room_state != other.encrypted_room_state) return false
        return true
    }

    override fun hashCode(): Int {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed. A
        // combination that itself works out to 0 is therefore recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (chatroom_id?.hashCode() ?: 0)
            result = result * 37 + (encrypted_room_state?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields are left out, so a message with no fields set prints as
        // ConferenceEnterReq{}.
        chatroom_id?.let { result += """chatroom_id=$it""" }
        encrypted_room_state?.let { result += """encrypted_room_state=$it""" }
        return result.joinToString(
            prefix = "ConferenceEnterReq{",
            separator = ", ",
            postfix = "}")
    }

    /**
     * Each argument defaults to the current value, so redact can replace only the fields it names.
     */
    fun copy(
        chatroom_id: String? = this.chatroom_id,
        encrypted_room_state: ConferenceRoomEncryptedState? = this.encrypted_room_state,
        unknownFields: ByteString = this.unknownFields
    ): ConferenceEnterReq = ConferenceEnterReq(chatroom_id, encrypted_room_state, unknownFields)

    class Builder : Message.Builder<ConferenceEnterReq, Builder>() {
        @JvmField
        var chatroom_id: String? = null

        @JvmField
        var encrypted_room_state: ConferenceRoomEncryptedState? = null

        fun chatroom_id(chatroom_id: String?) = apply {
            this.chatroom_id = chatroom_id
        }

        fun encrypted_room_state(encrypted_room_state: ConferenceRoomEncryptedState?) = apply {
            this.encrypted_room_state = encrypted_room_state
        }

        override fun build() =
            ConferenceEnterReq(
                chatroom_id,
                encrypted_room_state,
                buildUnknownFields()
            )
    }

}

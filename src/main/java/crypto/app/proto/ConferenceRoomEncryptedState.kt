/*
 * Defines a proto2 message with four optional fields: a string sender_key_id, two byte fields
 * message_signature and encrypted_message, and a 64-bit created_at. It converts the message to and
 * from the protobuf wire format. ADAPTER writes the fields in tag order 1 to 4, followed by the
 * unknown fields kept from decoding, and decode accepts the tags in any order until the message
 * ends. Every field is nullable, and a null field is neither sized nor written, so absence
 * survives a round trip. Builder, newBuilder and copy move all four values and the unknown bytes
 * between instances, and CREATOR parcels the message through ADAPTER.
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

class ConferenceRoomEncryptedState(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING") val sender_key_id: String? = null,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BYTES") val message_signature: ByteString? = null,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BYTES") val encrypted_message: ByteString? = null,
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64") val created_at: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceRoomEncryptedState, ConferenceRoomEncryptedState.Builder>(ADAPTER,
    unknownFields) {

    companion object {
        private const val serialVersionUID: Long = 0


        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceRoomEncryptedState> =
            object : ProtoAdapter<ConferenceRoomEncryptedState>(
                FieldEncoding.LENGTH_DELIMITED,
                ConferenceRoomEncryptedState::class,
                "type.googleapis.com/ConferenceRoomEncryptedState",
                Syntax.PROTO_2,
                null
            ) {
                // This is the sum of the per-field sizes and must match encode byte for byte,
                // because it serves as the length prefix whenever this message is nested, as in
                // ConferenceEnterReq field 2.
                override fun encodedSize(value: ConferenceRoomEncryptedState): Int {
                    var size = value.unknownFields.size
                    size += STRING.encodedSizeWithTag(1, value.sender_key_id)
                    size += BYTES.encodedSizeWithTag(2, value.message_signature)
                    size += BYTES.encodedSizeWithTag(3, value.encrypted_message)
                    // INT64 writes a plain varint, not zigzag. created_at = 1 costs 1 key byte
                    // plus 1 value byte, so 2. A negative created_at is sign-extended to 64 bits
                    // and takes 10 value bytes, 11 in all.
                    size += INT64.encodedSizeWithTag(4, value.created_at)
                    return size
                }

                @Throws(IOException::class)
                override fun encode(writer: ProtoWriter, value: ConferenceRoomEncryptedState) {
                    STRING.encodeWithTag(writer, 1, value.sender_key_id)
                    BYTES.encodeWithTag(writer, 2, value.message_signature)
                    BYTES.encodeWithTag(writer, 3, value.encrypted_message)
                    INT64.encodeWithTag(writer, 4, value.created_at)
                    // Unknown fields always follow the four known fields, whatever their position
                    // in the original input.
                    writer.writeBytes(value.unknownFields)
                }

                @Throws(IOException::class)
                override fun decode(reader: ProtoReader): ConferenceRoomEncryptedState {
                    var sender_key_id: String? = null
                    var message_signature: okio.ByteString? = null
                    var encrypted_message: okio.ByteString? = null
                    // The locals start as null, so a field missing from the input stays null in
                    // the result instead of taking a default.
                    var created_at: Long? = null
                    val token = reader.beginMessage()

                    // Fields may arrive in any order, and a later occurrence of a tag replaces the
                    // earlier value. Unrecognised tags are buffered by readUnknownField, and the
                    // loop ends when nextTag returns -1.
                    while (true) {
                        when (val tag = reader.nextTag()) {
                            -1 -> break
                            1 -> sender_key_id =
                                STRING.decode(reader)
                            2 -> message_signature =
                                BYTES.decode(reader)
                            3 -> encrypted_message =
                                BYTES.decode(reader)
                            4 -> created_at =
                                INT64.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Ends the message begun with token and returns the buffered unknown fields
                    // for the new instance.
                    val unknownFields = reader.endMessageAndGetUnknownFields(token)
                    return ConferenceRoomEncryptedState(
                        sender_key_id,
                        message_signature,
                        encrypted_message,
                        created_at,
                        unknownFields
                    )
                }

                // Returns a copy with the unknown fields emptied; all four known fields keep their
                // values.
                override fun redact(value: ConferenceRoomEncryptedState): ConferenceRoomEncryptedState {
                    return value.copy(
                        unknownFields = ByteString.EMPTY
                    )}
            }

        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceRoomEncryptedState> =
            AndroidMessage.newCreator(
                ADAPTER)
    }

    /**
     * Unknown fields go into the builder too, so newBuilder().build() equals this message.
     */
    override fun newBuilder() = Builder().also {
        it.sender_key_id = sender_key_id
        it.message_signature = message_signature
        it.encrypted_message = encrypted_message
        it.created_at = created_at
        it.addUnknownFields(unknownFields)
    }

    /**
     * Unknown fields are compared first. The ByteString fields compare by content, so equal bytes
     * held in different instances count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceRoomEncryptedState) return false
        if (unknownFields != other.unknownFields) return false
        if (sender_key_id != other.sender_key_id) return false
        if (message_signature != other.message_signature) return false
        if (encrypted_message != other.encrypted_message) return false
        if (created_at != other.created_at) return false
        return true
    }

    override fun hashCode(): Int {
        // Computed once and cached in the inherited hashCode field, where 0 means not yet
        // computed. Each null field contributes 0 before the running result is multiplied by 37
        // for the next field.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (sender_key_id?.hashCode() ?: 0)
            result = result * 37 + (message_signature?.hashCode() ?: 0)
            result = result * 37 + (encrypted_message?.hashCode() ?: 0)
            result = result * 37 + (created_at?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Only non-null fields appear, in tag order. With all fields null the result is
     * ConferenceRoomEncryptedState{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        sender_key_id?.let { result += """sender_key_id=$it""" }
        message_signature?.let { result += """message_signature=$it""" }
        encrypted_message?.let { result += """encrypted_message=$it""" }
        created_at?.let { result += """created_at=$it""" }
        return result.joinToString(
            prefix = "ConferenceRoomEncryptedState{",
            separator = ", ",
            postfix = "}")
    }

    /**
     * Any subset of the fields can be replaced. The rest, including the unknown fields, keep their
     * current values.
     */
    fun copy(
        sender_key_id: String? = this.sender_key_id,
        message_signature: ByteString? = this.message_signature,
        encrypted_message: ByteString? = this.encrypted_message,
        created_at: Long? = this.created_at,
        unknownFields: ByteString = this.unknownFields
    ): ConferenceRoomEncryptedState =
        ConferenceRoomEncryptedState(sender_key_id, message_signature, encrypted_message, created_at, unknownFields)

    /**
     * Each setter returns the builder for chaining and accepts null to clear its field. build()
     * attaches whatever unknown fields were added, for example by newBuilder.
     */
    class Builder : Message.Builder<ConferenceRoomEncryptedState, Builder>() {
        @JvmField
        var sender_key_id: String? = null

        @JvmField
        var message_signature: okio.ByteString? = null

        @JvmField
        var encrypted_message: okio.ByteString? = null

        @JvmField
        var created_at: Long? = null

        fun sender_key_id(sender_key_id: String?) = apply {
            this.sender_key_id = sender_key_id
        }

        fun message_signature(message_signature: okio.ByteString?) = apply {
            this.message_signature = message_signature
        }

        fun encrypted_message(encrypted_message: okio.ByteString?) = apply {
            this.encrypted_message = encrypted_message
        }

        fun created_at(created_at: Long?) = apply {
            this.created_at = created_at
        }

        override fun build() =
            ConferenceRoomEncryptedState(
                sender_key_id,
                message_signature,
                encrypted_message,
                created_at,
                buildUnknownFields()
            )
    }

}

/*
 * Defines a proto2 message with one optional byte field, encryption_key, and its encoding to and
 * from the protobuf wire format. ADAPTER sizes, writes and reads field 1, and it keeps
 * unrecognised fields so they are written back after field 1. Builder, newBuilder and copy move
 * the key and those unknown bytes between instances, and CREATOR parcels the message through
 * ADAPTER.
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

class ConferenceKeyData(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BYTES") val encryption_key: ByteString? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceKeyData, ConferenceKeyData.Builder>(ADAPTER, unknownFields) {

    companion object {
        private const val serialVersionUID: Long = 0


        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceKeyData> =
            object : ProtoAdapter<ConferenceKeyData>(
                FieldEncoding.LENGTH_DELIMITED,
                ConferenceKeyData::class,
                "type.googleapis.com/ConferenceKeyData",
                Syntax.PROTO_2,
                null
            ) {
                // A null key contributes 0. A 16-byte key contributes 1 key byte, 1 length byte
                // and 16 data bytes, so 18. The total must match encode exactly, because it
                // becomes the length prefix when this message is embedded in another.
                override fun encodedSize(value: ConferenceKeyData): Int {
                    var size = value.unknownFields.size
                    size += BYTES.encodedSizeWithTag(1, value.encryption_key)
                    return size
                }

                @Throws(IOException::class)
                override fun encode(writer: ProtoWriter, value: ConferenceKeyData) {
                    BYTES.encodeWithTag(writer, 1, value.encryption_key)
                    writer.writeBytes(value.unknownFields)
                }

                @Throws(IOException::class)
                override fun decode(reader: ProtoReader): ConferenceKeyData {
                    var encryption_key: ByteString? = null
                    val token = reader.beginMessage()

                    // Reading stops when nextTag returns -1, and a second tag 1 overwrites the
                    // first. A present but empty byte field decodes to an empty ByteString, not
                    // null, so the distinction between absent and empty is kept.
                    while (true) {
                        when (val tag = reader.nextTag()) {
                            -1 -> break
                            1 -> encryption_key =
                                BYTES.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Ends the message begun with token and returns the unknown bytes that
                    // readUnknownField buffered.
                    val unknownFields = reader.endMessageAndGetUnknownFields(token)
                    return ConferenceKeyData(
                        encryption_key,
                        unknownFields
                    )
                }

                // Only the unknown fields are dropped; encryption_key is returned unchanged.
                override fun redact(value: ConferenceKeyData): ConferenceKeyData {
                    return value.copy(
                        unknownFields = ByteString.EMPTY
                    )}
            }

        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceKeyData> =
            AndroidMessage.newCreator(
                ADAPTER)
    }

    /**
     * Unknown fields are copied in as well, so build() returns a message equal to this one.
     */
    override fun newBuilder() = Builder().also {
        it.encryption_key = encryption_key
        it.addUnknownFields(unknownFields)
    }

    /**
     * Because unknown fields are compared too, equality depends on every byte the message would
     * re-encode, and ByteString compares by content.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceKeyData) return false
        if (unknownFields != other.unknownFields) return false
        if (encryption_key != other.encryption_key) return false
        return true
    }

    override fun hashCode(): Int {
        // The value is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // null key contributes 0.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (encryption_key?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null key is omitted, so an unset message prints as ConferenceKeyData{}.
        encryption_key?.let { result += """encryption_key=$it""" }
        return result.joinToString(
            prefix = "ConferenceKeyData{",
            separator = ", ",
            postfix = "}")
    }

    fun copy(
        encryption_key: ByteString? = this.encryption_key,
        unknownFields: ByteString = this.unknownFields
    ): ConferenceKeyData = ConferenceKeyData(encryption_key, unknownFields)

    /**
     * The setter accepts null to clear the key and returns the builder for chaining. build()
     * attaches whatever unknown fields were added.
     */
    class Builder : Message.Builder<ConferenceKeyData, Builder>() {
        @JvmField
        var encryption_key: ByteString? = null

        fun encryption_key(encryption_key: ByteString?) = apply {
            this.encryption_key = encryption_key
        }

        override fun build() =
            ConferenceKeyData(
                encryption_key,
                buildUnknownFields()
            )
    }

}

/*
 * Defines a field-less Wire protobuf message, so its whole content is the unknown fields it
 * received, kept so they survive re-encoding. ADAPTER reads every tag into the unknown-field
 * buffer and writes those bytes back unchanged. Builder and newBuilder carry the bytes across, and
 * CREATOR moves instances through an Android Parcel with the same adapter.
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

class ConferenceSignalRinging(
        unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceSignalRinging, ConferenceSignalRinging.Builder>(ADAPTER,
        unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        // Without this, rebuilding from the builder would silently drop any received fields.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceSignalRinging) return false
        // Only the raw unknown bytes are compared, so any two instances decoded from identical
        // bytes are equal.
        return unknownFields == other.unknownFields
    }

    /**
     * No caching is done here; hashing the same bytes that equals compares keeps the two
     * consistent.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String {
        // Unknown fields are never shown, so every instance prints the same text, even when two
        // instances are not equal.
        return "ConferenceSignalRinging{}"
    }

    fun copy(unknownFields: ByteString = this.unknownFields): ConferenceSignalRinging =
            ConferenceSignalRinging(unknownFields)

    class Builder : Message.Builder<ConferenceSignalRinging, Builder>() {
        override fun build(): ConferenceSignalRinging = ConferenceSignalRinging(buildUnknownFields())
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceSignalRinging> = object :
                ProtoAdapter<ConferenceSignalRinging>(
                        FieldEncoding.LENGTH_DELIMITED,
                        ConferenceSignalRinging::class,
                        "type.googleapis.com/ConferenceSignalRinging",
                        Syntax.PROTO_2,
                        null
                ) {
            // The encoded length is just the retained unknown bytes; a default instance is 0 bytes
            // long.
            override fun encodedSize(`value`: ConferenceSignalRinging): Int {
                var size = 0
                size += value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: ConferenceSignalRinging) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ConferenceSignalRinging {
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    // Whatever its number, each tag is kept as raw unknown data, because this type
                    // declares no fields.
                    reader.readUnknownField(tag)
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return ConferenceSignalRinging(unknownFields)
            }

            // Redaction discards the unknown bytes, so every redacted instance equals a
            // default-constructed one.
            override fun redact(`value`: ConferenceSignalRinging): ConferenceSignalRinging =
                    value.copy(unknownFields = ByteString.EMPTY)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceSignalRinging> = AndroidMessage.newCreator(ADAPTER)
    }
}

/*
 * Models a proto2 message that declares no fields, whose only content is whatever unrecognised
 * tags it was decoded with, preserved as raw bytes. Decoding hands every tag to readUnknownField,
 * encoding writes the collected bytes back verbatim, and encodedSize reports their length, so the
 * three agree by construction. Builder, copy and CREATOR each just pass that single ByteString
 * along.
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
import java.io.IOException

class ConferenceSignalLeave(
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceSignalLeave, ConferenceSignalLeave.Builder>(ADAPTER, unknownFields) {

    /**
     * The builder has no fields of its own; copying the unknown bytes is all build() needs to
     * return an equal message.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Two instances are equal exactly when their unknown bytes match; two freshly built empty ones
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceSignalLeave) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        var result = unknownFields.hashCode()
        return result
    }

    override fun toString(): String = "ConferenceSignalLeave{}"

    fun copy(unknownFields: ByteString = this.unknownFields): ConferenceSignalLeave =
        ConferenceSignalLeave(unknownFields)

    class Builder : Message.Builder<ConferenceSignalLeave, Builder>() {
        override fun build(): ConferenceSignalLeave {
            return ConferenceSignalLeave(
                unknownFields = buildUnknownFields()
            )
        }
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceSignalLeave> = object : ProtoAdapter<ConferenceSignalLeave>(
            FieldEncoding.LENGTH_DELIMITED,
            ConferenceSignalLeave::class,
            "type.googleapis.com/ConferenceSignalLeave",
            Syntax.PROTO_2,
            null
        ) {
            // Equals the byte count encode writes, since nothing else is emitted; an empty
            // instance is 0 bytes.
            override fun encodedSize(value: ConferenceSignalLeave): Int {
                var size = value.unknownFields.size
                return size
            }

            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: ConferenceSignalLeave) {
                writer.writeBytes(value.unknownFields)
            }

            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): ConferenceSignalLeave {
                // Any tag number is accepted and kept rather than rejected.
                val unknownFields = reader.forEachTag { tag ->
                    reader.readUnknownField(tag)
                }
                return ConferenceSignalLeave(
                    unknownFields = unknownFields
                )
            }

            // After redaction the message has no content left and encodes to zero bytes.
            override fun redact(value: ConferenceSignalLeave): ConferenceSignalLeave
                = value.copy(
                            unknownFields = ByteString.EMPTY
                        )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceSignalLeave> = AndroidMessage.newCreator(ADAPTER)
    }
}

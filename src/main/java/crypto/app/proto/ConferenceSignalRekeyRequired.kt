/*
 * Defines a protobuf message with no declared fields, serialised with the Wire library. Its only
 * content is the unknown fields that arrive on the wire, which it keeps so they survive a decode
 * and re-encode. ADAPTER does the byte-level work, newBuilder and Builder.build carry the unknown
 * bytes back and forth, and CREATOR sends instances through an Android Parcel using the same
 * adapter. Equality, hashing and copy all depend on those unknown-field bytes alone.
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

class ConferenceSignalRekeyRequired(
        unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceSignalRekeyRequired, ConferenceSignalRekeyRequired.Builder>(ADAPTER,
        unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        // Carrying the unknown bytes into the builder means build() returns an equal message, so
        // fields from a newer schema are not lost in a builder round trip.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceSignalRekeyRequired) return false
        // Two instances are equal only when their retained unknown bytes match exactly, so decoded
        // messages with different unrecognised fields are not equal.
        return unknownFields == other.unknownFields
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String {
        return "ConferenceSignalRekeyRequired{}"
    }

    fun copy(unknownFields: ByteString = this.unknownFields): ConferenceSignalRekeyRequired =
            ConferenceSignalRekeyRequired(unknownFields)

    class Builder : Message.Builder<ConferenceSignalRekeyRequired, Builder>() {
        override fun build(): ConferenceSignalRekeyRequired =
                ConferenceSignalRekeyRequired(buildUnknownFields())
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceSignalRekeyRequired> = object :
                ProtoAdapter<ConferenceSignalRekeyRequired>(
                        FieldEncoding.LENGTH_DELIMITED,
                        ConferenceSignalRekeyRequired::class,
                        "type.googleapis.com/ConferenceSignalRekeyRequired",
                        Syntax.PROTO_2,
                        null
                ) {
            // Only the retained unknown bytes are ever written, so the size is their length; an
            // instance built with the default empty bytes encodes to 0 bytes.
            override fun encodedSize(`value`: ConferenceSignalRekeyRequired): Int {
                var size = 0
                size += value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: ConferenceSignalRekeyRequired) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ConferenceSignalRekeyRequired {
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    // nextTag returns -1 once this message's bytes are used up.
                    if (tag == -1) break
                    // This type declares no fields, so every tag goes to the unknown-field buffer
                    // that endMessageAndGetUnknownFields collects below.
                    reader.readUnknownField(tag)
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return ConferenceSignalRekeyRequired(unknownFields)
            }

            // Dropping the unknown bytes leaves nothing, so every redacted result is an empty
            // message.
            override fun redact(`value`: ConferenceSignalRekeyRequired):
                    ConferenceSignalRekeyRequired =
                    value.copy(unknownFields = ByteString.EMPTY)
        }

        /**
         * The creator uses ADAPTER for the Parcel's bytes, so parcelling keeps the same unknown
         * fields as wire encoding.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceSignalRekeyRequired> = AndroidMessage.newCreator(ADAPTER)
    }
}

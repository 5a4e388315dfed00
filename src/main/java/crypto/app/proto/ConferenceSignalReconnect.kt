/*
 * Defines a conference reconnect signal as a Wire proto2 message with no declared fields. Its
 * whole content is whatever unknown field bytes it was decoded or built with. The ADAPTER stores
 * every tag it reads as unknown and writes those bytes back unchanged. Equality, hashing, sizing
 * and redaction all depend only on those bytes.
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

class ConferenceSignalReconnect(
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceSignalReconnect, ConferenceSignalReconnect.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    fun copy(unknownFields: ByteString = this.unknownFields): ConferenceSignalReconnect = ConferenceSignalReconnect(unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceSignalReconnect) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Unlike the messages with fields, the hash is recomputed on every call from the unknown bytes
     * alone.
     */
    override fun hashCode(): Int {
        return unknownFields.hashCode()
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The list is never filled, so the result is always ConferenceSignalReconnect{}, whatever
        // unknown bytes are held.
        return result.joinToString(prefix = "ConferenceSignalReconnect{", separator = ", ", postfix = "}")
    }

    class Builder : Message.Builder<ConferenceSignalReconnect, Builder>() {
        override fun build(): ConferenceSignalReconnect =
            ConferenceSignalReconnect(
                unknownFields = buildUnknownFields(),
            )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceSignalReconnect> =
            object : ProtoAdapter<ConferenceSignalReconnect>(
                FieldEncoding.LENGTH_DELIMITED,
                ConferenceSignalReconnect::class,
                "type.googleapis.com/ConferenceSignalReconnect",
                Syntax.PROTO_2,
                null,
            ) {
                // The encoded size equals the byte count of the unknown fields, so an empty
                // reconnect encodes to 0 bytes.
                override fun encodedSize(value: ConferenceSignalReconnect): Int {
                    var size = value.unknownFields.size
                    return size
                }

                override fun encode(
                    writer: ProtoWriter,
                    value: ConferenceSignalReconnect,
                ) {
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): ConferenceSignalReconnect {
                    // Every tag falls to the else branch. All incoming fields are therefore kept
                    // verbatim and written back by encode.
                    val unknownFields =
                        reader.forEachTag { tag ->
                            when (tag) {
                                else -> reader.readUnknownField(tag)
                            }
                        }
                    return ConferenceSignalReconnect(
                        unknownFields = unknownFields,
                    )
                }

                // With no known fields, redacting always yields an empty reconnect equal to
                // ConferenceSignalReconnect().
                override fun redact(value: ConferenceSignalReconnect): ConferenceSignalReconnect = value.copy(
                    unknownFields = ByteString.EMPTY,
                )
            }

        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceSignalReconnect> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}

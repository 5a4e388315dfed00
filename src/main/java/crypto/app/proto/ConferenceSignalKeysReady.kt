/*
 * Models a proto2 message with no declared fields: every tag read from the wire is kept as raw
 * unknown bytes, so the message's whole content is its unknownFields. ADAPTER decodes by passing
 * each tag to readUnknownField, encodes by writing those bytes back unchanged, and sizes them as
 * their length. Builder, copy and CREATOR all just carry that one ByteString.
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

/**
 * With the default argument the instance is empty and encodes to zero bytes.
 */
class ConferenceSignalKeysReady(
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceSignalKeysReady, ConferenceSignalKeysReady.Builder>(ADAPTER, unknownFields) {

    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceSignalKeysReady) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Recomputed on each call; the result depends only on the unknown bytes, matching what equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = unknownFields.hashCode()
        return result
    }

    /**
     * The text never shows the unknown bytes, so instances that differ only there print
     * identically even though equals tells them apart.
     */
    override fun toString(): String = "ConferenceSignalKeysReady{}"

    fun copy(unknownFields: ByteString = this.unknownFields): ConferenceSignalKeysReady =
        ConferenceSignalKeysReady(unknownFields)

    class Builder : Message.Builder<ConferenceSignalKeysReady, Builder>() {
        override fun build(): ConferenceSignalKeysReady {
            return ConferenceSignalKeysReady(
                unknownFields = buildUnknownFields()
            )
        }
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceSignalKeysReady> = object : ProtoAdapter<ConferenceSignalKeysReady>(
            FieldEncoding.LENGTH_DELIMITED,
            ConferenceSignalKeysReady::class,
            "type.googleapis.com/ConferenceSignalKeysReady",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: ConferenceSignalKeysReady): Int {
                var size = value.unknownFields.size
                return size
            }

            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: ConferenceSignalKeysReady) {
                writer.writeBytes(value.unknownFields)
            }

            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): ConferenceSignalKeysReady {
                // Every tag, whatever its number, lands here, and forEachTag returns the collected
                // bytes.
                val unknownFields = reader.forEachTag { tag ->
                    reader.readUnknownField(tag)
                }
                return ConferenceSignalKeysReady(
                    unknownFields = unknownFields
                )
            }

            // Redaction removes all content, leaving an instance equal to the default-constructed
            // one.
            override fun redact(value: ConferenceSignalKeysReady): ConferenceSignalKeysReady
                = value.copy(
                            unknownFields = ByteString.EMPTY
                        )
        }

        /**
         * Parcelling round-trips the unknown bytes through ADAPTER's encoding.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceSignalKeysReady> = AndroidMessage.newCreator(ADAPTER)
    }
}

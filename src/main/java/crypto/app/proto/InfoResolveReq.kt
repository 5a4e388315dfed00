/*
 * Defines a proto2 message with no declared fields, so its whole content is whatever unknown
 * fields were read from the wire. Equality, hashing, copy, the Builder and the ADAPTER therefore
 * all reduce to carrying those preserved bytes through unchanged, and encoding writes them back as
 * they were kept.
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

class InfoResolveReq(
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<InfoResolveReq, InfoResolveReq.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is InfoResolveReq) return false
        return unknownFields == other.unknownFields
    }

    /**
     * Unlike the messages that have fields, this hash is not cached in super.hashCode and is
     * recomputed from the bytes on each call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The list is always empty, so this prints InfoResolveReq{} whatever unknown fields are
        // held.
        return result.joinToString(prefix = "InfoResolveReq{", separator = ", ", postfix = "}")
    }

    fun copy(unknownFields: ByteString = this.unknownFields): InfoResolveReq = InfoResolveReq(unknownFields)

    class Builder : Message.Builder<InfoResolveReq, Builder>() {

        override fun build(): InfoResolveReq {
            return InfoResolveReq(
                unknownFields = buildUnknownFields()
            )
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<InfoResolveReq> = object : ProtoAdapter<InfoResolveReq>(
            FieldEncoding.LENGTH_DELIMITED,
            InfoResolveReq::class,
            "type.googleapis.com/InfoResolveReq",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: InfoResolveReq): Int {
                // The encoded size is exactly the length of the preserved unknown bytes, so an
                // empty instance encodes to zero bytes.
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: InfoResolveReq) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): InfoResolveReq {
                // Every tag falls to the else branch, so all incoming fields are kept as unknown
                // fields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        else -> reader.readUnknownField(tag)
                    }
                }
                return InfoResolveReq(
                    unknownFields = unknownFields
                )
            }

            // Clearing the unknown fields leaves a message with no content at all.
            override fun redact(value: InfoResolveReq): InfoResolveReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<InfoResolveReq> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}

/*
 * Defines a proto2 request message that declares no fields, so its only content is whatever tags
 * arrive on the wire, kept as raw unknownFields and written back unchanged. The companion ADAPTER
 * encodes and decodes those bytes and backs the Parcelable CREATOR, while the Builder only gathers
 * unknown fields before build().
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
import kotlin.jvm.JvmField
import okio.ByteString

public class CryptoStateReq(
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoStateReq, CryptoStateReq.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CryptoStateReq) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Unlike the messages with fields, this hash is not cached and is recomputed from the unknown
     * bytes on each call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Unknown fields are not printed, so two unequal instances can produce the same text.
     */
    override fun toString(): String = "CryptoStateReq{}"

    public fun copy(unknownFields: ByteString = this.unknownFields): CryptoStateReq =
        CryptoStateReq(unknownFields)

    public class Builder : Message.Builder<CryptoStateReq, Builder>() {
        public override fun build(): CryptoStateReq = CryptoStateReq(
            buildUnknownFields(),
        )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<CryptoStateReq> =
            object : ProtoAdapter<CryptoStateReq>(
                FieldEncoding.LENGTH_DELIMITED,
                CryptoStateReq::class,
                "type.googleapis.com/CryptoStateReq",
                Syntax.PROTO_2,
                null,
            ) {
                override fun encodedSize(`value`: CryptoStateReq): Int {
                    // The size is only the unknown bytes, so an instance with none encodes to zero
                    // bytes.
                    var size = value.unknownFields.size
                    return size
                }

                override fun encode(writer: ProtoWriter, `value`: CryptoStateReq) {
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): CryptoStateReq {
                    // Every tag is treated as unknown and kept, so data from a sender whose
                    // version of the message has fields survives a decode and re-encode.
                    val unknownFields = reader.forEachTag(reader::readUnknownField)
                    return CryptoStateReq(
                        unknownFields = unknownFields,
                    )
                }

                // Clearing unknownFields removes all content, leaving an empty request.
                override fun redact(`value`: CryptoStateReq): CryptoStateReq = value.copy(
                    unknownFields = ByteString.EMPTY,
                )
            }

        @JvmField
        public val CREATOR: Parcelable.Creator<CryptoStateReq> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}

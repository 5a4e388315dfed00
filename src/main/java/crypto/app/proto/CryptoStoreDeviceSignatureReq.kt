/*
 * Defines a proto2 request message that carries a repeated list of CryptoDeviceSignature entries
 * under tag 1, serialized through the Wire runtime. The constructor stores the list through
 * immutableCopyOf, and instances change only via copy() or newBuilder() followed by build(). The
 * companion ADAPTER encodes and decodes each signature with CryptoDeviceSignature's own adapter,
 * keeps unrecognized tags in unknownFields, and also backs the Parcelable CREATOR.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import okio.ByteString

public class CryptoStoreDeviceSignatureReq(
    signatures: List<CryptoDeviceSignature> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoStoreDeviceSignatureReq, CryptoStoreDeviceSignatureReq.Builder>(
    ADAPTER,
    unknownFields,
) {
    @field:WireField(
        tag = 1,
        adapter = "crypto.app.proto.CryptoDeviceSignature#ADAPTER",
        label = WireField.Label.REPEATED,
    )
    /**
     * The list is never null: absence on the wire and an empty list both end up as an empty list,
     * since decode starts from an empty list and the default is emptyList().
     */
    @JvmField
    public val signatures: List<CryptoDeviceSignature> = immutableCopyOf("signatures", signatures)

    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.signatures = signatures
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CryptoStoreDeviceSignatureReq) return false
        if (unknownFields != other.unknownFields) return false
        // List equality compares elements in order, so the same signatures in a different order
        // make two requests unequal.
        if (signatures != other.signatures) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The cached value lives in the base Message, where zero means not yet computed, so a
            // result of exactly zero is recomputed on every call.
            result = result * 37 + signatures.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = ArrayList<String>()
        // An empty list is omitted, so a request with no signatures prints as
        // CryptoStoreDeviceSignatureReq{}.
        if (signatures.isNotEmpty()) result.add("signatures=$signatures")
        return result.joinToString(", ", "CryptoStoreDeviceSignatureReq{", "}")
    }

    public fun copy(
        signatures: List<CryptoDeviceSignature> = this.signatures,
        unknownFields: ByteString = this.unknownFields,
    ): CryptoStoreDeviceSignatureReq = CryptoStoreDeviceSignatureReq(signatures, unknownFields)

    public class Builder : Message.Builder<CryptoStoreDeviceSignatureReq, Builder>() {
        @JvmField
        public var signatures: List<CryptoDeviceSignature> = emptyList()

        public fun signatures(signatures: List<CryptoDeviceSignature>): Builder {
            // Null elements are checked for here, at the setter, before the list reaches build();
            // assigning the public field directly skips this call.
            checkElementsNotNull(signatures)
            this.signatures = signatures
            return this
        }

        override fun build(): CryptoStoreDeviceSignatureReq = CryptoStoreDeviceSignatureReq(
            signatures,
            buildUnknownFields(),
        )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<CryptoStoreDeviceSignatureReq> =
            object : ProtoAdapter<CryptoStoreDeviceSignatureReq>(
                FieldEncoding.LENGTH_DELIMITED,
                CryptoStoreDeviceSignatureReq::class,
                "type.googleapis.com/CryptoStoreDeviceSignatureReq",
                Syntax.PROTO_2,
                null,
            ) {
                override fun encodedSize(`value`: CryptoStoreDeviceSignatureReq): Int {
                    var size = value.unknownFields.size
                    // Each signature is written as its own tag-1 length-delimited record, so the
                    // size is the sum over all elements plus the unknown bytes; an empty list adds
                    // zero.
                    size += CryptoDeviceSignature.ADAPTER.asRepeated().encodedSizeWithTag(1,
                        value.signatures)
                    return size
                }

                override fun encode(
                    writer: ProtoWriter,
                    `value`: CryptoStoreDeviceSignatureReq,
                ) {
                    CryptoDeviceSignature.ADAPTER.asRepeated().encodeWithTag(writer, 1,
                        value.signatures)
                    // Unknown bytes follow the signature records, matching the order counted in
                    // encodedSize.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): CryptoStoreDeviceSignatureReq {
                    val signatures = mutableListOf<CryptoDeviceSignature>()
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            // One element is appended per tag-1 record, so three records decode
                            // into a three-item list in the order received.
                            1 -> signatures.add(CryptoDeviceSignature.ADAPTER.decode(reader))
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CryptoStoreDeviceSignatureReq(
                        signatures = signatures,
                        unknownFields = unknownFields,
                    )
                }

                override fun redact(`value`: CryptoStoreDeviceSignatureReq):
                        CryptoStoreDeviceSignatureReq = value.copy(
                    signatures = value.signatures.redactElements(CryptoDeviceSignature.ADAPTER),
                    unknownFields = ByteString.EMPTY,
                )
            }

        /**
         * Parcels go through ADAPTER, so a parceled request holds the same bytes as encode
         * produces.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<CryptoStoreDeviceSignatureReq> =
            AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}

/*
 * Defines a Wire protobuf message with one repeated proto2 string field, remote_id at tag 1, and
 * keeps unrecognised tags as unknownFields. The constructor parameter passes through
 * immutableCopyOf before it becomes the remote_id property. The companion ADAPTER reads, writes
 * and sizes the list one element per tag. Messages are immutable, and copy and newBuilder yield
 * new instances carrying the same list and unknown bytes.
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
import okio.ByteString
import java.util.ArrayList

class CryptoGetPreKeysReq(
    remote_id: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CryptoGetPreKeysReq, CryptoGetPreKeysReq.Builder>(ADAPTER, unknownFields) {

    /**
     * A repeated field is a non-null list that defaults to empty, so an absent field and an empty
     * list are the same state.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    @JvmField
    val remote_id: List<String> = immutableCopyOf("remote_id", remote_id)

    override fun newBuilder(): Builder =
        Builder().apply {
            remote_id = this@CryptoGetPreKeysReq.remote_id
            addUnknownFields(unknownFields)
        }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CryptoGetPreKeysReq) return false
        if (unknownFields != other.unknownFields) return false
        // List equality is order-sensitive, so ["a","b"] and ["b","a"] make different messages.
        return remote_id == other.remote_id
    }

    override fun hashCode(): Int {
        // The hash is computed once and cached in the message.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The list hash depends on element order just as equals does, so equal messages always
            // hash alike.
            result = result * 37 + remote_id.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * An empty list is omitted, so an empty message prints CryptoGetPreKeysReq{}, and ["x","y"]
     * prints CryptoGetPreKeysReq{remote_id=[x, y]}.
     */
    override fun toString(): String =
        ArrayList<String>().apply {
            if (remote_id.isNotEmpty()) {
                add("remote_id=$remote_id")
            }
        }.joinToString(", ", "CryptoGetPreKeysReq{", "}")

    fun copy(
        remote_id: List<String> = this.remote_id,
        unknownFields: ByteString = this.unknownFields
    ): CryptoGetPreKeysReq = CryptoGetPreKeysReq(remote_id, unknownFields)

    class Builder : Message.Builder<CryptoGetPreKeysReq, Builder>() {
        @JvmField
        var remote_id: List<String> = emptyList()
        // This setter rejects lists with null elements, which Java callers could pass despite the
        // non-null element type. Assigning the public field directly skips that check.
        fun remote_id(remote_id: List<String>) = apply {
            checkElementsNotNull(remote_id)
            this.remote_id = remote_id
        }
        override fun build() = CryptoGetPreKeysReq(
            remote_id,
            buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CryptoGetPreKeysReq> =
            object : ProtoAdapter<CryptoGetPreKeysReq>(FieldEncoding.LENGTH_DELIMITED, CryptoGetPreKeysReq::class, "type.googleapis.com/CryptoGetPreKeysReq", Syntax.PROTO_2, null) {
                // Each element takes its own tag, because strings are not packed. ["ab","c"] costs
                // (1+1+2)+(1+1+1) = 7 bytes, and an empty list costs 0.
                override fun encodedSize(value: CryptoGetPreKeysReq): Int =
                    value.unknownFields.size +
                    ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.remote_id)

                override fun encode(writer: ProtoWriter, value: CryptoGetPreKeysReq) {
                    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.remote_id)
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): CryptoGetPreKeysReq {
                    // Unlike a singular field, every tag-1 occurrence is appended in wire order,
                    // so duplicates and their order are preserved.
                    val remote_id = mutableListOf<String>()
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> remote_id.add(ProtoAdapter.STRING.decode(reader))
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CryptoGetPreKeysReq(
                        remote_id = remote_id,
                        unknownFields = unknownFields
                    )
                }

                // Redaction clears only the unknown fields and leaves every remote_id entry in
                // place.
                override fun redact(value: CryptoGetPreKeysReq): CryptoGetPreKeysReq = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }
        @JvmField
        val CREATOR: Parcelable.Creator<CryptoGetPreKeysReq> = AndroidMessage.newCreator(ADAPTER)
        private const val serialVersionUID: Long = 0L
    }
}

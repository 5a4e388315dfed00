/*
 * Defines a Wire protobuf message with two optional proto2 fields: r_key, a byte string at tag 1,
 * and ent_size, a 64-bit integer at tag 2. Tags it does not recognise are kept as raw
 * unknownFields. The companion ADAPTER does all the wire work: decode reads tags into locals and
 * then builds an instance, encode and encodedSize walk the fields in tag order, and CREATOR
 * parcels messages through the same adapter. Instances are immutable, and changes go through copy
 * or newBuilder, which carry over both fields and the unknown bytes.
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
import java.util.ArrayList

class CryptoEntReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    @JvmField
    val r_key: ByteString? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @JvmField
    val ent_size: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CryptoEntReq, CryptoEntReq.Builder>(ADAPTER, unknownFields) {

    override fun newBuilder(): Builder =
        Builder().apply {
            r_key = this@CryptoEntReq.r_key
            ent_size = this@CryptoEntReq.ent_size
            addUnknownFields(unknownFields)
        }

    /**
     * Unknown fields count here, so two messages with equal r_key and ent_size but different
     * unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CryptoEntReq) return false
        if (unknownFields != other.unknownFields) return false
        if (r_key != other.r_key) return false
        return ent_size == other.ent_size
    }

    override fun hashCode(): Int {
        // The hash is computed once and cached in the message.
        var result = super.hashCode
        // A zero here means the hash is not cached yet, so a hash that really is 0 gets recomputed
        // on every call. Null fields add 0, so with both fields null the result is the
        // unknown-field hash times 1369 (37 × 37).
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (r_key?.hashCode() ?: 0)
            result = result * 37 + (ent_size?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Null fields are left out, so a message with only ent_size = 5 prints
     * CryptoEntReq{ent_size=5}, and an empty message prints CryptoEntReq{}.
     */
    override fun toString(): String =
        ArrayList<String>().apply {
            r_key?.let {
                add("r_key=$it")
            }
            ent_size?.let {
                add("ent_size=$it")
            }
        }.joinToString(", ", "CryptoEntReq{", "}")

    fun copy(
        r_key: ByteString? = this.r_key,
        ent_size: Long? = this.ent_size,
        unknownFields: ByteString = this.unknownFields
    ): CryptoEntReq = CryptoEntReq(r_key, ent_size, unknownFields)

    class Builder : Message.Builder<CryptoEntReq, Builder>() {
        @JvmField
        var r_key: ByteString? = null
        @JvmField
        var ent_size: Long? = null
        fun r_key(r_key: ByteString?) = apply { this.r_key = r_key }
        fun ent_size(ent_size: Long?) = apply { this.ent_size = ent_size }
        override fun build() = CryptoEntReq(
            r_key,
            ent_size,
            buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CryptoEntReq> =
            object : ProtoAdapter<CryptoEntReq>(FieldEncoding.LENGTH_DELIMITED, CryptoEntReq::class, "type.googleapis.com/CryptoEntReq", Syntax.PROTO_2, null) {
                // This must equal the number of bytes encode writes, because a length-delimited
                // parent uses it for the length prefix. Null fields add 0. ent_size = 5 adds 2
                // bytes (tag key 16 plus a one-byte varint), while a negative ent_size adds 11,
                // because INT64 sign-extends it to a ten-byte varint.
                override fun encodedSize(value: CryptoEntReq): Int =
                    value.unknownFields.size +
                    ProtoAdapter.BYTES.encodedSizeWithTag(1, value.r_key) +
                    ProtoAdapter.INT64.encodedSizeWithTag(2, value.ent_size)

                override fun encode(writer: ProtoWriter, value: CryptoEntReq) {
                    ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.r_key)
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.ent_size)
                    // Unknown fields are written last, after the known tags, so bytes this class
                    // cannot interpret survive a decode-then-encode round trip.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): CryptoEntReq {
                    var ___r_key: ByteString? = null
                    var ___ent_size: Long? = null
                    // A repeated tag 1 or 2 overwrites its local, so the last occurrence wins. Any
                    // other tag goes to readUnknownField, and forEachTag returns those bytes.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> ___r_key = ProtoAdapter.BYTES.decode(reader)
                            2 -> ___ent_size = ProtoAdapter.INT64.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CryptoEntReq(
                        r_key = ___r_key,
                        ent_size = ___ent_size,
                        unknownFields = unknownFields
                    )
                }

                // Redaction drops only the unknown fields; r_key and ent_size stay as they are.
                override fun redact(value: CryptoEntReq): CryptoEntReq = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }
        @JvmField
        val CREATOR: Parcelable.Creator<CryptoEntReq> = AndroidMessage.newCreator(ADAPTER)
        private const val serialVersionUID: Long = 0L
    }
}

/*
 * Defines a proto2 request message holding a single optional string, lock, at tag 1, with
 * Wire-based encoding, equality, hashing, copying and Android parceling. The companion ADAPTER
 * decodes tag 1 into lock and keeps all other tags as raw unknownFields, which encode writes back
 * after lock. CREATOR parcels through the same adapter. Instances are immutable, so a changed
 * request comes from copy() or from newBuilder() followed by build().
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
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

public class CryptoUnlockSessionReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    @JvmField
    public val lock: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoUnlockSessionReq, CryptoUnlockSessionReq.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies lock and the unknown bytes into the builder, so an unchanged build() returns a
     * message equal to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.lock = lock
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CryptoUnlockSessionReq) return false
        // Unknown fields count toward equality, so equal locks are not enough when either side
        // carries extra tags.
        if (unknownFields != other.unknownFields) return false
        if (lock != other.lock) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero in the inherited cache means not yet computed, so a hash that really equals zero is
        // recomputed on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (lock?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = ArrayList<String>()
        // A null lock is left out entirely, so an empty request prints as
        // CryptoUnlockSessionReq{}; a present value is passed through sanitize before printing.
        if (lock != null) result.add("lock=${sanitize(lock)}")
        return result.joinToString(", ", "CryptoUnlockSessionReq{", "}")
    }

    public fun copy(
        lock: String? = this.lock,
        unknownFields: ByteString = this.unknownFields,
    ): CryptoUnlockSessionReq = CryptoUnlockSessionReq(lock, unknownFields)

    public class Builder : Message.Builder<CryptoUnlockSessionReq, Builder>() {
        @JvmField
        public var lock: String? = null

        public fun lock(lock: String?): Builder {
            this.lock = lock
            return this
        }

        override fun build(): CryptoUnlockSessionReq = CryptoUnlockSessionReq(
            lock,
            buildUnknownFields(),
        )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<CryptoUnlockSessionReq> =
            object : ProtoAdapter<CryptoUnlockSessionReq>(
                FieldEncoding.LENGTH_DELIMITED,
                CryptoUnlockSessionReq::class,
                "type.googleapis.com/CryptoUnlockSessionReq",
                Syntax.PROTO_2,
                null,
            ) {
                override fun encodedSize(`value`: CryptoUnlockSessionReq): Int {
                    var size = value.unknownFields.size
                    // A null lock adds nothing; lock "abc" adds 5 bytes: one tag byte, one length
                    // byte and three UTF-8 bytes.
                    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.lock)
                    return size
                }

                override fun encode(writer: ProtoWriter, `value`: CryptoUnlockSessionReq) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.lock)
                    // Unknown bytes are written after lock, the same pieces encodedSize adds up.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): CryptoUnlockSessionReq {
                    var lock: String? = null
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            // A repeated tag 1 overwrites the earlier value, so the last lock in
                            // the input wins.
                            1 -> lock = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CryptoUnlockSessionReq(
                        lock = lock,
                        unknownFields = unknownFields,
                    )
                }

                // Redaction clears only unknownFields; lock is kept unchanged.
                override fun redact(`value`: CryptoUnlockSessionReq): CryptoUnlockSessionReq =
                    value.copy(
                        unknownFields = ByteString.EMPTY,
                    )
            }

        /**
         * Parceling writes and reads through ADAPTER, so parcel contents follow the encode byte
         * format.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<CryptoUnlockSessionReq> =
            AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}

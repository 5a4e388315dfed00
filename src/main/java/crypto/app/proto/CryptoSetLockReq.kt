/*
 * Defines a proto2 request message with an optional string lock (tag 1) and an optional 64-bit
 * timeout (tag 2), built on the Wire runtime so it can be serialized, compared, hashed and passed
 * through Android parcels. Instances are immutable: a changed request comes from copy() or from
 * newBuilder() followed by build(). The companion ADAPTER does all byte encoding and decoding and
 * also backs CREATOR, so encodedSize and encode must stay in step. Tags the decoder does not
 * recognize are kept as raw unknownFields and written back out after the known fields.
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

public class CryptoSetLockReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    @JvmField
    public val lock: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
    )
    @JvmField
    public val timeout: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoSetLockReq, CryptoSetLockReq.Builder>(ADAPTER, unknownFields) {
    /**
     * Seeds the builder with both fields and the unknown bytes, so calling build() with no changes
     * yields a message equal to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.lock = lock
        builder.timeout = timeout
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CryptoSetLockReq) return false
        // Unknown fields take part in equality, so two requests with the same lock and timeout
        // still differ if one carries extra tags.
        if (unknownFields != other.unknownFields) return false
        if (lock != other.lock) return false
        if (timeout != other.timeout) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base Message, and zero means not yet computed, so a message
        // whose hash really works out to zero is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (lock?.hashCode() ?: 0)
            result = result * 37 + (timeout?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = ArrayList<String>()
        if (lock != null) result.add("lock=${sanitize(lock)}")
        // Fields that are null are left out, so a request with nothing set prints as
        // CryptoSetLockReq{}.
        if (timeout != null) result.add("timeout=$timeout")
        return result.joinToString(", ", "CryptoSetLockReq{", "}")
    }

    public fun copy(
        lock: String? = this.lock,
        timeout: Long? = this.timeout,
        unknownFields: ByteString = this.unknownFields,
    ): CryptoSetLockReq = CryptoSetLockReq(lock, timeout, unknownFields)

    public class Builder : Message.Builder<CryptoSetLockReq, Builder>() {
        @JvmField
        public var lock: String? = null

        @JvmField
        public var timeout: Long? = null

        public fun lock(lock: String?): Builder {
            this.lock = lock
            return this
        }

        public fun timeout(timeout: Long?): Builder {
            this.timeout = timeout
            return this
        }

        override fun build(): CryptoSetLockReq = CryptoSetLockReq(
            lock,
            timeout,
            buildUnknownFields(),
        )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<CryptoSetLockReq> =
            object : ProtoAdapter<CryptoSetLockReq>(
                FieldEncoding.LENGTH_DELIMITED,
                CryptoSetLockReq::class,
                "type.googleapis.com/CryptoSetLockReq",
                Syntax.PROTO_2,
                null,
            ) {
                override fun encodedSize(`value`: CryptoSetLockReq): Int {
                    var size = value.unknownFields.size
                    // Null fields add nothing: lock "ab" costs 4 bytes (tag, length, two UTF-8
                    // bytes) and timeout 5 costs 2 (tag, one varint byte), 6 in all with no
                    // unknown fields; a negative timeout takes a 10-byte varint.
                    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.lock)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.timeout)
                    return size
                }

                override fun encode(writer: ProtoWriter, `value`: CryptoSetLockReq) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.lock)
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.timeout)
                    // Unknown bytes go last, after the known tags, matching what encodedSize
                    // counts.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): CryptoSetLockReq {
                    var lock: String? = null
                    var timeout: Long? = null
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            // If a tag appears more than once in the input, the last value wins
                            // because each read overwrites the local variable.
                            1 -> lock = ProtoAdapter.STRING.decode(reader)
                            2 -> timeout = ProtoAdapter.INT64.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CryptoSetLockReq(
                        lock = lock,
                        timeout = timeout,
                        unknownFields = unknownFields,
                    )
                }

                // Only unknownFields is cleared; lock and timeout are kept unchanged in the
                // redacted copy.
                override fun redact(`value`: CryptoSetLockReq): CryptoSetLockReq =
                    value.copy(
                        unknownFields = ByteString.EMPTY,
                    )
            }

        /**
         * Parcels are written and read through ADAPTER, so parcel contents use the same byte
         * format as encode.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<CryptoSetLockReq> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}

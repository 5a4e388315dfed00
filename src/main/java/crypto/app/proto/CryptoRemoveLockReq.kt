/*
 * Defines a proto2 message with one optional string field, lock, at tag 1, plus any unknown fields
 * read off the wire. The companion ADAPTER does all binary encoding, decoding and redaction, and
 * the class, its Builder and CREATOR all route through it. Instances are immutable: copy and
 * newBuilder produce new objects, and build turns a Builder's lock and collected unknown fields
 * back into a message.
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

class CryptoRemoveLockReq (

    @field:WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1,
    )
    @JvmField
    val lock : String? = null,
    unknownFields : ByteString = ByteString.EMPTY,

) : AndroidMessage<CryptoRemoveLockReq, CryptoRemoveLockReq.Builder>(Companion.ADAPTER,
        unknownFields) {

    fun copy(lock: String? = this.lock,
             unknownFields : ByteString = this.unknownFields) = CryptoRemoveLockReq(lock,
            unknownFields)

    /**
     * Two messages are equal only when both unknownFields and lock match, so messages carrying
     * different unrecognised fields compare unequal even with the same lock.
     */
    override fun equals(other : Any?) : Boolean {
        if (other === this) return true
        if (other !is CryptoRemoveLockReq) return false
        if (unknownFields != other.unknownFields) return false
        if (lock != other.lock) return false
        return true
    }

    override fun hashCode() : Int {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // message whose hash happens to be 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (lock?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun newBuilder() : Builder {
        val builder = Builder()
        builder.lock = lock
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun toString() : String {
        val result = mutableListOf<String>()
        // A null lock is left out, giving "CryptoRemoveLockReq{}".
        if (lock != null) result += """lock=$lock"""
        return result.joinToString(prefix = "CryptoRemoveLockReq{", separator = ", ", postfix =
        "}")
    }

    class Builder : Message.Builder<CryptoRemoveLockReq, Builder>() {

        @JvmField
        var lock: String? = null

        fun lock(lock: String?) : Builder {
            this.lock = lock
            return this
        }

        override fun build() : CryptoRemoveLockReq {
            return CryptoRemoveLockReq(lock, buildUnknownFields())
        }
    }

    companion object {

        @JvmField
        val ADAPTER : ProtoAdapter<CryptoRemoveLockReq> = object : ProtoAdapter<CryptoRemoveLockReq>(
                FieldEncoding.LENGTH_DELIMITED,
                CryptoRemoveLockReq::class, "type.googleapis.com/CryptoRemoveLockReq",
                Syntax.PROTO_2, null) {
            override fun encodedSize(value: CryptoRemoveLockReq): Int {
                var size = value.unknownFields.size
                // encodedSizeWithTag adds nothing for a null lock, just as encode writes no tag 1
                // then; this size has to agree byte for byte with what encode writes.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.lock)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CryptoRemoveLockReq) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.lock)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CryptoRemoveLockReq {
                var lock: String? = null
                // forEachTag visits every field in the input; a repeated tag 1 overwrites lock so
                // the last value wins, and any other tag is kept in the returned unknownFields
                // bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> lock = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CryptoRemoveLockReq(
                        lock = lock,
                        unknownFields = unknownFields
                )
            }

            // Redaction only drops unknown fields; lock is not marked redacted and passes through
            // unchanged.
            override fun redact(value: CryptoRemoveLockReq): CryptoRemoveLockReq =
                    value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID : Long = 0L

        /**
         * Parcelable support is built from ADAPTER, so parcelling uses the same wire encoding.
         */
        @JvmField
        val CREATOR : Parcelable.Creator<CryptoRemoveLockReq> = newCreator(ADAPTER)
    }
}

/*
 * Defines an immutable proto2 message with two optional byte-string fields, auth and req_message,
 * and keeps any unrecognised wire fields as raw bytes. All byte conversion goes through the
 * companion ADAPTER. decode gathers tags 1 and 2 and builds the message, while encode writes the
 * same tags in order followed by the unknown bytes, and encodedSize sums exactly those pieces.
 * Builder and copy create new instances, and CREATOR uses ADAPTER to move the message across
 * Android Parcels.
 */
package crypto.app.proto

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class SynapseRpcReq(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    val auth: ByteString? = null,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    val req_message: ByteString? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SynapseRpcReq, SynapseRpcReq.Builder>(ADAPTER, unknownFields) {

    /**
     * Unknown bytes travel with the builder, so a rebuilt message re-encodes them unchanged.
     */
    override fun newBuilder(): Builder = Builder().also {
        it.auth = auth
        it.req_message = req_message
        it.addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SynapseRpcReq) return false
        // ByteString equality compares content, so two separately decoded messages with the same
        // bytes are equal.
        if (unknownFields != other.unknownFields) return false
        if (auth != other.auth) return false
        if (req_message != other.req_message) return false
        return true
    }

    override fun hashCode(): Int {
        // A zero cached value means the hash has not been computed yet, so a true hash of 0 is
        // recomputed each time.
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + (auth?.hashCode() ?: 0)
        result = result * 37 + (req_message?.hashCode() ?: 0)
        hashCode = result
        return result
    }

    override fun toString(): String = buildList {
        // Byte fields are printed with ByteString's own toString rather than sanitize.
        if (auth != null) add("auth=$auth")
        if (req_message != null) add("req_message=$req_message")
    }.joinToString(prefix = "SynapseRpcReq{", separator = ", ", postfix = "}")

    fun copy(
        auth: ByteString? = this.auth,
        req_message: ByteString? = this.req_message,
        unknownFields: ByteString = this.unknownFields
    ): SynapseRpcReq = SynapseRpcReq(auth, req_message, unknownFields)

    class Builder : com.squareup.wire.Message.Builder<SynapseRpcReq, Builder>() {
        @JvmField
        var auth: ByteString? = null

        @JvmField
        var req_message: ByteString? = null

        fun auth(auth: ByteString?): Builder {
            this.auth = auth
            return this
        }

        fun req_message(req_message: ByteString?): Builder {
            this.req_message = req_message
            return this
        }

        override fun build(): SynapseRpcReq = SynapseRpcReq(
            auth = auth,
            req_message = req_message,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SynapseRpcReq> = object : ProtoAdapter<SynapseRpcReq>(
            FieldEncoding.LENGTH_DELIMITED,
            SynapseRpcReq::class,
            "type.googleapis.com/SynapseRpcReq",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: SynapseRpcReq): Int {
                var size = value.unknownFields.size
                // A non-null field always costs at least 2 bytes, even when it is empty (tag plus
                // a zero length). For example, a 16-byte auth costs 1 + 1 + 16 = 18.
                size += ProtoAdapter.BYTES.encodedSizeWithTag(1, value.auth)
                size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.req_message)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SynapseRpcReq) {
                ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.auth)
                ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.req_message)
                // Unknown bytes go after both known tags, so an encode after a decode keeps
                // unrecognised data.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): SynapseRpcReq {
                var auth: ByteString? = null
                var req_message: ByteString? = null
                val token = reader.beginMessage()
                while (true) {
                    // -1 ends the loop at the message boundary. A repeated tag overwrites the
                    // earlier bytes, so the last one wins.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> auth = ProtoAdapter.BYTES.decode(reader)
                        2 -> req_message = ProtoAdapter.BYTES.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // endMessageAndGetUnknownFields needs the token from beginMessage; it closes this
                // nested read and returns the skipped fields.
                return SynapseRpcReq(
                    auth = auth,
                    req_message = req_message,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Only the unknown bytes are removed; auth and req_message are kept as they are.
            override fun redact(value: SynapseRpcReq): SynapseRpcReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        @JvmField
        val CREATOR: Parcelable.Creator<SynapseRpcReq> = AndroidMessage.newCreator(ADAPTER)
    }
}

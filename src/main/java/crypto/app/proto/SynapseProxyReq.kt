/*
 * Defines an immutable proto2 message holding three optional text fields (owner, upload_id and
 * access_token), plus any unrecognised wire fields as raw bytes. The companion ADAPTER is the
 * single path to and from bytes. decode collects tags 1 to 3 into locals and builds the message,
 * and encode and encodedSize visit the same tags in the same order before adding the unknown
 * bytes. newBuilder, the Builder setters and copy never change an existing instance; CREATOR
 * reuses ADAPTER to send the message through an Android Parcel.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class SynapseProxyReq(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val owner: String? = null,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val upload_id: String? = null,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val access_token: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SynapseProxyReq, SynapseProxyReq.Builder>(ADAPTER, unknownFields) {

    /**
     * Copying unknownFields into the builder keeps unrecognised data when a message is rebuilt
     * with one field changed.
     */
    override fun newBuilder(): Builder = Builder().also {
        it.owner = owner
        it.upload_id = upload_id
        it.access_token = access_token
        it.addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SynapseProxyReq) return false
        // The check compares byte content, so messages decoded from different inputs that differ
        // only in unknown fields are unequal.
        if (unknownFields != other.unknownFields) return false
        if (owner != other.owner) return false
        if (upload_id != other.upload_id) return false
        if (access_token != other.access_token) return false
        return true
    }

    override fun hashCode(): Int {
        // The cached value is reused only when non-zero; a result that happens to equal 0 is
        // recomputed on every call.
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // Order matters: owner, upload_id and access_token are folded in that sequence, so
        // swapping two different string values changes the hash.
        result = result * 37 + (owner?.hashCode() ?: 0)
        result = result * 37 + (upload_id?.hashCode() ?: 0)
        result = result * 37 + (access_token?.hashCode() ?: 0)
        hashCode = result
        return result
    }

    override fun toString(): String = buildList {
        // sanitize escapes separator characters such as commas and braces inside each value, so
        // the joined text keeps one entry per field.
        if (owner != null) add("owner=${sanitize(owner)}")
        if (upload_id != null) add("upload_id=${sanitize(upload_id)}")
        if (access_token != null) add("access_token=${sanitize(access_token)}")
    }.joinToString(prefix = "SynapseProxyReq{", separator = ", ", postfix = "}")

    fun copy(
        owner: String? = this.owner,
        upload_id: String? = this.upload_id,
        access_token: String? = this.access_token,
        unknownFields: ByteString = this.unknownFields
    ): SynapseProxyReq = SynapseProxyReq(owner, upload_id, access_token, unknownFields)

    class Builder : com.squareup.wire.Message.Builder<SynapseProxyReq, Builder>() {
        @JvmField
        var owner: String? = null

        @JvmField
        var upload_id: String? = null

        @JvmField
        var access_token: String? = null

        fun owner(owner: String?): Builder {
            this.owner = owner
            return this
        }

        fun upload_id(upload_id: String?): Builder {
            this.upload_id = upload_id
            return this
        }

        fun access_token(access_token: String?): Builder {
            this.access_token = access_token
            return this
        }

        override fun build(): SynapseProxyReq = SynapseProxyReq(
            owner = owner,
            upload_id = upload_id,
            access_token = access_token,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SynapseProxyReq> = object : ProtoAdapter<SynapseProxyReq>(
            FieldEncoding.LENGTH_DELIMITED,
            SynapseProxyReq::class,
            "type.googleapis.com/SynapseProxyReq",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: SynapseProxyReq): Int {
                var size = value.unknownFields.size
                // Strings are sized in UTF-8 bytes, not characters. For example, owner "abc" costs
                // 1 tag + 1 length + 3 = 5 bytes; a value longer than 127 bytes needs a 2-byte
                // length prefix.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.owner)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.upload_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.access_token)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SynapseProxyReq) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.owner)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.upload_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.access_token)
                // Unknown bytes are appended after the three known tags, which keeps the encoded
                // length equal to the sum from encodedSize.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): SynapseProxyReq {
                var owner: String? = null
                var upload_id: String? = null
                var access_token: String? = null
                val token = reader.beginMessage()
                while (true) {
                    // A tag seen again replaces the earlier local, so the last occurrence wins.
                    // Unknown tags are buffered by the reader instead of being dropped.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> owner = ProtoAdapter.STRING.decode(reader)
                        2 -> upload_id = ProtoAdapter.STRING.decode(reader)
                        3 -> access_token = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The message cannot be built before the loop ends, because
                // endMessageAndGetUnknownFields needs the token from beginMessage and closes this
                // nested read.
                return SynapseProxyReq(
                    owner = owner,
                    upload_id = upload_id,
                    access_token = access_token,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Only unknown bytes are cleared; owner, upload_id and access_token come back
            // unchanged.
            override fun redact(value: SynapseProxyReq): SynapseProxyReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        @JvmField
        val CREATOR: Parcelable.Creator<SynapseProxyReq> = AndroidMessage.newCreator(ADAPTER)
    }
}

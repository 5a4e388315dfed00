/*
 * Holds a proto2 message with two optional fields, a byte payload on tag 1 and a 64-bit expires
 * value on tag 2, as an immutable Wire Android message. The companion ADAPTER does all wire work:
 * encodedSize and encode write the fields that are present, in tag order, followed by the kept
 * unknown bytes. decode rebuilds the object and keeps any tags it does not recognise. Builder,
 * copy and newBuilder move values between mutable and immutable form, and CREATOR reuses ADAPTER
 * for Parcel transport.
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

class CryptoPublicDataStorePutReq(
  @field:WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  val content: ByteString? = null,
  @field:WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  val expires: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CryptoPublicDataStorePutReq, CryptoPublicDataStorePutReq.Builder>(ADAPTER, unknownFields) {
    /**
     * Unknown bytes are copied as well, so calling build() after newBuilder() still carries fields
     * this class does not model.
     */
    override fun newBuilder() = Builder().also { builder ->
        builder.content = content
        builder.expires = expires
        builder.addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // Unknown bytes count toward equality, so two messages with the same content and expires
        // but different unrecognised fields are not equal.
        return other is CryptoPublicDataStorePutReq
                && unknownFields == other.unknownFields
                && content == other.content
                && expires == other.expires
    }

    override fun hashCode(): Int {
        // Cached in the inherited field; 0 means not computed yet.
        var result = super.hashCode
        // A computed result of exactly 0 looks the same as "not cached", so it is worked out again
        // on every call. Null fields add 0 through Kotlin's nullable hashCode.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + content.hashCode()
            result = result * 37 + expires.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Null fields are left out: with content null and expires 5 the result is
     * CryptoPublicDataStorePutReq{expires=5}. Unknown fields never appear.
     */
    override fun toString(): String = ArrayList<String>().apply {
        content?.let { content ->
            add("content=$content")
        }
        expires?.let { expires ->
            add("expires=$expires")
        }
    }.joinToString(prefix = "CryptoPublicDataStorePutReq{", separator = ", ", postfix = "}")

    fun copy(
            content: ByteString? = this.content,
            expires: Long? = this.expires,
            unknownFields: ByteString = this.unknownFields
    ): CryptoPublicDataStorePutReq = CryptoPublicDataStorePutReq(content, expires, unknownFields)

    class Builder : Message.Builder<CryptoPublicDataStorePutReq, Builder>() {

        @JvmField
        var content: ByteString? = null

        @JvmField
        var expires: Long? = null

        fun content(content: ByteString?): Builder {
            this.content = content
            return this
        }

        fun expires(expires: Long?): Builder {
            this.expires = expires
            return this
        }

        override fun build() = CryptoPublicDataStorePutReq(
                content = content,
                expires = expires,
                unknownFields = buildUnknownFields()
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L
        /**
         * When tag 2 is absent, decode leaves expires null and does not use this value.
         */
        const val DEFAULT_EXPIRES: Long = 0L
        @JvmField
        val ADAPTER : ProtoAdapter<CryptoPublicDataStorePutReq> =
            object : ProtoAdapter<CryptoPublicDataStorePutReq>(
                    FieldEncoding.LENGTH_DELIMITED,
                    CryptoPublicDataStorePutReq::class,
                "type.googleapis.com/CryptoPublicDataStorePutReq", Syntax.PROTO_2, null
            ) {
                // This must match what encode writes, byte for byte. Wire writes nothing for a
                // null field, so each absent field adds 0.
                override fun encodedSize(value: CryptoPublicDataStorePutReq): Int {
                    var size = value.unknownFields.size
                    size += ProtoAdapter.BYTES.encodedSizeWithTag(1, value.content)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.expires)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: CryptoPublicDataStorePutReq) {
                    ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.content)
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.expires)
                    // Unknown bytes go last, after tags 1 and 2, exactly as they were read.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): CryptoPublicDataStorePutReq {
                    var content: ByteString? = null
                    var expires: Long? = null
                    // The token must be passed back to endMessageAndGetUnknownFields, which closes
                    // the message and returns the bytes gathered by readUnknownField.
                    val token = reader.beginMessage()
                    while (true) {
                        // nextTag returns -1 at the end of the message. If a tag appears twice,
                        // the later value overwrites the earlier one.
                        when (val tag = reader.nextTag()) {
                            -1 -> break
                            1 -> content = ProtoAdapter.BYTES.decode(reader)
                            2 -> expires = ProtoAdapter.INT64.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }

                    return CryptoPublicDataStorePutReq(
                            content = content,
                            expires = expires,
                            unknownFields = reader.endMessageAndGetUnknownFields(token)
                    )
                }

                // Only the unknown bytes are dropped; content and expires are kept.
                override fun redact(value: CryptoPublicDataStorePutReq): CryptoPublicDataStorePutReq = value.copy(
                        unknownFields = ByteString.EMPTY
                )
            }
        /**
         * Android uses this to rebuild the message from a Parcel by decoding through ADAPTER.
         */
        @JvmField
        val CREATOR : Parcelable.Creator<CryptoPublicDataStorePutReq> =
            AndroidMessage.newCreator(ADAPTER)
    }
}

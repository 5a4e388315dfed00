/*
 * Defines a conference rekey request as a Wire proto2 message with three optional fields: an int
 * version, a nonce and key data. Unrecognised fields are kept as raw bytes. The companion ADAPTER
 * encodes them by tag, decodes them back, computes sizes and redacts. The constructor, Builder,
 * copy and the Parcelable CREATOR all build instances through those same three fields plus
 * unknownFields. A request therefore round-trips through bytes, a Builder or a Parcel unchanged.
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

class ConferenceSignalRekeyRequest(
    version: Int? = null,
    nonce: ByteString? = null,
    key_data: ByteString? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceSignalRekeyRequest, ConferenceSignalRekeyRequest.Builder>(ADAPTER, unknownFields) {
    /**
     * Version of the Rekey Request
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    @JvmField
    val version: Int? = version

    /**
     * The nonce the client is rekeying with
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    )
    @JvmField
    val nonce: ByteString? = nonce

    /**
     * Key data of the rekey request
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    )
    @JvmField
    val key_data: ByteString? = key_data

    /**
     * Copies all three fields and the unknown bytes, so newBuilder().build() equals this request.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.version = version
        builder.nonce = nonce
        builder.key_data = key_data
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Omitted arguments keep this request's values. Replacing only the nonce, for example, still
     * keeps version, key_data and any unknown bytes.
     */
    fun copy(
        version: Int? = this.version,
        nonce: ByteString? = this.nonce,
        key_data: ByteString? = this.key_data,
        unknownFields: ByteString = this.unknownFields,
    ): ConferenceSignalRekeyRequest = ConferenceSignalRekeyRequest(version, nonce, key_data, unknownFields)

    /**
     * Unknown bytes count toward equality. A request decoded with an extra tag is not equal to one
     * built with the same three fields alone.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceSignalRekeyRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (version != other.version) return false
        if (nonce != other.nonce) return false
        if (key_data != other.key_data) return false
        return true
    }

    /**
     * Cached in the inherited hashCode slot once nonzero. A computed hash of 0 is recomputed each
     * call. Null fields add 0 at each step of the multiply-by-37 chain.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (version?.hashCode() ?: 0)
            result = result * 37 + (nonce?.hashCode() ?: 0)
            result = result * 37 + (key_data?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Null fields are left out. The nonce and key_data appear through ByteString's own toString,
     * and no field here is passed through sanitize.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        version?.let { result += """version=$it""" }
        nonce?.let { result += """nonce=$it""" }
        key_data?.let { result += """key_data=$it""" }
        return result.joinToString(prefix = "ConferenceSignalRekeyRequest{", separator = ", ", postfix = "}")
    }

    class Builder : Message.Builder<ConferenceSignalRekeyRequest, Builder>() {
        @JvmField
        var version: Int? = null

        @JvmField
        var nonce: ByteString? = null

        @JvmField
        var key_data: ByteString? = null

        /**
         * Version of the Rekey Request
         */
        fun version(version: Int?): Builder {
            this.version = version
            return this
        }

        /**
         * The nonce the client is rekeying with
         */
        fun nonce(nonce: ByteString?): Builder {
            this.nonce = nonce
            return this
        }

        /**
         * Key data of the rekey request
         */
        fun key_data(key_data: ByteString?): Builder {
            this.key_data = key_data
            return this
        }

        /**
         * Passes the accumulated unknown bytes into the request, so fields added through
         * addUnknownFields survive build().
         */
        override fun build(): ConferenceSignalRekeyRequest =
            ConferenceSignalRekeyRequest(
                version = version,
                nonce = nonce,
                key_data = key_data,
                unknownFields = buildUnknownFields(),
            )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceSignalRekeyRequest> =
            object : ProtoAdapter<ConferenceSignalRekeyRequest>(
                FieldEncoding.LENGTH_DELIMITED,
                ConferenceSignalRekeyRequest::class,
                "type.googleapis.com/ConferenceSignalRekeyRequest",
                Syntax.PROTO_2,
                null,
            ) {
                // Null fields add nothing. A version of 2 adds 2 bytes: key byte 8 plus a one-byte
                // varint. A negative version takes a 10-byte varint, 11 bytes in all. A 16-byte
                // nonce adds 18 bytes: key, length and data.
                override fun encodedSize(value: ConferenceSignalRekeyRequest): Int {
                    var size = value.unknownFields.size
                    size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.version)
                    size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.nonce)
                    size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.key_data)
                    return size
                }

                override fun encode(
                    writer: ProtoWriter,
                    value: ConferenceSignalRekeyRequest,
                ) {
                    // Fields are written in tag order 1 to 3, and the unknown bytes follow.
                    // Encoding a request that was decoded with extra tags puts those tags after
                    // the known ones.
                    ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version)
                    ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.nonce)
                    ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.key_data)
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): ConferenceSignalRekeyRequest {
                    var version: Int? = null
                    var nonce: ByteString? = null
                    var key_data: ByteString? = null
                    // A tag appearing twice keeps its last value. Tags other than 1 to 3 are
                    // collected into the returned unknown bytes instead of being dropped.
                    val unknownFields =
                        reader.forEachTag { tag ->
                            when (tag) {
                                1 -> version = ProtoAdapter.INT32.decode(reader)
                                2 -> nonce = ProtoAdapter.BYTES.decode(reader)
                                3 -> key_data = ProtoAdapter.BYTES.decode(reader)
                                else -> reader.readUnknownField(tag)
                            }
                        }
                    return ConferenceSignalRekeyRequest(
                        version = version,
                        nonce = nonce,
                        key_data = key_data,
                        unknownFields = unknownFields,
                    )
                }

                // No field is marked for redaction here, so version, nonce and key_data pass
                // through unchanged. Only the unknown bytes are cleared.
                override fun redact(value: ConferenceSignalRekeyRequest): ConferenceSignalRekeyRequest = value.copy(
                    unknownFields = ByteString.EMPTY,
                )
            }

        /**
         * Created from ADAPTER, so parcelling writes and reads the request's proto encoding.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceSignalRekeyRequest> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}

/*
 * Models one push header as a pair of optional strings, header_name at tag 1 and header_value at
 * tag 2, plus unknown fields. RemotePushConfig holds a list of these and calls this ADAPTER for
 * each element's size, encoding, decoding and redaction. Instances are immutable, so changes go
 * through newBuilder or copy, and the Builder's build collects any unknown fields it has buffered.
 * CREATOR parcels instances by encoding them through ADAPTER, so the Parcel form and the wire form
 * carry the same bytes.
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

public class RemotePushHeader(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    @JvmField
    public val header_name: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    @JvmField
    public val header_value: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RemotePushHeader, RemotePushHeader.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.header_name = header_name
        builder.header_value = header_value
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Both strings and the unknown bytes must match; a null field equals only null.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RemotePushHeader) return false
        if (unknownFields != other.unknownFields) return false
        if (header_name != other.header_name) return false
        if (header_value != other.header_value) return false
        return true
    }

    public override fun hashCode(): Int {
        // The hash is cached in the base hashCode slot, with 0 meaning not computed. With both
        // strings null the result is unknownFields.hashCode() * 37 * 37, because each null field
        // adds 0.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + header_name.hashCode()
            result = result * 37 + header_value.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // Absent fields are skipped, so a header with only a value prints just header_value inside
        // the braces.
        if (header_name != null) result += """header_name=$header_name"""
        if (header_value != null) result += """header_value=$header_value"""
        return result.joinToString(prefix = "RemotePushHeader{", separator = ", ", postfix = "}")
    }

    public fun copy(
        header_name: String? = this.header_name,
        header_value: String? = this.header_value,
        unknownFields: ByteString = this.unknownFields,
    ): RemotePushHeader = RemotePushHeader(header_name, header_value, unknownFields)

    public class Builder : Message.Builder<RemotePushHeader, Builder>() {
        @JvmField
        public var header_name: String? = null

        @JvmField
        public var header_value: String? = null

        // The setters return the same builder so that calls can chain; passing null clears the
        // field.
        public fun header_name(header_name: String?): Builder = apply {
            this.header_name = header_name
        }

        public fun header_value(header_value: String?): Builder = apply {
            this.header_value = header_value
        }

        public override fun build(): RemotePushHeader = RemotePushHeader(
            header_name = header_name,
            header_value = header_value,
            unknownFields = buildUnknownFields(),
        )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<RemotePushHeader> = object : ProtoAdapter<RemotePushHeader>(
            FieldEncoding.LENGTH_DELIMITED, 
            RemotePushHeader::class, 
            "type.googleapis.com/RemotePushHeader", 
            Syntax.PROTO_2, 
            null
        ) {
            public override fun encodedSize(value: RemotePushHeader): Int {
                var size = value.unknownFields.size
                // Each present string costs one key byte, a length varint and its UTF-8 bytes. For
                // example, name "ab" with a null value gives 4 + 0 = 4 bytes, plus any unknown
                // bytes.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.header_name)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.header_value)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: RemotePushHeader) {
                // Fields are written in tag order with null fields skipped, then the raw unknown
                // bytes are appended; this must stay in step with encodedSize.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.header_name)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.header_value)
                writer.writeBytes(value.unknownFields)
            }

            public override fun decode(reader: ProtoReader): RemotePushHeader {
                var header_name: String? = null
                var header_value: String? = null
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    // -1 marks the end of this message's bytes rather than of the whole stream,
                    // because beginMessage limits the reader to the nested length.
                    if (tag == -1) break
                    when (tag) {
                        // A repeated tag overwrites the earlier value, and a tag that never
                        // appears leaves its field null.
                        1 -> header_name = ProtoAdapter.STRING.decode(reader)
                        2 -> header_value = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return RemotePushHeader(
                    header_name = header_name,
                    header_value = header_value,
                    unknownFields = unknownFields,
                )
            }

            // The name and value are kept and only unknown fields are dropped; RemotePushConfig's
            // redact relies on this for each of its headers.
            public override fun redact(value: RemotePushHeader): RemotePushHeader = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<RemotePushHeader> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}

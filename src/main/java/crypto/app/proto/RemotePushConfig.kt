/*
 * Models a push configuration as an ordered list of RemotePushHeader messages at repeated tag 1,
 * plus unknown fields. The companion ADAPTER encodes and decodes the list by handing each element
 * to RemotePushHeader.ADAPTER, so the header format and its redaction live in that class. The
 * constructor stores the list through immutableCopyOf. newBuilder hands the current list to the
 * Builder, and build passes the Builder's list back through the constructor. CREATOR parcels
 * instances by encoding them with ADAPTER.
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
import com.squareup.wire.internal.redactElements
import okio.ByteString

public class RemotePushConfig(
    headers: List<RemotePushHeader> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RemotePushConfig, RemotePushConfig.Builder>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "crypto.app.proto.RemotePushHeader#ADAPTER",
        label = WireField.Label.REPEATED,
    )
    @JvmField
    public val headers: List<RemotePushHeader> = immutableCopyOf("headers", headers)

    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.headers = headers
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RemotePushConfig) return false
        if (unknownFields != other.unknownFields) return false
        // List equality depends on order, so configs that hold the same headers in a different
        // order are not equal.
        if (headers != other.headers) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The list hash depends on element order and on each header's own hashCode. The result
            // is cached in the base slot, where 0 means not yet computed.
            result = result * 37 + headers.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is omitted entirely, so a config with no headers prints as
        // RemotePushConfig{}.
        if (headers.isNotEmpty()) result += """headers=$headers"""
        return result.joinToString(prefix = "RemotePushConfig{", separator = ", ", postfix = "}")
    }

    public fun copy(
        headers: List<RemotePushHeader> = this.headers,
        unknownFields: ByteString = this.unknownFields,
    ): RemotePushConfig = RemotePushConfig(headers, unknownFields)

    public class Builder : Message.Builder<RemotePushConfig, Builder>() {
        @JvmField
        public var headers: List<RemotePushHeader> = emptyList()

        public fun headers(headers: List<RemotePushHeader>): Builder {
            // Elements are checked before they are stored; Java callers can pass null entries that
            // Kotlin's non-null element type does not stop.
            checkElementsNotNull(headers)
            this.headers = headers
            return this
        }

        public override fun build(): RemotePushConfig = RemotePushConfig(
            headers = headers,
            unknownFields = buildUnknownFields(),
        )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<RemotePushConfig> = object : ProtoAdapter<RemotePushConfig>(
            FieldEncoding.LENGTH_DELIMITED, 
            RemotePushConfig::class, 
            "type.googleapis.com/RemotePushConfig", 
            Syntax.PROTO_2, 
            null
        ) {
            public override fun encodedSize(value: RemotePushConfig): Int {
                var size = value.unknownFields.size
                // Each header is written as its own tag-1 record with a key and a length prefix,
                // so the total is the sum of the per-element sizes. For example, two headers that
                // each carry only header_name "ab" (4 bytes inside) take 2 × (1 key + 1 length +
                // 4) = 12 bytes.
                size += RemotePushHeader.ADAPTER.asRepeated().encodedSizeWithTag(1,
                        value.headers)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: RemotePushConfig) {
                // Headers are written in list order before the unknown bytes, which matches the
                // size computed above.
                RemotePushHeader.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.headers)
                writer.writeBytes(value.unknownFields)
            }

            public override fun decode(reader: ProtoReader): RemotePushConfig {
                val headers = mutableListOf<RemotePushHeader>()
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    when (tag) {
                        // Each tag-1 occurrence adds one header in the order read, and duplicates
                        // are kept. The nested adapter reads only that element's length-prefixed
                        // bytes.
                        1 -> headers.add(RemotePushHeader.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return RemotePushConfig(
                    headers = headers,
                    unknownFields = unknownFields,
                )
            }

            // Each header is redacted by RemotePushHeader.ADAPTER, and this message's own unknown
            // fields are dropped.
            public override fun redact(value: RemotePushConfig): RemotePushConfig = value.copy(
                headers = value.headers.redactElements(RemotePushHeader.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<RemotePushConfig> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}

/*
 * Models a relay ping reply that holds one optional string, status, at tag 1, plus any unknown
 * fields. The companion ADAPTER reads and writes the protobuf form. newBuilder, Builder.build and
 * copy move status and the unknown bytes between immutable instances and a mutable Builder, and
 * CREATOR parcels through ADAPTER. encodedSize and encode must treat the same fields the same way,
 * or the length prefix written by an enclosing message would not match the bytes that follow it.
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

public class RelayCommPingResp(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    @JvmField
    public val status: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RelayCommPingResp, RelayCommPingResp.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.status = status
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RelayCommPingResp) return false
        if (unknownFields != other.unknownFields) return false
        // A null status equals only a null status.
        if (status != other.status) return false
        return true
    }

    public override fun hashCode(): Int {
        // super.hashCode is a cache in the base Message, where 0 means not yet computed; a hash
        // that really works out to 0 is recomputed on every call. A null status adds 0 through
        // Kotlin's nullable hashCode, so a null status gives unknownFields.hashCode() * 37.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + status.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // A null status is left out, so an empty reply prints as RelayCommPingResp{}.
        if (status != null) result += """status=$status"""
        return result.joinToString(prefix = "RelayCommPingResp{", separator = ", ", postfix = "}")
    }

    public fun copy(status: String? = this.status, unknownFields: ByteString = this.unknownFields): RelayCommPingResp =
        RelayCommPingResp(status, unknownFields)

    public class Builder : Message.Builder<RelayCommPingResp, Builder>() {
        @JvmField
        public var status: String? = null

        // Returns the same builder so that calls can chain; passing null clears the field.
        public fun status(status: String?): Builder = apply {
            this.status = status
        }

        public override fun build(): RelayCommPingResp = RelayCommPingResp(
            status = status,
            unknownFields = buildUnknownFields(),
        )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<RelayCommPingResp> = object : ProtoAdapter<RelayCommPingResp>(
            FieldEncoding.LENGTH_DELIMITED, 
            RelayCommPingResp::class, 
            "type.googleapis.com/RelayCommPingResp", 
            Syntax.PROTO_2, 
            null
        ) {
            public override fun encodedSize(value: RelayCommPingResp): Int {
                var size = value.unknownFields.size
                // A null status adds nothing. A status of "ok" adds 4 bytes: one key byte for tag
                // 1 with length-delimited type, one length byte and two UTF-8 bytes.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: RelayCommPingResp) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
                // Unknown bytes go after the known field, so re-encoding can change their position
                // relative to the input but keeps their content.
                writer.writeBytes(value.unknownFields)
            }

            public override fun decode(reader: ProtoReader): RelayCommPingResp {
                var status: String? = null
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    when (tag) {
                        // If tag 1 appears more than once, the last value wins.
                        1 -> status = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return RelayCommPingResp(
                    status = status,
                    unknownFields = unknownFields,
                )
            }

            // status is kept as it is; only the unknown fields are dropped.
            public override fun redact(value: RelayCommPingResp): RelayCommPingResp = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<RelayCommPingResp> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}

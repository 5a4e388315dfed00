/*
 * Defines a protobuf message with no declared fields that holds only unknown fields, so bytes from
 * a peer using a wider schema survive a decode and re-encode. The companion ADAPTER does all wire
 * work. The Builder and copy move the unknown bytes between instances, and CREATOR parcels
 * instances by encoding them through that adapter.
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
import okio.ByteString

public class RelayCommPingReq(
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RelayCommPingReq, RelayCommPingReq.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Equality rests on unknownFields alone, so any two instances that carry no unknown bytes are
     * equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RelayCommPingReq) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Unlike the other messages here, this does not use the cached super.hashCode slot; it
     * recomputes from unknownFields on each call.
     */
    public override fun hashCode(): Int {
        return unknownFields.hashCode()
    }

    /**
     * The text is fixed, so unknown fields never appear in it.
     */
    public override fun toString(): String = "RelayCommPingReq{}"

    public fun copy(unknownFields: ByteString = this.unknownFields): RelayCommPingReq =
        RelayCommPingReq(unknownFields)

    public class Builder : Message.Builder<RelayCommPingReq, Builder>() {
        public override fun build(): RelayCommPingReq = RelayCommPingReq(
            unknownFields = buildUnknownFields(),
        )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<RelayCommPingReq> = object : ProtoAdapter<RelayCommPingReq>(
            FieldEncoding.LENGTH_DELIMITED, 
            RelayCommPingReq::class, 
            "type.googleapis.com/RelayCommPingReq", 
            Syntax.PROTO_2, 
            null
        ) {
            // The size is exactly the retained unknown bytes, so an instance with none encodes to
            // zero bytes.
            public override fun encodedSize(value: RelayCommPingReq): Int {
                var size = value.unknownFields.size
                return size
            }

            public override fun encode(writer: ProtoWriter, value: RelayCommPingReq) {
                writer.writeBytes(value.unknownFields)
            }

            public override fun decode(reader: ProtoReader): RelayCommPingReq {
                // Every tag up to the end marker (-1) is kept by readUnknownField, and the token
                // then collects those bytes.
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    reader.readUnknownField(tag)
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return RelayCommPingReq(unknownFields = unknownFields)
            }

            // Redaction drops the unknown bytes, which leaves an empty message.
            public override fun redact(value: RelayCommPingReq): RelayCommPingReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<RelayCommPingReq> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}

/*
 * Models a protobuf message with two optional string fields, call_id as tag 1 and callback_secret
 * as tag 2, plus the raw bytes of any fields outside this schema. Instances are read-only;
 * Builder, newBuilder and copy produce changed versions, and the companion ADAPTER converts them
 * to and from the wire format. Encoding writes tag 1, then tag 2, then the unknown bytes. Decoding
 * fills the two fields from whichever tags arrive and collects the rest, and CREATOR routes
 * parcels through ADAPTER.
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

class RelayCommInitReq(
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 1
    )
    @JvmField
    val call_id: String? = null,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 2
    )
    @JvmField
    val callback_secret: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<RelayCommInitReq, RelayCommInitReq.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies both strings and the unknown bytes into a fresh builder, so build() without changes
     * gives a message equal to this one.
     */
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.call_id = call_id
        builder.callback_secret = callback_secret
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RelayCommInitReq) return false
        // Equality covers the unknown bytes as well as both strings.
        return unknownFields == other.unknownFields &&
                call_id == other.call_id &&
                callback_secret == other.callback_secret
    }

    public override fun hashCode(): Int {
        var result = super.hashCode
        // A stored hash of zero means nothing is cached yet. The result is (unknownHash*37 +
        // call_id hash)*37 + callback_secret hash, with 0 standing in for a null string.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (call_id?.hashCode() ?: 0)
            result = result * 37 + (callback_secret?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // Only non-null fields are listed, e.g. RelayCommInitReq{call_id=abc} when callback_secret
        // is null.
        if (call_id != null) result += """call_id=$call_id"""
        if (callback_secret != null) result += """callback_secret=$callback_secret"""
        return result.joinToString(prefix = "RelayCommInitReq{", separator = ", ", postfix = "}")
    }

    /**
     * Each argument defaults to the current value, so copy(call_id = "x") changes only call_id and
     * keeps callback_secret and the unknown bytes.
     */
    public fun copy(call_id: String? = this.call_id, callback_secret: String? =
            this.callback_secret, unknownFields: ByteString = this.unknownFields) =
            RelayCommInitReq(call_id, callback_secret, unknownFields)

    public class Builder : Message.Builder<RelayCommInitReq, Builder>() {
        @JvmField
        public var call_id: String? = null

        @JvmField
        public var callback_secret: String? = null

        public fun call_id(call_id: String?): Builder {
            this.call_id = call_id
            return this
        }

        public fun callback_secret(callback_secret: String?): Builder {
            this.callback_secret = callback_secret
            return this
        }

        // The setters do no checking, so both fields may stay null; such a message then encodes to
        // nothing but its unknown bytes.
        public override fun build(): RelayCommInitReq = RelayCommInitReq(
            call_id = call_id,
            callback_secret = callback_secret,
            unknownFields = buildUnknownFields()
        )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<RelayCommInitReq> = object :
                ProtoAdapter<RelayCommInitReq>(
            FieldEncoding.LENGTH_DELIMITED, 
            RelayCommInitReq::class, 
            "type.googleapis.com/RelayCommInitReq", 
            Syntax.PROTO_2, 
            null
        ) {
            public override fun encodedSize(value: RelayCommInitReq): Int {
                var size = value.unknownFields.size
                // Null fields cost 0 bytes; a 10-character ASCII call_id costs 12 bytes: one key
                // byte, one length byte and ten content bytes.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.call_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.callback_secret)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: RelayCommInitReq) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.call_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.callback_secret)
                // Unknown bytes are appended after both known fields, matching the total computed
                // in encodedSize.
                writer.writeBytes(value.unknownFields)
            }

            public override fun decode(reader: ProtoReader): RelayCommInitReq {
                var call_id: String? = null
                var callback_secret: String? = null
                // Fields may arrive in any order. A duplicated tag keeps its last value, and
                // unmatched tags are collected as the unknown bytes that forEachTag returns.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> call_id = ProtoAdapter.STRING.decode(reader)
                        2 -> callback_secret = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RelayCommInitReq(
                    call_id = call_id,
                    callback_secret = callback_secret,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped; call_id and callback_secret are copied over as
            // they are.
            public override fun redact(value: RelayCommInitReq): RelayCommInitReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Parcel support is derived from ADAPTER, so parcelling uses the same byte encoding as the
         * wire.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<RelayCommInitReq> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}

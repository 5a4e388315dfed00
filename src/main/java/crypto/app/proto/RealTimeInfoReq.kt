/*
 * Models a proto2 request with three optional fields (a string at tag 1, an int32 at tag 2 and a
 * string at tag 3) and converts it to and from protobuf bytes through the companion ADAPTER.
 * Instances are immutable: changes go through copy, or through newBuilder, which loads a mutable
 * Builder whose build makes a new instance. Tags the decoder does not recognize are kept as raw
 * bytes in unknownFields. Those bytes count in equals and hashCode and are written back by encode,
 * so they survive a decode and re-encode. CREATOR reuses ADAPTER to pass instances through an
 * Android Parcel.
 */
package crypto.app.proto

import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize

class RealTimeInfoReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) val rts_id: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    ) val start_index: Int? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) val rts_domain: String? = null,
    unknownFields: okio.ByteString = okio.ByteString.EMPTY
) : com.squareup.wire.AndroidMessage<RealTimeInfoReq, RealTimeInfoReq.Builder>(ADAPTER, unknownFields) {

    /**
     * Unknown bytes are carried into the builder too, so calling build with no changes gives a
     * message equal to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.rts_id = rts_id
        builder.start_index = start_index
        builder.rts_domain = rts_domain
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RealTimeInfoReq) return false
        // Unknown bytes count toward equality, so two messages with the same three fields but
        // different unrecognized tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (rts_id != other.rts_id) return false
        if (start_index != other.start_index) return false
        if (rts_domain != other.rts_domain) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in the message's hashCode field; 0 means not computed yet
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 before adding the next field, and a null field adds 0. If
            // the final sum happens to be 0, it is recomputed on every call.
            result = result * 37 + (rts_id?.hashCode() ?: 0)
            result = result * 37 + (start_index?.hashCode() ?: 0)
            result = result * 37 + (rts_domain?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields are left out, so an empty message prints as RealTimeInfoReq{}. Strings pass
        // through sanitize, while the int is printed as is.
        if (rts_id != null) result += """rts_id=${sanitize(rts_id)}"""
        if (start_index != null) result += """start_index=$start_index"""
        if (rts_domain != null) result += """rts_domain=${sanitize(rts_domain)}"""
        return result.joinToString(", ", "RealTimeInfoReq{", "}")
    }

    /**
     * Each argument defaults to the current value, so naming one argument replaces only that
     * field.
     */
    fun copy(
        rts_id: String? = this.rts_id,
        start_index: Int? = this.start_index,
        rts_domain: String? = this.rts_domain,
        unknownFields: okio.ByteString = this.unknownFields
    ): RealTimeInfoReq = RealTimeInfoReq(rts_id, start_index, rts_domain, unknownFields)

    class Builder : com.squareup.wire.Message.Builder<RealTimeInfoReq, Builder>() {
        @JvmField
        var rts_id: String? = null

        @JvmField
        var start_index: Int? = null

        @JvmField
        var rts_domain: String? = null

        fun rts_id(rts_id: String?) = apply {
            this.rts_id = rts_id
        }

        fun start_index(start_index: Int?) = apply {
            this.start_index = start_index
        }

        fun rts_domain(rts_domain: String?) = apply {
            this.rts_domain = rts_domain
        }

        override fun build(): RealTimeInfoReq =
            RealTimeInfoReq(rts_id, start_index, rts_domain, buildUnknownFields())
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: com.squareup.wire.ProtoAdapter<RealTimeInfoReq> =
            object : com.squareup.wire.ProtoAdapter<RealTimeInfoReq>(
                com.squareup.wire.FieldEncoding.LENGTH_DELIMITED,
                RealTimeInfoReq::class,
                "type.googleapis.com/RealTimeInfoReq",
                com.squareup.wire.Syntax.PROTO_2
            ) {
                // A null field adds nothing. For example, rts_id "ab" costs 4 bytes (a tag byte, a
                // length byte and two characters) and start_index 5 costs 2, giving 6 plus the
                // unknown bytes. A negative start_index takes a 10-byte varint.
                override fun encodedSize(value: RealTimeInfoReq): Int =
                    value.unknownFields.size +
                    com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(1, value.rts_id) +
                    com.squareup.wire.ProtoAdapter.INT32.encodedSizeWithTag(2, value.start_index) +
                    com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(3, value.rts_domain)

                override fun encode(writer: com.squareup.wire.ProtoWriter, value: RealTimeInfoReq) {
                    com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(writer, 1, value.rts_id)
                    com.squareup.wire.ProtoAdapter.INT32.encodeWithTag(writer, 2, value.start_index)
                    com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(writer, 3, value.rts_domain)
                    // Unknown bytes are always written after the known fields, so their original
                    // position among those fields is not kept on a round trip.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: com.squareup.wire.ProtoReader): RealTimeInfoReq {
                    var rts_id: String? = null
                    var start_index: Int? = null
                    var rts_domain: String? = null
                    // forEachTag collects whatever readUnknownField consumes and returns it as the
                    // unknownFields bytes. If a tag appears twice, the later value overwrites the
                    // earlier one.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> rts_id = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                            2 -> start_index = com.squareup.wire.ProtoAdapter.INT32.decode(reader)
                            3 -> rts_domain = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return RealTimeInfoReq(rts_id, start_index, rts_domain, unknownFields)
                }

                // Only the unknown bytes are dropped; all three declared fields stay as they are.
                override fun redact(value: RealTimeInfoReq): RealTimeInfoReq =
                    value.copy(unknownFields = okio.ByteString.EMPTY)
            }

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<RealTimeInfoReq> =
            com.squareup.wire.AndroidMessage.newCreator<RealTimeInfoReq>(ADAPTER)
    }
}

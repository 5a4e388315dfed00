/*
 * Models a proto2 response with one optional boolean at tag 1 and converts it to and from protobuf
 * bytes through the companion ADAPTER. The value is immutable. Edits go through copy, or through
 * newBuilder followed by Builder.build. Unrecognized tags met while decoding are kept in
 * unknownFields, count in equals and hashCode, and are written back after is_alive on encode.
 * CREATOR reuses ADAPTER for Parcel transport.
 */
package crypto.app.proto

import com.squareup.wire.WireField

class RelayCallbackCommIsAliveResp(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) val is_alive: Boolean? = null,
    unknownFields: okio.ByteString = okio.ByteString.EMPTY
) : com.squareup.wire.AndroidMessage<RelayCallbackCommIsAliveResp, RelayCallbackCommIsAliveResp.Builder>(ADAPTER, unknownFields) {

    /**
     * Passing the unknown bytes along lets build reproduce an equal message.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.is_alive = is_alive
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RelayCallbackCommIsAliveResp) return false
        // Unknown bytes must match as well as is_alive for two responses to be equal.
        if (unknownFields != other.unknownFields) return false
        if (is_alive != other.is_alive) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in the message's hashCode field; 0 means not computed yet
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Boolean hashCode is 1231 for true and 1237 for false, and null adds 0. So, for the
            // same unknown bytes, the three states give three different hashes.
            result = result * 37 + (is_alive?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null is_alive is left out, giving RelayCallbackCommIsAliveResp{}; true and false are
        // printed as is.
        if (is_alive != null) result += """is_alive=$is_alive"""
        return result.joinToString(", ", "RelayCallbackCommIsAliveResp{", "}")
    }

    fun copy(
        is_alive: Boolean? = this.is_alive,
        unknownFields: okio.ByteString = this.unknownFields
    ): RelayCallbackCommIsAliveResp = RelayCallbackCommIsAliveResp(is_alive, unknownFields)

    class Builder : com.squareup.wire.Message.Builder<RelayCallbackCommIsAliveResp, Builder>() {
        @JvmField
        var is_alive: Boolean? = null

        fun is_alive(is_alive: Boolean?) = apply {
            this.is_alive = is_alive
        }

        override fun build(): RelayCallbackCommIsAliveResp =
            RelayCallbackCommIsAliveResp(is_alive, buildUnknownFields())
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: com.squareup.wire.ProtoAdapter<RelayCallbackCommIsAliveResp> =
            object : com.squareup.wire.ProtoAdapter<RelayCallbackCommIsAliveResp>(
                com.squareup.wire.FieldEncoding.LENGTH_DELIMITED,
                RelayCallbackCommIsAliveResp::class,
                "type.googleapis.com/RelayCallbackCommIsAliveResp",
                com.squareup.wire.Syntax.PROTO_2
            ) {
                // Either true or false costs 2 bytes, one tag byte and one varint byte, while null
                // costs 0. So an unset is_alive stays distinguishable from false on the wire.
                override fun encodedSize(value: RelayCallbackCommIsAliveResp): Int =
                    value.unknownFields.size +
                    com.squareup.wire.ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_alive)

                override fun encode(writer: com.squareup.wire.ProtoWriter, value: RelayCallbackCommIsAliveResp) {
                    com.squareup.wire.ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_alive)
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: com.squareup.wire.ProtoReader): RelayCallbackCommIsAliveResp {
                    var is_alive: Boolean? = null
                    // Tags other than 1 are read raw and returned as unknownFields. If tag 1
                    // occurs twice, the last value wins.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> is_alive = com.squareup.wire.ProtoAdapter.BOOL.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return RelayCallbackCommIsAliveResp(is_alive, unknownFields)
                }

                // Only unknownFields is cleared; is_alive is kept.
                override fun redact(value: RelayCallbackCommIsAliveResp): RelayCallbackCommIsAliveResp =
                    value.copy(unknownFields = okio.ByteString.EMPTY)
            }

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<RelayCallbackCommIsAliveResp> =
            com.squareup.wire.AndroidMessage.newCreator<RelayCallbackCommIsAliveResp>(ADAPTER)
    }
}

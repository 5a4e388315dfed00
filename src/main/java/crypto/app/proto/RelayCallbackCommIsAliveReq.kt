/*
 * Models a proto2 message with two optional strings, conference_id at tag 1 and callback_secret at
 * tag 2, and moves it between objects and protobuf bytes via the companion ADAPTER. The object is
 * immutable. newBuilder copies its fields and unknown bytes into a Builder, and build turns them
 * back into a fresh instance. Unrecognized tags read during decode are held in unknownFields, take
 * part in equality and hashing, and are re-emitted by encode. CREATOR uses the same adapter for
 * Parcel transport.
 */
package crypto.app.proto

import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize

class RelayCallbackCommIsAliveReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) val conference_id: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) val callback_secret: String? = null,
    unknownFields: okio.ByteString = okio.ByteString.EMPTY
) : com.squareup.wire.AndroidMessage<RelayCallbackCommIsAliveReq, RelayCallbackCommIsAliveReq.Builder>(ADAPTER, unknownFields) {

    /**
     * Copying unknownFields here keeps unrecognized tags when a message is rebuilt through the
     * builder.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.conference_id = conference_id
        builder.callback_secret = callback_secret
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RelayCallbackCommIsAliveReq) return false
        // Messages that differ only in their unrecognized bytes still compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (conference_id != other.conference_id) return false
        if (callback_secret != other.callback_secret) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in the message's hashCode field; 0 means not computed yet
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null string adds 0, so the hash depends on the unknown bytes and on whichever
            // strings are set.
            result = result * 37 + (conference_id?.hashCode() ?: 0)
            result = result * 37 + (callback_secret?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only non-null fields appear, each escaped by sanitize; with neither set, the output is
        // RelayCallbackCommIsAliveReq{}.
        if (conference_id != null) result += """conference_id=${sanitize(conference_id)}"""
        if (callback_secret != null) result += """callback_secret=${sanitize(callback_secret)}"""
        return result.joinToString(", ", "RelayCallbackCommIsAliveReq{", "}")
    }

    /**
     * Omitted arguments keep this message's values, including its unknown bytes.
     */
    fun copy(
        conference_id: String? = this.conference_id,
        callback_secret: String? = this.callback_secret,
        unknownFields: okio.ByteString = this.unknownFields
    ): RelayCallbackCommIsAliveReq = RelayCallbackCommIsAliveReq(conference_id, callback_secret, unknownFields)

    class Builder : com.squareup.wire.Message.Builder<RelayCallbackCommIsAliveReq, Builder>() {
        @JvmField
        var conference_id: String? = null

        @JvmField
        var callback_secret: String? = null

        fun conference_id(conference_id: String?) = apply {
            this.conference_id = conference_id
        }

        fun callback_secret(callback_secret: String?) = apply {
            this.callback_secret = callback_secret
        }

        // buildUnknownFields returns the bytes gathered by addUnknownFields, which newBuilder
        // fills from the source message.
        override fun build(): RelayCallbackCommIsAliveReq =
            RelayCallbackCommIsAliveReq(conference_id, callback_secret, buildUnknownFields())
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: com.squareup.wire.ProtoAdapter<RelayCallbackCommIsAliveReq> =
            object : com.squareup.wire.ProtoAdapter<RelayCallbackCommIsAliveReq>(
                com.squareup.wire.FieldEncoding.LENGTH_DELIMITED,
                RelayCallbackCommIsAliveReq::class,
                "type.googleapis.com/RelayCallbackCommIsAliveReq",
                com.squareup.wire.Syntax.PROTO_2
            ) {
                // For example, a three-character conference_id costs 5 bytes (a tag byte, a length
                // byte and three characters), and a null field costs 0. A string over 127 UTF-8
                // bytes needs a two-byte length prefix.
                override fun encodedSize(value: RelayCallbackCommIsAliveReq): Int =
                    value.unknownFields.size +
                    com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(1, value.conference_id) +
                    com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(2, value.callback_secret)

                override fun encode(writer: com.squareup.wire.ProtoWriter, value: RelayCallbackCommIsAliveReq) {
                    com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conference_id)
                    com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(writer, 2, value.callback_secret)
                    // The unknown bytes follow both known fields, whatever their order was in the
                    // decoded input.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: com.squareup.wire.ProtoReader): RelayCallbackCommIsAliveReq {
                    var conference_id: String? = null
                    var callback_secret: String? = null
                    // Any tag other than 1 or 2 is read raw and ends up in the returned
                    // unknownFields. A repeated tag keeps only its last value.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> conference_id = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                            2 -> callback_secret = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return RelayCallbackCommIsAliveReq(conference_id, callback_secret, unknownFields)
                }

                // Both strings are copied unchanged; the copy differs only in having empty
                // unknownFields.
                override fun redact(value: RelayCallbackCommIsAliveReq): RelayCallbackCommIsAliveReq =
                    value.copy(unknownFields = okio.ByteString.EMPTY)
            }

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<RelayCallbackCommIsAliveReq> =
            com.squareup.wire.AndroidMessage.newCreator<RelayCallbackCommIsAliveReq>(ADAPTER)
    }
}

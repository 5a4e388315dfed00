/*
 * Defines a proto2 message with four optional fields, a nested LocationMetadata at tag 1 and three
 * strings at tags 2 to 4, on Wire's AndroidMessage. Instances are immutable and are changed
 * through newBuilder(), copy() or the Builder's chained setters, each of which carries the unknown
 * fields along. The companion ADAPTER encodes and decodes, and it hands tag 1 to
 * LocationMetadata.ADAPTER so that the nested message is sized, written, read and redacted by its
 * own adapter. Each field's tag appears in encodedSize, encode and decode and must agree across
 * all three, and CREATOR and the base class parcel through the same adapter.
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

class LocationLive(
    @field:WireField(tag = 1, adapter = "crypto.app.proto.LocationMetadata#ADAPTER")
    @JvmField
    val location_meta: LocationMetadata? = null,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    @JvmField
    val user_id: String? = null,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    @JvmField
    val device_id: String? = null,
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    @JvmField
    val comment: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<LocationLive, LocationLive.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies all four fields and the unknown bytes, so building the result unchanged gives an
     * equal message.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.location_meta = location_meta
        builder.user_id = user_id
        builder.device_id = device_id
        builder.comment = comment
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LocationLive) return false
        // Unknown bytes are compared first, and location_meta is compared through
        // LocationMetadata's own equals.
        if (unknownFields != other.unknownFields) return false
        if (location_meta != other.location_meta) return false
        if (user_id != other.user_id) return false
        if (device_id != other.device_id) return false
        return comment == other.comment
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result, with 0 meaning unset. Each field folds in as result *
        // 37 plus its hash, and a null field adds 0.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (location_meta?.hashCode() ?: 0)
            result = result * 37 + (user_id?.hashCode() ?: 0)
            result = result * 37 + (device_id?.hashCode() ?: 0)
            result = result * 37 + (comment?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only non-null fields are printed, in tag order, and location_meta prints through its own
        // toString.
        if (location_meta != null) result += """location_meta=$location_meta"""
        if (user_id != null) result += """user_id=$user_id"""
        if (device_id != null) result += """device_id=$device_id"""
        if (comment != null) result += """comment=$comment"""
        return result.joinToString(prefix = "LocationLive{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps the current value, so copy(comment = null) clears only the
     * comment.
     */
    fun copy(
        location_meta: LocationMetadata? = this.location_meta,
        user_id: String? = this.user_id,
        device_id: String? = this.device_id,
        comment: String? = this.comment,
        unknownFields: ByteString = this.unknownFields
    ): LocationLive = LocationLive(location_meta, user_id, device_id, comment, unknownFields)

    class Builder : Message.Builder<LocationLive, Builder>() {
        @JvmField
        var location_meta: LocationMetadata? = null

        @JvmField
        var user_id: String? = null

        @JvmField
        var device_id: String? = null

        @JvmField
        var comment: String? = null

        // Each setter returns this, so calls can be chained before build().
        fun location_meta(location_meta: LocationMetadata?): Builder {
            this.location_meta = location_meta
            return this
        }

        fun user_id(user_id: String?): Builder {
            this.user_id = user_id
            return this
        }

        fun device_id(device_id: String?): Builder {
            this.device_id = device_id
            return this
        }

        fun comment(comment: String?): Builder {
            this.comment = comment
            return this
        }

        // buildUnknownFields() supplies whatever was added through addUnknownFields, including the
        // bytes newBuilder copied in.
        override fun build(): LocationLive {
            return LocationLive(
                location_meta = location_meta,
                user_id = user_id,
                device_id = device_id,
                comment = comment,
                unknownFields = buildUnknownFields()
            )
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<LocationLive> = object : ProtoAdapter<LocationLive>(
            FieldEncoding.LENGTH_DELIMITED,
            LocationLive::class,
            "type.googleapis.com/LocationLive",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: LocationLive): Int {
                var size = value.unknownFields.size
                // A null field adds 0. For user_id "u1", tag 2 adds 1 key byte, 1 length byte and
                // 2 data bytes, 4 in all. The nested message's size includes its own length
                // prefix.
                size += LocationMetadata.ADAPTER.encodedSizeWithTag(1, value.location_meta)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.device_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.comment)
                return size
            }

            override fun encode(writer: ProtoWriter, value: LocationLive) {
                // Fields are written in tag order with the preserved unknown bytes last, so a
                // decoded and re-encoded message has its unknown fields moved after the known
                // ones.
                LocationMetadata.ADAPTER.encodeWithTag(writer, 1, value.location_meta)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.device_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.comment)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): LocationLive {
                var location_meta: LocationMetadata? = null
                var user_id: String? = null
                var device_id: String? = null
                var comment: String? = null
                // forEachTag returns the unknown fields gathered by readUnknownField, and a
                // repeated tag keeps only its last value.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> location_meta = LocationMetadata.ADAPTER.decode(reader)
                        2 -> user_id = ProtoAdapter.STRING.decode(reader)
                        3 -> device_id = ProtoAdapter.STRING.decode(reader)
                        4 -> comment = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return LocationLive(
                    location_meta = location_meta,
                    user_id = user_id,
                    device_id = device_id,
                    comment = comment,
                    unknownFields = unknownFields
                )
            }

            // Redaction recurses into location_meta through its adapter and leaves null as null.
            // It keeps the three strings and drops the unknown bytes.
            override fun redact(value: LocationLive): LocationLive = value.copy(
                location_meta = value.location_meta?.let(LocationMetadata.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LocationLive> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}

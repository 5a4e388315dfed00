/*
 * Defines one entry of a device list as an immutable protobuf message with four optional fields:
 * an id, a status, a name and a last-seen number. The companion ADAPTER turns it into bytes and
 * back, and CREATOR reuses that adapter so the item can travel through an Android Parcel. Decoding
 * collects fields one tag at a time; any tag it does not know is kept as raw unknown-field bytes.
 * Those bytes are written back out after the known fields, so an item can be decoded and
 * re-encoded without losing data it does not understand. Changes go through newBuilder or copy,
 * since the fields are read-only.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import okio.ByteString.Companion.EMPTY

/**
 * Every field is nullable and defaults to null, and null means the field is absent on the wire.
 * The tag numbers 1 to 4 in the annotations must stay in step with the numbers hard-coded in the
 * adapter below.
 */
class DeviceListItem(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val device_id: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "crypto.app.proto.DeviceListItemStatus#ADAPTER",
    )
    val device_status: DeviceListItemStatus? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val device_name: String? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
    )
    val last_seen: Long? = null,
    unknownFields: ByteString = EMPTY,
) : AndroidMessage<DeviceListItem, DeviceListItem.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies every known field and the unknown-field bytes into a fresh Builder, so build() on it,
     * unchanged, returns an item equal to this one.
     */
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.device_id = device_id
        builder.device_status = device_status
        builder.device_name = device_name
        builder.last_seen = last_seen
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * The unknown-field bytes are compared too. Two items with the same four known fields but
     * different extra bytes are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeviceListItem) return false
        if (unknownFields != other.unknownFields) return false
        if (device_id != other.device_id) return false
        if (device_status != other.device_status) return false
        if (device_name != other.device_name) return false
        if (last_seen != other.last_seen) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, and 0 means not yet computed. A hash
     * that truly comes out as 0 is recomputed on every call, which is harmless.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // Kotlin's hashCode on a nullable value gives 0 for null. With only device_id set, the
        // result is ((u*37 + h(id))*37 + 0)*37 + 0, where u is the unknown-field hash.
        result = result * 37 + device_id.hashCode()
        result = result * 37 + device_status.hashCode()
        result = result * 37 + device_name.hashCode()
        result = result * 37 + last_seen.hashCode()
        hashCode = result
        return result
    }

    /**
     * Only non-null fields are listed. For example, id "a" with last_seen 5 prints
     * DeviceListItem{device_id=a, last_seen=5}. Strings pass through sanitize so their own commas
     * or braces cannot be mistaken for the separators.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (device_id != null) result += """device_id=${sanitize(device_id)}"""
        if (device_status != null) result += """device_status=$device_status"""
        if (device_name != null) result += """device_name=${sanitize(device_name)}"""
        if (last_seen != null) result += """last_seen=$last_seen"""
        return result.joinToString(prefix = "DeviceListItem{", separator = ", ", postfix = "}")
    }

    /**
     * Every parameter defaults to the current value, so copy(device_name = "x") changes only the
     * name and keeps the unknown fields.
     */
    fun copy(
        device_id: String? = this.device_id,
        device_status: DeviceListItemStatus? = this.device_status,
        device_name: String? = this.device_name,
        last_seen: Long? = this.last_seen,
        unknownFields: ByteString = this.unknownFields,
    ): DeviceListItem = DeviceListItem(device_id, device_status, device_name, last_seen, unknownFields)

    /**
     * A mutable counterpart whose public fields or chained setters can be filled in any order
     * before build().
     */
    public class Builder : Message.Builder<DeviceListItem, Builder>() {
        @JvmField
        public var device_id: String? = null

        @JvmField
        public var device_status: DeviceListItemStatus? = null

        @JvmField
        public var device_name: String? = null

        @JvmField
        public var last_seen: Long? = null

        public fun device_id(device_id: String?): Builder {
            this.device_id = device_id
            return this
        }

        public fun device_status(device_status: DeviceListItemStatus?): Builder {
            this.device_status = device_status
            return this
        }

        public fun device_name(device_name: String?): Builder {
            this.device_name = device_name
            return this
        }

        public fun last_seen(last_seen: Long?): Builder {
            this.last_seen = last_seen
            return this
        }

        // buildUnknownFields supplies the bytes added through addUnknownFields, such as those
        // copied in by newBuilder.
        public override fun build(): DeviceListItem = DeviceListItem(
                device_id = device_id,
                device_status = device_status,
                device_name = device_name,
                last_seen = last_seen,
                unknownFields = buildUnknownFields()
                )
    }

    public companion object {
        /**
         * Writes this message as a length-delimited proto2 value under the shown type URL.
         */
        @JvmField
        public val ADAPTER: ProtoAdapter<DeviceListItem> = object : ProtoAdapter<DeviceListItem>(
            FieldEncoding.LENGTH_DELIMITED, 
            DeviceListItem::class, 
            "type.googleapis.com/DeviceListItem", 
            Syntax.PROTO_2, 
            null
        ) {
            // This must equal the number of bytes encode writes. Null fields add 0. For example,
            // device_id "ab" adds one tag byte, one length byte and two data bytes, which is 4
            // bytes.
            override fun encodedSize(`value`: DeviceListItem): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
                size += DeviceListItemStatus.ADAPTER.encodedSizeWithTag(2, value.device_status)
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.device_name)
                size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.last_seen)
                return size
            }

            // Writes the fields in tag order. A null value writes nothing for its tag.
            override fun encode(writer: ProtoWriter, `value`: DeviceListItem) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
                DeviceListItemStatus.ADAPTER.encodeWithTag(writer, 2, value.device_status)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.device_name)
                ProtoAdapter.INT64.encodeWithTag(writer, 4, value.last_seen)
                // Unknown bytes are copied back out as-is, after the known fields.
                writer.writeBytes(value.unknownFields)
            }

            // Each local starts as null, so a tag missing from the input leaves its field null. If
            // a tag appears more than once, the later value overwrites the earlier one.
            override fun decode(reader: ProtoReader): DeviceListItem {
                var device_id: String? = null
                var device_status: DeviceListItemStatus? = null
                var device_name: String? = null
                var last_seen: Long? = null
                // forEachTag calls the block once per field on the wire and returns the bytes
                // collected by readUnknownField and addUnknownField as the unknown fields.
                val unknownFields = reader.forEachTag { tag -> when (tag) {
                    1 -> device_id = ProtoAdapter.STRING.decode(reader)
                    // A status number with no matching enum constant leaves device_status null.
                    // Its raw number is stored as an unknown varint under tag 2, so re-encoding
                    // still emits it.
                    2 -> try {
                        device_status = DeviceListItemStatus.ADAPTER.decode(reader)
                    } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                        // Unrecognised enum values are preserved as unknown fields.
                        reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                    }
                    3 -> device_name = ProtoAdapter.STRING.decode(reader)
                    4 -> last_seen = ProtoAdapter.INT64.decode(reader)
                    else -> reader.readUnknownField(tag)
                } }
                return DeviceListItem(
                    device_id = device_id,
                    device_status = device_status,
                    device_name = device_name,
                    last_seen = last_seen,
                    unknownFields = unknownFields
                )
            }

            // Drops only the unknown bytes, and all four known fields are kept.
            override fun redact(`value`: DeviceListItem): DeviceListItem = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * A Parcel carries the adapter's encoded bytes, so parcelling follows the same rules as
         * encode and decode.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<DeviceListItem> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}

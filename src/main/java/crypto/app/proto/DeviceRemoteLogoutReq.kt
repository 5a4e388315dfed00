/*
 * Defines a request message that names a single device by an optional string id under tag 1. The
 * companion ADAPTER encodes that id followed by any unknown-field bytes, and decodes by reading
 * tag 1 and keeping every other tag as unknown bytes. CREATOR uses the same adapter to move the
 * request through an Android Parcel. Instances are immutable, so a changed request comes from copy
 * or from newBuilder followed by build.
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
 * A null device_id means tag 1 is absent when encoding, and it is also the result when the input
 * has no tag 1.
 */
class DeviceRemoteLogoutReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val device_id: String? = null,
    unknownFields: ByteString = EMPTY,
) : AndroidMessage<DeviceRemoteLogoutReq, DeviceRemoteLogoutReq.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.device_id = device_id
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeviceRemoteLogoutReq) return false
        if (unknownFields != other.unknownFields) return false
        if (device_id != other.device_id) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A
     * null id contributes 0, so the hash is then u*37, where u is the unknown-field hash.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + device_id.hashCode()
        hashCode = result
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // With no id this prints DeviceRemoteLogoutReq{}. An id of "d1" prints
        // DeviceRemoteLogoutReq{device_id=d1}.
        if (device_id != null) result += """device_id=${sanitize(device_id)}"""
        return result.joinToString(prefix = "DeviceRemoteLogoutReq{", separator = ", ", postfix = "}")
    }

    fun copy(
        device_id: String? = this.device_id,
        unknownFields: ByteString = this.unknownFields,
    ): DeviceRemoteLogoutReq = DeviceRemoteLogoutReq(device_id, unknownFields)

    public class Builder : Message.Builder<DeviceRemoteLogoutReq, Builder>() {
        @JvmField
        public var device_id: String? = null

        public fun device_id(device_id: String?): Builder {
            this.device_id = device_id
            return this
        }

        // Unknown bytes added to this builder, for example by newBuilder, are carried into the new
        // request.
        public override fun build(): DeviceRemoteLogoutReq = DeviceRemoteLogoutReq(
                device_id = device_id,
                unknownFields = buildUnknownFields()
                )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<DeviceRemoteLogoutReq> = object :
                ProtoAdapter<DeviceRemoteLogoutReq>(
            FieldEncoding.LENGTH_DELIMITED, 
            DeviceRemoteLogoutReq::class, 
            "type.googleapis.com/DeviceRemoteLogoutReq", 
            Syntax.PROTO_2, 
            null
        ) {
            // This must match what encode writes. For example, id "d1" costs one tag byte, one
            // length byte and two data bytes, 4 in total, plus the unknown bytes.
            override fun encodedSize(`value`: DeviceRemoteLogoutReq): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: DeviceRemoteLogoutReq) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): DeviceRemoteLogoutReq {
                var device_id: String? = null
                // If tag 1 appears more than once, the last value wins. Any other tag is kept as
                // unknown bytes so it survives re-encoding.
                val unknownFields = reader.forEachTag { tag -> when (tag) {
                    1 -> device_id = ProtoAdapter.STRING.decode(reader)
                    else -> reader.readUnknownField(tag)
                } }
                return DeviceRemoteLogoutReq(
                    device_id = device_id,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are removed, so the device_id is kept.
            override fun redact(`value`: DeviceRemoteLogoutReq): DeviceRemoteLogoutReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * A Parcel carries exactly the bytes encode produces, so parcelling follows the same rules
         * as encode and decode.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<DeviceRemoteLogoutReq> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}

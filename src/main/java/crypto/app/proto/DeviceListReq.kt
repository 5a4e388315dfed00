/*
 * Defines a device-list request message that has no fields of its own. Its only content is
 * whatever unknown-field bytes were read while decoding. The ADAPTER writes those bytes back
 * unchanged, and CREATOR uses the adapter to carry the request through an Android Parcel.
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
import okio.ByteString.Companion.EMPTY

class DeviceListReq(
    unknownFields: ByteString = EMPTY,
) : AndroidMessage<DeviceListReq, DeviceListReq.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeviceListReq) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * This hash is not cached. It is computed from the unknown bytes alone, matching equals, which
     * compares nothing else.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The list is always empty, so this always returns DeviceListReq{}.
        return result.joinToString(prefix = "DeviceListReq{", separator = ", ", postfix = "}")
    }

    fun copy(unknownFields: ByteString = this.unknownFields): DeviceListReq =
            DeviceListReq(unknownFields)

    public class Builder : Message.Builder<DeviceListReq, Builder>() {
        public override fun build(): DeviceListReq = DeviceListReq(
            unknownFields = buildUnknownFields()
                )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<DeviceListReq> = object : ProtoAdapter<DeviceListReq>(
            FieldEncoding.LENGTH_DELIMITED, 
            DeviceListReq::class, 
            "type.googleapis.com/DeviceListReq", 
            Syntax.PROTO_2, 
            null
        ) {
            // The size is just the count of unknown bytes. A request built with the defaults
            // encodes to zero bytes.
            override fun encodedSize(`value`: DeviceListReq): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: DeviceListReq) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): DeviceListReq {
                // Each tag on the wire is unknown here, so every field read is kept as unknown
                // bytes and nothing is dropped.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return DeviceListReq(
                    unknownFields = unknownFields
                )
            }

            // Removing the unknown bytes leaves an empty request, equal to a newly built one.
            override fun redact(`value`: DeviceListReq): DeviceListReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<DeviceListReq> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}

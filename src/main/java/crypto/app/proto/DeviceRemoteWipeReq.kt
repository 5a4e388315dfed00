/*
 * Holds one optional string, device_id, as a proto2 message that Wire encodes, decodes and parcels
 * on Android. The companion ADAPTER drives every path: encodedSize and encode handle tag 1 and
 * then any preserved unknown bytes, decode rebuilds an instance from a ProtoReader, and CREATOR
 * parcels through that same adapter. Instances are immutable, so Builder and copy are the only
 * ways to get a changed message. Tags the reader does not recognise are kept in unknownFields, so
 * decoding and then re-encoding keeps them.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class DeviceRemoteWipeReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val device_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<DeviceRemoteWipeReq, DeviceRemoteWipeReq.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_id = device_id
    // Copying unknownFields into the builder means building straight away gives a message equal to
    // this one.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceRemoteWipeReq) return false
    if (unknownFields != other.unknownFields) return false
    if (device_id != other.device_id) return false
    return true
  }

  public override fun hashCode(): Int {
    // super.hashCode caches the result, and 0 means not yet computed. A message whose hash works
    // out to exactly 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (device_id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null device_id is left out, so an empty message prints as DeviceRemoteWipeReq{}.
    if (device_id != null) result += """device_id=${sanitize(device_id)}"""
    return result.joinToString(prefix = "DeviceRemoteWipeReq{", separator = ", ", postfix = "}")
  }

  public fun copy(device_id: String? = this.device_id, unknownFields: ByteString = this.unknownFields): DeviceRemoteWipeReq = DeviceRemoteWipeReq(device_id, unknownFields)

  public class Builder : Message.Builder<DeviceRemoteWipeReq, Builder>() {
    @JvmField
    public var device_id: String? = null

    public fun device_id(device_id: String?): Builder {
      this.device_id = device_id
      return this
    }

    public override fun build(): DeviceRemoteWipeReq = DeviceRemoteWipeReq(
      device_id = device_id,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DeviceRemoteWipeReq> = object : ProtoAdapter<DeviceRemoteWipeReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeviceRemoteWipeReq::class, 
      "type.googleapis.com/DeviceRemoteWipeReq", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(`value`: DeviceRemoteWipeReq): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag gives 0 for a null value, so an absent device_id adds nothing; this
        // total has to match the bytes encode writes.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: DeviceRemoteWipeReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
        // Unknown fields are appended raw after the known tag, so data from unrecognised tags is
        // carried through re-encoding.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): DeviceRemoteWipeReq {
        var device_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each decode overwrites the previous value, so the
            // last occurrence wins.
            1 -> device_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeviceRemoteWipeReq(
          device_id = device_id,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops unknown fields; device_id is kept because its WireField annotation
      // does not mark it redacted.
      public override fun redact(`value`: DeviceRemoteWipeReq): DeviceRemoteWipeReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<DeviceRemoteWipeReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

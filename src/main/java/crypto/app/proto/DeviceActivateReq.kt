/*
 * Holds a protobuf message carrying one optional device_uid string and turns it into wire bytes
 * and back. The companion ADAPTER sizes, writes and reads tag 1 and keeps every other tag as
 * opaque unknown bytes that are written back after it. Builder lets callers set device_uid step by
 * step before build(), newBuilder starts a builder from an existing message, and CREATOR reuses
 * the adapter for Android parcels.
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

public class DeviceActivateReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val device_uid: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<DeviceActivateReq, DeviceActivateReq.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the builder with this message's device_uid and unknown bytes, so only the changed fields
   * need setting.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_uid = device_uid
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality needs both the same device_uid and identical unknown bytes; a message with no
   * device_uid equals only another without one.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceActivateReq) return false
    if (unknownFields != other.unknownFields) return false
    if (device_uid != other.device_uid) return false
    return true
  }

  /**
   * The hash is unknownFields' hash times 37 plus device_uid's hash, with 0 for null, stored in
   * the base class after the first call. If that total is 0 it is simply recomputed next time.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (device_uid?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Prints DeviceActivateReq{} when device_uid is null, otherwise the sanitized value after
   * device_uid=.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (device_uid != null) result += """device_uid=${sanitize(device_uid)}"""
    return result.joinToString(prefix = "DeviceActivateReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    device_uid: String? = this.device_uid,
    unknownFields: ByteString = this.unknownFields,
  ): DeviceActivateReq = DeviceActivateReq(device_uid, unknownFields)

  public class Builder : Message.Builder<DeviceActivateReq, Builder>() {
    @JvmField
    public var device_uid: String? = null

    // Returns the same builder so calls can be chained, for example
    // Builder().device_uid(id).build(); passing null clears the field.
    public fun device_uid(device_uid: String?): Builder {
      this.device_uid = device_uid
      return this
    }

    override fun build(): DeviceActivateReq = DeviceActivateReq(
      device_uid = device_uid,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DeviceActivateReq> = object : ProtoAdapter<DeviceActivateReq>(
      FieldEncoding.LENGTH_DELIMITED,
      DeviceActivateReq::class,
      "type.googleapis.com/DeviceActivateReq",
      Syntax.PROTO_2,
      null
    ) {
      // A null device_uid adds nothing, so a message with no value and no unknown bytes has size
      // 0.
      override fun encodedSize(`value`: DeviceActivateReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_uid)
        return size
      }

      // Order matters only for byte-identical output: tag 1 first, then the unknown bytes exactly
      // as they were read.
      override fun encode(writer: ProtoWriter, `value`: DeviceActivateReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_uid)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown tags are read and kept rather than skipped, which lets a message decoded here be
      // re-sent without losing data.
      override fun decode(reader: ProtoReader): DeviceActivateReq {
        var device_uid: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_uid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeviceActivateReq(
          device_uid = device_uid,
          unknownFields = unknownFields
        )
      }

      // device_uid is kept as is; only the unknown bytes are cleared.
      override fun redact(`value`: DeviceActivateReq): DeviceActivateReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * The Parcelable creator decodes the parcel's bytes with ADAPTER, so the parcel carries the
     * same encoding as the wire.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<DeviceActivateReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

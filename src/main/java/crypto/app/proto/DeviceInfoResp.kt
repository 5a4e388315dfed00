/*
 * Holds a protobuf message pairing an optional status string with an optional nested DeviceInfo
 * message and converts it to and from the wire format. The companion ADAPTER delegates the nested
 * part to DeviceInfo.ADAPTER for sizing, writing, reading and redacting, so DeviceInfo's own rules
 * apply inside tag 2. Unrecognised tags are kept as unknown bytes and written back after the known
 * fields. Builder, newBuilder and copy provide mutable and changed forms, and CREATOR parcels the
 * message through the same adapter.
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

public class DeviceInfoResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.DeviceInfo#ADAPTER"
  )
  @JvmField
  public val device_info: DeviceInfo? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<DeviceInfoResp, DeviceInfoResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Shares the existing DeviceInfo instance with the builder; because DeviceInfo is passed by
   * reference, nothing is deep-copied here.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.device_info = device_info
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * The nested device_info is compared with DeviceInfo's own equals, after unknown bytes and
   * status.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceInfoResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (device_info != other.device_info) return false
    return true
  }

  /**
   * Folds in unknownFields, then status, then device_info, each step multiplying by 37, with null
   * as 0. With hashes u, s and d the result is (u*37+s)*37+d; it is cached unless it comes out 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (device_info?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * device_info is printed with its own toString and is not sanitized; only the status string is.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (device_info != null) result += """device_info=${device_info}"""
    return result.joinToString(prefix = "DeviceInfoResp{", separator = ", ", postfix = "}")
  }

  /**
   * Passing a new device_info replaces the whole nested message; there is no per-field merge.
   */
  public fun copy(
    status: String? = this.status,
    device_info: DeviceInfo? = this.device_info,
    unknownFields: ByteString = this.unknownFields,
  ): DeviceInfoResp = DeviceInfoResp(status, device_info, unknownFields)

  public class Builder : Message.Builder<DeviceInfoResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var device_info: DeviceInfo? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    // Chaining setter that stores the given DeviceInfo as is; null removes tag 2 from the
    // encoding.
    public fun device_info(device_info: DeviceInfo?): Builder {
      this.device_info = device_info
      return this
    }

    override fun build(): DeviceInfoResp = DeviceInfoResp(
      status = status,
      device_info = device_info,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DeviceInfoResp> = object : ProtoAdapter<DeviceInfoResp>(
      FieldEncoding.LENGTH_DELIMITED,
      DeviceInfoResp::class,
      "type.googleapis.com/DeviceInfoResp",
      Syntax.PROTO_2,
      null
    ) {
      // The nested size comes from DeviceInfo.ADAPTER, which counts tag 2, its length prefix and
      // the inner message's bytes, and 0 when device_info is null.
      override fun encodedSize(`value`: DeviceInfoResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += DeviceInfo.ADAPTER.encodedSizeWithTag(2, value.device_info)
        return size
      }

      // Writes status, then device_info as a length-delimited nested message, then the preserved
      // unknown bytes, matching encodedSize's order.
      override fun encode(writer: ProtoWriter, `value`: DeviceInfoResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        DeviceInfo.ADAPTER.encodeWithTag(writer, 2, value.device_info)
        writer.writeBytes(value.unknownFields)
      }

      // Both locals start null; a repeated tag 2 replaces the earlier DeviceInfo rather than
      // merging with it.
      override fun decode(reader: ProtoReader): DeviceInfoResp {
        var status: String? = null
        var device_info: DeviceInfo? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            // DeviceInfo.ADAPTER reads only the bytes of this one nested value, so tags inside
            // DeviceInfo never reach the when.
            2 -> device_info = DeviceInfo.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeviceInfoResp(
          status = status,
          device_info = device_info,
          unknownFields = unknownFields
        )
      }

      // Redaction goes one level down: a non-null device_info is passed through
      // DeviceInfo.ADAPTER.redact, a null stays null, and this message's own unknown bytes are
      // cleared.
      override fun redact(`value`: DeviceInfoResp): DeviceInfoResp = value.copy(
        device_info = value.device_info?.let(DeviceInfo.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<DeviceInfoResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

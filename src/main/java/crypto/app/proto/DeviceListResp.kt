/*
 * Holds a protobuf message with an optional status string and a repeated list of DeviceListItem
 * messages, and converts it to and from the wire format. The companion ADAPTER treats each list
 * element as its own tag-2 entry, encoding through DeviceListItem.ADAPTER.asRepeated() and
 * appending one element per tag 2 seen while decoding. An absent list is an empty list, never
 * null. Builder, newBuilder and copy give the mutable and changed forms, and CREATOR parcels
 * through the same adapter.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * devices is a plain constructor parameter rather than a property, so it can be passed through
 * immutableCopyOf before it is stored.
 */
public class DeviceListResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  devices: List<DeviceListItem> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<DeviceListResp, DeviceListResp.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.DeviceListItem#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * The string argument is the field name that immutableCopyOf uses when reporting a bad list.
   */
  @JvmField
  public val devices: List<DeviceListItem> = immutableCopyOf("devices", devices)

  /**
   * Hands the stored list straight to the builder, so devices(...) or an assignment there replaces
   * the list and does not edit this message's list.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.devices = devices
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * List equality is element by element and order sensitive, so the same devices in another order
   * make the messages unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceListResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (devices != other.devices) return false
    return true
  }

  /**
   * Uses the list's hash, which is 1 for an empty list, so an empty devices list still changes the
   * result. With hashes u, s and list hash L, the result is (u*37+s)*37+L and is cached unless 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + devices.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * An empty list is left out, so DeviceListResp{} is printed both for no status with no devices
   * and for a message that was decoded without any tag 2.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (devices.isNotEmpty()) result += """devices=${devices}"""
    return result.joinToString(prefix = "DeviceListResp{", separator = ", ", postfix = "}")
  }

  /**
   * A replacement list passed here goes through immutableCopyOf again in the constructor.
   */
  public fun copy(
    status: String? = this.status,
    devices: List<DeviceListItem> = this.devices,
    unknownFields: ByteString = this.unknownFields,
  ): DeviceListResp = DeviceListResp(status, devices, unknownFields)

  public class Builder : Message.Builder<DeviceListResp, Builder>() {
    @JvmField
    public var status: String? = null

    // Assigning this field directly skips the null-element check that the devices(...) setter
    // performs.
    @JvmField
    public var devices: List<DeviceListItem> = emptyList()

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    // Rejects a list with any null element before storing it, so build() never sees one through
    // this path.
    public fun devices(devices: List<DeviceListItem>): Builder {
      checkElementsNotNull(devices)
      this.devices = devices
      return this
    }

    override fun build(): DeviceListResp = DeviceListResp(
      status = status,
      devices = devices,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DeviceListResp> = object : ProtoAdapter<DeviceListResp>(
      FieldEncoding.LENGTH_DELIMITED,
      DeviceListResp::class,
      "type.googleapis.com/DeviceListResp",
      Syntax.PROTO_2,
      null
    ) {
      // asRepeated sizes each element as a separate tag-2 entry; an empty list adds 0.
      override fun encodedSize(`value`: DeviceListResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += DeviceListItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.devices)
        return size
      }

      // Each device is written as its own tag-2 record in list order, after status and before the
      // unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: DeviceListResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        DeviceListItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.devices)
        writer.writeBytes(value.unknownFields)
      }

      // The list starts empty and grows by one element for each tag 2, so order on the wire
      // becomes order in the list.
      override fun decode(reader: ProtoReader): DeviceListResp {
        var status: String? = null
        val devices = mutableListOf<DeviceListItem>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            // Each tag 2 carries exactly one DeviceListItem; entries add up rather than replacing
            // one another, unlike status.
            2 -> devices.add(DeviceListItem.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return DeviceListResp(
          status = status,
          devices = devices,
          unknownFields = unknownFields
        )
      }

      // redactElements applies DeviceListItem.ADAPTER's redaction to every element, and this
      // message's own unknown bytes are dropped.
      override fun redact(`value`: DeviceListResp): DeviceListResp = value.copy(
        devices = value.devices.redactElements(DeviceListItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcelling goes through ADAPTER, so the list order and every element's fields survive the
     * parcel just as they survive the wire.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<DeviceListResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

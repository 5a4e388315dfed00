/*
 * Models a device update request with four optional fields: a name, a push token, an enum token
 * type, and a nested PushConfig message. ADAPTER is the codec for all of them, and it delegates
 * tag 3 to PushTokenType.ADAPTER and tag 4 to PushConfig.ADAPTER. Decode keeps an unrecognised
 * enum number as an unknown varint field instead of failing. Redaction recurses into push_config.
 * The Builder mirrors the four fields for step-by-step construction, and CREATOR parcels instances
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Every field is nullable; null means the tag was absent on the wire, and no proto2 default is
 * filled in here.
 */
public class DeviceUpdateReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val device_name: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val device_push_token: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "crypto.app.proto.PushTokenType#ADAPTER"
  )
  @JvmField
  public val device_push_token_type: PushTokenType? = null,
  @field:WireField(
    tag = 4,
    adapter = "crypto.app.proto.PushConfig#ADAPTER"
  )
  @JvmField
  public val push_config: PushConfig? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<DeviceUpdateReq, DeviceUpdateReq.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_name = device_name
    builder.device_push_token = device_push_token
    builder.device_push_token_type = device_push_token_type
    builder.push_config = push_config
    // Unknown fields, including any enum value that decode could not map, move into the builder so
    // that build() reproduces them.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceUpdateReq) return false
    // Equality compares the unknown bytes first and then the four fields. For push_config this
    // relies on PushConfig's own equals.
    if (unknownFields != other.unknownFields) return false
    if (device_name != other.device_name) return false
    if (device_push_token != other.device_push_token) return false
    if (device_push_token_type != other.device_push_token_type) return false
    if (push_config != other.push_config) return false
    return true
  }

  public override fun hashCode(): Int {
    // The cached hash lives in super.hashCode, where 0 means not computed. Each step multiplies
    // the running value by 37 and adds the next field's hash, or 0 for a null field, in
    // declaration order.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (device_name?.hashCode() ?: 0)
      result = result * 37 + (device_push_token?.hashCode() ?: 0)
      result = result * 37 + (device_push_token_type?.hashCode() ?: 0)
      result = result * 37 + (push_config?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (device_name != null) result += """device_name=${sanitize(device_name)}"""
    if (device_push_token != null) result += """device_push_token=${sanitize(device_push_token)}"""
    // The enum and the nested message print with their own toString, while the two strings go
    // through sanitize.
    if (device_push_token_type != null) result += """device_push_token_type=$device_push_token_type"""
    if (push_config != null) result += """push_config=$push_config"""
    return result.joinToString(prefix = "DeviceUpdateReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    device_name: String? = this.device_name,
    device_push_token: String? = this.device_push_token,
    device_push_token_type: PushTokenType? = this.device_push_token_type,
    push_config: PushConfig? = this.push_config,
    unknownFields: ByteString = this.unknownFields,
  ): DeviceUpdateReq = DeviceUpdateReq(device_name, device_push_token, device_push_token_type,
      push_config, unknownFields)

  public class Builder : Message.Builder<DeviceUpdateReq, Builder>() {
    @JvmField
    public var device_name: String? = null

    @JvmField
    public var device_push_token: String? = null

    @JvmField
    public var device_push_token_type: PushTokenType? = null

    @JvmField
    public var push_config: PushConfig? = null

    public fun device_name(device_name: String?): Builder {
      this.device_name = device_name
      return this
    }

    public fun device_push_token(device_push_token: String?): Builder {
      this.device_push_token = device_push_token
      return this
    }

    public fun device_push_token_type(device_push_token_type: PushTokenType?): Builder {
      this.device_push_token_type = device_push_token_type
      return this
    }

    public fun push_config(push_config: PushConfig?): Builder {
      this.push_config = push_config
      return this
    }

    // buildUnknownFields gathers whatever was added through addUnknownFields, such as the unknown
    // bytes copied in by newBuilder.
    public override fun build(): DeviceUpdateReq = DeviceUpdateReq(
      device_name = device_name,
      device_push_token = device_push_token,
      device_push_token_type = device_push_token_type,
      push_config = push_config,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val DEFAULT_DEVICE_PUSH_TOKEN_TYPE: PushTokenType = PushTokenType.pt_regular

    @JvmField
    public val ADAPTER: ProtoAdapter<DeviceUpdateReq> = object : ProtoAdapter<DeviceUpdateReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeviceUpdateReq::class, 
      "type.googleapis.com/DeviceUpdateReq", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(`value`: DeviceUpdateReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_push_token)
        size += PushTokenType.ADAPTER.encodedSizeWithTag(3, value.device_push_token_type)
        // Each adapter returns 0 for a null value, so only the fields that are present add to the
        // size, together with the unknown bytes.
        size += PushConfig.ADAPTER.encodedSizeWithTag(4, value.push_config)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: DeviceUpdateReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_name)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_push_token)
        PushTokenType.ADAPTER.encodeWithTag(writer, 3, value.device_push_token_type)
        PushConfig.ADAPTER.encodeWithTag(writer, 4, value.push_config)
        // Unknown bytes come last, after tags 1 to 4, matching how encodedSize adds them.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): DeviceUpdateReq {
        var device_name: String? = null
        var device_push_token: String? = null
        var device_push_token_type: PushTokenType? = null
        var push_config: PushConfig? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_name = ProtoAdapter.STRING.decode(reader)
            2 -> device_push_token = ProtoAdapter.STRING.decode(reader)
            // An enum number that PushTokenType does not define throws
            // EnumConstantNotFoundException instead of returning a value.
            3 -> try {
              device_push_token_type = PushTokenType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // The raw number is stored as a varint under tag 3, so the field stays null but
              // re-encoding still writes the original number.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // The nested message is decoded as a whole by PushConfig.ADAPTER; if tag 4 repeats,
            // the later value replaces the earlier one.
            4 -> push_config = PushConfig.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Fields that never appeared on the wire keep their initial null values.
        return DeviceUpdateReq(
          device_name = device_name,
          device_push_token = device_push_token,
          device_push_token_type = device_push_token_type,
          push_config = push_config,
          unknownFields = unknownFields
        )
      }

      // Besides clearing unknownFields, redaction passes a non-null push_config through
      // PushConfig.ADAPTER.redact. The name, token and token type stay as they are.
      public override fun redact(`value`: DeviceUpdateReq): DeviceUpdateReq = value.copy(
        push_config = value.push_config?.let(PushConfig.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<DeviceUpdateReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

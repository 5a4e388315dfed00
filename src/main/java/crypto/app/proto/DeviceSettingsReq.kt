/*
 * Carries one optional string, build_model, as a proto2 message for Wire on Android, built the
 * same way as the other request types in this package. ADAPTER is the single codec: it sizes and
 * writes tag 1 followed by any unknown bytes, and reads them back into a new instance. The
 * Parcelable CREATOR and the redact step both go through that adapter. The builder collects a
 * value plus any extra unknown fields and then produces an immutable message.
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

public class DeviceSettingsReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val build_model: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<DeviceSettingsReq, DeviceSettingsReq.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.build_model = build_model
    // Unknown fields are carried over so that a message decoded with extra tags keeps them after a
    // newBuilder().build() round trip.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceSettingsReq) return false
    // Unknown fields count toward equality, so two messages with the same build_model but
    // different unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (build_model != other.build_model) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is computed once and stored in super.hashCode, with 0 standing for "not cached".
    // Unknown fields are folded in first and then multiplied by 37 before build_model is added.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (build_model?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // String values go through Wire's sanitize before joining, and a null build_model produces no
    // entry at all.
    if (build_model != null) result += """build_model=${sanitize(build_model)}"""
    return result.joinToString(prefix = "DeviceSettingsReq{", separator = ", ", postfix = "}")
  }

  public fun copy(build_model: String? = this.build_model, unknownFields: ByteString =
      this.unknownFields): DeviceSettingsReq = DeviceSettingsReq(build_model, unknownFields)

  public class Builder : Message.Builder<DeviceSettingsReq, Builder>() {
    @JvmField
    public var build_model: String? = null

    public fun build_model(build_model: String?): Builder {
      this.build_model = build_model
      return this
    }

    public override fun build(): DeviceSettingsReq = DeviceSettingsReq(
      build_model = build_model,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DeviceSettingsReq> = object : ProtoAdapter<DeviceSettingsReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeviceSettingsReq::class, 
      "type.googleapis.com/DeviceSettingsReq", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(`value`: DeviceSettingsReq): Int {
        var size = value.unknownFields.size
        // A null build_model contributes 0 bytes, so a message with no fields and no unknown bytes
        // has size 0.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.build_model)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: DeviceSettingsReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.build_model)
        // Known fields are written before the raw unknown bytes, the same order encodedSize counts
        // them in.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): DeviceSettingsReq {
        var build_model: String? = null
        // forEachTag loops until the message ends and returns the bytes collected by
        // readUnknownField as the unknown-field set.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> build_model = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeviceSettingsReq(
          build_model = build_model,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; build_model is not flagged as redacted, so it survives.
      public override fun redact(`value`: DeviceSettingsReq): DeviceSettingsReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<DeviceSettingsReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

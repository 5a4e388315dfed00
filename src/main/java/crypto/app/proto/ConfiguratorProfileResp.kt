/*
 * Defines a protobuf response that pairs an optional active_config_id string (tag 1) with a
 * repeated list of ConfiguratorProfile entries (tag 2), plus any unknown fields carried through.
 * The companion ADAPTER turns wire bytes into an instance and back, delegating each profile to
 * ConfiguratorProfile.ADAPTER. CREATOR parcels the message through that adapter. The Builder holds
 * mutable values of both fields for build(), while newBuilder and copy move values between
 * immutable instances.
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
 * [ConfiguratorProfileResp] is a message carrying the configurator profiles and the active config id.
 */
class ConfiguratorProfileResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val active_config_id: String? = null,
  configs: List<ConfiguratorProfile> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConfiguratorProfileResp, ConfiguratorProfileResp.Builder>(ADAPTER,
    unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.ConfiguratorProfile#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * The list is stored as an immutable copy made by Wire's immutableCopyOf, so later changes to
   * the list the caller passed in do not show in the message.
   */
  @JvmField
  val configs: List<ConfiguratorProfile> = immutableCopyOf("configs", configs)

  override fun newBuilder() = Builder().also {
    it.active_config_id = active_config_id
    it.configs = configs
    it.addUnknownFields(unknownFields)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConfiguratorProfileResp) return false
    if (unknownFields != other.unknownFields) return false
    if (active_config_id != other.active_config_id) return false
    if (configs != other.configs) return false
    return true
  }

  /**
   * The hash is cached in the base class field, with 0 meaning not yet computed, so a message
   * whose hash really is 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null active_config_id contributes 0 through Kotlin's nullable hashCode extension.
      result = result * 37 + active_config_id.hashCode()
      result = result * 37 + configs.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Only set fields are listed: with a null id and an empty configs list the text is just
   * ConfiguratorProfileResp{}.
   */
  override fun toString() = buildList {
    active_config_id?.let { add("active_config_id=${sanitize(it)}") }
    if (configs.isNotEmpty()) add("configs=$configs")
  }.joinToString(prefix = "ConfiguratorProfileResp{", separator = ", ", postfix = "}")

  fun copy(
    active_config_id: String? = this.active_config_id,
    configs: List<ConfiguratorProfile> = this.configs,
    unknownFields: ByteString = this.unknownFields
  ): ConfiguratorProfileResp = ConfiguratorProfileResp(active_config_id, configs, unknownFields)

  class Builder : Message.Builder<ConfiguratorProfileResp, Builder>() {
    @JvmField
    var active_config_id: String? = null

    @JvmField
    var configs: List<ConfiguratorProfile> = emptyList()

    fun active_config_id(active_config_id: String?) =
        apply { this.active_config_id = active_config_id }

    // Null elements are rejected here, before the list can reach build().
    fun configs(configs: List<ConfiguratorProfile>) = apply {
      checkElementsNotNull(configs)
      this.configs = configs
    }

    override fun build() = ConfiguratorProfileResp(
      active_config_id = active_config_id,
      configs = configs,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConfiguratorProfileResp> = object : ProtoAdapter<ConfiguratorProfileResp>(FieldEncoding.LENGTH_DELIMITED, ConfiguratorProfileResp::class, "type.googleapis.com/ConfiguratorProfileResp", Syntax.PROTO_2, null) {
      override fun encodedSize(value: ConfiguratorProfileResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.active_config_id)
        size += ConfiguratorProfile.ADAPTER.asRepeated().encodedSizeWithTag(2, value.configs)
        return size
      }

      // Known fields are written first in tag order, then the preserved unknown bytes, and
      // encodedSize counts the same three pieces.
      override fun encode(writer: ProtoWriter, value: ConfiguratorProfileResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.active_config_id)
        ConfiguratorProfile.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.configs)
        writer.writeBytes(value.unknownFields)
      }

      // A repeated tag 1 overwrites the earlier value, so the last string wins, while each tag 2
      // appends one profile; for tags 2, 1, 2 the result has two configs and one id.
      override fun decode(reader: ProtoReader): ConfiguratorProfileResp {
        var active_config_id: String? = null
        val configs = mutableListOf<ConfiguratorProfile>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> active_config_id = ProtoAdapter.STRING.decode(reader)
            2 -> configs.add(ConfiguratorProfile.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ConfiguratorProfileResp(
          active_config_id = active_config_id,
          configs = configs,
          unknownFields = unknownFields
        )
      }

      // Each profile is redacted through its own adapter and the unknown bytes are dropped, while
      // active_config_id is kept unchanged by the copy default.
      override fun redact(value: ConfiguratorProfileResp) = value.copy(
        configs = value.configs.redactElements(ConfiguratorProfile.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ConfiguratorProfileResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID = 0L
  }
}

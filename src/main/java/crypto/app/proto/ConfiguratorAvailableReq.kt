/*
 * Describes a protobuf request with no declared fields, so its only state is the unknownFields
 * ByteString kept from decoding or set through the Builder. Reading goes through the companion
 * ADAPTER, which stores every tag it meets as an unknown field. Writing emits those same bytes
 * unchanged, and CREATOR relies on that adapter for Android parcelling. Two instances are equal
 * exactly when their unknown bytes match, and toString never shows them.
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

/**
 * [ConfiguratorAvailableReq] is an empty configurator request message.
 */
class ConfiguratorAvailableReq(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConfiguratorAvailableReq, ConfiguratorAvailableReq.Builder>(ADAPTER,
    unknownFields) {
  /**
   * The new Builder starts with this instance's unknown bytes, so building it right away gives an
   * equal message.
   */
  override fun newBuilder() = Builder().also { it.addUnknownFields(unknownFields) }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConfiguratorAvailableReq) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode() = unknownFields.hashCode()

  override fun toString() = "ConfiguratorAvailableReq{}"

  fun copy(unknownFields: ByteString = this.unknownFields): ConfiguratorAvailableReq =
      ConfiguratorAvailableReq(unknownFields)

  class Builder : Message.Builder<ConfiguratorAvailableReq, Builder>() {
    override fun build() = ConfiguratorAvailableReq(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConfiguratorAvailableReq> = object : ProtoAdapter<ConfiguratorAvailableReq>(FieldEncoding.LENGTH_DELIMITED,
        ConfiguratorAvailableReq::class, "type.googleapis.com/ConfiguratorAvailableReq", Syntax.PROTO_2,
        null) {
      // With no known fields, the size is just the length of the unknown bytes, which is zero for
      // a default instance.
      override fun encodedSize(value: ConfiguratorAvailableReq) = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: ConfiguratorAvailableReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConfiguratorAvailableReq {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return ConfiguratorAvailableReq(
          unknownFields = unknownFields
        )
      }

      // Redacting clears the carried bytes, so the result equals ConfiguratorAvailableReq().
      override fun redact(value: ConfiguratorAvailableReq) = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ConfiguratorAvailableReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID = 0L
  }
}

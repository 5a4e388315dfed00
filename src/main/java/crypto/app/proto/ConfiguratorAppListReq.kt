/*
 * Defines a protobuf request message with no declared fields. Its only content is the unknown
 * fields it carries, so decoding and re-encoding keeps bytes it has no tags for. The companion
 * ADAPTER does the wire work: decode hands every tag to readUnknownField, encode writes those
 * bytes back unchanged, and CREATOR parcels the message through the same adapter. The Builder,
 * copy and newBuilder only move the unknownFields ByteString between instances, and equality
 * depends on it alone.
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
 * [ConfiguratorAppListReq] is a message used to request the list of apps.
 */
class ConfiguratorAppListReq(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConfiguratorAppListReq, ConfiguratorAppListReq.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder() = Builder().also { it.addUnknownFields(unknownFields) }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConfiguratorAppListReq) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode() = unknownFields.hashCode()

  override fun toString() = "ConfiguratorAppListReq{}"

  fun copy(unknownFields: ByteString = this.unknownFields): ConfiguratorAppListReq =
      ConfiguratorAppListReq(unknownFields)

  class Builder : Message.Builder<ConfiguratorAppListReq, Builder>() {
    override fun build() = ConfiguratorAppListReq(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConfiguratorAppListReq> = object : ProtoAdapter<ConfiguratorAppListReq>(FieldEncoding.LENGTH_DELIMITED, ConfiguratorAppListReq::class, "type.googleapis.com/ConfiguratorAppListReq", Syntax.PROTO_2, null) {
      // The size is just the length of the kept unknown bytes, so a default instance encodes to
      // zero bytes.
      override fun encodedSize(value: ConfiguratorAppListReq) = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: ConfiguratorAppListReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConfiguratorAppListReq {
        // No tag is declared, so each field read is kept as unknown, and forEachTag returns the
        // gathered bytes once the message ends.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return ConfiguratorAppListReq(
          unknownFields = unknownFields
        )
      }

      override fun redact(value: ConfiguratorAppListReq) = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ConfiguratorAppListReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID = 0L
  }
}

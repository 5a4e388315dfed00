/*
 * Represents a protobuf request without declared fields; what it holds is the ByteString of
 * unknown fields seen while decoding or added to its Builder. The companion ADAPTER handles both
 * directions: it reads by keeping every incoming tag as an unknown field and writes by echoing
 * those bytes back. CREATOR bases Android parcelling on that adapter. Equality, hashing and copy
 * all rest on the unknown bytes alone, and toString prints a fixed text that never includes them.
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
 * [ConfiguratorUserLogoutReq] is a message used to request a user logout.
 */
class ConfiguratorUserLogoutReq(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConfiguratorUserLogoutReq, ConfiguratorUserLogoutReq.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder() = Builder().also { it.addUnknownFields(unknownFields) }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConfiguratorUserLogoutReq) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Hashing uses only the unknown bytes, so it stays consistent with equals.
   */
  override fun hashCode() = unknownFields.hashCode()

  override fun toString() = "ConfiguratorUserLogoutReq{}"

  fun copy(unknownFields: ByteString = this.unknownFields): ConfiguratorUserLogoutReq =
      ConfiguratorUserLogoutReq(unknownFields)

  class Builder : Message.Builder<ConfiguratorUserLogoutReq, Builder>() {
    override fun build() = ConfiguratorUserLogoutReq(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConfiguratorUserLogoutReq> = object : ProtoAdapter<ConfiguratorUserLogoutReq>(FieldEncoding.LENGTH_DELIMITED, ConfiguratorUserLogoutReq::class, "type.googleapis.com/ConfiguratorUserLogoutReq", Syntax.PROTO_2, null) {
      override fun encodedSize(value: ConfiguratorUserLogoutReq) = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: ConfiguratorUserLogoutReq) {
        // Encoding writes the unknown bytes as they are, and a default instance produces no output
        // at all.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConfiguratorUserLogoutReq {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return ConfiguratorUserLogoutReq(
          unknownFields = unknownFields
        )
      }

      // Redaction returns a copy with the unknown bytes emptied.
      override fun redact(value: ConfiguratorUserLogoutReq) = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ConfiguratorUserLogoutReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID = 0L
  }
}

/*
 * Models a protobuf request that declares no fields and only carries the unknown fields read
 * alongside it. Its companion ADAPTER is the single codec: decode loops over all tags and keeps
 * each one as an unknown field, and encode writes those bytes back. CREATOR uses the adapter to
 * move the message through an Android Parcel. Builder, copy and newBuilder only pass the
 * unknownFields ByteString along, and equals and hashCode look at nothing else.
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
 * [ConfiguratorProfileReq] is a message used to request the configurator profiles.
 */
class ConfiguratorProfileReq(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConfiguratorProfileReq, ConfiguratorProfileReq.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder() = Builder().also { it.addUnknownFields(unknownFields) }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConfiguratorProfileReq) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash comes only from the unknown bytes, matching equals, so two empty requests with the
   * same bytes hash alike.
   */
  override fun hashCode() = unknownFields.hashCode()

  override fun toString() = "ConfiguratorProfileReq{}"

  fun copy(unknownFields: ByteString = this.unknownFields): ConfiguratorProfileReq =
      ConfiguratorProfileReq(unknownFields)

  class Builder : Message.Builder<ConfiguratorProfileReq, Builder>() {
    override fun build() = ConfiguratorProfileReq(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConfiguratorProfileReq> = object : ProtoAdapter<ConfiguratorProfileReq>(FieldEncoding.LENGTH_DELIMITED, ConfiguratorProfileReq::class, "type.googleapis.com/ConfiguratorProfileReq", Syntax.PROTO_2, null) {
      override fun encodedSize(value: ConfiguratorProfileReq) = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: ConfiguratorProfileReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConfiguratorProfileReq {
        // Any tag here is unknown, and its bytes are collected so that re-encoding preserves them.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return ConfiguratorProfileReq(
          unknownFields = unknownFields
        )
      }

      // The redacted copy keeps nothing, since unknown bytes are the message's only content.
      override fun redact(value: ConfiguratorProfileReq) = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ConfiguratorProfileReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID = 0L
  }
}

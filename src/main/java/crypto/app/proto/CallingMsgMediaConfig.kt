/*
 * Wraps a repeated list of MediaConfig messages under tag 1 in an immutable proto2 message, and it
 * also keeps any unrecognized field bytes. The constructor stores an immutable copy of the list it
 * receives. Each element is encoded and decoded through MediaConfig.ADAPTER, which the companion
 * ADAPTER calls once per list entry. Builder and newBuilder hand lists back and forth, and CREATOR
 * moves the message across an Android Parcel using the same adapter.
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

import okio.ByteString

import java.io.IOException

class CallingMsgMediaConfig(
  media_configs: List<MediaConfig> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CallingMsgMediaConfig, CallingMsgMediaConfig.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.MediaConfig#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * The copy is taken at construction, so later changes to the list the caller passed in do not
   * reach this message.
   */
  @JvmField
  val media_configs: List<MediaConfig> = immutableCopyOf("media_configs", media_configs)

  /**
   * Passes along the immutable list itself, which the builder can only replace, not change in
   * place.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.media_configs = media_configs
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingMsgMediaConfig) return false
    if (unknownFields != other.unknownFields) return false
    // List equality depends on order, so the same configs in a different order make the messages
    // unequal.
    if (media_configs != other.media_configs) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the inherited hashCode field; 0 means not computed yet.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + media_configs.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is omitted, so a message with no configs prints as CallingMsgMediaConfig{}.
    if (media_configs.isNotEmpty()) result += """media_configs=$media_configs"""
    return result.joinToString(prefix = "CallingMsgMediaConfig{", separator = ", ", postfix = "}")
  }

  fun copy(
    media_configs: List<MediaConfig> = this.media_configs,
    unknownFields: ByteString = this.unknownFields
  ): CallingMsgMediaConfig = CallingMsgMediaConfig(media_configs, unknownFields)

  class Builder : Message.Builder<CallingMsgMediaConfig, Builder>() {
    @JvmField
    var media_configs: List<MediaConfig> = emptyList()

    // checkElementsNotNull rejects a list containing a null element before it is stored.
    fun media_configs(media_configs: List<MediaConfig>) = apply {
      checkElementsNotNull(media_configs)
      this.media_configs = media_configs
    }

    override fun build() = CallingMsgMediaConfig(
      media_configs = media_configs,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CallingMsgMediaConfig> = object : ProtoAdapter<CallingMsgMediaConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallingMsgMediaConfig::class, 
      "type.googleapis.com/CallingMsgMediaConfig",
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: CallingMsgMediaConfig): Int {
        var size = value.unknownFields.size
        // asRepeated writes every element as its own tag-1 record, so three configs count three
        // tags, three lengths and three bodies.
        size += MediaConfig.ADAPTER.asRepeated().encodedSizeWithTag(1, value.media_configs)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: CallingMsgMediaConfig) {
        // Elements are written in list order, followed by the kept unknown bytes.
        MediaConfig.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.media_configs)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): CallingMsgMediaConfig {
        val media_configs = mutableListOf<MediaConfig>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one decoded MediaConfig, so the decoded list keeps the
            // order of the records on the wire and holds one entry per occurrence.
            1 -> media_configs.add(MediaConfig.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CallingMsgMediaConfig(
        media_configs = media_configs,
          unknownFields = unknownFields
        )
      }

      // Unlike a scalar-only message, each list element is also redacted through
      // MediaConfig.ADAPTER, in addition to clearing the unknown bytes.
      override fun redact(value: CallingMsgMediaConfig): CallingMsgMediaConfig = value.copy(
        media_configs = value.media_configs.redactElements(MediaConfig.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * The parcel carries the ADAPTER encoding, so a list round-trips through a Parcel in the same
     * order.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CallingMsgMediaConfig> = AndroidMessage.newCreator(ADAPTER)
  }
}

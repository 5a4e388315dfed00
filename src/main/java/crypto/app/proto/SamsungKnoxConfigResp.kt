/*
 * Holds a proto2 message with two optional strings and a repeated list of nested config messages.
 * Fields the code does not recognize are kept as raw bytes. The companion ADAPTER sizes, writes
 * and reads the wire form, and CREATOR reuses it to pass instances through Android parcels.
 * Instances are immutable, so changes go through copy(), or through newBuilder(), setting fields
 * and then build(). Unknown fields read by decode are stored in the instance and written back by
 * encode, so a decode–encode round trip keeps tags this code does not handle.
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

class SamsungKnoxConfigResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val license_key: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val backward_compatible_license_key: String? = null,
  configs: List<SamsungKnoxConfig> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<SamsungKnoxConfigResp, SamsungKnoxConfigResp.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "crypto.app.proto.SamsungKnoxConfig#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * Stored as an immutable copy of the constructor argument, so later changes to the caller's list
   * do not show up in the message.
   */
  val configs: List<SamsungKnoxConfig> = immutableCopyOf("configs", configs)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.license_key = license_key
    builder.backward_compatible_license_key = backward_compatible_license_key
    builder.configs = configs
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields take part, so two messages with the same known values but different
   * unrecognized bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SamsungKnoxConfigResp) return false
    if (unknownFields != other.unknownFields) return false
    if (license_key != other.license_key) return false
    if (backward_compatible_license_key != other.backward_compatible_license_key) return false
    if (configs != other.configs) return false
    return true
  }

  /**
   * The result is cached in the base class field, where 0 means not yet computed, so a message
   * whose hash works out to 0 is recomputed on every call. Each step multiplies by 37 and adds the
   * next field, with 0 standing in for a null string.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (license_key?.hashCode() ?: 0)
      result = result * 37 + (backward_compatible_license_key?.hashCode() ?: 0)
      result = result * 37 + configs.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Null strings and an empty list are left out, so a message with nothing set prints only the
   * type name and empty braces. Strings pass through sanitize before joining.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (license_key != null) result += """license_key=${sanitize(license_key)}"""
    if (backward_compatible_license_key != null) result +=
        """backward_compatible_license_key=${sanitize(backward_compatible_license_key)}"""
    if (configs.isNotEmpty()) result += """configs=$configs"""
    return result.joinToString(prefix = "SamsungKnoxConfigResp{", separator = ", ", postfix = "}")
  }

  fun copy(
    license_key: String? = this.license_key,
    backward_compatible_license_key: String? = this.backward_compatible_license_key,
    configs: List<SamsungKnoxConfig> = this.configs,
    unknownFields: ByteString = this.unknownFields
  ): SamsungKnoxConfigResp = SamsungKnoxConfigResp(license_key, backward_compatible_license_key, configs,
      unknownFields)

  class Builder : Message.Builder<SamsungKnoxConfigResp, Builder>() {
    var license_key: String? = null

    var backward_compatible_license_key: String? = null

    var configs: List<SamsungKnoxConfig> = emptyList()

    fun backward_compatible_license_key(backward_compatible_license_key: String?): Builder {
      this.backward_compatible_license_key = backward_compatible_license_key
      return this
    }

    // Rejects a list holding a null element before storing it, while assigning the property
    // directly does no such check.
    fun configs(configs: List<SamsungKnoxConfig>): Builder {
      checkElementsNotNull(configs)
      this.configs = configs
      return this
    }

    fun license_key(license_key: String?): Builder {
      this.license_key = license_key
      return this
    }

    // Unknown fields gathered on this builder, including those copied in by newBuilder, go into
    // the new message.
    override fun build(): SamsungKnoxConfigResp = SamsungKnoxConfigResp(
      license_key = license_key,
      backward_compatible_license_key = backward_compatible_license_key,
      configs = configs,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SamsungKnoxConfigResp> = object :
        ProtoAdapter<SamsungKnoxConfigResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      SamsungKnoxConfigResp::class, 
      "type.googleapis.com/SamsungKnoxConfigResp", 
      Syntax.PROTO_2, 
      null
    ) {
      // Null strings and an empty list add 0 bytes, because absent fields are not written. The
      // result must match what encode writes, since a nested message's length prefix comes from
      // this size.
      override fun encodedSize(value: SamsungKnoxConfigResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.license_key)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.backward_compatible_license_key)
        size += SamsungKnoxConfig.ADAPTER.asRepeated().encodedSizeWithTag(3, value.configs)
        return size
      }

      // Each config is written as its own tag-3 entry, and unknown fields go last, after the known
      // ones.
      override fun encode(writer: ProtoWriter, value: SamsungKnoxConfigResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.license_key)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.backward_compatible_license_key)
        SamsungKnoxConfig.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.configs)
        writer.writeBytes(value.unknownFields)
      }

      // For tags 1 and 2, a later occurrence replaces an earlier one, while each tag 3 appends one
      // more config. Any other tag is buffered by the reader and comes back from
      // endMessageAndGetUnknownFields, which needs the token from beginMessage.
      override fun decode(reader: ProtoReader): SamsungKnoxConfigResp {
        var license_key: String? = null
        var backward_compatible_license_key: String? = null
        val configs = mutableListOf<SamsungKnoxConfig>()
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // -1 marks the end of the message
          if (tag == -1) break
          when (tag) {
            1 -> license_key = ProtoAdapter.STRING.decode(reader)
            2 -> backward_compatible_license_key = ProtoAdapter.STRING.decode(reader)
            3 -> configs.add(SamsungKnoxConfig.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return SamsungKnoxConfigResp(
          license_key = license_key,
          backward_compatible_license_key = backward_compatible_license_key,
          configs = configs,
          unknownFields = unknownFields
        )
      }

      // Both strings are kept as they are. Only each nested config is redacted through its own
      // adapter, and unknown fields are dropped.
      override fun redact(value: SamsungKnoxConfigResp): SamsungKnoxConfigResp = value.copy(
        configs = value.configs.redactElements(SamsungKnoxConfig.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Parcels carry the adapter-encoded bytes, so parceling follows the same wire format as encode
     * and decode.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<SamsungKnoxConfigResp> = AndroidMessage.newCreator(ADAPTER)
  }
}

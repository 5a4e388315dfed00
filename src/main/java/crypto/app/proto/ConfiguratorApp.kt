/*
 * Describes an app with six optional strings and an optional 64-bit version code under tags 1 to
 * 7, as a proto2 message handled by Wire. Decoding reads tags in any order into locals, keeps
 * unrecognized tags as unknown bytes, and then builds an immutable instance. Encoding writes the
 * set fields in tag order and appends the unknown bytes. The Builder mirrors each field as a
 * public mutable slot for Java callers, while Kotlin callers use copy. The Parcelable CREATOR
 * reuses the same adapter.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Every field may be null, meaning absent. Nothing here requires any field to be set or checks the
 * content of the hash or URL strings.
 */
class ConfiguratorApp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val app_package_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val app_version: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val app_name: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val app_download_location: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val app_download_sha256: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val app_icon_url: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
  )
  val app_version_code: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConfiguratorApp, ConfiguratorApp.Builder>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Copies all seven fields plus the unknown bytes, so build returns a message equal to this one.
   * A new field must also be added here, or builder round trips lose it.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.app_package_id = app_package_id
    builder.app_version = app_version
    builder.app_name = app_name
    builder.app_download_location = app_download_location
    builder.app_download_sha256 = app_download_sha256
    builder.app_icon_url = app_icon_url
    builder.app_version_code = app_version_code
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes are compared first, so two messages with identical known fields but different
   * unrecognized data are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConfiguratorApp) return false
    if (unknownFields != other.unknownFields) return false
    if (app_package_id != other.app_package_id) return false
    if (app_version != other.app_version) return false
    if (app_name != other.app_name) return false
    if (app_download_location != other.app_download_location) return false
    if (app_download_sha256 != other.app_download_sha256) return false
    if (app_icon_url != other.app_icon_url) return false
    if (app_version_code != other.app_version_code) return false
    return true
  }

  /**
   * Each step multiplies by 37 and adds the field's hash, using 0 for null. The result is cached
   * in the base class unless it comes out as 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (app_package_id?.hashCode() ?: 0)
      result = result * 37 + (app_version?.hashCode() ?: 0)
      result = result * 37 + (app_name?.hashCode() ?: 0)
      result = result * 37 + (app_download_location?.hashCode() ?: 0)
      result = result * 37 + (app_download_sha256?.hashCode() ?: 0)
      result = result * 37 + (app_icon_url?.hashCode() ?: 0)
      result = result * 37 + (app_version_code?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // String values pass through sanitize before joining, and null fields are left out entirely.
    // An instance with only app_version_code 5 prints as ConfiguratorApp{app_version_code=5}.
    if (app_package_id != null) result += """app_package_id=${sanitize(app_package_id)}"""
    if (app_version != null) result += """app_version=${sanitize(app_version)}"""
    if (app_name != null) result += """app_name=${sanitize(app_name)}"""
    if (app_download_location != null) result += """app_download_location=${sanitize(app_download_location)}"""
    if (app_download_sha256 != null) result += """app_download_sha256=${sanitize(app_download_sha256)}"""
    if (app_icon_url != null) result += """app_icon_url=${sanitize(app_icon_url)}"""
    if (app_version_code != null) result += """app_version_code=$app_version_code"""
    return result.joinToString(prefix = "ConfiguratorApp{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps its current value, including unknownFields. Passing null
   * explicitly clears that field.
   */
  fun copy(
    app_package_id: String? = this.app_package_id,
    app_version: String? = this.app_version,
    app_name: String? = this.app_name,
    app_download_location: String? = this.app_download_location,
    app_download_sha256: String? = this.app_download_sha256,
    app_icon_url: String? = this.app_icon_url,
    app_version_code: Long? = this.app_version_code,
    unknownFields: ByteString = this.unknownFields,
  ): ConfiguratorApp = ConfiguratorApp(app_package_id, app_version, app_name, app_download_location,
      app_download_sha256, app_icon_url, app_version_code, unknownFields)

  class Builder : Message.Builder<ConfiguratorApp, Builder>() {
    // @JvmField exposes each slot as a public Java field. It can be set directly or through the
    // matching fluent setter, which returns the same builder for chaining.
    @JvmField
    var app_package_id: String? = null

    @JvmField
    var app_version: String? = null

    @JvmField
    var app_name: String? = null

    @JvmField
    var app_download_location: String? = null

    @JvmField
    var app_download_sha256: String? = null

    @JvmField
    var app_icon_url: String? = null

    @JvmField
    var app_version_code: Long? = null

    fun app_package_id(app_package_id: String?): Builder {
      this.app_package_id = app_package_id
      return this
    }

    fun app_version(app_version: String?): Builder {
      this.app_version = app_version
      return this
    }

    fun app_name(app_name: String?): Builder {
      this.app_name = app_name
      return this
    }

    fun app_download_location(app_download_location: String?): Builder {
      this.app_download_location = app_download_location
      return this
    }

    fun app_download_sha256(app_download_sha256: String?): Builder {
      this.app_download_sha256 = app_download_sha256
      return this
    }

    fun app_icon_url(app_icon_url: String?): Builder {
      this.app_icon_url = app_icon_url
      return this
    }

    fun app_version_code(app_version_code: Long?): Builder {
      this.app_version_code = app_version_code
      return this
    }

    // buildUnknownFields collects whatever was added through addUnknownFields, such as the bytes
    // copied in by newBuilder.
    override fun build(): ConfiguratorApp = ConfiguratorApp(
      app_package_id = app_package_id,
      app_version = app_version,
      app_name = app_name,
      app_download_location = app_download_location,
      app_download_sha256 = app_download_sha256,
      app_icon_url = app_icon_url,
      app_version_code = app_version_code,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConfiguratorApp> = object : ProtoAdapter<ConfiguratorApp>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConfiguratorApp::class, 
      "type.googleapis.com/ConfiguratorApp", 
      Syntax.PROTO_2, 
      null
    ) {
      // Null fields add 0. For example, app_package_id "abc" costs 5 bytes: one key byte for tag 1
      // length-delimited, one length byte and three content bytes. An app_version_code of 1 adds 2
      // bytes, a key byte plus a one-byte varint. A negative version code takes a 10-byte varint
      // under INT64. This total must match what encode writes.
      override fun encodedSize(value: ConfiguratorApp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_package_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.app_version)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.app_name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.app_download_location)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.app_download_sha256)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.app_icon_url)
        size += ProtoAdapter.INT64.encodedSizeWithTag(7, value.app_version_code)
        return size
      }

      // Known fields go out in ascending tag order, with unknown bytes last. An input that listed
      // tags in another order therefore re-encodes to different bytes with the same content.
      override fun encode(writer: ProtoWriter, value: ConfiguratorApp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_package_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_version)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.app_name)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.app_download_location)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.app_download_sha256)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.app_icon_url)
        ProtoAdapter.INT64.encodeWithTag(writer, 7, value.app_version_code)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConfiguratorApp {
        var app_package_id: String? = null
        var app_version: String? = null
        var app_name: String? = null
        var app_download_location: String? = null
        var app_download_sha256: String? = null
        var app_icon_url: String? = null
        var app_version_code: Long? = null
        // A repeated tag overwrites the earlier local, so the last occurrence wins. Fields never
        // seen stay null.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> app_package_id = ProtoAdapter.STRING.decode(reader)
            2 -> app_version = ProtoAdapter.STRING.decode(reader)
            3 -> app_name = ProtoAdapter.STRING.decode(reader)
            4 -> app_download_location = ProtoAdapter.STRING.decode(reader)
            5 -> app_download_sha256 = ProtoAdapter.STRING.decode(reader)
            6 -> app_icon_url = ProtoAdapter.STRING.decode(reader)
            7 -> app_version_code = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConfiguratorApp(
          app_package_id = app_package_id,
          app_version = app_version,
          app_name = app_name,
          app_download_location = app_download_location,
          app_download_sha256 = app_download_sha256,
          app_icon_url = app_icon_url,
          app_version_code = app_version_code,
          unknownFields = unknownFields
        )
      }

      // No declared field is treated as redacted, so all seven values pass through unchanged and
      // only the unknown bytes are removed.
      override fun redact(value: ConfiguratorApp): ConfiguratorApp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parceling goes through ADAPTER, so a parcelled instance is written and read exactly as
     * encode and decode above do.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ConfiguratorApp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

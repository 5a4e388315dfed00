/*
 * Holds four optional string fields and converts them to and from the proto2 wire format with the
 * Wire library. Instances come from the constructor, from copy, or from the mutable Builder that
 * newBuilder fills. The companion ADAPTER handles sizing, encoding, decoding and redaction, so its
 * tag numbers must match the WireField annotations.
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
import java.io.IOException

/**
 * A field absent on the wire stays null. unknownFields keeps the raw bytes of tags this class does
 * not know, so they survive a decode and re-encode.
 */
class StorageMapPinData(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val title: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val sha256: String? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val version: String? = null,
  @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val download_location: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<StorageMapPinData, StorageMapPinData.Builder>(ADAPTER, unknownFields) {

  /**
   * Copies every field and the unknown bytes, so a rebuild keeps whatever the caller does not
   * change.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.title = title
    builder.sha256 = sha256
    builder.version = version
    builder.download_location = download_location
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Messages are equal only when all four strings and the unknown bytes match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StorageMapPinData) return false
    if (unknownFields != other.unknownFields) return false
    if (title != other.title) return false
    if (sha256 != other.sha256) return false
    if (version != other.version) return false
    if (download_location != other.download_location) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the base message after the first computation.
    var result = super.hashCode
    // A stored 0 means not yet computed, so a hash that comes out as 0 is recomputed on each call.
    // Null fields add 0 through Kotlin's nullable hashCode, and multiplying by 37 at each step
    // makes the field order matter.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + sha256.hashCode()
      result = result * 37 + version.hashCode()
      result = result * 37 + download_location.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields are listed, each passed through sanitize. With nothing set the result is
   * StorageMapPinData{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (title != null) result += """title=${sanitize(title)}"""
    if (sha256 != null) result += """sha256=${sanitize(sha256)}"""
    if (version != null) result += """version=${sanitize(version)}"""
    if (download_location != null) result += """download_location=${sanitize(download_location)}"""
    return result.joinToString(prefix = "StorageMapPinData{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so naming one parameter replaces only that field.
   */
  fun copy(
    title: String? = this.title,
    sha256: String? = this.sha256,
    version: String? = this.version,
    download_location: String? = this.download_location,
    unknownFields: ByteString = this.unknownFields
  ): StorageMapPinData = StorageMapPinData(title, sha256, version, download_location, unknownFields)

  class Builder : Message.Builder<StorageMapPinData, Builder>() {
    @JvmField
    var title: String? = null

    @JvmField
    var sha256: String? = null

    @JvmField
    var version: String? = null

    @JvmField
    var download_location: String? = null

    fun title(title: String?): Builder {
      this.title = title
      return this
    }

    fun sha256(sha256: String?): Builder {
      this.sha256 = sha256
      return this
    }

    fun version(version: String?): Builder {
      this.version = version
      return this
    }

    fun download_location(download_location: String?): Builder {
      this.download_location = download_location
      return this
    }

    override fun build(): StorageMapPinData = StorageMapPinData(title, sha256, version,
        download_location, buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<StorageMapPinData> = object : ProtoAdapter<StorageMapPinData>(
      FieldEncoding.LENGTH_DELIMITED, 
      StorageMapPinData::class, 
      "type.googleapis.com/StorageMapPinData", 
      Syntax.PROTO_2, 
      null
    ) {
      // This must count exactly what encode writes. A null field adds 0, and a set field adds its
      // key, its length and its bytes: title "ab" adds 1 + 1 + 2 = 4.
      override fun encodedSize(value: StorageMapPinData): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.sha256)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.version)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.download_location)
        return size
      }

      // Known fields are written in ascending tag order with nulls skipped, then the unknown bytes
      // are appended unchanged.
      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: StorageMapPinData) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sha256)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.version)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.download_location)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): StorageMapPinData {
        var title: String? = null
        var sha256: String? = null
        var version: String? = null
        var download_location: String? = null
        // forEachTag visits every field on the wire and returns the bytes kept by
        // readUnknownField. A repeated tag overwrites the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> title = ProtoAdapter.STRING.decode(reader)
            2 -> sha256 = ProtoAdapter.STRING.decode(reader)
            3 -> version = ProtoAdapter.STRING.decode(reader)
            4 -> download_location = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StorageMapPinData(
          title = title,
          sha256 = sha256,
          version = version,
          download_location = download_location,
          unknownFields = unknownFields
        )
      }

      // No field carries a redaction flag, so only the unknown bytes are dropped.
      override fun redact(value: StorageMapPinData): StorageMapPinData = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<StorageMapPinData> = AndroidMessage.newCreator(ADAPTER)
  }
}

/*
 * Defines a proto2 message of four optional strings: title, sha256, version and download_location.
 * Instances are immutable and change only through copy, or through newBuilder followed by
 * Builder.build. The companion ADAPTER encodes tags 1 to 4 in order and then the unknown bytes.
 * Its decode assigns each known tag and keeps the rest as unknown bytes. CREATOR reuses ADAPTER
 * for Android parceling.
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
import java.io.IOException
import okio.ByteString

/**
 * Nothing checks that the strings are set or well formed; the class stores whatever text it is
 * given, including null.
 */
class StorageMapData(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val title: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val sha256: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val version: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val download_location: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<StorageMapData, StorageMapData.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies all four strings and the unknown bytes, so building the untouched builder gives an
   * equal instance.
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

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StorageMapData) return false
    // Unknown bytes count toward equality as well as the four strings.
    if (unknownFields != other.unknownFields) return false
    if (title != other.title) return false
    if (sha256 != other.sha256) return false
    if (version != other.version) return false
    if (download_location != other.download_location) return false
    return true
  }

  override fun hashCode(): Int {
    // A 0 in super.hashCode means not computed yet. With all four fields null, the result is
    // unknownFields.hashCode() multiplied by 37 four times, that is by 1,874,161, with Int
    // overflow wrapping.
    var result = super.hashCode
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

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are omitted and each string is passed through sanitize before the parts are
    // joined with commas.
    if (title != null) result += """title=${sanitize(title)}"""
    if (sha256 != null) result += """sha256=${sanitize(sha256)}"""
    if (version != null) result += """version=${sanitize(version)}"""
    if (download_location != null) result +=
        """download_location=${sanitize(download_location)}"""
    return result.joinToString(prefix = "StorageMapData{", separator = ", ", postfix = "}")
  }

  /**
   * Defaults keep every current value, so copy(version = "2") changes only version.
   */
  fun copy(
    title: String? = this.title,
    sha256: String? = this.sha256,
    version: String? = this.version,
    download_location: String? = this.download_location,
    unknownFields: ByteString = this.unknownFields
): StorageMapData = StorageMapData(title, sha256, version, download_location, unknownFields)


  /**
   * Mutable form used by newBuilder. Setters chain through apply, and build performs no checks.
   */
  class Builder : Message.Builder<StorageMapData, Builder>() {
    @JvmField
    var title: String? = null

    @JvmField
    var sha256: String? = null

    @JvmField
    var version: String? = null

    @JvmField
    var download_location: String? = null

    // Passes the accumulated unknown bytes along with the four strings.
    override fun build(): StorageMapData = 
      StorageMapData(title, sha256, version, download_location, buildUnknownFields())

    fun title(title: String?) = apply { this.title = title }

    fun sha256(sha256: String?) = apply { this.sha256 = sha256 }

    fun version(version: String?) = apply { this.version = version }

    fun download_location(download_location: String?) = apply {
      this.download_location = download_location
    }
  }

  companion object {
    /**
     * Pins the Java serialization id of the message class.
     */
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<StorageMapData> = object : ProtoAdapter<StorageMapData>(
      FieldEncoding.LENGTH_DELIMITED,
      StorageMapData::class,
      "type.googleapis.com/StorageMapData",
      Syntax.PROTO_2,
      null
    ) {
      // Must match what encode writes, with null fields adding 0. Example: version "1.0" under tag
      // 3 takes 1 key byte, 1 length byte and 3 data bytes, for 5 in total.
      override fun encodedSize(value: StorageMapData): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.sha256)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.version)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.download_location)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: StorageMapData) {
        // Tags are written in ascending order and null fields are skipped. Unknown bytes follow
        // last.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sha256)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.version)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.download_location)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): StorageMapData {
        var title: String? = null
        var sha256: String? = null
        var version: String? = null
        var download_location: String? = null
        // Reads until the message ends. Tags other than 1 to 4 are stashed and returned as the
        // unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value, so the last one read wins.
            1 -> title = ProtoAdapter.STRING.decode(reader)
            2 -> sha256 = ProtoAdapter.STRING.decode(reader)
            3 -> version = ProtoAdapter.STRING.decode(reader)
            4 -> download_location = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StorageMapData(
          title = title,
          sha256 = sha256,
          version = version,
          download_location = download_location,
          unknownFields = unknownFields
        )
      }

      // Only unknown bytes are cleared; the four strings are kept as they are.
      override fun redact(value: StorageMapData): StorageMapData = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels are read back by decoding through ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<StorageMapData> = AndroidMessage.newCreator(ADAPTER)
  }
}

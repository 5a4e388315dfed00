/*
 * Bundles optional LocationMetadata at tag 1, a comment string at tag 2 and raw pin_icon bytes at
 * tag 3 as a proto2 message. ADAPTER writes these in tag order, followed by any unknown bytes, and
 * parses them back by tag, handing tag 1 to LocationMetadata.ADAPTER. Parcels go through CREATOR
 * and the same adapter. Builder or copy yield modified instances, because a constructed object is
 * immutable.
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

public class LocationPin(
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.LocationMetadata#ADAPTER"
  )
  @JvmField
  public val location_meta: LocationMetadata? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val pin_comment: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  public val pin_icon: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<LocationPin, LocationPin.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.location_meta = location_meta
    builder.pin_comment = pin_comment
    builder.pin_icon = pin_icon
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LocationPin) return false
    // Compares unknown bytes first. pin_icon equality is decided by the byte content of the
    // ByteString.
    if (unknownFields != other.unknownFields) return false
    if (location_meta != other.location_meta) return false
    if (pin_comment != other.pin_comment) return false
    if (pin_icon != other.pin_icon) return false
    return true
  }

  /**
   * The hash covers all three fields plus the unknown bytes. A null field adds 0 before the next
   * multiply by 37.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (location_meta?.hashCode() ?: 0)
      result = result * 37 + (pin_comment?.hashCode() ?: 0)
      result = result * 37 + (pin_icon?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (location_meta != null) result += """location_meta=${location_meta}"""
    if (pin_comment != null) result += """pin_comment=${sanitize(pin_comment)}"""
    // pin_icon is shown through ByteString's own toString and is not passed to sanitize.
    if (pin_icon != null) result += """pin_icon=${pin_icon}"""
    return result.joinToString(prefix = "LocationPin{", separator = ", ", postfix = "}")
  }

  public fun copy(
    location_meta: LocationMetadata? = this.location_meta,
    pin_comment: String? = this.pin_comment,
    pin_icon: ByteString? = this.pin_icon,
    unknownFields: ByteString = this.unknownFields,
  ): LocationPin = LocationPin(location_meta, pin_comment, pin_icon, unknownFields)

  /**
   * Setters store the values and return this. build() combines the current fields with the
   * collected unknown bytes.
   */
  public class Builder : Message.Builder<LocationPin, Builder>() {
    @JvmField
    public var location_meta: LocationMetadata? = null

    @JvmField
    public var pin_comment: String? = null

    @JvmField
    public var pin_icon: ByteString? = null

    public fun location_meta(location_meta: LocationMetadata?): Builder {
      this.location_meta = location_meta
      return this
    }

    public fun pin_comment(pin_comment: String?): Builder {
      this.pin_comment = pin_comment
      return this
    }

    public fun pin_icon(pin_icon: ByteString?): Builder {
      this.pin_icon = pin_icon
      return this
    }

    override fun build(): LocationPin = LocationPin(
      location_meta = location_meta,
      pin_comment = pin_comment,
      pin_icon = pin_icon,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LocationPin> = object : ProtoAdapter<LocationPin>(
      FieldEncoding.LENGTH_DELIMITED,
      LocationPin::class,
      "type.googleapis.com/LocationPin",
      Syntax.PROTO_2,
      null
    ) {
      // Must equal the byte count that encode produces, since length prefixes and buffer sizes are
      // taken from it.
      override fun encodedSize(`value`: LocationPin): Int {
        var size = value.unknownFields.size
        size += LocationMetadata.ADAPTER.encodedSizeWithTag(1, value.location_meta)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.pin_comment)
        // A 300-byte icon costs 1 tag byte + 2 length bytes + 300 = 303. A null icon costs 0.
        size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.pin_icon)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: LocationPin) {
        LocationMetadata.ADAPTER.encodeWithTag(writer, 1, value.location_meta)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pin_comment)
        // encodeWithTag skips null fields, so a pin with only a comment writes just tag 2 and its
        // text.
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.pin_icon)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): LocationPin {
        var location_meta: LocationMetadata? = null
        var pin_comment: String? = null
        var pin_icon: ByteString? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 replaces the earlier LocationMetadata rather than merging into it.
            1 -> location_meta = LocationMetadata.ADAPTER.decode(reader)
            2 -> pin_comment = ProtoAdapter.STRING.decode(reader)
            // Empty bytes on the wire decode to an empty ByteString, not null, so they stay
            // distinct from an absent icon.
            3 -> pin_icon = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LocationPin(
          location_meta = location_meta,
          pin_comment = pin_comment,
          pin_icon = pin_icon,
          unknownFields = unknownFields
        )
      }

      // Redacts only the nested metadata through its adapter and drops the unknown bytes.
      // pin_comment and pin_icon are kept unchanged.
      override fun redact(`value`: LocationPin): LocationPin = value.copy(
        location_meta = value.location_meta?.let(LocationMetadata.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets Android recreate instances from a Parcel by decoding through ADAPTER.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<LocationPin> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Pairs an optional nested LocationMetadata message with an optional user_id string and converts
 * the pair to and from protobuf through the companion ADAPTER. The nested message is sized,
 * written, read and redacted by LocationMetadata.ADAPTER, while user_id uses the built-in string
 * adapter. Unknown tags are kept as bytes and appended on encode. newBuilder, copy and build carry
 * them along, and redact delegates into the nested message.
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

public class UserLocation(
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
  public val user_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserLocation, UserLocation.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.location_meta = location_meta
    builder.user_id = user_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * location_meta is compared through its own equals, so two locations match only if their nested
   * metadata, user_id and unknown bytes all match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserLocation) return false
    if (unknownFields != other.unknownFields) return false
    if (location_meta != other.location_meta) return false
    if (user_id != other.user_id) return false
    return true
  }

  /**
   * Example: unknown hash 1, location_meta hash 2 and user_id hash 3 give (1 * 37 + 2) * 37 + 3 =
   * 1446. A null field contributes 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (location_meta?.hashCode() ?: 0)
      result = result * 37 + (user_id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * The nested metadata prints through its own toString without sanitize, while user_id is
   * sanitized. Null fields are skipped.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (location_meta != null) result += """location_meta=${location_meta}"""
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    return result.joinToString(prefix = "UserLocation{", separator = ", ", postfix = "}")
  }

  public fun copy(
    location_meta: LocationMetadata? = this.location_meta,
    user_id: String? = this.user_id,
    unknownFields: ByteString = this.unknownFields,
  ): UserLocation = UserLocation(location_meta, user_id, unknownFields)

  public class Builder : Message.Builder<UserLocation, Builder>() {
    @JvmField
    public var location_meta: LocationMetadata? = null

    @JvmField
    public var user_id: String? = null

    public fun location_meta(location_meta: LocationMetadata?): Builder {
      this.location_meta = location_meta
      return this
    }

    // Either field may be left null. build() does not require location_meta or user_id.
    public fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    override fun build(): UserLocation = UserLocation(
      location_meta = location_meta,
      user_id = user_id,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserLocation> = object : ProtoAdapter<UserLocation>(
      FieldEncoding.LENGTH_DELIMITED,
      UserLocation::class,
      "type.googleapis.com/UserLocation",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: UserLocation): Int {
        var size = value.unknownFields.size
        // A present location_meta costs a key byte for tag 1, a length prefix and the nested body,
        // and a null one adds nothing.
        size += LocationMetadata.ADAPTER.encodedSizeWithTag(1, value.location_meta)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserLocation) {
        LocationMetadata.ADAPTER.encodeWithTag(writer, 1, value.location_meta)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        // Unknown bytes go last, after both known fields.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserLocation {
        var location_meta: LocationMetadata? = null
        var user_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A second tag-1 record replaces the first nested message rather than merging into it.
            1 -> location_meta = LocationMetadata.ADAPTER.decode(reader)
            2 -> user_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserLocation(
          location_meta = location_meta,
          user_id = user_id,
          unknownFields = unknownFields
        )
      }

      // The nested metadata is redacted by its own adapter when present, and a null location_meta
      // stays null. user_id is kept and unknown bytes are cleared.
      override fun redact(`value`: UserLocation): UserLocation = value.copy(
        location_meta = value.location_meta?.let(LocationMetadata.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parceling writes the encoded bytes, nested metadata included, and rebuilds the message by
     * decoding them.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<UserLocation> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

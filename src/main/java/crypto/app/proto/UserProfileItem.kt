/*
 * Describes one profile entry as an optional UserProfileItemType, a string value and an is_public
 * flag, and converts it to and from protobuf bytes and Android parcels. ADAPTER writes tags 1 to 3
 * and then any unknown bytes. It reads them back the same way, keeping unrecognised tags in
 * unknownFields so that re-encoding preserves them. An enum number that
 * UserProfileItemType.ADAPTER cannot map leaves item_type unset but is saved as an unknown varint
 * at tag 1 instead of failing the decode. Instances never change after construction, so edits go
 * through copy or a Builder from newBuilder.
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
import okio.ByteString

class UserProfileItem(
  @field:WireField(
      tag = 1,
      adapter = "crypto.app.proto.UserProfileItemType#ADAPTER"
  )
  val item_type: UserProfileItemType? = null,
  @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val item_value: String? = null,
  @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  val is_public: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserProfileItem, UserProfileItem.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies all three fields and the unknown bytes, so building without changes gives an equal
   * item.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.item_type = item_type
    builder.item_value = item_value
    builder.is_public = is_public
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserProfileItem) return false
    // Unknown bytes count, so an item decoded with an unrecognised item_type number differs from
    // one where item_type was simply absent.
    if (unknownFields != other.unknownFields) return false
    if (item_type != other.item_type) return false
    if (item_value != other.item_value) return false
    if (is_public != other.is_public) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in super.hashCode, with 0 as the not-yet-computed marker, so a hash of exactly 0 is
    // recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (item_type?.hashCode() ?: 0)
      result = result * 37 + (item_value?.hashCode() ?: 0)
      result = result * 37 + (is_public?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are skipped, so an item with only is_public = false prints as
    // UserProfileItem{is_public=false}.
    if (item_type != null) result += """item_type=$item_type"""
    if (item_value != null) result += """item_value=$item_value"""
    if (is_public != null) result += """is_public=$is_public"""
    return result.joinToString(prefix = "UserProfileItem{", separator = ", ", postfix = "}")
  }

  /**
   * copy(is_public = true) changes only the flag and keeps the type, the value and the unknown
   * bytes.
   */
  fun copy(
    item_type: UserProfileItemType? = this.item_type,
    item_value: String? = this.item_value,
    is_public: Boolean? = this.is_public,
    unknownFields: ByteString = this.unknownFields
  ): UserProfileItem = UserProfileItem(item_type, item_value, is_public, unknownFields)

  class Builder : Message.Builder<UserProfileItem, Builder>() {
    @JvmField
    var item_type: UserProfileItemType? = null

    @JvmField
    var item_value: String? = null

    @JvmField
    var is_public: Boolean? = null

    fun item_type(item_type: UserProfileItemType?): Builder {
      this.item_type = item_type
      return this
    }

    fun item_value(item_value: String?): Builder {
      this.item_value = item_value
      return this
    }

    fun is_public(is_public: Boolean?): Builder {
      this.is_public = is_public
      return this
    }

    override fun build(): UserProfileItem = UserProfileItem(
      item_type = item_type,
      item_value = item_value,
      is_public = is_public,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserProfileItem> = object : ProtoAdapter<UserProfileItem>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserProfileItem::class, 
      "type.googleapis.com/UserProfileItem", 
      Syntax.PROTO_2, 
      null
    ) {
      // Has to match encode, and null fields add 0. Example: is_public = true at tag 3 takes one
      // tag byte plus one value byte, 2 in all.
      override fun encodedSize(value: UserProfileItem): Int {
        var size = value.unknownFields.size
        size += UserProfileItemType.ADAPTER.encodedSizeWithTag(1, value.item_type)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.item_value)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_public)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UserProfileItem) {
        UserProfileItemType.ADAPTER.encodeWithTag(writer, 1, value.item_type)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.item_value)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_public)
        // Unknown bytes, including any enum number saved from tag 1, are written after the known
        // tags, so their position can move on re-encode while their content stays the same.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserProfileItem {
        var item_type: UserProfileItemType? = null
        var item_value: String? = null
        var is_public: Boolean? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // The exception would otherwise abort the whole decode. Catching it leaves item_type
            // null, or at an earlier value if tag 1 appeared before with a known number.
            1 -> try {
              item_type = UserProfileItemType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Unknown enum values are kept as unknown varint fields
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> item_value = ProtoAdapter.STRING.decode(reader)
            // A repeated tag overwrites the earlier value, so the last occurrence of tag 2 or tag
            // 3 wins.
            3 -> is_public = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserProfileItem(
          item_type = item_type,
          item_value = item_value,
          is_public = is_public,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; the type, the value and the flag are kept.
      override fun redact(value: UserProfileItem): UserProfileItem = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcelling goes through ADAPTER, so a parcel holds the same bytes that encode produces.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<UserProfileItem> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

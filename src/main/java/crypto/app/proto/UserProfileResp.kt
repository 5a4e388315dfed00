/*
 * Models the server's profile reply: an optional status string and a repeated list of
 * UserProfileItem messages. The companion ADAPTER encodes the list as one tag-2 entry per item, in
 * list order, and decoding appends entries in the order read. The constructor stores an
 * unmodifiable copy of the list it is given. Builder, newBuilder and copy create new instances,
 * and unknown fields ride along through all of them and through Parcel transfer.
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

/**
 * profile_items is a plain constructor parameter. The property of that name below is derived from
 * it.
 */
public class UserProfileResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  profile_items: List<UserProfileItem> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserProfileResp, UserProfileResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Wire reads this annotation to link the property to tag 2 and the item adapter as a repeated
   * field.
   */
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.UserProfileItem#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * Stored as a copy, so later changes to the list passed in do not show up in the message.
   */
  @JvmField
  public val profile_items: List<UserProfileItem> = immutableCopyOf("profile_items", profile_items)

  /**
   * The builder receives the message's own unmodifiable list. Replacing it through
   * profile_items(...) is fine, but the list itself cannot be edited in place.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.profile_items = profile_items
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserProfileResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (profile_items != other.profile_items) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      // List hashing depends on both order and content, so the same items in a different order
      // give a different hash and are unequal.
      result = result * 37 + profile_items.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    // An empty list is omitted from the text, just as a null status is.
    if (profile_items.isNotEmpty()) result += """profile_items=${profile_items}"""
    return result.joinToString(prefix = "UserProfileResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    profile_items: List<UserProfileItem> = this.profile_items,
    unknownFields: ByteString = this.unknownFields,
  ): UserProfileResp = UserProfileResp(status, profile_items, unknownFields)

  public class Builder : Message.Builder<UserProfileResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var profile_items: List<UserProfileItem> = emptyList()

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    // A list holding a null element is rejected here, before build can encode it.
    public fun profile_items(profile_items: List<UserProfileItem>): Builder {
      checkElementsNotNull(profile_items)
      this.profile_items = profile_items
      return this
    }

    override fun build(): UserProfileResp = UserProfileResp(
      status = status,
      profile_items = profile_items,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserProfileResp> = object : ProtoAdapter<UserProfileResp>(
      FieldEncoding.LENGTH_DELIMITED,
      UserProfileResp::class,
      "type.googleapis.com/UserProfileResp",
      Syntax.PROTO_2,
      null
    ) {
      // Repeated messages are not packed. Each item costs its own key byte, a varint length and
      // the item's encoded size. Three items of 10 bytes each add 3 × (1 + 1 + 10) = 36 bytes.
      override fun encodedSize(`value`: UserProfileResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += UserProfileItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.profile_items)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserProfileResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        UserProfileItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.profile_items)
        writer.writeBytes(value.unknownFields)
      }

      // Collects items into a mutable list as each tag-2 entry arrives. An empty result comes out
      // as an empty list, never null.
      override fun decode(reader: ProtoReader): UserProfileResp {
        var status: String? = null
        val profile_items = mutableListOf<UserProfileItem>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> profile_items.add(UserProfileItem.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return UserProfileResp(
          status = status,
          profile_items = profile_items,
          unknownFields = unknownFields
        )
      }

      // Each item is passed through its own adapter's redact, so any redacted fields inside items
      // are cleared. The status is kept.
      override fun redact(`value`: UserProfileResp): UserProfileResp = value.copy(
        profile_items = value.profile_items.redactElements(UserProfileItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcel transfer writes and reads the same bytes that ADAPTER produces.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<UserProfileResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

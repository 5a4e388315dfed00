/*
 * Holds an immutable four-field proto2 message and converts it to and from its wire form. The
 * companion ADAPTER does the byte work. encodedSize and encode write fields 1 to 4 in tag order,
 * followed by any unknown bytes. decode reads tags in any order and keeps the ones it does not
 * recognize, so a decode-then-encode pass preserves them. Builder and copy are the two ways to
 * derive a changed instance, and both carry the unknown bytes along. CREATOR lets the message
 * travel in an Android Parcel through the same ADAPTER.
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

/**
 * Every field is nullable with a null default, so an absent field and an unset field look the
 * same; the base class receives ADAPTER and the unknown bytes.
 */
public class UserAlias(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  public val name: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  public val display_name: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  public val alias_type: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  @JvmField
  public val is_primary: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserAlias, UserAlias.Builder>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers, who use copy instead; Java callers get a Builder preloaded with
   * all four fields and the unknown bytes.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.name = name
    builder.display_name = display_name
    builder.alias_type = alias_type
    builder.is_primary = is_primary
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes take part in equality, so two messages with the same four fields differ if one
   * was decoded with extra tags.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserAlias) return false
    if (unknownFields != other.unknownFields) return false
    if (name != other.name) return false
    if (display_name != other.display_name) return false
    if (alias_type != other.alias_type) return false
    if (is_primary != other.is_primary) return false
    return true
  }

  /**
   * Caches the hash in the base class field, using 0 as the not-yet-computed mark, so a hash that
   * happens to be 0 is recomputed on every call. Each step multiplies by 37 and adds the next
   * field's hash, with 0 for a null field.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (name?.hashCode() ?: 0)
      result = result * 37 + (display_name?.hashCode() ?: 0)
      result = result * 37 + (alias_type?.hashCode() ?: 0)
      result = result * 37 + (is_primary?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Null fields are left out, so UserAlias(name = "a", is_primary = true) prints UserAlias{name=a,
   * is_primary=true} and an all-null message prints UserAlias{}.
   */
  public override fun toString(): String {
    val result = mutableListOf<kotlin.Any>()
    if (name != null) result += """name=$name"""
    if (display_name != null) result += """display_name=$display_name"""
    if (alias_type != null) result += """alias_type=$alias_type"""
    if (is_primary != null) result += """is_primary=$is_primary"""
    return result.joinToString(prefix = "UserAlias{", separator = ", ", postfix = "}")
  }

  public fun copy(
    name: String? = this.name,
    display_name: String? = this.display_name,
    alias_type: String? = this.alias_type,
    is_primary: Boolean? = this.is_primary,
    unknownFields: ByteString = this.unknownFields,
  ): UserAlias = UserAlias(name, display_name, alias_type, is_primary, unknownFields)

  public class Builder : Message.Builder<UserAlias, Builder>() {
    @JvmField
    public var name: String? = null

    @JvmField
    public var display_name: String? = null

    @JvmField
    public var alias_type: String? = null

    @JvmField
    public var is_primary: Boolean? = null

    public fun name(name: String?): Builder {
      this.name = name
      return this
    }

    public fun display_name(display_name: String?): Builder {
      this.display_name = display_name
      return this
    }

    public fun alias_type(alias_type: String?): Builder {
      this.alias_type = alias_type
      return this
    }

    public fun is_primary(is_primary: Boolean?): Builder {
      this.is_primary = is_primary
      return this
    }

    public override fun build(): UserAlias = UserAlias(
        name = name,
        display_name = display_name,
        alias_type = alias_type,
        is_primary = is_primary,
        unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserAlias> = object : ProtoAdapter<UserAlias>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserAlias::class, 
      "type.googleapis.com/UserAlias", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must agree byte for byte with encode, and null fields add 0. For name = "ab" alone the
      // size is 4: one key byte, one length byte and two data bytes. Setting is_primary = true
      // adds 2 more.
      public override fun encodedSize(`value`: UserAlias): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.display_name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.alias_type)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.is_primary)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: UserAlias) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_name)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.alias_type)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_primary)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): UserAlias {
        var name: String? = null
        var display_name: String? = null
        var alias_type: String? = null
        var is_primary: Boolean? = null
        // A tag seen twice keeps its last value; tags other than 1 to 4 are collected into the
        // returned unknown bytes instead of failing.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> name = ProtoAdapter.STRING.decode(reader)
            2 -> display_name = ProtoAdapter.STRING.decode(reader)
            3 -> alias_type = ProtoAdapter.STRING.decode(reader)
            4 -> is_primary = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserAlias(
          name = name,
          display_name = display_name,
          alias_type = alias_type,
          is_primary = is_primary,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; the four known fields are kept unchanged.
      public override fun redact(`value`: UserAlias): UserAlias = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<UserAlias> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

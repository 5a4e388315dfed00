/*
 * Represents one contact's full record as a proto2 message of seventeen optional fields, ten
 * strings and seven booleans, and turns it into protobuf bytes or an Android parcel and back. The
 * immutable message and its Builder pass values both ways through newBuilder() and build(), and
 * copy() makes changed copies directly. The companion ADAPTER holds the byte logic. encodedSize
 * and encode visit tags 1 to 17 in order and then append the unrecognised bytes, and decode fills
 * local variables tag by tag before it constructs the message. Adding or renumbering a field means
 * changing the constructor, Builder, copy, equals, hashCode, toString and all four adapter methods
 * together.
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
 * Every field defaults to null, which marks it as absent rather than empty or false. A boolean
 * such as is_blocked can therefore be true, false or unset, and the three stay distinct through
 * encode and decode. The tag in each WireField annotation must match the number used in the
 * adapter methods.
 */
public class UserContactAllDetailsResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val name: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val contact_middle_name: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val surname: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val nickname: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val display_name: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  public val is_favourite: Boolean? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  public val accepted: Boolean? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  public val is_blocked: Boolean? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  public val is_pending: Boolean? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  public val is_hidden: Boolean? = null,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val primary_biocoded_id: String? = null,
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val external_id: String? = null,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val source: String? = null,
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val source_type: String? = null,
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  public val is_editable: Boolean? = null,
  @field:WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  public val is_deleted: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserContactAllDetailsResp, UserContactAllDetailsResp.Builder>(ADAPTER, unknownFields) {
  // Copies all seventeen values and the unrecognised bytes, so calling build() on the untouched
  // builder returns a message equal to this one.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.name = name
    builder.contact_middle_name = contact_middle_name
    builder.surname = surname
    builder.nickname = nickname
    builder.display_name = display_name
    builder.is_favourite = is_favourite
    builder.accepted = accepted
    builder.is_blocked = is_blocked
    builder.is_pending = is_pending
    builder.is_hidden = is_hidden
    builder.primary_biocoded_id = primary_biocoded_id
    builder.external_id = external_id
    builder.source = source
    builder.source_type = source_type
    builder.is_editable = is_editable
    builder.is_deleted = is_deleted
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // unknownFields is compared first. Two messages that match on all seventeen fields still differ
  // if one of them carries tags outside 1 to 17.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserContactAllDetailsResp) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (name != other.name) return false
    if (contact_middle_name != other.contact_middle_name) return false
    if (surname != other.surname) return false
    if (nickname != other.nickname) return false
    if (display_name != other.display_name) return false
    if (is_favourite != other.is_favourite) return false
    if (accepted != other.accepted) return false
    if (is_blocked != other.is_blocked) return false
    if (is_pending != other.is_pending) return false
    if (is_hidden != other.is_hidden) return false
    if (primary_biocoded_id != other.primary_biocoded_id) return false
    if (external_id != other.external_id) return false
    if (source != other.source) return false
    if (source_type != other.source_type) return false
    if (is_editable != other.is_editable) return false
    if (is_deleted != other.is_deleted) return false
    return true
  }

  // Each step multiplies by 37 and adds the next field's hash, and a null field adds 0. The total
  // is cached in the base message, where 0 means not yet computed. Java hashes true as 1231 and
  // false as 1237, so a null is_favourite and a false one produce different results.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (name?.hashCode() ?: 0)
      result = result * 37 + (contact_middle_name?.hashCode() ?: 0)
      result = result * 37 + (surname?.hashCode() ?: 0)
      result = result * 37 + (nickname?.hashCode() ?: 0)
      result = result * 37 + (display_name?.hashCode() ?: 0)
      result = result * 37 + (is_favourite?.hashCode() ?: 0)
      result = result * 37 + (accepted?.hashCode() ?: 0)
      result = result * 37 + (is_blocked?.hashCode() ?: 0)
      result = result * 37 + (is_pending?.hashCode() ?: 0)
      result = result * 37 + (is_hidden?.hashCode() ?: 0)
      result = result * 37 + (primary_biocoded_id?.hashCode() ?: 0)
      result = result * 37 + (external_id?.hashCode() ?: 0)
      result = result * 37 + (source?.hashCode() ?: 0)
      result = result * 37 + (source_type?.hashCode() ?: 0)
      result = result * 37 + (is_editable?.hashCode() ?: 0)
      result = result * 37 + (is_deleted?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  // Only non-null fields appear, in tag order. Strings go through sanitize, while booleans print
  // as true or false, for example UserContactAllDetailsResp{id=..., is_blocked=false}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (id != null) result += """id=${sanitize(id)}"""
    if (name != null) result += """name=${sanitize(name)}"""
    if (contact_middle_name != null) result += """contact_middle_name=${sanitize(contact_middle_name)}"""
    if (surname != null) result += """surname=${sanitize(surname)}"""
    if (nickname != null) result += """nickname=${sanitize(nickname)}"""
    if (display_name != null) result += """display_name=${sanitize(display_name)}"""
    if (is_favourite != null) result += """is_favourite=${is_favourite}"""
    if (accepted != null) result += """accepted=${accepted}"""
    if (is_blocked != null) result += """is_blocked=${is_blocked}"""
    if (is_pending != null) result += """is_pending=${is_pending}"""
    if (is_hidden != null) result += """is_hidden=${is_hidden}"""
    if (primary_biocoded_id != null) result += """primary_biocoded_id=${sanitize(primary_biocoded_id)}"""
    if (external_id != null) result += """external_id=${sanitize(external_id)}"""
    if (source != null) result += """source=${sanitize(source)}"""
    if (source_type != null) result += """source_type=${sanitize(source_type)}"""
    if (is_editable != null) result += """is_editable=${is_editable}"""
    if (is_deleted != null) result += """is_deleted=${is_deleted}"""
    return result.joinToString(prefix = "UserContactAllDetailsResp{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to the current value, so copy(is_deleted = true) changes one field and
  // keeps the rest, unrecognised bytes included. The constructor call passes its arguments by
  // position, so their order must follow the declaration order.
  public fun copy(
    id: String? = this.id,
    name: String? = this.name,
    contact_middle_name: String? = this.contact_middle_name,
    surname: String? = this.surname,
    nickname: String? = this.nickname,
    display_name: String? = this.display_name,
    is_favourite: Boolean? = this.is_favourite,
    accepted: Boolean? = this.accepted,
    is_blocked: Boolean? = this.is_blocked,
    is_pending: Boolean? = this.is_pending,
    is_hidden: Boolean? = this.is_hidden,
    primary_biocoded_id: String? = this.primary_biocoded_id,
    external_id: String? = this.external_id,
    source: String? = this.source,
    source_type: String? = this.source_type,
    is_editable: Boolean? = this.is_editable,
    is_deleted: Boolean? = this.is_deleted,
    unknownFields: ByteString = this.unknownFields,
  ): UserContactAllDetailsResp = UserContactAllDetailsResp(id, name, contact_middle_name, surname, nickname, display_name, is_favourite, accepted, is_blocked, is_pending, is_hidden, primary_biocoded_id, external_id, source, source_type, is_editable, is_deleted, unknownFields)

  // Mutable holder for assembling a message. All of its fields start null, and each setter returns
  // the same builder so calls can be chained before build().
  public class Builder : Message.Builder<UserContactAllDetailsResp, Builder>() {
    @JvmField
    public var id: String? = null

    @JvmField
    public var name: String? = null

    @JvmField
    public var contact_middle_name: String? = null

    @JvmField
    public var surname: String? = null

    @JvmField
    public var nickname: String? = null

    @JvmField
    public var display_name: String? = null

    // The boolean fields are nullable, so a builder can hold unset as well as true or false, and
    // it passes that state unchanged to build().
    @JvmField
    public var is_favourite: Boolean? = null

    @JvmField
    public var accepted: Boolean? = null

    @JvmField
    public var is_blocked: Boolean? = null

    @JvmField
    public var is_pending: Boolean? = null

    @JvmField
    public var is_hidden: Boolean? = null

    @JvmField
    public var primary_biocoded_id: String? = null

    @JvmField
    public var external_id: String? = null

    @JvmField
    public var source: String? = null

    @JvmField
    public var source_type: String? = null

    @JvmField
    public var is_editable: Boolean? = null

    @JvmField
    public var is_deleted: Boolean? = null

    // Passing null to any setter clears that field back to absent, and it is then left out of the
    // encoded bytes.
    public fun id(id: String?): Builder {
      this.id = id
      return this
    }

    public fun name(name: String?): Builder {
      this.name = name
      return this
    }

    public fun contact_middle_name(contact_middle_name: String?): Builder {
      this.contact_middle_name = contact_middle_name
      return this
    }

    public fun surname(surname: String?): Builder {
      this.surname = surname
      return this
    }

    public fun nickname(nickname: String?): Builder {
      this.nickname = nickname
      return this
    }

    public fun display_name(display_name: String?): Builder {
      this.display_name = display_name
      return this
    }

    public fun is_favourite(is_favourite: Boolean?): Builder {
      this.is_favourite = is_favourite
      return this
    }

    public fun accepted(accepted: Boolean?): Builder {
      this.accepted = accepted
      return this
    }

    public fun is_blocked(is_blocked: Boolean?): Builder {
      this.is_blocked = is_blocked
      return this
    }

    public fun is_pending(is_pending: Boolean?): Builder {
      this.is_pending = is_pending
      return this
    }

    public fun is_hidden(is_hidden: Boolean?): Builder {
      this.is_hidden = is_hidden
      return this
    }

    public fun primary_biocoded_id(primary_biocoded_id: String?): Builder {
      this.primary_biocoded_id = primary_biocoded_id
      return this
    }

    public fun external_id(external_id: String?): Builder {
      this.external_id = external_id
      return this
    }

    public fun source(source: String?): Builder {
      this.source = source
      return this
    }

    public fun source_type(source_type: String?): Builder {
      this.source_type = source_type
      return this
    }

    public fun is_editable(is_editable: Boolean?): Builder {
      this.is_editable = is_editable
      return this
    }

    public fun is_deleted(is_deleted: Boolean?): Builder {
      this.is_deleted = is_deleted
      return this
    }

    // Reads the builder's fields at the moment it is called, so later setter calls do not affect a
    // message that has already been built. The unrecognised bytes come from buildUnknownFields.
    override fun build(): UserContactAllDetailsResp = UserContactAllDetailsResp(
      id = id,
      name = name,
      contact_middle_name = contact_middle_name,
      surname = surname,
      nickname = nickname,
      display_name = display_name,
      is_favourite = is_favourite,
      accepted = accepted,
      is_blocked = is_blocked,
      is_pending = is_pending,
      is_hidden = is_hidden,
      primary_biocoded_id = primary_biocoded_id,
      external_id = external_id,
      source = source,
      source_type = source_type,
      is_editable = is_editable,
      is_deleted = is_deleted,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    /**
     * LENGTH_DELIMITED lets this message be nested as a field of another message. The type URL
     * names the message type, and PROTO_2 keeps absent fields as null instead of filling in
     * default values.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<UserContactAllDetailsResp> = object : ProtoAdapter<UserContactAllDetailsResp>(
      FieldEncoding.LENGTH_DELIMITED,
      UserContactAllDetailsResp::class,
      "type.googleapis.com/UserContactAllDetailsResp",
      Syntax.PROTO_2,
      null
    ) {
      // Has to equal the number of bytes encode writes, or length prefixes will be wrong when the
      // message is nested. A null field adds 0. A string costs a key byte, a length byte and its
      // UTF-8 bytes, so an id of "c1" under tag 1 costs 1 + 1 + 2 = 4. A boolean costs its key
      // plus one byte, so tags 7 to 11 take 2 each. Tags 16 and 17 need a two-byte key because 16
      // << 3 is 128, so they take 3 each.
      override fun encodedSize(`value`: UserContactAllDetailsResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.contact_middle_name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.surname)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.nickname)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.display_name)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_favourite)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.accepted)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_blocked)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(10, value.is_pending)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.is_hidden)
        size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.primary_biocoded_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.external_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.source)
        size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.source_type)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(16, value.is_editable)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(17, value.is_deleted)
        return size
      }

      // Writes the fields in ascending tag order and skips nulls. A false boolean is still
      // written, so unset and false remain distinct after decoding.
      override fun encode(writer: ProtoWriter, `value`: UserContactAllDetailsResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.contact_middle_name)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.surname)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.nickname)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.display_name)
        ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_favourite)
        ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.accepted)
        ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_blocked)
        ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.is_pending)
        ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.is_hidden)
        ProtoAdapter.STRING.encodeWithTag(writer, 12, value.primary_biocoded_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 13, value.external_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 14, value.source)
        ProtoAdapter.STRING.encodeWithTag(writer, 15, value.source_type)
        ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.is_editable)
        ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.is_deleted)
        // The unrecognised bytes are appended after tag 17 exactly as they were read, which keeps
        // unknown tags through a decode and encode round trip.
        writer.writeBytes(value.unknownFields)
      }

      // Each field starts null and stays null if its tag never appears in the input.
      override fun decode(reader: ProtoReader): UserContactAllDetailsResp {
        var id: String? = null
        var name: String? = null
        var contact_middle_name: String? = null
        var surname: String? = null
        var nickname: String? = null
        var display_name: String? = null
        var is_favourite: Boolean? = null
        var accepted: Boolean? = null
        var is_blocked: Boolean? = null
        var is_pending: Boolean? = null
        var is_hidden: Boolean? = null
        var primary_biocoded_id: String? = null
        var external_id: String? = null
        var source: String? = null
        var source_type: String? = null
        var is_editable: Boolean? = null
        var is_deleted: Boolean? = null
        // forEachTag loops over the tags until this message ends. A repeated tag overwrites the
        // earlier value, and any tag outside 1 to 17 is kept by readUnknownField and returned as
        // unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> name = ProtoAdapter.STRING.decode(reader)
            3 -> contact_middle_name = ProtoAdapter.STRING.decode(reader)
            4 -> surname = ProtoAdapter.STRING.decode(reader)
            5 -> nickname = ProtoAdapter.STRING.decode(reader)
            6 -> display_name = ProtoAdapter.STRING.decode(reader)
            7 -> is_favourite = ProtoAdapter.BOOL.decode(reader)
            8 -> accepted = ProtoAdapter.BOOL.decode(reader)
            9 -> is_blocked = ProtoAdapter.BOOL.decode(reader)
            10 -> is_pending = ProtoAdapter.BOOL.decode(reader)
            11 -> is_hidden = ProtoAdapter.BOOL.decode(reader)
            12 -> primary_biocoded_id = ProtoAdapter.STRING.decode(reader)
            13 -> external_id = ProtoAdapter.STRING.decode(reader)
            14 -> source = ProtoAdapter.STRING.decode(reader)
            15 -> source_type = ProtoAdapter.STRING.decode(reader)
            16 -> is_editable = ProtoAdapter.BOOL.decode(reader)
            17 -> is_deleted = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The message is constructed only after the whole input has been read, so the constructor
        // receives the last value seen for each tag.
        return UserContactAllDetailsResp(
          id = id,
          name = name,
          contact_middle_name = contact_middle_name,
          surname = surname,
          nickname = nickname,
          display_name = display_name,
          is_favourite = is_favourite,
          accepted = accepted,
          is_blocked = is_blocked,
          is_pending = is_pending,
          is_hidden = is_hidden,
          primary_biocoded_id = primary_biocoded_id,
          external_id = external_id,
          source = source,
          source_type = source_type,
          is_editable = is_editable,
          is_deleted = is_deleted,
          unknownFields = unknownFields
        )
      }

      // None of the seventeen fields is marked as redacted. The copy keeps every value, names and
      // identifiers included, and drops only the unrecognised bytes.
      override fun redact(`value`: UserContactAllDetailsResp): UserContactAllDetailsResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * A parcel holds this message in its ADAPTER encoding, so anything that survives encode and
     * decode also survives parcelling.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<UserContactAllDetailsResp> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixes the Java serialization version of the class at 0.
     */
    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Defines an immutable protobuf message record with a numeric id, a contact reference string, a
 * primary flag, a mimetype string, a change timestamp and fifteen free-form string slots, all
 * optional under proto2 rules where null means absent. The mutable Builder and the copy function
 * create new instances, and newBuilder copies an instance back into a Builder. The companion
 * ADAPTER does all wire work: it sizes and writes fields in ascending tag order and reads them
 * back into a fresh instance. Tags the adapter does not recognise are kept as raw bytes in
 * unknownFields, which then take part in equality, hashing and re-encoding. CREATOR lets the same
 * adapter carry instances through Android parcels.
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
 * Every property defaults to null, so a field that was never set stays out of the encoding rather
 * than being written as a zero or an empty string; the tag numbers in the annotations must match
 * the numbers used in ADAPTER.
 */
public class UserContactMeta(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
    )
    public val meta_id: Long? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val ref_contact_id: String? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    )
    public val is_primary: Boolean? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val mimetype: String? = null,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
    )
    public val changed_at: Long? = null,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val data1: String? = null,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val data2: String? = null,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val data3: String? = null,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val data4: String? = null,
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val data5: String? = null,
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val data6: String? = null,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val data7: String? = null,
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val data8: String? = null,
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val data9: String? = null,
    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val data10: String? = null,
    @field:WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val data11: String? = null,
    @field:WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val data12: String? = null,
    @field:WireField(
        tag = 18,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val data13: String? = null,
    @field:WireField(
        tag = 19,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val data14: String? = null,
    @field:WireField(
        tag = 20,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val data15: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserContactMeta, UserContactMeta.Builder>(ADAPTER, unknownFields) {
  // Copies every field into a new Builder and replays the retained unknown bytes with
  // addUnknownFields, so calling build() on the result gives a message equal to this one.
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.meta_id = meta_id
    builder.ref_contact_id = ref_contact_id
    builder.is_primary = is_primary
    builder.mimetype = mimetype
    builder.changed_at = changed_at
    builder.data1 = data1
    builder.data2 = data2
    builder.data3 = data3
    builder.data4 = data4
    builder.data5 = data5
    builder.data6 = data6
    builder.data7 = data7
    builder.data8 = data8
    builder.data9 = data9
    builder.data10 = data10
    builder.data11 = data11
    builder.data12 = data12
    builder.data13 = data13
    builder.data14 = data14
    builder.data15 = data15
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // Two messages are equal only when all twenty fields match and their unknownFields bytes also
  // match, so a message holding extra unrecognised tags never equals one without them.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserContactMeta) return false
    // The unknownFields check comes first, which lets messages with different unrecognised bytes
    // be rejected before any field comparisons.
    if (unknownFields != other.unknownFields) return false
    if (meta_id != other.meta_id) return false
    if (ref_contact_id != other.ref_contact_id) return false
    if (is_primary != other.is_primary) return false
    if (mimetype != other.mimetype) return false
    if (changed_at != other.changed_at) return false
    if (data1 != other.data1) return false
    if (data2 != other.data2) return false
    if (data3 != other.data3) return false
    if (data4 != other.data4) return false
    if (data5 != other.data5) return false
    if (data6 != other.data6) return false
    if (data7 != other.data7) return false
    if (data8 != other.data8) return false
    if (data9 != other.data9) return false
    if (data10 != other.data10) return false
    if (data11 != other.data11) return false
    if (data12 != other.data12) return false
    if (data13 != other.data13) return false
    if (data14 != other.data14) return false
    if (data15 != other.data15) return false
    return true
  }

  // Uses the inherited hashCode slot as a cache: the hash is computed once and stored, and later
  // calls return the stored value without reading the fields again.
  public override fun hashCode(): Int {
    var result = hashCode
    // A stored value of 0 counts as not yet computed, so a message whose hash really comes out as
    // 0 runs the full computation on every call, with the same result each time.
    if (result == 0) {
      // Starts from the unknown bytes and then, for each field in tag order, multiplies by 37 and
      // adds that field's hash, using 0 for null. For example, if only meta_id is set, its hash
      // goes in and is then multiplied by 37 once for each of the nineteen later fields.
      result = unknownFields.hashCode()
      result = result * 37 + (meta_id?.hashCode() ?: 0)
      result = result * 37 + (ref_contact_id?.hashCode() ?: 0)
      result = result * 37 + (is_primary?.hashCode() ?: 0)
      result = result * 37 + (mimetype?.hashCode() ?: 0)
      result = result * 37 + (changed_at?.hashCode() ?: 0)
      result = result * 37 + (data1?.hashCode() ?: 0)
      result = result * 37 + (data2?.hashCode() ?: 0)
      result = result * 37 + (data3?.hashCode() ?: 0)
      result = result * 37 + (data4?.hashCode() ?: 0)
      result = result * 37 + (data5?.hashCode() ?: 0)
      result = result * 37 + (data6?.hashCode() ?: 0)
      result = result * 37 + (data7?.hashCode() ?: 0)
      result = result * 37 + (data8?.hashCode() ?: 0)
      result = result * 37 + (data9?.hashCode() ?: 0)
      result = result * 37 + (data10?.hashCode() ?: 0)
      result = result * 37 + (data11?.hashCode() ?: 0)
      result = result * 37 + (data12?.hashCode() ?: 0)
      result = result * 37 + (data13?.hashCode() ?: 0)
      result = result * 37 + (data14?.hashCode() ?: 0)
      result = result * 37 + (data15?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Lists only the non-null fields, in tag order. A message with just is_primary = true prints as
  // UserContactMeta{is_primary=true}, and a message with no fields set prints as
  // UserContactMeta{}.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (meta_id != null) result += """meta_id=$meta_id"""
    // String values go through sanitize so that commas or braces inside a value don't blur the
    // field boundaries in the printed form; numbers and booleans are printed unchanged.
    if (ref_contact_id != null) result += """ref_contact_id=${sanitize(ref_contact_id)}"""
    if (is_primary != null) result += """is_primary=$is_primary"""
    if (mimetype != null) result += """mimetype=${sanitize(mimetype)}"""
    if (changed_at != null) result += """changed_at=$changed_at"""
    if (data1 != null) result += """data1=${sanitize(data1)}"""
    if (data2 != null) result += """data2=${sanitize(data2)}"""
    if (data3 != null) result += """data3=${sanitize(data3)}"""
    if (data4 != null) result += """data4=${sanitize(data4)}"""
    if (data5 != null) result += """data5=${sanitize(data5)}"""
    if (data6 != null) result += """data6=${sanitize(data6)}"""
    if (data7 != null) result += """data7=${sanitize(data7)}"""
    if (data8 != null) result += """data8=${sanitize(data8)}"""
    if (data9 != null) result += """data9=${sanitize(data9)}"""
    if (data10 != null) result += """data10=${sanitize(data10)}"""
    if (data11 != null) result += """data11=${sanitize(data11)}"""
    if (data12 != null) result += """data12=${sanitize(data12)}"""
    if (data13 != null) result += """data13=${sanitize(data13)}"""
    if (data14 != null) result += """data14=${sanitize(data14)}"""
    if (data15 != null) result += """data15=${sanitize(data15)}"""
    return result.joinToString(prefix = "UserContactMeta{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to this instance's current value, so callers name only the fields they
  // want to change. unknownFields is carried over as well unless it is overridden, and redact in
  // ADAPTER relies on that.
  public fun copy(
    meta_id: Long? = this.meta_id,
    ref_contact_id: String? = this.ref_contact_id,
    is_primary: Boolean? = this.is_primary,
    mimetype: String? = this.mimetype,
    changed_at: Long? = this.changed_at,
    data1: String? = this.data1,
    data2: String? = this.data2,
    data3: String? = this.data3,
    data4: String? = this.data4,
    data5: String? = this.data5,
    data6: String? = this.data6,
    data7: String? = this.data7,
    data8: String? = this.data8,
    data9: String? = this.data9,
    data10: String? = this.data10,
    data11: String? = this.data11,
    data12: String? = this.data12,
    data13: String? = this.data13,
    data14: String? = this.data14,
    data15: String? = this.data15,
    unknownFields: ByteString = this.unknownFields,
  ): UserContactMeta = UserContactMeta(meta_id, ref_contact_id, is_primary, mimetype, changed_at,
      data1, data2, data3, data4, data5, data6, data7, data8, data9, data10, data11, data12, data13,
      data14, data15, unknownFields)

  // Mutable counterpart of the message. Every setter stores its argument, null included, and
  // returns the same Builder so calls can be chained; build() takes a snapshot of the state at
  // that moment.
  public class Builder : Message.Builder<UserContactMeta, Builder>() {
    // @JvmField makes these plain public fields for Java callers, so they can be set directly as
    // well as through the chained setters.
    @JvmField
    public var meta_id: Long? = null

    @JvmField
    public var ref_contact_id: String? = null

    @JvmField
    public var is_primary: Boolean? = null

    @JvmField
    public var mimetype: String? = null

    @JvmField
    public var changed_at: Long? = null

    @JvmField
    public var data1: String? = null

    @JvmField
    public var data2: String? = null

    @JvmField
    public var data3: String? = null

    @JvmField
    public var data4: String? = null

    @JvmField
    public var data5: String? = null

    @JvmField
    public var data6: String? = null

    @JvmField
    public var data7: String? = null

    @JvmField
    public var data8: String? = null

    @JvmField
    public var data9: String? = null

    @JvmField
    public var data10: String? = null

    @JvmField
    public var data11: String? = null

    @JvmField
    public var data12: String? = null

    @JvmField
    public var data13: String? = null

    @JvmField
    public var data14: String? = null

    @JvmField
    public var data15: String? = null

    // Passing null clears a value set earlier, and the field is then omitted from the message that
    // build() produces.
    public fun meta_id(meta_id: Long?): Builder {
      this.meta_id = meta_id
      return this
    }

    public fun ref_contact_id(ref_contact_id: String?): Builder {
      this.ref_contact_id = ref_contact_id
      return this
    }

    public fun is_primary(is_primary: Boolean?): Builder {
      this.is_primary = is_primary
      return this
    }

    public fun mimetype(mimetype: String?): Builder {
      this.mimetype = mimetype
      return this
    }

    public fun changed_at(changed_at: Long?): Builder {
      this.changed_at = changed_at
      return this
    }

    public fun data1(data1: String?): Builder {
      this.data1 = data1
      return this
    }

    public fun data2(data2: String?): Builder {
      this.data2 = data2
      return this
    }

    public fun data3(data3: String?): Builder {
      this.data3 = data3
      return this
    }

    public fun data4(data4: String?): Builder {
      this.data4 = data4
      return this
    }

    public fun data5(data5: String?): Builder {
      this.data5 = data5
      return this
    }

    public fun data6(data6: String?): Builder {
      this.data6 = data6
      return this
    }

    public fun data7(data7: String?): Builder {
      this.data7 = data7
      return this
    }

    public fun data8(data8: String?): Builder {
      this.data8 = data8
      return this
    }

    public fun data9(data9: String?): Builder {
      this.data9 = data9
      return this
    }

    public fun data10(data10: String?): Builder {
      this.data10 = data10
      return this
    }

    public fun data11(data11: String?): Builder {
      this.data11 = data11
      return this
    }

    public fun data12(data12: String?): Builder {
      this.data12 = data12
      return this
    }

    public fun data13(data13: String?): Builder {
      this.data13 = data13
      return this
    }

    public fun data14(data14: String?): Builder {
      this.data14 = data14
      return this
    }

    public fun data15(data15: String?): Builder {
      this.data15 = data15
      return this
    }

    // Reads the current builder fields and the unknown bytes gathered through addUnknownFields.
    // The Builder stays usable afterwards, so calling build() again after further setters gives a
    // separate message.
    public override fun build(): UserContactMeta = UserContactMeta(
      meta_id = meta_id,
      ref_contact_id = ref_contact_id,
      is_primary = is_primary,
      mimetype = mimetype,
      changed_at = changed_at,
      data1 = data1,
      data2 = data2,
      data3 = data3,
      data4 = data4,
      data5 = data5,
      data6 = data6,
      data7 = data7,
      data8 = data8,
      data9 = data9,
      data10 = data10,
      data11 = data11,
      data12 = data12,
      data13 = data13,
      data14 = data14,
      data15 = data15,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    /**
     * Fixes the Java serialization id at 0, so serialized forms keep the same id even if members
     * of the class change.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * Single shared codec for this type. LENGTH_DELIMITED is how the message is framed when it is
     * nested inside another message, the string is the type URL under which it is identified, and
     * PROTO_2 keeps the explicit-presence rules in which null fields are simply not written.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<UserContactMeta> = object :
        ProtoAdapter<UserContactMeta>(
      FieldEncoding.LENGTH_DELIMITED,
      UserContactMeta::class,
      "type.googleapis.com/UserContactMeta",
      Syntax.PROTO_2,
      null
    ) {
      // Must add up exactly the bytes that encode writes, since callers size buffers and length
      // prefixes from it. Null fields add 0. For example, meta_id = 1 costs 2 bytes (one key byte
      // and one varint byte), and data1 = "ab" costs 4 bytes (key, length and two characters).
      // Tags 16 to 20 need two key bytes, because the field number shifted left by three is 128 or
      // more.
      public override fun encodedSize(`value`: UserContactMeta): Int {
        // Unrecognised bytes count at their raw length because encode writes them back out without
        // change.
        var size = value.unknownFields.size
        size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.meta_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.ref_contact_id)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_primary)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.mimetype)
        size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.changed_at)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.data1)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.data2)
        size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.data3)
        size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.data4)
        size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.data5)
        size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.data6)
        size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.data7)
        size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.data8)
        size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.data9)
        size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.data10)
        size += ProtoAdapter.STRING.encodedSizeWithTag(16, value.data11)
        size += ProtoAdapter.STRING.encodedSizeWithTag(17, value.data12)
        size += ProtoAdapter.STRING.encodedSizeWithTag(18, value.data13)
        size += ProtoAdapter.STRING.encodedSizeWithTag(19, value.data14)
        size += ProtoAdapter.STRING.encodedSizeWithTag(20, value.data15)
        return size
      }

      // Writes the known fields in ascending tag order and skips the null ones, then appends the
      // unknown bytes at the end. As a result, unrecognised fields that arrived between known ones
      // end up after all of them when the message is encoded again.
      public override fun encode(writer: ProtoWriter, `value`: UserContactMeta): Unit {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.meta_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ref_contact_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_primary)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.mimetype)
        ProtoAdapter.INT64.encodeWithTag(writer, 5, value.changed_at)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.data1)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.data2)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.data3)
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.data4)
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.data5)
        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.data6)
        ProtoAdapter.STRING.encodeWithTag(writer, 12, value.data7)
        ProtoAdapter.STRING.encodeWithTag(writer, 13, value.data8)
        ProtoAdapter.STRING.encodeWithTag(writer, 14, value.data9)
        ProtoAdapter.STRING.encodeWithTag(writer, 15, value.data10)
        ProtoAdapter.STRING.encodeWithTag(writer, 16, value.data11)
        ProtoAdapter.STRING.encodeWithTag(writer, 17, value.data12)
        ProtoAdapter.STRING.encodeWithTag(writer, 18, value.data13)
        ProtoAdapter.STRING.encodeWithTag(writer, 19, value.data14)
        ProtoAdapter.STRING.encodeWithTag(writer, 20, value.data15)
        writer.writeBytes(value.unknownFields)
      }

      // Starts every field as null and fills in only the tags present in the input, so an empty
      // input decodes to a message with every field absent. If the same tag appears twice, the
      // later value overwrites the earlier one.
      public override fun decode(reader: ProtoReader): UserContactMeta {
        var meta_id: Long? = null
        var ref_contact_id: String? = null
        var is_primary: Boolean? = null
        var mimetype: String? = null
        var changed_at: Long? = null
        var data1: String? = null
        var data2: String? = null
        var data3: String? = null
        var data4: String? = null
        var data5: String? = null
        var data6: String? = null
        var data7: String? = null
        var data8: String? = null
        var data9: String? = null
        var data10: String? = null
        var data11: String? = null
        var data12: String? = null
        var data13: String? = null
        var data14: String? = null
        var data15: String? = null
        // forEachTag calls the block once for each field key in the input and returns the bytes
        // gathered by readUnknownField. That value becomes the message's unknownFields, so any tag
        // other than 1 to 20 is kept as it was, not dropped.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each branch must use the same adapter type as encode for that tag; reading a tag
            // with the wrong adapter would misread the bytes that follow it.
            1 -> meta_id = ProtoAdapter.INT64.decode(reader)
            2 -> ref_contact_id = ProtoAdapter.STRING.decode(reader)
            3 -> is_primary = ProtoAdapter.BOOL.decode(reader)
            4 -> mimetype = ProtoAdapter.STRING.decode(reader)
            5 -> changed_at = ProtoAdapter.INT64.decode(reader)
            6 -> data1 = ProtoAdapter.STRING.decode(reader)
            7 -> data2 = ProtoAdapter.STRING.decode(reader)
            8 -> data3 = ProtoAdapter.STRING.decode(reader)
            9 -> data4 = ProtoAdapter.STRING.decode(reader)
            10 -> data5 = ProtoAdapter.STRING.decode(reader)
            11 -> data6 = ProtoAdapter.STRING.decode(reader)
            12 -> data7 = ProtoAdapter.STRING.decode(reader)
            13 -> data8 = ProtoAdapter.STRING.decode(reader)
            14 -> data9 = ProtoAdapter.STRING.decode(reader)
            15 -> data10 = ProtoAdapter.STRING.decode(reader)
            16 -> data11 = ProtoAdapter.STRING.decode(reader)
            17 -> data12 = ProtoAdapter.STRING.decode(reader)
            18 -> data13 = ProtoAdapter.STRING.decode(reader)
            19 -> data14 = ProtoAdapter.STRING.decode(reader)
            20 -> data15 = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Builds the message only after the input is fully read; if any field fails to decode,
        // decode stops before this point and no message is produced.
        return UserContactMeta(
          meta_id = meta_id,
          ref_contact_id = ref_contact_id,
          is_primary = is_primary,
          mimetype = mimetype,
          changed_at = changed_at,
          data1 = data1,
          data2 = data2,
          data3 = data3,
          data4 = data4,
          data5 = data5,
          data6 = data6,
          data7 = data7,
          data8 = data8,
          data9 = data9,
          data10 = data10,
          data11 = data11,
          data12 = data12,
          data13 = data13,
          data14 = data14,
          data15 = data15,
          unknownFields = unknownFields
        )
      }

      // None of the fields are marked as redacted, so every field value is kept and only the
      // unrecognised bytes are removed, which also drops them from any later encoding of the
      // redacted copy.
      public override fun redact(`value`: UserContactMeta): UserContactMeta = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcel support goes through ADAPTER, so writing to a Parcel and reading back uses the same
     * tag layout as normal encoding, unknown fields included.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<UserContactMeta> = AndroidMessage.newCreator(ADAPTER)
  }
}

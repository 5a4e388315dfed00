/*
 * Defines a protobuf message with two optional strings on tags 1 and 2, an optional boolean on tag
 * 5 and four repeated string lists on tags 3, 4, 6 and 7, plus any unrecognized wire bytes, as a
 * Wire AndroidMessage. The companion ADAPTER does all the wire work. Its decode fills local
 * variables tag by tag and then calls the constructor. Its encode writes the fields in tag order
 * followed by the saved unknown bytes, and encodedSize adds up the same pieces. Builder, copy and
 * decode all end in the constructor, which stores each list as an immutable copy, and CREATOR
 * reuses ADAPTER for Parcel transport.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

@Suppress(
  "ACCIDENTAL_OVERRIDE",
  "CANNOT_OVERRIDE_INVISIBLE_MEMBER",
  "DEPRECATION",
  "NOTHING_TO_INLINE",
  "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS",
  "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
)
/**
 * The three scalar fields are constructor properties, while the four lists are plain parameters so
 * that the body can store immutable copies of them.
 */
public class CallingMsgAnswer(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val user_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val device_id: String? = null,
  candidates_rtp: List<String> = emptyList(),
  candidates_rtcp: List<String> = emptyList(),
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  public val noudp: Boolean? = null,
  candidates6_rtp: List<String> = emptyList(),
  candidates6_rtcp: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CallingMsgAnswer, CallingMsgAnswer.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  /**
   * Each list is copied into an immutable list, so neither the caller nor decode's mutable lists
   * can change it after construction; an empty list means nothing is written for that tag.
   */
  public val candidates_rtp: List<String> = immutableCopyOf("candidates_rtp", candidates_rtp)

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  public val candidates_rtcp: List<String> = immutableCopyOf("candidates_rtcp", candidates_rtcp)

  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  public val candidates6_rtp: List<String> = immutableCopyOf("candidates6_rtp", candidates6_rtp)

  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  public val candidates6_rtcp: List<String> = immutableCopyOf("candidates6_rtcp", candidates6_rtcp)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin, where copy serves instead; it hands every current value, lists by
   * reference, and the unknown bytes to a new Builder, so build() without changes gives an equal
   * message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.device_id = device_id
    builder.candidates_rtp = candidates_rtp
    builder.candidates_rtcp = candidates_rtcp
    builder.noudp = noudp
    builder.candidates6_rtp = candidates6_rtp
    builder.candidates6_rtcp = candidates6_rtcp
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes are compared first, then every declared field; a null scalar equals only null,
   * so a message with noudp unset differs from one with noudp = false, even though DEFAULT_NOUDP
   * is false.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingMsgAnswer) return false
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (device_id != other.device_id) return false
    if (candidates_rtp != other.candidates_rtp) return false
    if (candidates_rtcp != other.candidates_rtcp) return false
    if (noudp != other.noudp) return false
    if (candidates6_rtp != other.candidates6_rtp) return false
    if (candidates6_rtcp != other.candidates6_rtcp) return false
    return true
  }

  /**
   * The hash is computed once and cached in the inherited hashCode field, where 0 means not yet
   * computed; each field is folded in as result * 37 plus its hash, and a null scalar counts as 0.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (user_id?.hashCode() ?: 0)
      result = result * 37 + (device_id?.hashCode() ?: 0)
      result = result * 37 + candidates_rtp.hashCode()
      result = result * 37 + candidates_rtcp.hashCode()
      result = result * 37 + (noudp?.hashCode() ?: 0)
      result = result * 37 + candidates6_rtp.hashCode()
      result = result * 37 + candidates6_rtcp.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Null scalars and empty lists are omitted, so a message holding only noudp = true prints as
   * CallingMsgAnswer{noudp=true}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    if (device_id != null) result += """device_id=${sanitize(device_id)}"""
    if (candidates_rtp.isNotEmpty()) result += """candidates_rtp=${sanitize(candidates_rtp)}"""
    if (candidates_rtcp.isNotEmpty()) result += """candidates_rtcp=${sanitize(candidates_rtcp)}"""
    if (noudp != null) result += """noudp=$noudp"""
    if (candidates6_rtp.isNotEmpty()) result += """candidates6_rtp=${sanitize(candidates6_rtp)}"""
    if (candidates6_rtcp.isNotEmpty()) result += """candidates6_rtcp=${sanitize(candidates6_rtcp)}"""
    return result.joinToString(prefix = "CallingMsgAnswer{", separator = ", ", postfix = "}")
  }

  /**
   * The result is built through the constructor, so any list passed in is copied again into an
   * immutable list; arguments left out keep this message's values.
   */
  public fun copy(
    user_id: String? = this.user_id,
    device_id: String? = this.device_id,
    candidates_rtp: List<String> = this.candidates_rtp,
    candidates_rtcp: List<String> = this.candidates_rtcp,
    noudp: Boolean? = this.noudp,
    candidates6_rtp: List<String> = this.candidates6_rtp,
    candidates6_rtcp: List<String> = this.candidates6_rtcp,
    unknownFields: ByteString = this.unknownFields,
  ): CallingMsgAnswer = CallingMsgAnswer(user_id, device_id, candidates_rtp, candidates_rtcp, noudp,
      candidates6_rtp, candidates6_rtcp, unknownFields)

  public class Builder : Message.Builder<CallingMsgAnswer, Builder>() {
    // Builder fields start null or empty, matching the constructor defaults; being @JvmField they
    // can also be set directly, which skips the null-element checks in the list setters below.
    @JvmField
    public var user_id: String? = null

    @JvmField
    public var device_id: String? = null

    @JvmField
    public var candidates_rtp: List<String> = emptyList()

    @JvmField
    public var candidates_rtcp: List<String> = emptyList()

    @JvmField
    public var noudp: Boolean? = null

    @JvmField
    public var candidates6_rtp: List<String> = emptyList()

    @JvmField
    public var candidates6_rtcp: List<String> = emptyList()

    public fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    public fun device_id(device_id: String?): Builder {
      this.device_id = device_id
      return this
    }

    public fun candidates_rtp(candidates_rtp: List<String>): Builder {
      // Throws if any element is null; each of the four list setters applies the same check before
      // storing.
      checkElementsNotNull(candidates_rtp)
      this.candidates_rtp = candidates_rtp
      return this
    }

    public fun candidates_rtcp(candidates_rtcp: List<String>): Builder {
      checkElementsNotNull(candidates_rtcp)
      this.candidates_rtcp = candidates_rtcp
      return this
    }

    public fun noudp(noudp: Boolean?): Builder {
      this.noudp = noudp
      return this
    }

    public fun candidates6_rtp(candidates6_rtp: List<String>): Builder {
      checkElementsNotNull(candidates6_rtp)
      this.candidates6_rtp = candidates6_rtp
      return this
    }

    public fun candidates6_rtcp(candidates6_rtcp: List<String>): Builder {
      checkElementsNotNull(candidates6_rtcp)
      this.candidates6_rtcp = candidates6_rtcp
      return this
    }

    // The fields are read when build() is called, so one builder can be changed and built again;
    // buildUnknownFields returns bytes added through addUnknownFields, as newBuilder does.
    public override fun build(): CallingMsgAnswer = CallingMsgAnswer(
      user_id = user_id,
      device_id = device_id,
      candidates_rtp = candidates_rtp,
      candidates_rtcp = candidates_rtcp,
      noudp = noudp,
      candidates6_rtp = candidates6_rtp,
      candidates6_rtcp = candidates6_rtcp,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    /**
     * Nothing in this class puts this constant in place of a null noudp; decode, equals and
     * toString all keep null as null.
     */
    public const val DEFAULT_NOUDP: Boolean = false

    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<CallingMsgAnswer> = object : ProtoAdapter<CallingMsgAnswer>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallingMsgAnswer::class, 
      "type.googleapis.com/CallingMsgAnswer", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(`value`: CallingMsgAnswer): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag gives 0 for a null value, so unset scalars add nothing; a message
        // with only user_id = "a" costs 1 tag byte, 1 length byte and 1 content byte, 3 in all.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
        // Each list element is sized as its own tagged record, so two entries in candidates_rtp
        // cost two tag bytes and two length prefixes on top of their contents.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.candidates_rtp)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.candidates_rtcp)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.noudp)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.candidates6_rtp)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.candidates6_rtcp)
        return size
      }

      // Fields are written in ascending tag order and the unknown bytes last, matching
      // encodedSize; null scalars and empty lists write nothing.
      public override fun encode(writer: ProtoWriter, `value`: CallingMsgAnswer) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.candidates_rtp)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.candidates_rtcp)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.noudp)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.candidates6_rtp)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.candidates6_rtcp)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CallingMsgAnswer {
        var user_id: String? = null
        var device_id: String? = null
        val candidates_rtp = mutableListOf<String>()
        val candidates_rtcp = mutableListOf<String>()
        var noudp: Boolean? = null
        val candidates6_rtp = mutableListOf<String>()
        val candidates6_rtcp = mutableListOf<String>()
        // Tags may arrive in any order: a repeated scalar tag replaces the earlier value, a list
        // tag appends, and any tag outside 1 to 7 is kept through readUnknownField and returned as
        // the unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> device_id = ProtoAdapter.STRING.decode(reader)
            3 -> candidates_rtp.add(ProtoAdapter.STRING.decode(reader))
            4 -> candidates_rtcp.add(ProtoAdapter.STRING.decode(reader))
            // If tag 5 is absent, noudp stays null rather than taking DEFAULT_NOUDP.
            5 -> noudp = ProtoAdapter.BOOL.decode(reader)
            6 -> candidates6_rtp.add(ProtoAdapter.STRING.decode(reader))
            7 -> candidates6_rtcp.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CallingMsgAnswer(
          user_id = user_id,
          device_id = device_id,
          candidates_rtp = candidates_rtp,
          candidates_rtcp = candidates_rtcp,
          noudp = noudp,
          candidates6_rtp = candidates6_rtp,
          candidates6_rtcp = candidates6_rtcp,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; every declared field, the string lists included, is
      // kept because none is marked redacted.
      public override fun redact(`value`: CallingMsgAnswer): CallingMsgAnswer = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels go through ADAPTER, so writing to and reading from a Parcel use the same encode and
     * decode paths as the wire format.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<CallingMsgAnswer> = AndroidMessage.newCreator(ADAPTER)
  }
}

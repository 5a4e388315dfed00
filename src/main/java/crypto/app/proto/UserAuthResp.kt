/*
 * Defines the UserAuthResp message, which holds five optional strings and one optional boolean
 * with tags 1 to 6. ADAPTER encodes and decodes it, and CREATOR passes it through Parcels using
 * those bytes. Values are fixed once built, so changes go through copy, or through newBuilder
 * followed by Builder.build. Decoding keeps tags other than 1 to 6 as unknownFields; encode writes
 * these back after the known fields, and equals and hashCode include them.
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
 * activated is a nullable Boolean, so it has three states: absent (null), false and true. An
 * explicit false is written to the wire and decodes back as false, unlike null, which writes
 * nothing.
 */
public class UserAuthResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val session: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val user_id: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val username: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val device_id: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  public val activated: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserAuthResp, UserAuthResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field, activated included, plus the unknown bytes, so a round trip through the
   * Builder loses nothing.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.session = session
    builder.user_id = user_id
    builder.username = username
    builder.device_id = device_id
    builder.activated = activated
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * activated is compared as a nullable Boolean, so null and false differ: a reply that omits tag
   * 6 is not equal to one that sends false.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserAuthResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (session != other.session) return false
    if (user_id != other.user_id) return false
    if (username != other.username) return false
    if (device_id != other.device_id) return false
    if (activated != other.activated) return false
    return true
  }

  /**
   * Folds the unknown bytes and then the six fields in tag order, multiplying by 37 at each step;
   * the cached value is reused only when it is non-zero. Whatever fields are folded in here must
   * stay a subset of those equals compares.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (session?.hashCode() ?: 0)
      result = result * 37 + (user_id?.hashCode() ?: 0)
      result = result * 37 + (username?.hashCode() ?: 0)
      result = result * 37 + (device_id?.hashCode() ?: 0)
      result = result * 37 + (activated?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * activated is printed directly, for example activated=false, while the string fields pass
   * through sanitize. Null fields are left out, so UserAuthResp{status=x} means only status is
   * set.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (session != null) result += """session=${sanitize(session)}"""
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    if (username != null) result += """username=${sanitize(username)}"""
    if (device_id != null) result += """device_id=${sanitize(device_id)}"""
    if (activated != null) result += """activated=${activated}"""
    return result.joinToString(prefix = "UserAuthResp{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps the current value, unknown bytes included. Passing null clears a
   * field, and for activated, null is distinct from false.
   */
  public fun copy(
    status: String? = this.status,
    session: String? = this.session,
    user_id: String? = this.user_id,
    username: String? = this.username,
    device_id: String? = this.device_id,
    activated: Boolean? = this.activated,
    unknownFields: ByteString = this.unknownFields,
  ): UserAuthResp = UserAuthResp(status, session, user_id, username, device_id, activated, unknownFields)

  /**
   * The six public fields start as null; each setter overwrites one of them and returns the same
   * Builder for chaining.
   */
  public class Builder : Message.Builder<UserAuthResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var session: String? = null

    @JvmField
    public var user_id: String? = null

    @JvmField
    public var username: String? = null

    @JvmField
    public var device_id: String? = null

    @JvmField
    public var activated: Boolean? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun session(session: String?): Builder {
      this.session = session
      return this
    }

    public fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    public fun username(username: String?): Builder {
      this.username = username
      return this
    }

    public fun device_id(device_id: String?): Builder {
      this.device_id = device_id
      return this
    }

    public fun activated(activated: Boolean?): Builder {
      this.activated = activated
      return this
    }

    // Field values are passed through unchecked, so any of them may be null in the result.
    override fun build(): UserAuthResp = UserAuthResp(
      status = status,
      session = session,
      user_id = user_id,
      username = username,
      device_id = device_id,
      activated = activated,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    /**
     * Codec behind size, encode, decode, redact and CREATOR for this type; it frames the message
     * as length-delimited when it is nested.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<UserAuthResp> = object : ProtoAdapter<UserAuthResp>(
      FieldEncoding.LENGTH_DELIMITED,
      UserAuthResp::class,
      "type.googleapis.com/UserAuthResp",
      Syntax.PROTO_2,
      null
    ) {
      // The BOOL field adds 2 bytes when activated is non-null, a tag byte 0x30 plus one varint
      // byte, and 0 when it is null. Each string adds a tag byte, a length varint and its UTF-8
      // bytes. This sum must stay in step with encode.
      override fun encodedSize(`value`: UserAuthResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.session)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.username)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.device_id)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.activated)
        return size
      }

      // Writes the tags in ascending order with nulls skipped, then the unknown bytes, matching
      // the sum computed in encodedSize.
      override fun encode(writer: ProtoWriter, `value`: UserAuthResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.username)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.device_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.activated)
        writer.writeBytes(value.unknownFields)
      }

      // Fields that are never seen stay null, and a repeated tag keeps the last value read.
      // Unrecognised tags are stored through readUnknownField into the bytes that forEachTag
      // returns.
      override fun decode(reader: ProtoReader): UserAuthResp {
        var status: String? = null
        var session: String? = null
        var user_id: String? = null
        var username: String? = null
        var device_id: String? = null
        var activated: Boolean? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> session = ProtoAdapter.STRING.decode(reader)
            3 -> user_id = ProtoAdapter.STRING.decode(reader)
            4 -> username = ProtoAdapter.STRING.decode(reader)
            5 -> device_id = ProtoAdapter.STRING.decode(reader)
            6 -> activated = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserAuthResp(
          status = status,
          session = session,
          user_id = user_id,
          username = username,
          device_id = device_id,
          activated = activated,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields. status, session, user_id, username, device_id and activated
      // pass through unchanged, because none of them is annotated as redacted.
      override fun redact(`value`: UserAuthResp): UserAuthResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets Android rebuild the message from a Parcel by decoding the bytes ADAPTER wrote.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<UserAuthResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

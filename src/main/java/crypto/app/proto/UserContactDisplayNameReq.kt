/*
 * Defines a proto2 message that pairs an optional user_id with an optional display_name, both
 * strings. It follows the same Wire pattern: the constructor is the only place values are stored,
 * and Builder and copy feed it. The companion ADAPTER converts between message and bytes in tag
 * order 1, 2, then unknown fields. CREATOR sends Parcel data through ADAPTER.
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

class UserContactDisplayNameReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val user_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val display_name: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserContactDisplayNameReq, UserContactDisplayNameReq.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies the current values and unknown fields, so a caller can change one field and build a new
   * message without touching this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.display_name = display_name
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserContactDisplayNameReq) return false
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (display_name != other.display_name) return false
    return true
  }

  /**
   * The 37 multiplier mixes the fields in order, so swapping the two strings generally gives a
   * different hash. Null fields contribute 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + display_name.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Null fields are skipped. For user_id "u1" alone, the result is
   * UserContactDisplayNameReq{user_id=u1}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (user_id != null) result += """user_id=$user_id"""
    if (display_name != null) result += """display_name=$display_name"""
    return result.joinToString(prefix = "UserContactDisplayNameReq{", separator = ", ", postfix =
        "}")
  }

  fun copy(
    user_id: String? = this.user_id,
    display_name: String? = this.display_name,
    unknownFields: ByteString = this.unknownFields
    ): UserContactDisplayNameReq = UserContactDisplayNameReq(user_id, display_name, unknownFields)

  /**
   * Setters return the builder for chaining. Fields left unset stay null, so encode writes nothing
   * for them.
   */
  class Builder : Message.Builder<UserContactDisplayNameReq, Builder>() {
    @JvmField
    var user_id: String? = null

    @JvmField
    var display_name: String? = null

    fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    fun display_name(display_name: String?): Builder {
      this.display_name = display_name
      return this
    }

    override fun build(): UserContactDisplayNameReq = UserContactDisplayNameReq(
      user_id = user_id,
      display_name = display_name,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserContactDisplayNameReq> = object :
        ProtoAdapter<UserContactDisplayNameReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserContactDisplayNameReq::class, 
      "type.googleapis.com/UserContactDisplayNameReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // A null field adds nothing. For display_name "Al", the field costs 1 tag byte, 1 length
      // byte and 2 bytes of UTF-8, 4 in total.
      override fun encodedSize(`value`: UserContactDisplayNameReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.display_name)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserContactDisplayNameReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_name)
        writer.writeBytes(value.unknownFields)
      }

      // A repeated tag overwrites the earlier value. Unrecognised tags are gathered into the
      // unknown-field bytes that forEachTag returns.
      override fun decode(reader: ProtoReader): UserContactDisplayNameReq {
        var user_id: String? = null
        var display_name: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> display_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserContactDisplayNameReq(
          user_id = user_id,
          display_name = display_name,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are cleared. user_id and display_name pass through unchanged.
      override fun redact(`value`: UserContactDisplayNameReq): UserContactDisplayNameReq =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    /**
     * Declared after ADAPTER so that the adapter already exists when newCreator runs during
     * companion initialisation.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<UserContactDisplayNameReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

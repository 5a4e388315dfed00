/*
 * Holds a request with three optional strings, existing_password, password1 and password2, and
 * converts it to and from protobuf bytes and Android parcels. The companion ADAPTER does the byte
 * work: encode writes tags 1 to 3 and then any unknown bytes, and decode reads them back into a
 * new instance. CREATOR reuses ADAPTER for parcels. Instances never change once built, so edits go
 * through copy or through the Builder from newBuilder, whose setters chain and whose build makes a
 * fresh instance. A null field is absent on the wire, and tags this class does not read survive a
 * round trip in unknownFields.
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

class UserPasswordChangeReq(
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val existing_password: String? = null,
  @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val password1: String? = null,
  @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val password2: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserPasswordChangeReq, UserPasswordChangeReq.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds a Builder with every field and the unknown bytes, so calling build() without changes
   * yields an instance equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.existing_password = existing_password
    builder.password1 = password1
    builder.password2 = password2
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserPasswordChangeReq) return false
    // Unknown bytes are compared too, so two requests with the same three strings but different
    // unread tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (existing_password != other.existing_password) return false
    if (password1 != other.password1) return false
    if (password2 != other.password2) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, with 0 meaning not yet computed, so a hash that works out
    // to exactly 0 is recomputed on each call. Example: with unknownFields hashing to 1 and all
    // three fields null, the result is 1*37*37*37 = 50653.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (existing_password?.hashCode() ?: 0)
      result = result * 37 + (password1?.hashCode() ?: 0)
      result = result * 37 + (password2?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out, so a request with only password1 set prints with that single entry
    // between the braces.
    if (existing_password != null) result += """existing_password=$existing_password"""
    if (password1 != null) result += """password1=$password1"""
    if (password2 != null) result += """password2=$password2"""
    return result.joinToString(prefix = "UserPasswordChangeReq{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so copy(password2 = null) keeps the other two
   * fields and the unknown bytes.
   */
  fun copy(
    existing_password: String? = this.existing_password,
    password1: String? = this.password1,
    password2: String? = this.password2,
    unknownFields: ByteString = this.unknownFields
  ): UserPasswordChangeReq = UserPasswordChangeReq(existing_password, password1, password2,
      unknownFields)

  class Builder : Message.Builder<UserPasswordChangeReq, Builder>() {
    @JvmField
    var existing_password: String? = null

    @JvmField
    var password1: String? = null

    @JvmField
    var password2: String? = null

    fun existing_password(existing_password: String?): Builder {
      this.existing_password = existing_password
      return this
    }

    fun password1(password1: String?): Builder {
      this.password1 = password1
      return this
    }

    fun password2(password2: String?): Builder {
      this.password2 = password2
      return this
    }

    // buildUnknownFields returns the bytes added through addUnknownFields, such as those
    // newBuilder carries over.
    override fun build(): UserPasswordChangeReq = UserPasswordChangeReq(
      existing_password = existing_password,
      password1 = password1,
      password2 = password2,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserPasswordChangeReq> = object :
        ProtoAdapter<UserPasswordChangeReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserPasswordChangeReq::class, 
      "type.googleapis.com/UserPasswordChangeReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must agree with encode byte for byte, and a null field adds 0. Example: password1 = "ab"
      // costs one tag byte, one length byte and two data bytes, 4 in all.
      override fun encodedSize(value: UserPasswordChangeReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.existing_password)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.password1)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.password2)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UserPasswordChangeReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.existing_password)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.password1)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.password2)
        // Unknown bytes go last, after the known tags.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserPasswordChangeReq {
        var existing_password: String? = null
        var password1: String? = null
        var password2: String? = null
        // forEachTag loops until the message ends and returns the bytes of every tag handed to
        // readUnknownField; a tag seen twice keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> existing_password = ProtoAdapter.STRING.decode(reader)
            2 -> password1 = ProtoAdapter.STRING.decode(reader)
            3 -> password2 = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserPasswordChangeReq(
          existing_password = existing_password,
          password1 = password1,
          password2 = password2,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; the three string fields are copied as they are.
      override fun redact(value: UserPasswordChangeReq): UserPasswordChangeReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * A parcel carries the protobuf encoding, so writing and reading one runs through ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<UserPasswordChangeReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

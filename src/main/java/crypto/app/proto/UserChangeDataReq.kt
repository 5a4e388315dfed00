/*
 * Holds an optional name and surname as a proto2 message, and turns it into protobuf bytes or an
 * Android parcel and back. The message is immutable. The Builder collects values one field at a
 * time and build() fixes them, while newBuilder() and copy() start from an existing message. The
 * companion ADAPTER does all the byte work. encodedSize and encode visit tag 1 and then tag 2 and
 * append the unrecognised bytes, and decode reverses that, so all three must agree on the tag
 * numbers.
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

public class UserChangeDataReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val name: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val surname: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserChangeDataReq, UserChangeDataReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.name = name
    builder.surname = surname
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields count toward equality, so two requests with the same name and surname but
   * different unrecognised bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserChangeDataReq) return false
    if (unknownFields != other.unknownFields) return false
    if (name != other.name) return false
    if (surname != other.surname) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base message, and 0 means it has not been computed yet, so a hash
    // that really comes out as 0 is recomputed on every call. A null field adds 0, so when both
    // fields are null the result is unknownFields.hashCode() * 37 * 37.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (name?.hashCode() ?: 0)
      result = result * 37 + (surname?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Absent fields are left out, so a request with only surname set prints as
    // UserChangeDataReq{surname=...} and one with neither prints as UserChangeDataReq{}.
    if (name != null) result += """name=${sanitize(name)}"""
    if (surname != null) result += """surname=${sanitize(surname)}"""
    return result.joinToString(prefix = "UserChangeDataReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    name: String? = this.name,
    surname: String? = this.surname,
    unknownFields: ByteString = this.unknownFields,
  ): UserChangeDataReq = UserChangeDataReq(name, surname, unknownFields)

  public class Builder : Message.Builder<UserChangeDataReq, Builder>() {
    @JvmField
    public var name: String? = null

    @JvmField
    public var surname: String? = null

    public fun name(name: String?): Builder {
      this.name = name
      return this
    }

    public fun surname(surname: String?): Builder {
      this.surname = surname
      return this
    }

    // buildUnknownFields returns what addUnknownFields stored, so a builder that came from
    // newBuilder() keeps the original unrecognised bytes.
    override fun build(): UserChangeDataReq = UserChangeDataReq(
      name = name,
      surname = surname,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserChangeDataReq> = object : ProtoAdapter<UserChangeDataReq>(
      FieldEncoding.LENGTH_DELIMITED,
      UserChangeDataReq::class,
      "type.googleapis.com/UserChangeDataReq",
      Syntax.PROTO_2,
      null
    ) {
      // The result must equal the number of bytes encode writes, and a null field adds 0. For name
      // "Ann" it is one key byte for tag 1, one length byte and three bytes of text, which makes
      // 5.
      override fun encodedSize(`value`: UserChangeDataReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.surname)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserChangeDataReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.surname)
        // The unrecognised bytes go after the known fields, so a decoded request that is encoded
        // again still carries tags this class does not know.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserChangeDataReq {
        var name: String? = null
        var surname: String? = null
        // forEachTag reads until the message ends and returns the bytes that readUnknownField
        // kept. A tag that appears twice keeps its last value, and a tag that never appears leaves
        // its field null.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> name = ProtoAdapter.STRING.decode(reader)
            2 -> surname = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserChangeDataReq(
          name = name,
          surname = surname,
          unknownFields = unknownFields
        )
      }

      // No field is marked as redacted, so name and surname are kept and only the unrecognised
      // bytes are dropped.
      override fun redact(`value`: UserChangeDataReq): UserChangeDataReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * A parcel holds the same bytes that ADAPTER produces, so anything that survives encode and
     * decode also survives parcelling.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<UserChangeDataReq> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixes the Java serialization version of the class at 0.
     */
    private const val serialVersionUID: Long = 0L
  }
}

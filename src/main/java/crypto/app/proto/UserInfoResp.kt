/*
 * Represents a user info reply holding an optional status string and an optional
 * UserVisibilityType enum, encoded through the companion ADAPTER. Decoding handles enum numbers
 * the enum does not define by keeping them as unknown varint fields rather than failing. Because
 * unknown bytes are written back on encode, such a value survives a decode and re-encode round
 * trip even though user_visibility reads as null. The Builder, copy and newBuilder carry the same
 * fields and unknown bytes.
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

public class UserInfoResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.UserVisibilityType#ADAPTER"
  )
  @JvmField
  public val user_visibility: UserVisibilityType? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserInfoResp, UserInfoResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.user_visibility = user_visibility
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Enum fields compare by constant identity, and unknown bytes are part of equality, so an
   * unrecognised visibility number makes two otherwise equal replies differ.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserInfoResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (user_visibility != other.user_visibility) return false
    return true
  }

  /**
   * Cached after the first nonzero result. Example: unknown hash 2, status hash 3 and visibility
   * hash 5 give (2 * 37 + 3) * 37 + 5 = 2854.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (user_visibility?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Only status goes through sanitize. The enum prints through its own toString, and null fields
   * are omitted.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (user_visibility != null) result += """user_visibility=${user_visibility}"""
    return result.joinToString(prefix = "UserInfoResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    user_visibility: UserVisibilityType? = this.user_visibility,
    unknownFields: ByteString = this.unknownFields,
  ): UserInfoResp = UserInfoResp(status, user_visibility, unknownFields)

  public class Builder : Message.Builder<UserInfoResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var user_visibility: UserVisibilityType? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun user_visibility(user_visibility: UserVisibilityType?): Builder {
      this.user_visibility = user_visibility
      return this
    }

    override fun build(): UserInfoResp = UserInfoResp(
      status = status,
      user_visibility = user_visibility,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserInfoResp> = object : ProtoAdapter<UserInfoResp>(
      FieldEncoding.LENGTH_DELIMITED,
      UserInfoResp::class,
      "type.googleapis.com/UserInfoResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: UserInfoResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        // The enum is sent as a varint of its number under tag 2, and a null user_visibility adds
        // nothing.
        size += UserVisibilityType.ADAPTER.encodedSizeWithTag(2, value.user_visibility)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserInfoResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        UserVisibilityType.ADAPTER.encodeWithTag(writer, 2, value.user_visibility)
        // A visibility number kept from decoding is written here, after status, under its original
        // tag 2.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserInfoResp {
        var status: String? = null
        var user_visibility: UserVisibilityType? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            // A number the enum does not define makes decode throw EnumConstantNotFoundException.
            // The number is then stored as a tag-2 varint in unknownFields, and user_visibility
            // keeps whatever it held before, or null if no earlier tag 2 was read.
            2 -> try {
              user_visibility = UserVisibilityType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return UserInfoResp(
          status = status,
          user_visibility = user_visibility,
          unknownFields = unknownFields
        )
      }

      // Both fields are kept, and only unknown bytes, including any unrecognised visibility
      // number, are removed.
      override fun redact(`value`: UserInfoResp): UserInfoResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<UserInfoResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

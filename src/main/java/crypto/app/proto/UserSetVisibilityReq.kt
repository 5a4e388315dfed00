/*
 * Asks the server to set the account's visibility, carried as one optional UserVisibilityType enum
 * under tag 1. The companion ADAPTER handles protobuf conversion and Parcel transfer. When the
 * enum number is one this build lacks, decode keeps the raw number as an unknown field instead of
 * failing, and encode writes it back later. Builder, newBuilder and copy give modified instances
 * with the unknown bytes preserved.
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
 * A null user_visibility encodes to no bytes for tag 1, so the server sees the field as absent.
 */
public class UserSetVisibilityReq(
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.UserVisibilityType#ADAPTER"
  )
  @JvmField
  public val user_visibility: UserVisibilityType? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserSetVisibilityReq, UserSetVisibilityReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_visibility = user_visibility
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality covers the unknown bytes as well as the enum value.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserSetVisibilityReq) return false
    if (unknownFields != other.unknownFields) return false
    if (user_visibility != other.user_visibility) return false
    return true
  }

  /**
   * Cached after the first call unless the result is 0. The enum's hashCode is the only field hash
   * folded in.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (user_visibility?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * The enum needs no sanitize, since its name is printed as-is. A null value gives
   * UserSetVisibilityReq{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (user_visibility != null) result += """user_visibility=${user_visibility}"""
    return result.joinToString(prefix = "UserSetVisibilityReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    user_visibility: UserVisibilityType? = this.user_visibility,
    unknownFields: ByteString = this.unknownFields,
  ): UserSetVisibilityReq = UserSetVisibilityReq(user_visibility, unknownFields)

  public class Builder : Message.Builder<UserSetVisibilityReq, Builder>() {
    @JvmField
    public var user_visibility: UserVisibilityType? = null

    public fun user_visibility(user_visibility: UserVisibilityType?): Builder {
      this.user_visibility = user_visibility
      return this
    }

    override fun build(): UserSetVisibilityReq = UserSetVisibilityReq(
      user_visibility = user_visibility,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserSetVisibilityReq> = object : ProtoAdapter<UserSetVisibilityReq>(
      FieldEncoding.LENGTH_DELIMITED,
      UserSetVisibilityReq::class,
      "type.googleapis.com/UserSetVisibilityReq",
      Syntax.PROTO_2,
      null
    ) {
      // An enum under tag 1 is key byte 0x08 followed by its number as a varint. A number below
      // 128 takes 2 bytes in total.
      override fun encodedSize(`value`: UserSetVisibilityReq): Int {
        var size = value.unknownFields.size
        size += UserVisibilityType.ADAPTER.encodedSizeWithTag(1, value.user_visibility)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserSetVisibilityReq) {
        UserVisibilityType.ADAPTER.encodeWithTag(writer, 1, value.user_visibility)
        writer.writeBytes(value.unknownFields)
      }

      // Tags other than 1 go to readUnknownField and come back in the returned ByteString.
      override fun decode(reader: ProtoReader): UserSetVisibilityReq {
        var user_visibility: UserVisibilityType? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An undefined enum number throws EnumConstantNotFoundException. The catch records it
            // as a varint unknown field under the same tag, so user_visibility stays null while
            // the number is kept.
            1 -> try {
              user_visibility = UserVisibilityType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return UserSetVisibilityReq(
          user_visibility = user_visibility,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps the enum and drops only the unknown bytes.
      override fun redact(`value`: UserSetVisibilityReq): UserSetVisibilityReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Creates instances from a Parcel by decoding the bytes ADAPTER wrote.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<UserSetVisibilityReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

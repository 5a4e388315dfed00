/*
 * Carries one optional token string as a proto2 message, with Wire encoding and decoding, a
 * Builder and copy, and Parcel support through CREATOR. Encoding writes field 1 only when token is
 * non-null, followed by the retained unknown bytes. Decoding fills token and stores every other
 * tag, so re-encoding writes those tags back out.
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

public class UserAliasConfirmReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  public val token: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserAliasConfirmReq, UserAliasConfirmReq.Builder>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin. Java code gets a Builder holding the current token and unknown bytes, and
   * build() makes a new instance from them.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.token = token
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserAliasConfirmReq) return false
    if (unknownFields != other.unknownFields) return false
    if (token != other.token) return false
    return true
  }

  /**
   * Computed once and stored in the base class; a null token contributes 0, and a total of exactly
   * 0 is never cached, so it is recomputed each call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (token?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Includes the token value when set, as in UserAliasConfirmReq{token=x}; a null token gives
   * UserAliasConfirmReq{}.
   */
  public override fun toString(): String {
    val result = mutableListOf<kotlin.Any>()
    if (token != null) result += """token=$token"""
    return result.joinToString(prefix = "UserAliasConfirmReq{", separator = ", ", postfix = "}")
  }

  public fun copy(token: String? = this.token, unknownFields: ByteString = this.unknownFields):
      UserAliasConfirmReq = UserAliasConfirmReq(token, unknownFields)

  public class Builder : Message.Builder<UserAliasConfirmReq, Builder>() {
    @JvmField
    public var token: String? = null

    public fun token(token: String?): Builder {
      this.token = token
      return this
    }

    public override fun build(): UserAliasConfirmReq = UserAliasConfirmReq(
        token = token,
        unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserAliasConfirmReq> = object : ProtoAdapter<UserAliasConfirmReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserAliasConfirmReq::class, 
      "type.googleapis.com/UserAliasConfirmReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // Sum of the retained unknown bytes and field 1. For token = "abcd" the field adds 6 bytes:
      // one key byte, one length byte and four data bytes.
      public override fun encodedSize(`value`: UserAliasConfirmReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.token)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: UserAliasConfirmReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.token)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): UserAliasConfirmReq {
        var token: String? = null
        // If tag 1 appears more than once the last token wins; unrecognized tags go to the unknown
        // bytes rather than throwing.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> token = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserAliasConfirmReq(
          token = token,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; token passes through unchanged.
      public override fun redact(`value`: UserAliasConfirmReq): UserAliasConfirmReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<UserAliasConfirmReq> =
        AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Pairs two optional strings, raw_alias under tag 1 and encoded_alias under tag 2, as an immutable
 * protocol-buffer message that UserAvailabilityReq nests as repeated elements. ADAPTER writes tag
 * 1, then tag 2, then any unrecognised bytes, and reads fields back in whatever order they arrive.
 * encodedSize mirrors encode, so a containing message can write the right length prefix.
 * newBuilder, the Builder setters and copy produce changed instances without touching the
 * original, and CREATOR moves instances through Android parcels by way of ADAPTER.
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

class UserAvailabilityAlias(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val raw_alias: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val encoded_alias: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) :
  AndroidMessage<UserAvailabilityAlias, UserAvailabilityAlias.Builder>(ADAPTER, unknownFields) {
  /**
   * Carries both strings and the unknown bytes over, so building without changes yields an equal
   * message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.raw_alias = raw_alias
    builder.encoded_alias = encoded_alias
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Each string is compared on its own, with null matching only null, and the unknown bytes must
   * match too.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is crypto.app.proto.UserAvailabilityAlias) return false
    return unknownFields == other.unknownFields
        && raw_alias == other.raw_alias
        && encoded_alias == other.encoded_alias
  }

  /**
   * Cached in the inherited slot once it is non-zero. With u, r and e the hashes of the unknown
   * bytes, raw_alias and encoded_alias, the result is (u * 37 + r) * 37 + e, and each null string
   * adds 0. Because the two strings are weighted differently, swapping them generally changes the
   * hash.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (raw_alias?.hashCode() ?: 0)
      result = result * 37 + (encoded_alias?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out. With only encoded_alias set, the output is
    // UserAvailabilityAlias{encoded_alias=...} with no leading separator.
    if (raw_alias != null) result += """raw_alias=${sanitize(raw_alias)}"""
    if (encoded_alias != null) result += """encoded_alias=${sanitize(encoded_alias)}"""
    return result.joinToString(prefix = "UserAvailabilityAlias{", separator = ", ", postfix = "}")
  }

  fun copy(
    raw_alias: String? = this.raw_alias,
    encoded_alias: String? = this.encoded_alias,
    unknownFields: ByteString = this.unknownFields
  ): crypto.app.proto.UserAvailabilityAlias = crypto.app.proto.UserAvailabilityAlias(raw_alias,
      encoded_alias, unknownFields)

  class Builder :
      Message.Builder<crypto.app.proto.UserAvailabilityAlias,
      crypto.app.proto.UserAvailabilityAlias.Builder>() {
    @JvmField
    var raw_alias: String? = null

    @JvmField
    var encoded_alias: String? = null

    // Each setter returns the same builder so calls can be chained; assigning the @JvmField
    // directly has the same effect.
    fun raw_alias(raw_alias: String?): Builder {
      this.raw_alias = raw_alias
      return this
    }

    fun encoded_alias(encoded_alias: String?): Builder {
      this.encoded_alias = encoded_alias
      return this
    }

    override fun build(): crypto.app.proto.UserAvailabilityAlias =
        crypto.app.proto.UserAvailabilityAlias(
        raw_alias = raw_alias,
        encoded_alias = encoded_alias,
        unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<crypto.app.proto.UserAvailabilityAlias> =
        object : ProtoAdapter<crypto.app.proto.UserAvailabilityAlias>(
      FieldEncoding.LENGTH_DELIMITED, 
      crypto.app.proto.UserAvailabilityAlias::class, 
      "type.googleapis.com/UserAvailabilityAlias", 
      Syntax.PROTO_2, 
      null
    ) {
      // Each null string adds 0 bytes, so a message with both strings null and no unknown bytes
      // has size 0.
      override fun encodedSize(`value`: crypto.app.proto.UserAvailabilityAlias): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.raw_alias)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.encoded_alias)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: crypto.app.proto.UserAvailabilityAlias) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.raw_alias)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.encoded_alias)
        writer.writeBytes(value.unknownFields)
      }

      // Both locals start as null, so an absent tag leaves its field null. If tag 1 or tag 2
      // repeats, the last value read is kept.
      override fun decode(reader: ProtoReader): crypto.app.proto.UserAvailabilityAlias {
        var raw_alias: String? = null
        var encoded_alias: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> raw_alias = ProtoAdapter.STRING.decode(reader)
            2 -> encoded_alias = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return crypto.app.proto.UserAvailabilityAlias(
          raw_alias = raw_alias,
          encoded_alias = encoded_alias,
          unknownFields = unknownFields
        )
      }

      // Both strings are kept and only the unknown bytes are removed. UserAvailabilityReq's redact
      // applies this to each of its nested elements.
      override fun redact(`value`: crypto.app.proto.UserAvailabilityAlias):
          crypto.app.proto.UserAvailabilityAlias = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UserAvailabilityAlias> = AndroidMessage.newCreator(ADAPTER)
  }
}

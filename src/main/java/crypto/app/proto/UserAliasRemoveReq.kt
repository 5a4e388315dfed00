/*
 * Holds one optional string, alias, as an immutable protocol-buffer message under tag 1, and turns
 * it into bytes or Android parcels through the shared ADAPTER. Changes are made through newBuilder
 * or copy, which carry the alias and any unrecognised bytes into a new instance. When reading,
 * ADAPTER puts tag 1 into alias and keeps every other field as raw bytes. When writing, it puts
 * those bytes after the alias, so they survive a round trip.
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

class UserAliasRemoveReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val alias: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) :
  AndroidMessage<UserAliasRemoveReq, UserAliasRemoveReq.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the builder with the current alias and the unknown bytes, so calling build() on an
   * untouched builder gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.alias = alias
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is crypto.app.proto.UserAliasRemoveReq) return false
    return unknownFields == other.unknownFields
        && alias == other.alias
  }

  /**
   * The result is cached in the inherited hashCode slot, where 0 means not yet computed, so a hash
   * that works out to 0 is recomputed on every call. With u the hash of the unknown bytes and a
   * the hash of the alias, the result is u * 37 + a, and a null alias adds 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (alias?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null alias is left out, so a message with no alias prints as UserAliasRemoveReq{}.
    if (alias != null) result += """alias=${sanitize(alias)}"""
    return result.joinToString(prefix = "UserAliasRemoveReq{", separator = ", ", postfix = "}")
  }

  fun copy(alias: String? = this.alias, unknownFields: ByteString = this.unknownFields):
      crypto.app.proto.UserAliasRemoveReq = crypto.app.proto.UserAliasRemoveReq(alias,
      unknownFields)

  class Builder :
      Message.Builder<crypto.app.proto.UserAliasRemoveReq,
      crypto.app.proto.UserAliasRemoveReq.Builder>() {
    @JvmField
    var alias: String? = null

    fun alias(alias: String?): Builder {
      this.alias = alias
      return this
    }

    override fun build(): crypto.app.proto.UserAliasRemoveReq = crypto.app.proto.UserAliasRemoveReq(
        alias = alias,
        unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<crypto.app.proto.UserAliasRemoveReq> =
        object : ProtoAdapter<crypto.app.proto.UserAliasRemoveReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      crypto.app.proto.UserAliasRemoveReq::class, 
      "type.googleapis.com/UserAliasRemoveReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must agree with encode byte for byte, because a containing message writes this size as its
      // length prefix; a null alias adds nothing.
      override fun encodedSize(`value`: crypto.app.proto.UserAliasRemoveReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.alias)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: crypto.app.proto.UserAliasRemoveReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.alias)
        writer.writeBytes(value.unknownFields)
      }

      // Reads fields until the message ends. If tag 1 appears twice, the later value wins, and any
      // other tag is saved into the bytes that forEachTag returns.
      override fun decode(reader: ProtoReader): crypto.app.proto.UserAliasRemoveReq {
        var alias: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> alias = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return crypto.app.proto.UserAliasRemoveReq(
          alias = alias,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; alias carries no redaction mark and is kept as it is.
      override fun redact(`value`: crypto.app.proto.UserAliasRemoveReq):
          crypto.app.proto.UserAliasRemoveReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels hold the same bytes that ADAPTER's encode produces and are read back through its
     * decode.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<UserAliasRemoveReq> = AndroidMessage.newCreator(ADAPTER)
  }
}

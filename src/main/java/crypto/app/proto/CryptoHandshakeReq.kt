/*
 * Defines a protobuf message with one repeated string field, user_id (tag 1), on top of Wire's
 * AndroidMessage. The companion ADAPTER handles every size, encode, decode and redact step, and
 * both the superclass and CREATOR route through it, so it must stay in step with the field list.
 * Builder and newBuilder let a caller edit a new instance field by field, while copy builds one
 * directly. Unknown tags read from the wire travel in unknownFields and are written back after
 * user_id.
 */
package crypto.app.proto

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class CryptoHandshakeReq(
  user_id: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoHandshakeReq, CryptoHandshakeReq.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  /**
   * Passed through immutableCopyOf under the field's name. An empty list means no tag 1 records
   * were set or decoded, and then nothing is written for the field.
   */
  val user_id: List<String> = immutableCopyOf("user_id", user_id)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.addUnknownFields(this.unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoHandshakeReq) return false
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode holds the cached result, where 0 means not yet computed. A message whose hash
    // really works out to 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + user_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a message with no ids prints as CryptoHandshakeReq{}.
    if (user_id.isNotEmpty()) result += """user_id=${sanitize(user_id)}"""
    return result.joinToString(prefix = "CryptoHandshakeReq{", separator = ", ", postfix = "}")
  }

  fun copy(
    user_id: List<String> = this.user_id,
    unknownFields: ByteString = this.unknownFields
  ): CryptoHandshakeReq = CryptoHandshakeReq(user_id, unknownFields)

  class Builder : Message.Builder<CryptoHandshakeReq, Builder>() {
    @JvmField
    var user_id: List<String> = emptyList()

    // Rejects a list with null elements before storing it. Assigning the @JvmField directly does
    // not go through this check.
    fun user_id(user_id: List<String>): Builder {
      checkElementsNotNull(user_id)
      this.user_id = user_id
      return this
    }

    override fun build(): CryptoHandshakeReq = CryptoHandshakeReq(
      user_id = user_id,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<CryptoHandshakeReq> = object : ProtoAdapter<CryptoHandshakeReq>(
      FieldEncoding.LENGTH_DELIMITED,
      CryptoHandshakeReq::class,
      "type.googleapis.com/CryptoHandshakeReq",
      PROTO_2,
      null
    ) {
      override fun encodedSize(value: CryptoHandshakeReq): Int {
        var size = value.unknownFields.size
        // Proto2 repeated strings are not packed, so each element gets its own tag 1 key. For
        // ["ab"] that is 1 key byte, 1 length byte and 2 data bytes, giving 4.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.user_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CryptoHandshakeReq) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.user_id)
        // Unknown bytes always follow the known field, so re-encoding a decoded message can move
        // them relative to where they sat in the input.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CryptoHandshakeReq {
        val user_id = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag 1 record appends, so ids keep their wire order and duplicates are kept.
            1 -> user_id.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoHandshakeReq(
          user_id = user_id,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops unknownFields; the user_id values pass through unchanged.
      override fun redact(value: CryptoHandshakeReq): CryptoHandshakeReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels are written and read through ADAPTER's encoding.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CryptoHandshakeReq> = AndroidMessage.newCreator(ADAPTER)
  }
}

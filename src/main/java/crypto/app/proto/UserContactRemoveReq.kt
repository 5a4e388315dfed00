/*
 * Defines a protobuf message that holds a repeated list of user id strings, wrapped in the Wire
 * AndroidMessage plumbing. Code builds values either through the constructor or through Builder,
 * and newBuilder turns a message back into a Builder. The companion ADAPTER does all conversion to
 * and from bytes: encodedSize and encode write each id under tag 1 and then any preserved unknown
 * bytes, and decode rebuilds a message from them. CREATOR reuses the same adapter to move messages
 * through an Android Parcel.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class UserContactRemoveReq(
  user_ids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserContactRemoveReq, UserContactRemoveReq.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  /**
   * Stores an immutable copy, so later changes to the caller's list do not reach this message. An
   * empty list means the field is absent on the wire.
   */
  val user_ids: List<String> = immutableCopyOf("user_ids", user_ids)

  fun copy(user_ids: List<String> = this.user_ids,
      unknownFields: ByteString = this.unknownFields): UserContactRemoveReq =
      UserContactRemoveReq(user_ids, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserContactRemoveReq) return false
    // Unknown fields take part in equality, so two messages with the same ids but different
    // preserved bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    return user_ids == other.user_ids
  }

  override fun hashCode(): Int {
    // The cached value lives in the base class field, where zero means not yet computed. A result
    // that happens to be zero is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + user_ids.hashCode()
      hashCode = result
    }
    return result
  }

  override fun newBuilder(): UserContactRemoveReq.Builder {
    val builder = Builder()
    builder.user_ids = user_ids
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (user_ids.isNotEmpty()) result += """user_ids=${sanitize(user_ids)}"""
    return result.joinToString(prefix = "UserContactRemoveReq{", separator = ", ", postfix = "}")
  }

  class Builder :
      Message.Builder<UserContactRemoveReq, UserContactRemoveReq.Builder>() {
    @JvmField
    var user_ids: List<String> = emptyList()

    fun user_ids(user_ids: List<String>): Builder {
      // Only this setter checks for null elements. Assigning the JvmField directly from Java skips
      // the check.
      checkElementsNotNull(user_ids)
      this.user_ids = user_ids
      return this
    }

    override fun build(): UserContactRemoveReq = UserContactRemoveReq(
      user_ids = user_ids,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserContactRemoveReq> = object :
        ProtoAdapter<UserContactRemoveReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserContactRemoveReq::class, 
      "type.googleapis.com/UserContactRemoveReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: UserContactRemoveReq): Int {
        var size = value.unknownFields.size
        // Each id costs a one-byte key, a varint length and its UTF-8 bytes, so ["ab"] adds 1 + 1
        // + 2 = 4 bytes. This total must match what encode writes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.user_ids)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserContactRemoveReq) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.user_ids)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserContactRemoveReq {
        val user_ids = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each occurrence of tag 1 appends one id, so input order and duplicates are kept.
            1 -> user_ids += ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserContactRemoveReq(
          user_ids = user_ids,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped; the ids themselves stay as they are.
      override fun redact(`value`: UserContactRemoveReq): UserContactRemoveReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UserContactRemoveReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Defines a proto2 message that pairs an optional user_id string with an optional
 * UserContactAction, built on Wire's AndroidMessage. The ADAPTER in the companion object does all
 * the wire-format work. encodedSize and encode handle field 1, then field 2, then the preserved
 * unknown bytes, and decode reverses this while keeping unrecognised tags. Builder and copy both
 * end in the constructor. CREATOR routes Parcel transfer through ADAPTER, which is declared first
 * so it exists when CREATOR is initialised.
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

class UserContactBatchAction(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val user_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.UserContactAction#ADAPTER",
  )
  val action: UserContactAction? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserContactBatchAction, UserContactBatchAction.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.action = action
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields count toward equality, so two messages with the same user_id and action but
   * different retained unrecognised bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserContactBatchAction) return false
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (action != other.action) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, and a null field contributes 0 through
   * Kotlin's nullable hashCode. Because 0 means "not cached", a total that happens to be 0 is
   * recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + action.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Null fields are left out, so a message with neither field prints as UserContactBatchAction{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (user_id != null) result += """user_id=$user_id"""
    if (action != null) result += """action=$action"""
    return result.joinToString(prefix = "UserContactBatchAction{", separator = ", ", postfix = "}")
  }

  fun copy(
    user_id: String? = this.user_id,
    action: UserContactAction? = this.action,
    unknownFields: ByteString = this.unknownFields
    ): UserContactBatchAction = UserContactBatchAction(user_id, action, unknownFields)

  /**
   * Mutable counterpart filled by newBuilder. build snapshots the collected unknown fields into a
   * new immutable message.
   */
  class Builder : Message.Builder<UserContactBatchAction, Builder>() {
    @JvmField
    var user_id: String? = null

    @JvmField
    var action: UserContactAction? = null

    fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    fun action(action: UserContactAction?): Builder {
      this.action = action
      return this
    }

    override fun build(): UserContactBatchAction = UserContactBatchAction(
      user_id = user_id,
      action = action,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserContactBatchAction> = object :
        ProtoAdapter<UserContactBatchAction>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserContactBatchAction::class, 
      "type.googleapis.com/UserContactBatchAction", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must agree with encode byte for byte, and a null field adds 0. For example, user_id "ab"
      // costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
      override fun encodedSize(`value`: UserContactBatchAction): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += UserContactAction.ADAPTER.encodedSizeWithTag(2, value.action)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserContactBatchAction) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        UserContactAction.ADAPTER.encodeWithTag(writer, 2, value.action)
        writer.writeBytes(value.unknownFields)
      }

      // A field that appears more than once keeps its last value. Any other tag is read into the
      // unknown-field bytes that forEachTag returns.
      override fun decode(reader: ProtoReader): UserContactBatchAction {
        var user_id: String? = null
        var action: UserContactAction? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> action = UserContactAction.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserContactBatchAction(
          user_id = user_id,
          action = action,
          unknownFields = unknownFields
        )
      }

      // Keeps user_id as it is, passes action through its own adapter's redact, and drops the
      // unknown fields.
      override fun redact(`value`: UserContactBatchAction): UserContactBatchAction = value.copy(
        action = value.action?.let(UserContactAction.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UserContactBatchAction> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

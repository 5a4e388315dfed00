/*
 * Defines a protobuf message holding a repeated list of UserContactResolveData entries under tag
 * 1, wrapped in the Wire AndroidMessage plumbing. Its adapter treats each entry as a
 * length-delimited submessage handled by UserContactResolveData.ADAPTER for sizing, writing and
 * reading. Redaction also reaches into every entry through that adapter. Builder and newBuilder
 * move the list between mutable builders and immutable messages.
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
import com.squareup.wire.internal.redactElements
import okio.ByteString

class UserContactResolveReq(
  users: List<UserContactResolveData> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserContactResolveReq, UserContactResolveReq.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.UserContactResolveData#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * Stores an immutable copy, so later edits to the caller's list or builder do not change this
   * message.
   */
  val users: List<UserContactResolveData> = immutableCopyOf("users", users)

  fun copy(users: List<UserContactResolveData> = this.users,
      unknownFields: ByteString = this.unknownFields): UserContactResolveReq =
      UserContactResolveReq(users, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserContactResolveReq) return false
    // Unknown fields are compared before the entries, and the list comparison is order-sensitive.
    if (unknownFields != other.unknownFields) return false
    return users == other.users
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The list hash combines each entry's hashCode, and each entry caches its own value.
      result = result * 37 + users.hashCode()
      hashCode = result
    }
    return result
  }

  override fun newBuilder(): UserContactResolveReq.Builder {
    val builder = Builder()
    builder.users = users
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Entries print through their own toString, which already sanitizes their strings.
    if (users.isNotEmpty()) result += """users=$users"""
    return result.joinToString(prefix = "UserContactResolveReq{", separator = ", ", postfix = "}")
  }

  class Builder :
      Message.Builder<UserContactResolveReq, UserContactResolveReq.Builder>() {
    @JvmField
    var users: List<UserContactResolveData> = emptyList()

    fun users(users: List<UserContactResolveData>): Builder {
      // Only this setter rejects null entries. Writing the JvmField directly bypasses the check.
      checkElementsNotNull(users)
      this.users = users
      return this
    }

    override fun build(): UserContactResolveReq = UserContactResolveReq(
      users = users,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserContactResolveReq> = object :
        ProtoAdapter<UserContactResolveReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserContactResolveReq::class, 
      "type.googleapis.com/UserContactResolveReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: UserContactResolveReq): Int {
        var size = value.unknownFields.size
        // Each entry is framed as key, varint length and its own bytes. One entry with only
        // user_id "x" is 3 bytes inside, so it adds 1 + 1 + 3 = 5.
        size += UserContactResolveData.ADAPTER.asRepeated().encodedSizeWithTag(1, value.users)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserContactResolveReq) {
        UserContactResolveData.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.users)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserContactResolveReq {
        val users = mutableListOf<UserContactResolveData>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag 1 occurrence decodes one nested entry and appends it, keeping input order
            // and duplicates.
            1 -> users += UserContactResolveData.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserContactResolveReq(
          users = users,
          unknownFields = unknownFields
        )
      }

      // Each entry is redacted by its own adapter, which drops that entry's unknown fields. This
      // message's unknown fields are dropped as well.
      override fun redact(`value`: UserContactResolveReq): UserContactResolveReq = value.copy(
        users = value.users.redactElements(UserContactResolveData.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UserContactResolveReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

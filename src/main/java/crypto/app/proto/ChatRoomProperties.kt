/*
 * Describes a chat room as a list of users, a block of encrypted state bytes and a creation time,
 * and moves it to and from protobuf bytes and Android parcels. On decode, each tag-1 record is
 * appended to a working list, which goes to the constructor along with the other fields. The
 * constructor keeps users as an immutable list. Every property is read-only, so Builder,
 * newBuilder and copy are how a changed instance is made. ADAPTER's encodedSize and encode must
 * stay in step, and CREATOR parcels through that same adapter.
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

/**
 * users is a plain constructor parameter rather than a property, so the stored list declared below
 * can go through immutableCopyOf first.
 */
class ChatRoomProperties(
  users: List<ChatRoomUser> = listOf(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  public val encrypted_state: ByteString? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
  )
  public val created_at: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomProperties, ChatRoomProperties.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.ChatRoomUser#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * Storing the list through Wire's immutableCopyOf keeps the message from holding the caller's
   * mutable list, such as the working list built by decode.
   */
  public val users: List<ChatRoomUser> = immutableCopyOf("users", users)

  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.users = users
    builder.encrypted_state = encrypted_state
    builder.created_at = created_at
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Users are compared by List equality, element by element and in order, so the same users in a
   * different order make an unequal message.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomProperties) return false
    if (unknownFields != other.unknownFields) return false
    if (users != other.users) return false
    if (encrypted_state != other.encrypted_state) return false
    if (created_at != other.created_at) return false
    return true
  }

  /**
   * The hash is cached the same way as in the other messages. encrypted_state and created_at add 0
   * when they are null.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + users.hashCode()
      result = result * 37 + encrypted_state.hashCode()
      result = result * 37 + created_at.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * An empty users list is left out, the same as a null field.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (users.isNotEmpty()) result += """users=$users"""
    if (encrypted_state != null) result += """encrypted_state=$encrypted_state"""
    if (created_at != null) result += """created_at=$created_at"""
    return result.joinToString(prefix = "ChatRoomProperties{", separator = ", ", postfix = "}")
  }

  public fun copy(
    users: List<ChatRoomUser> = this.users,
    encrypted_state: ByteString? = this.encrypted_state,
    created_at: Long? = this.created_at,
    unknownFields: ByteString = this.unknownFields,
  ): ChatRoomProperties = ChatRoomProperties(users, encrypted_state, created_at, unknownFields)

  public class Builder : Message.Builder<ChatRoomProperties, Builder>() {
    // Starts as an empty list, matching the constructor's default, so build() with no users set
    // yields a room with no users.
    public var users: List<ChatRoomUser> = listOf()

    public var encrypted_state: ByteString? = null

    public var created_at: Long? = null

    // checkElementsNotNull rejects a list that contains null, which a Java caller could pass
    // despite the Kotlin element type.
    public fun users(users: List<ChatRoomUser>): Builder = apply {
      checkElementsNotNull(users)
      this.users = users
    }

    public fun encrypted_state(encrypted_state: ByteString?): Builder = apply {
      this.encrypted_state = encrypted_state
    }

    public fun created_at(created_at: Long?): Builder = apply {
      this.created_at = created_at
    }

    public override fun build(): ChatRoomProperties = ChatRoomProperties(
      users = users,
      encrypted_state = encrypted_state,
      created_at = created_at,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChatRoomProperties> =
        object : ProtoAdapter<ChatRoomProperties>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatRoomProperties::class, 
      "type.googleapis.com/ChatRoomProperties",
      Syntax.PROTO_2, 
      null
    ) {
      // Each user is sized as its own tagged, length-prefixed record. created_at = 1 adds 2 bytes:
      // tag byte 24 and one varint byte. A negative value adds 11, because INT64 sign-extends to a
      // ten-byte varint.
      public override fun encodedSize(`value`: ChatRoomProperties): Int {
        var size = value.unknownFields.size
        size += ChatRoomUser.ADAPTER.asRepeated().encodedSizeWithTag(1, value.users)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.encrypted_state)
        size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.created_at)
        return size
      }

      // Users are written as separate tag-1 records in list order, before encrypted_state and
      // created_at.
      public override fun encode(writer: ProtoWriter, `value`: ChatRoomProperties) {
        ChatRoomUser.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.users)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.encrypted_state)
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.created_at)
        writer.writeBytes(value.unknownFields)
      }

      // Every tag-1 record is appended, so users arrive in wire order and repeated records add
      // entries. For tags 2 and 3, a later value replaces an earlier one.
      public override fun decode(reader: ProtoReader): ChatRoomProperties {
        val users = mutableListOf<ChatRoomUser>()
        var encrypted_state: ByteString? = null
        var created_at: Long? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> users.add(ChatRoomUser.ADAPTER.decode(reader))
            2 -> encrypted_state = ProtoAdapter.BYTES.decode(reader)
            3 -> created_at = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatRoomProperties(
          users = users,
          encrypted_state = encrypted_state,
          created_at = created_at,
          unknownFields = unknownFields
        )
      }

      // Only the users are redacted, each element through ChatRoomUser's adapter. encrypted_state
      // and created_at pass through unchanged, and the unknown fields are dropped.
      public override fun redact(`value`: ChatRoomProperties): ChatRoomProperties =
          value.copy(users = value.users.redactElements(ChatRoomUser.ADAPTER),
          unknownFields = ByteString.EMPTY)
    }

    /**
     * Android parcels for this class are written and read through ADAPTER.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ChatRoomProperties> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Holds one chat room user's id, server display name and permissions as an immutable proto2
 * message, and converts it to and from protobuf bytes through the companion ADAPTER. Decoding
 * reads tags 1 to 3 into locals and then builds one instance. Encoding writes the same tags and
 * then the unknown-field bytes kept from decoding, so fields this code does not recognise survive
 * a decode and re-encode. Builder and copy always produce a new instance and never change an
 * existing one. CREATOR lets the message cross an Android Parcel by way of ADAPTER.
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

/**
  Data associated with a given chat room user.
 */
class ChatRoomUser(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val user_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val server_display_name: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "crypto.app.proto.ChatRoomUserPermissions#ADAPTER"
  )
  @JvmField
  val user_permissions: ChatRoomUserPermissions? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ChatRoomUser, ChatRoomUser.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the builder with the current values and the retained unknown bytes, so calling build()
   * on an untouched builder gives an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.server_display_name = server_display_name
    builder.user_permissions = user_permissions
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomUser) return false
    // Unknown bytes count toward equality, so two users with the same three fields but different
    // unrecognised data are not equal.
    if (unknownFields != other.unknownFields) return false
    return user_id == other.user_id &&
        server_display_name == other.server_display_name &&
        user_permissions == other.user_permissions
  }

  override fun hashCode(): Int {
    // The cached hash comes from the message base class, and 0 means it has not been computed yet.
    // A message whose real hash is 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds one field's hash, with null counting as 0. For
      // example, if the unknown bytes hashed to 1, user_id hashed to 5 and the other fields were
      // null: 1*37+5=42, then 42*37=1554, then 1554*37=57498.
      result = result * 37 + (user_id?.hashCode() ?: 0)
      result = result * 37 + (server_display_name?.hashCode() ?: 0)
      result = result * 37 + (user_permissions?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Strings pass through sanitize before printing, while permissions use their own toString.
    // Null fields are left out, so a user with every field null prints as ChatRoomUser{}.
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    if (server_display_name != null) result += """server_display_name=${sanitize(server_display_name)}"""
    if (user_permissions != null) result += """user_permissions=$user_permissions"""
    return result.joinToString(prefix = "ChatRoomUser{", separator = ", ", postfix = "}")
  }

  /**
   * Only the named arguments change; all others, including the unknown bytes, default to this
   * instance's values.
   */
  fun copy(
    user_id: String? = this.user_id,
    server_display_name: String? = this.server_display_name,
    user_permissions: ChatRoomUserPermissions? = this.user_permissions,
    unknownFields: ByteString = this.unknownFields
  ): ChatRoomUser = ChatRoomUser(user_id, server_display_name, user_permissions, unknownFields)

  /**
   * Holds mutable staging state. The public fields can be set directly from Java or through the
   * chained setters below.
   */
  class Builder : Message.Builder<ChatRoomUser, Builder>() {
    @JvmField
    var user_id: String? = null

    @JvmField
    var server_display_name: String? = null

    @JvmField
    var user_permissions: ChatRoomUserPermissions? = null

    fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    fun server_display_name(server_display_name: String?): Builder {
      this.server_display_name = server_display_name
      return this
    }

    fun user_permissions(user_permissions: ChatRoomUserPermissions?): Builder {
      this.user_permissions = user_permissions
      return this
    }

    // buildUnknownFields folds in any bytes added with addUnknownFields, which is how newBuilder
    // carries them over.
    override fun build(): ChatRoomUser = ChatRoomUser(
      user_id = user_id,
      server_display_name = server_display_name,
      user_permissions = user_permissions,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    /**
     * Uses LENGTH_DELIMITED because, when nested inside another message, this one is written as a
     * length-prefixed byte run.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<ChatRoomUser> = object : ProtoAdapter<ChatRoomUser>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatRoomUser::class, 
      "type.googleapis.com/ChatRoomUser", 
      Syntax.PROTO_2, 
      null
    ) {
      // This must match encode byte for byte. The WithTag helpers skip null values, so an absent
      // field adds zero bytes to the size and writes nothing.
      override fun encodedSize(value: ChatRoomUser): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.server_display_name)
        size += ChatRoomUserPermissions.ADAPTER.encodedSizeWithTag(3, value.user_permissions)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ChatRoomUser) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.server_display_name)
        ChatRoomUserPermissions.ADAPTER.encodeWithTag(writer, 3, value.user_permissions)
        // Unknown bytes go after all known fields, so re-encoded output can order fields
        // differently from the bytes that were decoded.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ChatRoomUser {
        var user_id: String? = null
        var server_display_name: String? = null
        var user_permissions: ChatRoomUserPermissions? = null
        // The lambda runs once per field read until the message ends. The call returns the bytes
        // collected by readUnknownField and addUnknownField. If a tag appears more than once, the
        // last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> server_display_name = ProtoAdapter.STRING.decode(reader)
            // If the permissions adapter finds no constant for the number read, that number is
            // kept as a varint unknown field instead of failing the decode, and user_permissions
            // keeps its earlier value or null.
            3 -> try {
              user_permissions = ChatRoomUserPermissions.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatRoomUser(
          user_id = user_id,
          server_display_name = server_display_name,
          user_permissions = user_permissions,
          unknownFields = unknownFields
        )
      }

      // All three known fields are kept and only the unknown bytes are dropped.
      override fun redact(value: ChatRoomUser): ChatRoomUser = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcelling goes through ADAPTER, so a parcel carries the same bytes that encode produces.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ChatRoomUser> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

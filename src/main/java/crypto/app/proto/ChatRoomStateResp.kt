/*
 * Holds a proto2 reply and converts it to and from protobuf bytes through the companion ADAPTER.
 * The reply carries a status string, an opaque room-state byte payload, a 64-bit change stamp, a
 * list of ChatRoomUser entries and a ChatRoomStateStatus value. Decoding fills local variables tag
 * by tag and then calls the constructor. Builder collects the same fields mutably, build()
 * produces an immutable instance, and newBuilder() goes the other way. Records under tags the
 * adapter does not handle travel in unknownFields, so a decode followed by an encode writes them
 * back out.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Every field except the list is nullable, and in proto2 a null value means the field was absent,
 * so encode writes nothing for it. removed_users is a plain constructor parameter rather than a
 * property so that it can be copied into the annotated property declared in the body.
 */
public class ChatRoomStateResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  public val chatroom_state: ByteString? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  public val last_room_change: Long? = null,
  removed_users: List<ChatRoomUser> = emptyList(),
  @field:WireField(
    tag = 5,
    adapter = "crypto.app.proto.ChatRoomStateStatus#ADAPTER"
  )
  @JvmField
  public val room_status: ChatRoomStateStatus? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomStateResp, ChatRoomStateResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Tag 4 is repeated and not packed. Each list element is its own tag-4 record on the wire, and
   * the list keeps the order in which the records arrived.
   */
  @field:WireField(
    tag = 4,
    adapter = "crypto.app.proto.ChatRoomUser#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val removed_users: List<ChatRoomUser> = immutableCopyOf("removed_users", removed_users)

  /**
   * The list is handed to the Builder as is. Because that list is unmodifiable, a caller that
   * wants different users must assign a new list rather than edit this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.chatroom_state = chatroom_state
    builder.last_room_change = last_room_change
    builder.removed_users = removed_users
    builder.room_status = room_status
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes take part in equality, so two replies with identical known fields are unequal if
   * only one of them was decoded with extra tags.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomStateResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (chatroom_state != other.chatroom_state) return false
    if (last_room_change != other.last_room_change) return false
    if (removed_users != other.removed_users) return false
    if (room_status != other.room_status) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, with 0 meaning not yet computed. A result that
    // comes out as 0 is simply recomputed on the next call, and it stays consistent because every
    // field is read-only.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash, using 0 for an absent field.
      // For example, unknown bytes hashing to 1 and a null status give 1*37+0 = 37 before
      // chatroom_state is folded in.
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (chatroom_state?.hashCode() ?: 0)
      result = result * 37 + (last_room_change?.hashCode() ?: 0)
      result = result * 37 + removed_users.hashCode()
      result = result * 37 + (room_status?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Only present fields and a non-empty list are printed, so an instance with nothing set prints
   * ChatRoomStateResp{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (chatroom_state != null) result += """chatroom_state=${chatroom_state}"""
    if (last_room_change != null) result += """last_room_change=${last_room_change}"""
    if (removed_users.isNotEmpty()) result += """removed_users=${removed_users}"""
    if (room_status != null) result += """room_status=${room_status}"""
    return result.joinToString(prefix = "ChatRoomStateResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    chatroom_state: ByteString? = this.chatroom_state,
    last_room_change: Long? = this.last_room_change,
    removed_users: List<ChatRoomUser> = this.removed_users,
    room_status: ChatRoomStateStatus? = this.room_status,
    unknownFields: ByteString = this.unknownFields,
  ): ChatRoomStateResp = ChatRoomStateResp(status, chatroom_state, last_room_change, removed_users, room_status, unknownFields)

  public class Builder : Message.Builder<ChatRoomStateResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var chatroom_state: ByteString? = null

    @JvmField
    public var last_room_change: Long? = null

    @JvmField
    public var removed_users: List<ChatRoomUser> = emptyList()

    @JvmField
    public var room_status: ChatRoomStateStatus? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun chatroom_state(chatroom_state: ByteString?): Builder {
      this.chatroom_state = chatroom_state
      return this
    }

    public fun last_room_change(last_room_change: Long?): Builder {
      this.last_room_change = last_room_change
      return this
    }

    // Rejects a list that contains null elements before storing it. The list reaches a message
    // only when build() runs.
    public fun removed_users(removed_users: List<ChatRoomUser>): Builder {
      checkElementsNotNull(removed_users)
      this.removed_users = removed_users
      return this
    }

    public fun room_status(room_status: ChatRoomStateStatus?): Builder {
      this.room_status = room_status
      return this
    }

    // buildUnknownFields() returns the bytes added through newBuilder() or addUnknownFields, which
    // is how newBuilder().build() keeps them.
    override fun build(): ChatRoomStateResp = ChatRoomStateResp(
      status = status,
      chatroom_state = chatroom_state,
      last_room_change = last_room_change,
      removed_users = removed_users,
      room_status = room_status,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    /**
     * Length-delimited encoding lets this message be nested inside another as a length-prefixed
     * blob. The type URL names the message with no package prefix.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<ChatRoomStateResp> = object : ProtoAdapter<ChatRoomStateResp>(
      FieldEncoding.LENGTH_DELIMITED,
      ChatRoomStateResp::class,
      "type.googleapis.com/ChatRoomStateResp",
      Syntax.PROTO_2,
      null
    ) {
      // This must add up exactly what encode writes. A status of "ok" costs 1 key byte, 1 length
      // byte and 2 data bytes, 4 in all. A last_room_change of 1000 costs 1 key byte plus a 2-byte
      // varint, 3 in all. Null fields add 0.
      override fun encodedSize(`value`: ChatRoomStateResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.chatroom_state)
        size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.last_room_change)
        size += ChatRoomUser.ADAPTER.asRepeated().encodedSizeWithTag(4, value.removed_users)
        size += ChatRoomStateStatus.ADAPTER.encodedSizeWithTag(5, value.room_status)
        return size
      }

      // Known fields go out in tag order and the retained unknown bytes go last. Changing a field
      // here needs matching changes in encodedSize and decode.
      override fun encode(writer: ProtoWriter, `value`: ChatRoomStateResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.chatroom_state)
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.last_room_change)
        ChatRoomUser.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.removed_users)
        ChatRoomStateStatus.ADAPTER.encodeWithTag(writer, 5, value.room_status)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ChatRoomStateResp {
        var status: String? = null
        var chatroom_state: ByteString? = null
        var last_room_change: Long? = null
        val removed_users = mutableListOf<ChatRoomUser>()
        var room_status: ChatRoomStateStatus? = null
        // forEachTag runs the block once per field record and returns the unknown bytes it
        // collected. A scalar tag seen twice keeps its last value, while each tag-4 record appends
        // one user.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> chatroom_state = ProtoAdapter.BYTES.decode(reader)
            3 -> last_room_change = ProtoAdapter.INT64.decode(reader)
            4 -> removed_users.add(ChatRoomUser.ADAPTER.decode(reader))
            // A room_status number with no matching ChatRoomStateStatus constant throws
            // EnumConstantNotFoundException. Catching it keeps the raw number as an unknown varint
            // under tag 5, so the whole decode does not fail and the number is written back on
            // re-encode.
            5 -> try {
              room_status = ChatRoomStateStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatRoomStateResp(
          status = status,
          chatroom_state = chatroom_state,
          last_room_change = last_room_change,
          removed_users = removed_users,
          room_status = room_status,
          unknownFields = unknownFields
        )
      }

      // Blanks the unknown bytes and redacts each ChatRoomUser through that type's own adapter.
      // The other fields are copied unchanged.
      override fun redact(`value`: ChatRoomStateResp): ChatRoomStateResp = value.copy(
        removed_users = value.removed_users.redactElements(ChatRoomUser.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcelling goes through ADAPTER, so a Parcel holds the encoded protobuf bytes of the
     * message.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ChatRoomStateResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

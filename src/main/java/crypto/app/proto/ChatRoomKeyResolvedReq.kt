/*
 * Models a protobuf request that names a chat room together with the user ids and key specs
 * reported missing for it, and converts it to and from the wire format. Instances are immutable:
 * the constructor copies both lists, and changes go through copy() or through a Builder from
 * newBuilder() whose build() calls the constructor again. The companion ADAPTER handles encoding,
 * size calculation, decoding and redaction. CREATOR hands Android parceling to that same adapter,
 * so a parceled instance carries the protobuf bytes. Fields that are not recognised while decoding
 * are kept in unknownFields and written back after the known fields.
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
 * chatroom_id is tag 1 and stays null when absent. The two list parameters are not stored as
 * passed; they are copied into the fields declared in the class body.
 */
class ChatRoomKeyResolvedReq(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  val chatroom_id: String? = null,
  missing_key_userids: List<String> = emptyList(),
  missing_key_specs: List<ChatRoomMissingKeySpec> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomKeyResolvedReq, ChatRoomKeyResolvedReq.Builder>(ADAPTER, unknownFields) {
  /**
   * Tag 2. Each user id is written as its own tagged entry, one per element, in list order. The
   * field holds an unmodifiable copy, so later changes to the caller's list do not reach this
   * message.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  @JvmField
  val missing_key_userids: List<String> = immutableCopyOf("missing_key_userids", missing_key_userids)

  /**
   * Tag 3. Each spec is encoded as a nested length-delimited message by
   * ChatRoomMissingKeySpec.ADAPTER.
   */
  @field:WireField(
    tag = 3,
    adapter = "crypto.app.proto.ChatRoomMissingKeySpec#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  @JvmField
  val missing_key_specs: List<ChatRoomMissingKeySpec> = immutableCopyOf("missing_key_specs", missing_key_specs)

  /**
   * Copies the current values into a fresh Builder, including the unknown field bytes, so calling
   * build() on an unchanged builder gives an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.chatroom_id = chatroom_id
    builder.missing_key_userids = missing_key_userids
    builder.missing_key_specs = missing_key_specs
    builder.addUnknownFields(unknownFields)
    return builder
  }

  fun copy(
    chatroom_id: String? = this.chatroom_id,
    missing_key_userids: List<String> = this.missing_key_userids,
    missing_key_specs: List<ChatRoomMissingKeySpec> = this.missing_key_specs,
    unknownFields: ByteString = this.unknownFields,
  ): ChatRoomKeyResolvedReq {
    return ChatRoomKeyResolvedReq(chatroom_id, missing_key_userids, missing_key_specs, unknownFields)
  }

  /**
   * Two messages are equal only if their unknown field bytes also match, so a message decoded with
   * an extra field differs from one built without it.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomKeyResolvedReq) return false
    if (unknownFields != other.unknownFields) return false
    if (chatroom_id != other.chatroom_id) return false
    if (missing_key_userids != other.missing_key_userids) return false
    if (missing_key_specs != other.missing_key_specs) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed; a
   * combination that happens to equal 0 is therefore recomputed on every call. The fields are
   * folded in with multiplier 37 in declaration order, after unknownFields.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (chatroom_id?.hashCode() ?: 0)
      result = result * 37 + missing_key_userids.hashCode()
      result = result * 37 + missing_key_specs.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Leaves out a null id and empty lists, so a message with only chatroom_id set prints a single
   * entry. Specs are shown through their own toString.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (chatroom_id != null) result += """chatroom_id=${sanitize(chatroom_id)}"""
    if (missing_key_userids.isNotEmpty()) result +=
        """missing_key_userids=${sanitize(missing_key_userids)}"""
    if (missing_key_specs.isNotEmpty()) result += """missing_key_specs=$missing_key_specs"""
    return result.joinToString(prefix = "ChatRoomKeyResolvedReq{", separator = ", ", postfix = "}")
  }

  class Builder : Message.Builder<ChatRoomKeyResolvedReq, Builder>() {
    @JvmField
    var chatroom_id: String? = null

    @JvmField
    var missing_key_userids: List<String> = emptyList()

    @JvmField
    var missing_key_specs: List<ChatRoomMissingKeySpec> = emptyList()

    /**
     * Sets [ChatRoomKeyResolvedReq.chatroom_id].
     */
    fun chatroom_id(chatroom_id: String?) = apply {
      this.chatroom_id = chatroom_id
    }

    /**
     * Sets [ChatRoomKeyResolvedReq.missing_key_userids].
     */
    fun missing_key_userids(missing_key_userids: List<String>) = apply {
      // Rejects a list that holds a null element, which a Java caller could pass despite the
      // non-null element type.
      checkElementsNotNull(missing_key_userids)
      this.missing_key_userids = missing_key_userids
    }

    /**
     * Sets [ChatRoomKeyResolvedReq.missing_key_specs].
     */
    fun missing_key_specs(missing_key_specs: List<ChatRoomMissingKeySpec>) = apply {
      checkElementsNotNull(missing_key_specs)
      this.missing_key_specs = missing_key_specs
    }

    /**
     * Passes the builder's lists to the constructor, which copies them, so changing the builder
     * afterwards does not affect the built message.
     */
    override fun build(): ChatRoomKeyResolvedReq = ChatRoomKeyResolvedReq(
        chatroom_id = chatroom_id,
        missing_key_userids = missing_key_userids,
        missing_key_specs = missing_key_specs,
        unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ChatRoomKeyResolvedReq> = object : ProtoAdapter<ChatRoomKeyResolvedReq>(
        FieldEncoding.LENGTH_DELIMITED,
        ChatRoomKeyResolvedReq::class,
        "type.googleapis.com/ChatRoomKeyResolvedReq",
        Syntax.PROTO_2,
        null
    ) {
      // Must match the byte count that encode writes. A null id and empty lists add 0, and an id
      // of "abc" adds 5 bytes: one tag byte, one length byte and three characters.
      override fun encodedSize(`value`: ChatRoomKeyResolvedReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chatroom_id)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.missing_key_userids)
        size += ChatRoomMissingKeySpec.ADAPTER.asRepeated().encodedSizeWithTag(3, value.missing_key_specs)
        return size
      }

      // Writes the known fields in tag order, then appends the raw unknown field bytes unchanged.
      override fun encode(writer: ProtoWriter, `value`: ChatRoomKeyResolvedReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatroom_id)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.missing_key_userids)
        ChatRoomMissingKeySpec.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.missing_key_specs)
        writer.writeBytes(value.unknownFields)
      }

      // Reads tags until the message ends. A repeated tag 1 keeps the last value, tags 2 and 3
      // append each occurrence, and any other tag is collected into the returned unknownFields
      // instead of failing.
      override fun decode(reader: ProtoReader): ChatRoomKeyResolvedReq {
        val missing_key_userids = mutableListOf<String>()
        val missing_key_specs = mutableListOf<ChatRoomMissingKeySpec>()
        var chatroom_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chatroom_id = ProtoAdapter.STRING.decode(reader)
            2 -> missing_key_userids.add(ProtoAdapter.STRING.decode(reader))
            3 -> missing_key_specs.add(ChatRoomMissingKeySpec.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatRoomKeyResolvedReq(
          chatroom_id = chatroom_id,
          missing_key_userids = missing_key_userids,
          missing_key_specs = missing_key_specs,
          unknownFields = unknownFields
        )
      }

      // Redacts each spec through its own adapter and drops unknown fields; chatroom_id and
      // missing_key_userids are left as they are.
      override fun redact(`value`: ChatRoomKeyResolvedReq): ChatRoomKeyResolvedReq = value.copy(
        missing_key_specs = value.missing_key_specs.redactElements(ChatRoomMissingKeySpec.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels by way of the adapter's encoded bytes, so Parcelable round trips follow the same
     * rules as encode and decode.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ChatRoomKeyResolvedReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0
  }
}

/*
 * Holds an optional chat room id, a list of user id strings and a list of ChatRoomMissingKeySpec
 * entries as a proto2 message for the Wire library. Instances come from the constructor, from
 * copy, or from Builder, whose build() passes its collected unknown fields back into the
 * constructor. The companion ADAPTER does wire encoding, decoding and redaction, handing each spec
 * entry to ChatRoomMissingKeySpec.ADAPTER. CREATOR is built from ADAPTER, so Android parcels carry
 * the same protobuf encoding.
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
 * chatroom_id is field 1, and the two list parameters become fields 2 and 3 below; unknownFields
 * holds bytes for tags this class does not read, so they survive a decode followed by an encode.
 */
class ChatRoomMissingKeyReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  public val chatroom_id: String? = null,
  missing_key_userids: List<String> = emptyList(),
  missing_key_specs: List<ChatRoomMissingKeySpec> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomMissingKeyReq, ChatRoomMissingKeyReq.Builder>(ADAPTER, unknownFields) {
  /**
   * Repeated field 2; an empty list writes nothing for this tag.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  @JvmField
  public val missing_key_userids: List<String> = immutableCopyOf("missing_key_userids",
      missing_key_userids)

  @field:WireField(
    tag = 3,
    adapter = "crypto.app.proto.ChatRoomMissingKeySpec#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  @JvmField
  public val missing_key_specs: List<ChatRoomMissingKeySpec> = immutableCopyOf("missing_key_specs",
      missing_key_specs)

  /**
   * Copies the current values and unknown fields into a new Builder; the lists are assigned to the
   * Builder fields directly rather than through its setters, so no null-element check runs here.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.chatroom_id = chatroom_id
    builder.missing_key_userids = missing_key_userids
    builder.missing_key_specs = missing_key_specs
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public fun copy(
    chatroom_id: String? = this.chatroom_id,
    missing_key_userids: List<String> = this.missing_key_userids,
    missing_key_specs: List<ChatRoomMissingKeySpec> = this.missing_key_specs,
    unknownFields: ByteString = this.unknownFields,
  ): ChatRoomMissingKeyReq = ChatRoomMissingKeyReq(chatroom_id, missing_key_userids,
      missing_key_specs, unknownFields)

  /**
   * Unknown fields take part in equality, so two requests with the same three fields but different
   * unknown tags are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomMissingKeyReq) return false
    return unknownFields == other.unknownFields
        && chatroom_id == other.chatroom_id
        && missing_key_userids == other.missing_key_userids
        && missing_key_specs == other.missing_key_specs
  }

  /**
   * The result is cached in the inherited hashCode slot, with 0 meaning not yet computed, so a
   * message whose hash really comes out as 0 is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (chatroom_id?.hashCode() ?: 0)
      result = result * 37 + missing_key_userids.hashCode()
      result = result * 37 + missing_key_specs.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Only set fields are listed: chatroom_id "r1" with both lists empty prints
   * ChatRoomMissingKeyReq{chatroom_id=r1}; specs are printed through their own toString rather
   * than sanitize.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (chatroom_id != null) result += """chatroom_id=${sanitize(chatroom_id)}"""
    if (missing_key_userids.isNotEmpty()) result +=
        """missing_key_userids=${sanitize(missing_key_userids)}"""
    if (missing_key_specs.isNotEmpty()) result += """missing_key_specs=$missing_key_specs"""
    return result.joinToString(prefix = "ChatRoomMissingKeyReq{", separator = ", ", postfix = "}")
  }

  public class Builder : Message.Builder<ChatRoomMissingKeyReq, Builder>() {
    @JvmField
    public var chatroom_id: String? = null

    @JvmField
    public var missing_key_userids: List<String> = emptyList()

    @JvmField
    public var missing_key_specs: List<ChatRoomMissingKeySpec> = emptyList()

    public fun chatroom_id(chatroom_id: String?): Builder {
      this.chatroom_id = chatroom_id
      return this
    }

    /**
     * Throws if any element is null; assigning the public field directly skips this check.
     */
    public fun missing_key_userids(missing_key_userids: List<String>): Builder {
      checkElementsNotNull(missing_key_userids)
      this.missing_key_userids = missing_key_userids
      return this
    }

    public fun missing_key_specs(missing_key_specs: List<ChatRoomMissingKeySpec>): Builder {
      checkElementsNotNull(missing_key_specs)
      this.missing_key_specs = missing_key_specs
      return this
    }

    /**
     * buildUnknownFields() returns whatever was added through addUnknownFields, such as the bytes
     * newBuilder copies over.
     */
    public override fun build(): ChatRoomMissingKeyReq = ChatRoomMissingKeyReq(
      chatroom_id = chatroom_id,
      missing_key_userids = missing_key_userids,
      missing_key_specs = missing_key_specs,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChatRoomMissingKeyReq> = object :
        ProtoAdapter<ChatRoomMissingKeyReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatRoomMissingKeyReq::class, 
      "type.googleapis.com/ChatRoomMissingKeyReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must count exactly what encode writes: a null chatroom_id and empty lists add 0 bytes, and
      // the unknown fields add their raw length.
      public override fun encodedSize(`value`: ChatRoomMissingKeyReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chatroom_id)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.missing_key_userids)
        size += ChatRoomMissingKeySpec.ADAPTER.asRepeated()
            .encodedSizeWithTag(3, value.missing_key_specs)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ChatRoomMissingKeyReq): Unit {
        // Known fields go out in tag order 1, 2, 3, and then the retained unknown bytes are
        // appended unchanged.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatroom_id)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.missing_key_userids)
        ChatRoomMissingKeySpec.ADAPTER.asRepeated().encodeWithTag(writer, 3,
            value.missing_key_specs)
        writer.writeBytes(value.unknownFields)
      }

      // Tags may arrive in any order: a repeated tag 1 keeps its last value, tags 2 and 3 append
      // every occurrence in arrival order, and any other tag is kept by readUnknownField and
      // returned by forEachTag as unknownFields.
      public override fun decode(reader: ProtoReader): ChatRoomMissingKeyReq {
        var chatroom_id: String? = null
        val missing_key_userids = mutableListOf<String>()
        val missing_key_specs = mutableListOf<ChatRoomMissingKeySpec>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chatroom_id = ProtoAdapter.STRING.decode(reader)
            2 -> missing_key_userids.add(ProtoAdapter.STRING.decode(reader))
            3 -> missing_key_specs.add(ChatRoomMissingKeySpec.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatRoomMissingKeyReq(
          chatroom_id = chatroom_id,
          missing_key_userids = missing_key_userids,
          missing_key_specs = missing_key_specs,
          unknownFields = unknownFields
        )
      }

      // Keeps chatroom_id and the user ids, redacts each spec through its own adapter, and drops
      // all unknown fields.
      public override fun redact(`value`: ChatRoomMissingKeyReq): ChatRoomMissingKeyReq =
          value.copy(
        missing_key_specs = value.missing_key_specs.redactElements(ChatRoomMissingKeySpec.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets this message travel in Android parcels by way of ADAPTER.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ChatRoomMissingKeyReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Holds a drain reply made of an optional status and three repeated fields: user ids as strings,
 * ChatRoomMissingKeySpec entries and ChatRoomEncryptedMessage entries. The nested types are
 * encoded through their own ADAPTERs. The companion ADAPTER reads and writes the protobuf bytes,
 * collecting repeated entries into lists in arrival order and keeping unrecognised tags in
 * unknownFields. Builder holds plain list references, and build() hands them to the constructor,
 * which stores each one through immutableCopyOf. CREATOR parcels via ADAPTER, and redact() clears
 * unknown fields here and inside every nested element.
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

public class ChatRoomDrainResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  missing_key_userids: List<String> = emptyList(),
  missing_key_specs: List<ChatRoomMissingKeySpec> = emptyList(),
  encrypted_messages: List<ChatRoomEncryptedMessage> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomDrainResp, ChatRoomDrainResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Each list property is filled through immutableCopyOf from the constructor argument of the same
   * name. The message therefore holds a read-only list rather than the caller's mutable one, which
   * lets decode pass its working lists straight in.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val missing_key_userids: List<String> = immutableCopyOf("missing_key_userids", missing_key_userids)

  @field:WireField(
    tag = 3,
    adapter = "crypto.app.proto.ChatRoomMissingKeySpec#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val missing_key_specs: List<ChatRoomMissingKeySpec> = immutableCopyOf("missing_key_specs", missing_key_specs)

  @field:WireField(
    tag = 4,
    adapter = "crypto.app.proto.ChatRoomEncryptedMessage#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val encrypted_messages: List<ChatRoomEncryptedMessage> = immutableCopyOf("encrypted_messages", encrypted_messages)

  /**
   * The builder receives the message's own immutable lists by reference, so a list is changed by
   * replacing it through a setter, not by editing it in place.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.missing_key_userids = missing_key_userids
    builder.missing_key_specs = missing_key_specs
    builder.encrypted_messages = encrypted_messages
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Lists compare element by element in order, so the same entries in a different order make two
   * replies unequal. unknownFields are compared first.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomDrainResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (missing_key_userids != other.missing_key_userids) return false
    if (missing_key_specs != other.missing_key_specs) return false
    if (encrypted_messages != other.encrypted_messages) return false
    return true
  }

  /**
   * An empty list still adds its own hash, which is 1 under the List contract, while an absent
   * status adds 0. The result is cached in the base class, with 0 meaning not yet computed.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + missing_key_userids.hashCode()
      result = result * 37 + missing_key_specs.hashCode()
      result = result * 37 + encrypted_messages.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * The status and user ids go through sanitize, while nested message lists print through their
   * own toString(). Empty lists and a null status are omitted, so a reply with only status "ok"
   * prints ChatRoomDrainResp{status=ok}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (missing_key_userids.isNotEmpty()) result += """missing_key_userids=${sanitize(missing_key_userids)}"""
    if (missing_key_specs.isNotEmpty()) result += """missing_key_specs=${missing_key_specs}"""
    if (encrypted_messages.isNotEmpty()) result += """encrypted_messages=${encrypted_messages}"""
    return result.joinToString(prefix = "ChatRoomDrainResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    missing_key_userids: List<String> = this.missing_key_userids,
    missing_key_specs: List<ChatRoomMissingKeySpec> = this.missing_key_specs,
    encrypted_messages: List<ChatRoomEncryptedMessage> = this.encrypted_messages,
    unknownFields: ByteString = this.unknownFields,
  ): ChatRoomDrainResp = ChatRoomDrainResp(status, missing_key_userids, missing_key_specs, encrypted_messages, unknownFields)

  public class Builder : Message.Builder<ChatRoomDrainResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var missing_key_userids: List<String> = emptyList()

    @JvmField
    public var missing_key_specs: List<ChatRoomMissingKeySpec> = emptyList()

    @JvmField
    public var encrypted_messages: List<ChatRoomEncryptedMessage> = emptyList()

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    // checkElementsNotNull rejects a list containing null. Assigning the @JvmField property
    // directly skips that check.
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

    public fun encrypted_messages(encrypted_messages: List<ChatRoomEncryptedMessage>): Builder {
      checkElementsNotNull(encrypted_messages)
      this.encrypted_messages = encrypted_messages
      return this
    }

    // The builder's lists go to the constructor, which stores them through immutableCopyOf, so
    // later edits to a mutable builder list do not reach the built message.
    override fun build(): ChatRoomDrainResp = ChatRoomDrainResp(
      status = status,
      missing_key_userids = missing_key_userids,
      missing_key_specs = missing_key_specs,
      encrypted_messages = encrypted_messages,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChatRoomDrainResp> = object : ProtoAdapter<ChatRoomDrainResp>(
      FieldEncoding.LENGTH_DELIMITED,
      ChatRoomDrainResp::class,
      "type.googleapis.com/ChatRoomDrainResp",
      Syntax.PROTO_2,
      null
    ) {
      // Each element is sized with its own tag. For example, missing_key_userids ["a","b"] costs
      // two entries of 1 key byte, 1 length byte and 1 character, 6 bytes in all. An empty list
      // adds 0.
      override fun encodedSize(`value`: ChatRoomDrainResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.missing_key_userids)
        size += ChatRoomMissingKeySpec.ADAPTER.asRepeated().encodedSizeWithTag(3, value.missing_key_specs)
        size += ChatRoomEncryptedMessage.ADAPTER.asRepeated().encodedSizeWithTag(4, value.encrypted_messages)
        return size
      }

      // Known fields are written in tag order 1 to 4, with every list element under its own tag,
      // and unknown fields are appended last. A decoded reply therefore re-encodes with its
      // unknown tags moved after the known ones.
      override fun encode(writer: ProtoWriter, `value`: ChatRoomDrainResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.missing_key_userids)
        ChatRoomMissingKeySpec.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.missing_key_specs)
        ChatRoomEncryptedMessage.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.encrypted_messages)
        writer.writeBytes(value.unknownFields)
      }

      // The lists start empty and each matching tag appends one decoded element. Entries keep wire
      // order, and a reply without tag 2, 3 or 4 yields empty lists, not null. A repeated tag 1
      // keeps only the last status.
      override fun decode(reader: ProtoReader): ChatRoomDrainResp {
        var status: String? = null
        val missing_key_userids = mutableListOf<String>()
        val missing_key_specs = mutableListOf<ChatRoomMissingKeySpec>()
        val encrypted_messages = mutableListOf<ChatRoomEncryptedMessage>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> missing_key_userids.add(ProtoAdapter.STRING.decode(reader))
            3 -> missing_key_specs.add(ChatRoomMissingKeySpec.ADAPTER.decode(reader))
            4 -> encrypted_messages.add(ChatRoomEncryptedMessage.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatRoomDrainResp(
          status = status,
          missing_key_userids = missing_key_userids,
          missing_key_specs = missing_key_specs,
          encrypted_messages = encrypted_messages,
          unknownFields = unknownFields
        )
      }

      // Nested specs and messages are redacted element by element through their own ADAPTERs, the
      // user id list is kept as is, and unknown fields are emptied at this level.
      override fun redact(`value`: ChatRoomDrainResp): ChatRoomDrainResp = value.copy(
        missing_key_specs = value.missing_key_specs.redactElements(ChatRoomMissingKeySpec.ADAPTER),
        encrypted_messages = value.encrypted_messages.redactElements(ChatRoomEncryptedMessage.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Relies on ADAPTER being set already, which holds because ADAPTER is declared above and
     * companion properties initialise in order.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ChatRoomDrainResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Holds a proto2 message with an optional status string, an optional nested CryptoChatRoomChanges,
 * a repeated list of CryptoDrainedMessage, and an optional boolean, at tags 1 to 4, and converts
 * it to and from the protobuf wire format through Wire. The companion ADAPTER encodes fields in
 * tag order and then the retained unknown bytes. It delegates the nested and list elements to
 * their own adapters. The list is stored as an immutable copy made at construction, and Builder,
 * copy and newBuilder pass values through the same constructor, so every instance holds such a
 * copy.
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

public class CryptoDrainResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.CryptoChatRoomChanges#ADAPTER"
  )
  @JvmField
  public val chatroom_changes: CryptoChatRoomChanges? = null,
  message_queue: List<CryptoDrainedMessage> = emptyList(),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  public val drain_more: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoDrainResp, CryptoDrainResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Declared in the class body so the caller's list is replaced by an immutable copy. Later
   * changes to the list that was passed in do not reach the message.
   */
  @field:WireField(
    tag = 3,
    adapter = "crypto.app.proto.CryptoDrainedMessage#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val message_queue: List<CryptoDrainedMessage> = immutableCopyOf("message_queue", message_queue)

  /**
   * The builder receives the message's immutable list itself, so code editing the builder must
   * assign a new list rather than add to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.chatroom_changes = chatroom_changes
    builder.message_queue = message_queue
    builder.drain_more = drain_more
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoDrainResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (chatroom_changes != other.chatroom_changes) return false
    if (message_queue != other.message_queue) return false
    if (drain_more != other.drain_more) return false
    return true
  }

  /**
   * message_queue always contributes its list hash, which is 1 for an empty list under the List
   * contract. The nullable fields contribute 0 when absent.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (chatroom_changes?.hashCode() ?: 0)
      result = result * 37 + message_queue.hashCode()
      result = result * 37 + (drain_more?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * An empty message_queue is left out of the text, and drain_more false is still printed because
   * only null is skipped. With status "ok" and drain_more true, the output is
   * CryptoDrainResp{status=ok, drain_more=true}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (chatroom_changes != null) result += """chatroom_changes=${chatroom_changes}"""
    if (message_queue.isNotEmpty()) result += """message_queue=${message_queue}"""
    if (drain_more != null) result += """drain_more=${drain_more}"""
    return result.joinToString(prefix = "CryptoDrainResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    chatroom_changes: CryptoChatRoomChanges? = this.chatroom_changes,
    message_queue: List<CryptoDrainedMessage> = this.message_queue,
    drain_more: Boolean? = this.drain_more,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoDrainResp = CryptoDrainResp(status, chatroom_changes, message_queue, drain_more, unknownFields)

  public class Builder : Message.Builder<CryptoDrainResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var chatroom_changes: CryptoChatRoomChanges? = null

    @JvmField
    public var message_queue: List<CryptoDrainedMessage> = emptyList()

    @JvmField
    public var drain_more: Boolean? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun chatroom_changes(chatroom_changes: CryptoChatRoomChanges?): Builder {
      this.chatroom_changes = chatroom_changes
      return this
    }

    // checkElementsNotNull throws if any element is null. Assigning the public field directly
    // skips this check.
    public fun message_queue(message_queue: List<CryptoDrainedMessage>): Builder {
      checkElementsNotNull(message_queue)
      this.message_queue = message_queue
      return this
    }

    public fun drain_more(drain_more: Boolean?): Builder {
      this.drain_more = drain_more
      return this
    }

    override fun build(): CryptoDrainResp = CryptoDrainResp(
      status = status,
      chatroom_changes = chatroom_changes,
      message_queue = message_queue,
      drain_more = drain_more,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoDrainResp> = object : ProtoAdapter<CryptoDrainResp>(
      FieldEncoding.LENGTH_DELIMITED,
      CryptoDrainResp::class,
      "type.googleapis.com/CryptoDrainResp",
      Syntax.PROTO_2,
      null
    ) {
      // Each queued message is sized as its own tag-3 record with a length prefix, so three
      // entries add three tags and three lengths on top of their bodies. drain_more false still
      // costs 2 bytes, because only null is omitted.
      override fun encodedSize(`value`: CryptoDrainResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += CryptoChatRoomChanges.ADAPTER.encodedSizeWithTag(2, value.chatroom_changes)
        size += CryptoDrainedMessage.ADAPTER.asRepeated().encodedSizeWithTag(3, value.message_queue)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.drain_more)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CryptoDrainResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        CryptoChatRoomChanges.ADAPTER.encodeWithTag(writer, 2, value.chatroom_changes)
        CryptoDrainedMessage.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.message_queue)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.drain_more)
        writer.writeBytes(value.unknownFields)
      }

      // Every tag-3 record appends to message_queue in wire order, so records scattered among
      // other fields still collect into one list. The singular fields keep the last value seen.
      override fun decode(reader: ProtoReader): CryptoDrainResp {
        var status: String? = null
        var chatroom_changes: CryptoChatRoomChanges? = null
        val message_queue = mutableListOf<CryptoDrainedMessage>()
        var drain_more: Boolean? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> chatroom_changes = CryptoChatRoomChanges.ADAPTER.decode(reader)
            3 -> message_queue.add(CryptoDrainedMessage.ADAPTER.decode(reader))
            4 -> drain_more = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoDrainResp(
          status = status,
          chatroom_changes = chatroom_changes,
          message_queue = message_queue,
          drain_more = drain_more,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested changes and every queued message with their own adapters, keeps status
      // and drain_more, and drops unknown fields.
      override fun redact(`value`: CryptoDrainResp): CryptoDrainResp = value.copy(
        chatroom_changes = value.chatroom_changes?.let(CryptoChatRoomChanges.ADAPTER::redact),
        message_queue = value.message_queue.redactElements(CryptoDrainedMessage.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets the message pass through an Android Parcel using ADAPTER's encoding.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoDrainResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Holds a list of PushSocketEventChatroomChanged entries as a Wire protobuf message that Android
 * can also parcel. ADAPTER.decode appends one element for each tag-1 field and keeps any other tag
 * as unknownFields. encode writes the list under tag 1 and then those unknown bytes, so
 * unrecognized data survives a round trip. newBuilder and Builder.build carry the list and unknown
 * fields between this read-only message and a mutable builder.
 */
package crypto.app.proto

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

public class PushSocketEventChatroomInitialState(
  chatroom_states: List<PushSocketEventChatroomChanged> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PushSocketEventChatroomInitialState, PushSocketEventChatroomInitialState.Builder>(ADAPTER,
    unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.PushSocketEventChatroomChanged#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * Stored through immutableCopyOf, which rejects a list that has a null element and uses the name
   * "chatroom_states" in that error.
   */
  public val chatroom_states: List<PushSocketEventChatroomChanged> = immutableCopyOf("chatroom_states",
      chatroom_states)

  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.chatroom_states = chatroom_states
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override public fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PushSocketEventChatroomInitialState) return false
    // Unknown fields count toward equality, so two messages with equal chatroom_states but
    // different unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    return chatroom_states == other.chatroom_states
  }

  override public fun hashCode(): Int {
    // The cached hash comes from the Message base class, and 0 means not yet computed. A message
    // whose hash really is 0 recomputes it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chatroom_states.hashCode()
      hashCode = result
    }
    return result
  }

  override public fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a message with no states prints
    // PushSocketEventChatroomInitialState{}.
    if (chatroom_states.isNotEmpty()) result += """chatroom_states=$chatroom_states"""
    return result.joinToString(prefix = "PushSocketEventChatroomInitialState{", separator = ", ",
        postfix = "}")
  }

  public fun copy(chatroom_states: List<PushSocketEventChatroomChanged> = this.chatroom_states,
      unknownFields: ByteString = this.unknownFields): PushSocketEventChatroomInitialState =
      PushSocketEventChatroomInitialState(chatroom_states, unknownFields)

  public class Builder :
      com.squareup.wire.Message.Builder<PushSocketEventChatroomInitialState, Builder>() {
    @JvmField
    public var chatroom_states: List<PushSocketEventChatroomChanged> = emptyList()

    public fun chatroom_states(chatroom_states: List<PushSocketEventChatroomChanged>): Builder {
      // Rejects any null element before storing the list. Assigning the JvmField directly skips
      // this check, so a null element is only caught by immutableCopyOf when build runs.
      checkElementsNotNull(chatroom_states)
      this.chatroom_states = chatroom_states
      return this
    }

    public override fun build(): PushSocketEventChatroomInitialState =
        PushSocketEventChatroomInitialState(chatroom_states, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PushSocketEventChatroomInitialState> =
        object : ProtoAdapter<PushSocketEventChatroomInitialState>(
      FieldEncoding.LENGTH_DELIMITED, 
      PushSocketEventChatroomInitialState::class, 
      "type.googleapis.com/PushSocketEventChatroomInitialState", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must match encode byte for byte. Each element adds its own tag, length prefix and body,
      // and unknown bytes count at their raw size.
      override fun encodedSize(value: PushSocketEventChatroomInitialState): Int {
        var size = value.unknownFields.size
        size += PushSocketEventChatroomChanged.ADAPTER.asRepeated().encodedSizeWithTag(1,
            value.chatroom_states)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PushSocketEventChatroomInitialState) {
        PushSocketEventChatroomChanged.ADAPTER.asRepeated().encodeWithTag(writer, 1,
            value.chatroom_states)
        // Unknown bytes go after the known field, so a decoded and re-encoded message keeps them,
        // though not always where they first appeared.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PushSocketEventChatroomInitialState {
        val chatroom_states = mutableListOf<PushSocketEventChatroomChanged>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 field decodes one nested message and appends it, so three occurrences
            // give three elements in wire order.
            1 -> chatroom_states.add(PushSocketEventChatroomChanged.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PushSocketEventChatroomInitialState(
          chatroom_states = chatroom_states,
          unknownFields = unknownFields
        )
      }

      // Redaction reaches into every element through the element adapter and also drops the
      // unknown fields.
      override fun redact(value: PushSocketEventChatroomInitialState): PushSocketEventChatroomInitialState =
          value.copy(
        chatroom_states = value.chatroom_states.redactElements(PushSocketEventChatroomChanged.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<PushSocketEventChatroomInitialState> =
        AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

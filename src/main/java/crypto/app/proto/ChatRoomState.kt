/*
 * Defines an immutable proto2 message with two optional byte fields under tags 1 and 2 and an
 * optional string under tag 3, plus a Wire adapter that converts it to and from the wire format.
 * Unrecognized fields are kept as raw bytes. Instances come from the constructor, copy, or the
 * nested Builder, whose build takes a snapshot of the builder's current values. The companion
 * ADAPTER does all sizing, encoding, decoding and redaction, and CREATOR uses that same adapter so
 * the message can cross Android Parcel boundaries.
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
import java.io.IOException

/**
 * Every field is nullable and defaults to null, and a null field is left out of the encoding
 * rather than sent as empty. unknownFields holds the bytes of tags this class does not recognize,
 * so they survive a decode followed by a re-encode.
 */
class ChatRoomState(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  val signature: ByteString? = null,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  val chatroom_properties: ByteString? = null,
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val rmk_key_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ChatRoomState, ChatRoomState.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field and the unknown bytes into a fresh Builder, so editing the builder and then
   * calling build leaves this instance untouched.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.signature = signature
    builder.chatroom_properties = chatroom_properties
    builder.rmk_key_id = rmk_key_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality also compares unknownFields, so two messages with the same three fields but different
   * unrecognized bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomState) return false
    if (unknownFields != other.unknownFields) return false
    if (signature != other.signature) return false
    if (chatroom_properties != other.chatroom_properties) return false
    if (rmk_key_id != other.rmk_key_id) return false
    return true
  }

  /**
   * Uses the cached hashCode slot inherited from Message, where zero means not yet computed. A
   * message whose hash really is zero is therefore recomputed on every call. Each field is folded
   * in with multiplier 37, and a null field contributes 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (signature?.hashCode() ?: 0)
      result = result * 37 + (chatroom_properties?.hashCode() ?: 0)
      result = result * 37 + (rmk_key_id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields are listed, so a message with all three fields null prints as
   * "ChatRoomState{}". The string field is escaped so that commas or braces inside it cannot be
   * mistaken for the list's delimiters.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (signature != null) result += """signature=$signature"""
    if (chatroom_properties != null) result += """chatroom_properties=$chatroom_properties"""
    if (rmk_key_id != null) result += """rmk_key_id=${sanitize(rmk_key_id)}"""
    return result.joinToString(prefix = "ChatRoomState{", separator = ", ", postfix = "}")
  }

  public fun copy(
    signature: ByteString? = this.signature,
    chatroom_properties: ByteString? = this.chatroom_properties,
    rmk_key_id: String? = this.rmk_key_id,
    unknownFields: ByteString = this.unknownFields,
  ): ChatRoomState = ChatRoomState(signature, chatroom_properties, rmk_key_id, unknownFields)

  /**
   * Setters return the builder so calls can be chained, and build copies the current values, so
   * one builder can produce several messages.
   */
  public class Builder : Message.Builder<ChatRoomState, Builder>() {
    @JvmField
    public var signature: ByteString? = null

    @JvmField
    public var chatroom_properties: ByteString? = null

    @JvmField
    public var rmk_key_id: String? = null

    public fun signature(signature: ByteString?): Builder {
      this.signature = signature
      return this
    }

    public fun chatroom_properties(chatroom_properties: ByteString?): Builder {
      this.chatroom_properties = chatroom_properties
      return this
    }

    public fun rmk_key_id(rmk_key_id: String?): Builder {
      this.rmk_key_id = rmk_key_id
      return this
    }

    public override fun build(): ChatRoomState = ChatRoomState(
        signature = signature,
        chatroom_properties = chatroom_properties,
        rmk_key_id = rmk_key_id,
        unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChatRoomState> = object : 
        ProtoAdapter<ChatRoomState>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatRoomState::class, 
      "type.googleapis.com/ChatRoomState", 
      Syntax.PROTO_2, 
      null
    ) {
      // The result must equal exactly what encode writes. Each present bytes field costs a
      // one-byte key, a varint length and the payload: a 64-byte signature adds 1 + 1 + 64 = 66. A
      // null field adds 0.
      public override fun encodedSize(`value`: ChatRoomState): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.BYTES.encodedSizeWithTag(1, value.signature)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.chatroom_properties)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.rmk_key_id)
        return size
      }

      // Writes the fields in tag order 1, 2, 3 and appends the unknown bytes last. Unknown fields
      // therefore survive a round trip, though not necessarily in their original positions.
      @Throws(IOException::class)
      public override fun encode(writer: ProtoWriter, `value`: ChatRoomState): Unit {
        ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.signature)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.chatroom_properties)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.rmk_key_id)
        writer.writeBytes(value.unknownFields)
      }

      // Reads tags until the message ends. A repeated tag overwrites the earlier value, so the
      // last occurrence wins. forEachTag returns the bytes of every tag passed to
      // readUnknownField, and these become unknownFields.
      @Throws(IOException::class)
      public override fun decode(reader: ProtoReader): ChatRoomState {
        var signature: ByteString? = null
        var chatroom_properties: ByteString? = null
        var rmk_key_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> signature = ProtoAdapter.BYTES.decode(reader)
            2 -> chatroom_properties = ProtoAdapter.BYTES.decode(reader)
            3 -> rmk_key_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatRoomState(
          signature = signature,
          chatroom_properties = chatroom_properties,
          rmk_key_id = rmk_key_id,
          unknownFields = unknownFields
        )
      }

      // Drops only the unrecognized bytes; signature, chatroom_properties and rmk_key_id pass
      // through unchanged.
      public override fun redact(`value`: ChatRoomState): ChatRoomState = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Parcel support goes through ADAPTER, so a parceled message is written and read in its
     * encoded protobuf form.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ChatRoomState> = AndroidMessage.newCreator(ADAPTER)
  }
}

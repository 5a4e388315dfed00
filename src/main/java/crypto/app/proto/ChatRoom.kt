/*
 * Defines a proto2 message with one optional title string, plus any wire bytes it does not
 * recognise. ADAPTER turns the message into and out of its binary form. It keeps the unknown
 * fields so that encode writes them back after the title. CREATOR reuses that adapter for Parcel
 * transfer. The message is immutable, so copy, or newBuilder followed by build, yields changed
 * instances.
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

class ChatRoom(
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    tag = 1
  )
  @JvmField
  public val title: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoom, ChatRoom.Builder>(ADAPTER, unknownFields) {

  public companion object {
    private const val serialVersionUID: kotlin.Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<ChatRoom> = object : ProtoAdapter<ChatRoom>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatRoom::class, 
      "type.googleapis.com/ChatRoom", 
      Syntax.PROTO_2, 
      null
    ) {
      // A title of "ab" gives 1 tag byte + 1 length byte + 2 bytes = 4, and a null title leaves
      // just the count of unknown bytes.
      override fun encodedSize(`value`: ChatRoom): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ChatRoom) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ChatRoom {
        var title: String? = null
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // -1 marks the end of the message
          if (tag == -1) break
          // Tag 1 is the one known tag, so a repeated tag 1 overwrites the earlier title and any
          // other tag is stored among the unknown bytes.
          when (tag) {
            1 -> title = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return ChatRoom(
          title = title,
          unknownFields = unknownFields
        )
      }

      // Title carries no redaction marker, so redaction keeps it and clears just the unknown
      // bytes.
      override fun redact(`value`: ChatRoom): ChatRoom = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<ChatRoom> = AndroidMessage.newCreator(ADAPTER)
  }

  /**
   * Unknown bytes are handed to the builder so that build carries them into the new message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.title = title
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Retained unknown bytes are compared as well, so equal titles alone do not make two messages
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoom) return false
    if (unknownFields != other.unknownFields) return false
    if (title != other.title) return false
    return true
  }

  /**
   * The value is cached in the inherited hashCode field, and a computed hash of 0 cannot be told
   * apart from "not computed", so it is recomputed.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (title?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * A null title yields ChatRoom{}; otherwise sanitize escapes the title before it is shown.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (title != null) result += """title=${sanitize(title!!)}"""
    return result.joinToString(prefix = "ChatRoom{", separator = ", ", postfix = "}")
  }

  public fun copy(
    title: String? = this.title,
    unknownFields: ByteString = this.unknownFields
  ): ChatRoom = ChatRoom(title, unknownFields)

  public class Builder : Message.Builder<ChatRoom, Builder>() {
    @JvmField
    public var title: String? = null

    public fun title(title: String?): Builder {
      this.title = title
      return this
    }

    // buildUnknownFields supplies whatever bytes were added through addUnknownFields, including
    // those copied by newBuilder.
    public override fun build(): ChatRoom = ChatRoom(
      title = title,
      unknownFields = buildUnknownFields()
    )
  }
}

/*
 * Holds one encrypted chat room message as a proto2 value with five optional fields (sequence
 * number, sender key id, signature bytes, ciphertext bytes and user id) and converts it to and
 * from protobuf bytes. ADAPTER does the byte work. Its decode reads tags into locals and builds an
 * immutable instance, while encodedSize and encode walk the same fields in tag order and then
 * append any unknown fields kept from decoding. Builder, newBuilder and copy make altered
 * instances from an existing one, and CREATOR lets Android parcel the message through ADAPTER.
 * Tags the class does not know travel in unknownFields, so a decode followed by an encode keeps
 * them.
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
 * Encrypted chat room message with its sequence number, sender key id and signature.
 */
class ChatRoomEncryptedMessage(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  val seq: Long? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val sender_key_id: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  val message_signature: ByteString? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  val encrypted_message: ByteString? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val user_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ChatRoomEncryptedMessage, ChatRoomEncryptedMessage.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every known field and the retained unknown bytes, so calling build() on an untouched
   * builder gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.seq = seq
    builder.sender_key_id = sender_key_id
    builder.message_signature = message_signature
    builder.encrypted_message = encrypted_message
    builder.user_id = user_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Two messages are equal only when all five fields and their unknown-field bytes match, so a
   * message decoded with an extra unrecognized tag differs from one built with the same known
   * values.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomEncryptedMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (seq != other.seq) return false
    if (sender_key_id != other.sender_key_id) return false
    if (message_signature != other.message_signature) return false
    if (encrypted_message != other.encrypted_message) return false
    if (user_id != other.user_id) return false
    return true
  }

  /**
   * Keeps the hash in the base class's hashCode field and computes it only while that field is 0.
   * The computation folds the unknown fields and then each field in tag order with multiplier 37,
   * and a null field adds 0. If the folded result itself is 0, it is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (seq?.hashCode() ?: 0)
      result = result * 37 + (sender_key_id?.hashCode() ?: 0)
      result = result * 37 + (message_signature?.hashCode() ?: 0)
      result = result * 37 + (encrypted_message?.hashCode() ?: 0)
      result = result * 37 + (user_id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Lists only non-null fields and runs the strings through sanitize, while ByteStrings print by
   * their own toString. For seq=7 and user_id="u" the output is ChatRoomEncryptedMessage{seq=7,
   * user_id=u}, and with every field null it is ChatRoomEncryptedMessage{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (seq != null) result += """seq=$seq"""
    if (sender_key_id != null) result += """sender_key_id=${sanitize(sender_key_id)}"""
    if (message_signature != null) result += """message_signature=$message_signature"""
    if (encrypted_message != null) result += """encrypted_message=$encrypted_message"""
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    return result.joinToString(prefix = "ChatRoomEncryptedMessage{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to this instance's value, so copy(seq = 8) changes only the sequence
   * number and keeps the unknown fields as they are.
   */
  fun copy(
    seq: Long? = this.seq,
    sender_key_id: String? = this.sender_key_id,
    message_signature: ByteString? = this.message_signature,
    encrypted_message: ByteString? = this.encrypted_message,
    user_id: String? = this.user_id,
    unknownFields: ByteString = this.unknownFields
  ): ChatRoomEncryptedMessage = ChatRoomEncryptedMessage(seq, sender_key_id, message_signature,
      encrypted_message, user_id, unknownFields)

  /**
   * Mutable staging area for a new message whose setters return the builder for chaining; nothing
   * is checked, so every field may stay null.
   */
  class Builder : Message.Builder<ChatRoomEncryptedMessage, Builder>() {
    @JvmField
    var seq: Long? = null

    @JvmField
    var sender_key_id: String? = null

    @JvmField
    var message_signature: ByteString? = null

    @JvmField
    var encrypted_message: ByteString? = null

    @JvmField
    var user_id: String? = null

    fun seq(seq: Long?): Builder {
      this.seq = seq
      return this
    }

    fun sender_key_id(sender_key_id: String?): Builder {
      this.sender_key_id = sender_key_id
      return this
    }

    fun message_signature(message_signature: ByteString?): Builder {
      this.message_signature = message_signature
      return this
    }

    fun encrypted_message(encrypted_message: ByteString?): Builder {
      this.encrypted_message = encrypted_message
      return this
    }

    fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    // The unknown fields come from whatever was added to this builder, such as the bytes
    // newBuilder copies in.
    override fun build(): ChatRoomEncryptedMessage = ChatRoomEncryptedMessage(seq, sender_key_id,
        message_signature, encrypted_message, user_id, buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    /**
     * Protobuf codec for this type, declared length-delimited with proto2 syntax and a type URL
     * that names the message.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<ChatRoomEncryptedMessage> = object : ProtoAdapter<ChatRoomEncryptedMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatRoomEncryptedMessage::class, 
      "type.googleapis.com/ChatRoomEncryptedMessage", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must count exactly the bytes encode writes: a null field adds 0 and a set field adds its
      // tag plus its value. For example, seq=300 costs 1 tag byte plus 2 varint bytes, 3 in all,
      // any negative seq costs 1 plus 10, and sender_key_id="abc" costs 1+1+3 = 5.
      override fun encodedSize(value: ChatRoomEncryptedMessage): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.seq)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.sender_key_id)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.message_signature)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(4, value.encrypted_message)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.user_id)
        return size
      }

      // Writes the known fields in ascending tag order, skipping nulls, and the raw unknown bytes
      // last; a new field added here also needs its matching term in encodedSize.
      override fun encode(writer: ProtoWriter, value: ChatRoomEncryptedMessage) {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sender_key_id)
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.message_signature)
        ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.encrypted_message)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.user_id)
        writer.writeBytes(value.unknownFields)
      }

      // Reads tags until nextTag returns -1 at the end of the message; a repeated tag overwrites
      // the earlier value, so its last occurrence wins.
      override fun decode(reader: ProtoReader): ChatRoomEncryptedMessage {
        var seq: Long? = null
        var sender_key_id: String? = null
        var message_signature: ByteString? = null
        var encrypted_message: ByteString? = null
        var user_id: String? = null
        val token = reader.beginMessage()
        while (true) {
          // Tags other than 1 to 5 go to readUnknownField, which holds them until
          // endMessageAndGetUnknownFields collects them below.
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> seq = ProtoAdapter.INT64.decode(reader)
            2 -> sender_key_id = ProtoAdapter.STRING.decode(reader)
            3 -> message_signature = ProtoAdapter.BYTES.decode(reader)
            4 -> encrypted_message = ProtoAdapter.BYTES.decode(reader)
            5 -> user_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The token from beginMessage has to be passed back only after the loop ends; the call
        // returns the unknown bytes gathered during the loop.
        return ChatRoomEncryptedMessage(
          seq = seq,
          sender_key_id = sender_key_id,
          message_signature = message_signature,
          encrypted_message = encrypted_message,
          user_id = user_id,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Redaction keeps all five fields and drops only the unknown-field bytes.
      override fun redact(value: ChatRoomEncryptedMessage): ChatRoomEncryptedMessage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * On Android, the creator rebuilds instances from a parcel by decoding them with ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ChatRoomEncryptedMessage> = AndroidMessage.newCreator(ADAPTER)
  }
}

/*
 * Holds an optional user id and an optional sender key id as a two-field proto2 message for the
 * Wire library. ChatRoomMissingKeyReq keeps a list of these as its field 3 and encodes, decodes
 * and redacts each entry through this file's ADAPTER. Builder and copy both end in the
 * constructor. Bytes for tags this class does not know pass from decode into the unknownFields
 * property and back out through encode, so they are not lost on a round trip.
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
 * user_id is field 1 and sender_key_id is field 2; either may be null, and a null one is simply
 * absent on the wire.
 */
class ChatRoomMissingKeySpec(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  public val user_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  public val sender_key_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomMissingKeySpec, ChatRoomMissingKeySpec.Builder>(ADAPTER, unknownFields) {
  /**
   * Carries both ids and the retained unknown bytes over, so build() on the result gives back an
   * equal message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.sender_key_id = sender_key_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public fun copy(
    user_id: String? = this.user_id,
    sender_key_id: String? = this.sender_key_id,
    unknownFields: ByteString = this.unknownFields,
  ): ChatRoomMissingKeySpec = ChatRoomMissingKeySpec(user_id, sender_key_id, unknownFields)

  /**
   * Unknown fields are compared too, so matching ids alone are not enough for equality.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomMissingKeySpec) return false
    return unknownFields == other.unknownFields
        && user_id == other.user_id
        && sender_key_id == other.sender_key_id
  }

  /**
   * With both ids null the result is unknownFields.hashCode() times 37 times 37, since each null
   * id adds 0; a result of 0 is never cached and is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (user_id?.hashCode() ?: 0)
      result = result * 37 + (sender_key_id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Null ids are left out: user_id "u1" with no sender_key_id prints
   * ChatRoomMissingKeySpec{user_id=u1}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    if (sender_key_id != null) result += """sender_key_id=${sanitize(sender_key_id)}"""
    return result.joinToString(prefix = "ChatRoomMissingKeySpec{", separator = ", ", postfix = "}")
  }

  /**
   * The setters accept null and do no checks, unlike the list setters of the request's Builder.
   */
  public class Builder : Message.Builder<ChatRoomMissingKeySpec, Builder>() {
    @JvmField
    public var user_id: String? = null

    @JvmField
    public var sender_key_id: String? = null

    public fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    public fun sender_key_id(sender_key_id: String?): Builder {
      this.sender_key_id = sender_key_id
      return this
    }

    public override fun build(): ChatRoomMissingKeySpec = ChatRoomMissingKeySpec(
      user_id = user_id,
      sender_key_id = sender_key_id,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChatRoomMissingKeySpec> = object :
        ProtoAdapter<ChatRoomMissingKeySpec>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatRoomMissingKeySpec::class, 
      "type.googleapis.com/ChatRoomMissingKeySpec", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must match encode byte for byte: each null id adds 0, and the unknown fields add their raw
      // length.
      public override fun encodedSize(`value`: ChatRoomMissingKeySpec): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.sender_key_id)
        return size
      }

      // Writes tag 1 and then tag 2, each only when non-null, followed by the retained unknown
      // bytes.
      public override fun encode(writer: ProtoWriter, `value`: ChatRoomMissingKeySpec): Unit {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sender_key_id)
        writer.writeBytes(value.unknownFields)
      }

      // If a tag appears more than once, the last value wins; any other tag goes to
      // readUnknownField and is returned by forEachTag as unknownFields.
      public override fun decode(reader: ProtoReader): ChatRoomMissingKeySpec {
        var user_id: String? = null
        var sender_key_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> sender_key_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatRoomMissingKeySpec(
          user_id = user_id,
          sender_key_id = sender_key_id,
          unknownFields = unknownFields
        )
      }

      // Both ids are kept as they are; only the unknown fields are dropped.
      public override fun redact(`value`: ChatRoomMissingKeySpec): ChatRoomMissingKeySpec =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets this message travel in Android parcels by way of ADAPTER.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ChatRoomMissingKeySpec> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Holds a protobuf-2 reply made of an optional status string and an optional 64-bit
 * last_room_change, and converts it to and from wire bytes through the companion ADAPTER.
 * encodedSize and encode cover tag 1, then tag 2, then the kept unknown fields. decode fills the
 * two fields from whatever tags arrive and keeps any others. Builder, newBuilder and copy give the
 * ways to make changed instances, and CREATOR lets the reply be written to and read from an
 * Android Parcel.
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
 * Both fields are null when the tag was absent. Nothing here checks the content of status or the
 * range of last_room_change.
 */
public class ChatRoomActivateResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  public val last_room_change: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomActivateResp, ChatRoomActivateResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.last_room_change = last_room_change
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomActivateResp) return false
    // Unknown fields are compared first and take part in equality.
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (last_room_change != other.last_room_change) return false
    return true
  }

  /**
   * Cached after the first call unless the result is 0. Example: with unknown-field hash u, status
   * null and last_room_change = 5, the result is (u*37 + 0)*37 + 5, since the hash of the Long 5
   * is 5.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (last_room_change?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Only set fields print: status "ok" alone gives ChatRoomActivateResp{status=ok}, and sanitize
   * escapes separator characters inside the status.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (last_room_change != null) result += """last_room_change=${last_room_change}"""
    return result.joinToString(prefix = "ChatRoomActivateResp{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep the current values, unknown fields included.
   */
  public fun copy(
    status: String? = this.status,
    last_room_change: Long? = this.last_room_change,
    unknownFields: ByteString = this.unknownFields,
  ): ChatRoomActivateResp = ChatRoomActivateResp(status, last_room_change, unknownFields)

  public class Builder : Message.Builder<ChatRoomActivateResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var last_room_change: Long? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun last_room_change(last_room_change: Long?): Builder {
      this.last_room_change = last_room_change
      return this
    }

    // Unknown fields added to the builder, for example those copied in by newBuilder, end up in
    // the built reply.
    override fun build(): ChatRoomActivateResp = ChatRoomActivateResp(
      status = status,
      last_room_change = last_room_change,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChatRoomActivateResp> = object : ProtoAdapter<ChatRoomActivateResp>(
      FieldEncoding.LENGTH_DELIMITED,
      ChatRoomActivateResp::class,
      "type.googleapis.com/ChatRoomActivateResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: ChatRoomActivateResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        // INT64 uses a plain varint. For example, last_room_change = 300 costs 1 key byte plus 2
        // value bytes, 3 in all, while any negative value takes 10 value bytes.
        size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.last_room_change)
        return size
      }

      // Must stay in step with encodedSize: the same two tags, then the unknown fields as raw
      // bytes.
      override fun encode(writer: ProtoWriter, `value`: ChatRoomActivateResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.last_room_change)
        writer.writeBytes(value.unknownFields)
      }

      // An absent tag leaves its field null, and a tag that appears twice keeps the last value
      // read.
      override fun decode(reader: ProtoReader): ChatRoomActivateResp {
        var status: String? = null
        var last_room_change: Long? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> last_room_change = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatRoomActivateResp(
          status = status,
          last_room_change = last_room_change,
          unknownFields = unknownFields
        )
      }

      // No field is marked redacted, so only the unknown fields are removed.
      override fun redact(`value`: ChatRoomActivateResp): ChatRoomActivateResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Static creator that Android uses to rebuild the reply from a Parcel by way of ADAPTER.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ChatRoomActivateResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

package crypto.app.proto

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class ChatRoomKeyResolvedResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomKeyResolvedResp, ChatRoomKeyResolvedResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomKeyResolvedResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "ChatRoomKeyResolvedResp{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): ChatRoomKeyResolvedResp = ChatRoomKeyResolvedResp(unknownFields)

  public class Builder : Message.Builder<ChatRoomKeyResolvedResp, Builder>() {
    override fun build(): ChatRoomKeyResolvedResp = ChatRoomKeyResolvedResp(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChatRoomKeyResolvedResp> = object : ProtoAdapter<ChatRoomKeyResolvedResp>(
      FieldEncoding.LENGTH_DELIMITED,
      ChatRoomKeyResolvedResp::class,
      "type.googleapis.com/ChatRoomKeyResolvedResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: ChatRoomKeyResolvedResp): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: ChatRoomKeyResolvedResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ChatRoomKeyResolvedResp {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return ChatRoomKeyResolvedResp(unknownFields = unknownFields)
      }

      override fun redact(`value`: ChatRoomKeyResolvedResp): ChatRoomKeyResolvedResp = value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<ChatRoomKeyResolvedResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

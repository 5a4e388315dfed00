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

public class UserContactRemoveResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserContactRemoveResp, UserContactRemoveResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserContactRemoveResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "UserContactRemoveResp{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): UserContactRemoveResp = UserContactRemoveResp(unknownFields)

  public class Builder : Message.Builder<UserContactRemoveResp, Builder>() {
    override fun build(): UserContactRemoveResp = UserContactRemoveResp(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserContactRemoveResp> = object : ProtoAdapter<UserContactRemoveResp>(
      FieldEncoding.LENGTH_DELIMITED,
      UserContactRemoveResp::class,
      "type.googleapis.com/UserContactRemoveResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: UserContactRemoveResp): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: UserContactRemoveResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserContactRemoveResp {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return UserContactRemoveResp(unknownFields = unknownFields)
      }

      override fun redact(`value`: UserContactRemoveResp): UserContactRemoveResp = value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<UserContactRemoveResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

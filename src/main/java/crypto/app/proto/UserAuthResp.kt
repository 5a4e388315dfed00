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

public class UserAuthResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserAuthResp, UserAuthResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserAuthResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "UserAuthResp{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): UserAuthResp = UserAuthResp(unknownFields)

  public class Builder : Message.Builder<UserAuthResp, Builder>() {
    override fun build(): UserAuthResp = UserAuthResp(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserAuthResp> = object : ProtoAdapter<UserAuthResp>(
      FieldEncoding.LENGTH_DELIMITED,
      UserAuthResp::class,
      "type.googleapis.com/UserAuthResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: UserAuthResp): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: UserAuthResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserAuthResp {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return UserAuthResp(unknownFields = unknownFields)
      }

      override fun redact(`value`: UserAuthResp): UserAuthResp = value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<UserAuthResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

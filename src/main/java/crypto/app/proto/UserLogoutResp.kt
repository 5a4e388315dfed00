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

public class UserLogoutResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserLogoutResp, UserLogoutResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserLogoutResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "UserLogoutResp{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): UserLogoutResp = UserLogoutResp(unknownFields)

  public class Builder : Message.Builder<UserLogoutResp, Builder>() {
    override fun build(): UserLogoutResp = UserLogoutResp(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserLogoutResp> = object : ProtoAdapter<UserLogoutResp>(
      FieldEncoding.LENGTH_DELIMITED,
      UserLogoutResp::class,
      "type.googleapis.com/UserLogoutResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: UserLogoutResp): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: UserLogoutResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserLogoutResp {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return UserLogoutResp(unknownFields = unknownFields)
      }

      override fun redact(`value`: UserLogoutResp): UserLogoutResp = value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<UserLogoutResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

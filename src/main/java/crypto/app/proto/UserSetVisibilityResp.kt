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

public class UserSetVisibilityResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserSetVisibilityResp, UserSetVisibilityResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserSetVisibilityResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "UserSetVisibilityResp{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): UserSetVisibilityResp = UserSetVisibilityResp(unknownFields)

  public class Builder : Message.Builder<UserSetVisibilityResp, Builder>() {
    override fun build(): UserSetVisibilityResp = UserSetVisibilityResp(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserSetVisibilityResp> = object : ProtoAdapter<UserSetVisibilityResp>(
      FieldEncoding.LENGTH_DELIMITED,
      UserSetVisibilityResp::class,
      "type.googleapis.com/UserSetVisibilityResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: UserSetVisibilityResp): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: UserSetVisibilityResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserSetVisibilityResp {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return UserSetVisibilityResp(unknownFields = unknownFields)
      }

      override fun redact(`value`: UserSetVisibilityResp): UserSetVisibilityResp = value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<UserSetVisibilityResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

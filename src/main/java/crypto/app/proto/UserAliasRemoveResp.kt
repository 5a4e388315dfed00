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

public class UserAliasRemoveResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserAliasRemoveResp, UserAliasRemoveResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserAliasRemoveResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "UserAliasRemoveResp{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): UserAliasRemoveResp = UserAliasRemoveResp(unknownFields)

  public class Builder : Message.Builder<UserAliasRemoveResp, Builder>() {
    override fun build(): UserAliasRemoveResp = UserAliasRemoveResp(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserAliasRemoveResp> = object : ProtoAdapter<UserAliasRemoveResp>(
      FieldEncoding.LENGTH_DELIMITED,
      UserAliasRemoveResp::class,
      "type.googleapis.com/UserAliasRemoveResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: UserAliasRemoveResp): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: UserAliasRemoveResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserAliasRemoveResp {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return UserAliasRemoveResp(unknownFields = unknownFields)
      }

      override fun redact(`value`: UserAliasRemoveResp): UserAliasRemoveResp = value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<UserAliasRemoveResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

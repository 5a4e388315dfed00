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

public class UserSuggestionsResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserSuggestionsResp, UserSuggestionsResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserSuggestionsResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "UserSuggestionsResp{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): UserSuggestionsResp = UserSuggestionsResp(unknownFields)

  public class Builder : Message.Builder<UserSuggestionsResp, Builder>() {
    override fun build(): UserSuggestionsResp = UserSuggestionsResp(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserSuggestionsResp> = object : ProtoAdapter<UserSuggestionsResp>(
      FieldEncoding.LENGTH_DELIMITED,
      UserSuggestionsResp::class,
      "type.googleapis.com/UserSuggestionsResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: UserSuggestionsResp): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: UserSuggestionsResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserSuggestionsResp {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return UserSuggestionsResp(unknownFields = unknownFields)
      }

      override fun redact(`value`: UserSuggestionsResp): UserSuggestionsResp = value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<UserSuggestionsResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

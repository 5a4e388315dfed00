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

public class SSLPinFailResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<SSLPinFailResp, SSLPinFailResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SSLPinFailResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "SSLPinFailResp{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): SSLPinFailResp = SSLPinFailResp(unknownFields)

  public class Builder : Message.Builder<SSLPinFailResp, Builder>() {
    override fun build(): SSLPinFailResp = SSLPinFailResp(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SSLPinFailResp> = object : ProtoAdapter<SSLPinFailResp>(
      FieldEncoding.LENGTH_DELIMITED,
      SSLPinFailResp::class,
      "type.googleapis.com/SSLPinFailResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: SSLPinFailResp): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: SSLPinFailResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SSLPinFailResp {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return SSLPinFailResp(unknownFields = unknownFields)
      }

      override fun redact(`value`: SSLPinFailResp): SSLPinFailResp = value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<SSLPinFailResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

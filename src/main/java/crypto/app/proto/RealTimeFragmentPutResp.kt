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

public class RealTimeFragmentPutResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RealTimeFragmentPutResp, RealTimeFragmentPutResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RealTimeFragmentPutResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "RealTimeFragmentPutResp{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): RealTimeFragmentPutResp = RealTimeFragmentPutResp(unknownFields)

  public class Builder : Message.Builder<RealTimeFragmentPutResp, Builder>() {
    override fun build(): RealTimeFragmentPutResp = RealTimeFragmentPutResp(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RealTimeFragmentPutResp> = object : ProtoAdapter<RealTimeFragmentPutResp>(
      FieldEncoding.LENGTH_DELIMITED,
      RealTimeFragmentPutResp::class,
      "type.googleapis.com/RealTimeFragmentPutResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: RealTimeFragmentPutResp): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: RealTimeFragmentPutResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): RealTimeFragmentPutResp {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return RealTimeFragmentPutResp(unknownFields = unknownFields)
      }

      override fun redact(`value`: RealTimeFragmentPutResp): RealTimeFragmentPutResp = value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<RealTimeFragmentPutResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

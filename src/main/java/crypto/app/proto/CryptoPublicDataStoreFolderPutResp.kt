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

public class CryptoPublicDataStoreFolderPutResp(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoPublicDataStoreFolderPutResp, CryptoPublicDataStoreFolderPutResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoPublicDataStoreFolderPutResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "CryptoPublicDataStoreFolderPutResp{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): CryptoPublicDataStoreFolderPutResp = CryptoPublicDataStoreFolderPutResp(unknownFields)

  public class Builder : Message.Builder<CryptoPublicDataStoreFolderPutResp, Builder>() {
    override fun build(): CryptoPublicDataStoreFolderPutResp = CryptoPublicDataStoreFolderPutResp(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoPublicDataStoreFolderPutResp> = object : ProtoAdapter<CryptoPublicDataStoreFolderPutResp>(
      FieldEncoding.LENGTH_DELIMITED,
      CryptoPublicDataStoreFolderPutResp::class,
      "type.googleapis.com/CryptoPublicDataStoreFolderPutResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: CryptoPublicDataStoreFolderPutResp): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: CryptoPublicDataStoreFolderPutResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CryptoPublicDataStoreFolderPutResp {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return CryptoPublicDataStoreFolderPutResp(unknownFields = unknownFields)
      }

      override fun redact(`value`: CryptoPublicDataStoreFolderPutResp): CryptoPublicDataStoreFolderPutResp = value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoPublicDataStoreFolderPutResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Models a proto2 response with two optional strings, status under tag 1 and upload_id under tag
 * 2, and converts it to and from protobuf wire format through ADAPTER. The immutable message, its
 * Builder reached via newBuilder, and copy all carry the same two values plus the raw
 * unknownFields bytes. decode collects those bytes from unrecognized tags, and encode appends them
 * after the known ones. CREATOR parcels the message through ADAPTER.
 */
package crypto.app.proto

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class StorageUploadCreateResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val upload_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<StorageUploadCreateResp, StorageUploadCreateResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.upload_id = upload_id
    // Passes the retained unknown bytes to the builder, so build re-creates them and a rebuilt
    // message encodes them again.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StorageUploadCreateResp) return false
    // Compared first, so messages with equal status and upload_id but different retained unknown
    // bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (upload_id != other.upload_id) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode is a cache where 0 means not computed, and null strings add 0. With only
    // status set, the result is unknownFields.hashCode() * 37 * 37 + status.hashCode() * 37.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (upload_id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Absent fields are left out, so a message with neither string set prints as
    // StorageUploadCreateResp{}.
    if (status != null) result += """status=${sanitize(status)}"""
    if (upload_id != null) result += """upload_id=${sanitize(upload_id)}"""
    return result.joinToString(prefix = "StorageUploadCreateResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    upload_id: String? = this.upload_id,
    unknownFields: ByteString = this.unknownFields,
  ): StorageUploadCreateResp = StorageUploadCreateResp(status, upload_id, unknownFields)

  public class Builder : Message.Builder<StorageUploadCreateResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var upload_id: String? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun upload_id(upload_id: String?): Builder {
      this.upload_id = upload_id
      return this
    }

    override fun build(): StorageUploadCreateResp = StorageUploadCreateResp(
      status = status,
      upload_id = upload_id,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StorageUploadCreateResp> = object : ProtoAdapter<StorageUploadCreateResp>(
      FieldEncoding.LENGTH_DELIMITED,
      StorageUploadCreateResp::class,
      "type.googleapis.com/StorageUploadCreateResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: StorageUploadCreateResp): Int {
        var size = value.unknownFields.size
        // A null field adds nothing, while status = "OK" adds 1 key byte, 1 length byte and 2
        // UTF-8 bytes, 4 in all.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.upload_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: StorageUploadCreateResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.upload_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): StorageUploadCreateResp {
        var status: String? = null
        var upload_id: String? = null
        // A repeated tag 1 or 2 overwrites the earlier value, so the last occurrence wins.
        // Unrecognized tags are read raw and returned by forEachTag as the unknownFields of the
        // new message.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> upload_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StorageUploadCreateResp(
          status = status,
          upload_id = upload_id,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields; status and upload_id are returned unchanged.
      override fun redact(`value`: StorageUploadCreateResp): StorageUploadCreateResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<StorageUploadCreateResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

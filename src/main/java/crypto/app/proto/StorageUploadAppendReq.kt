/*
 * Holds an immutable proto2 message pairing an optional string with an optional block of raw
 * bytes, and moves it to and from protobuf bytes via the companion Wire ADAPTER. encode writes tag
 * 1, then tag 2, then any unknown bytes kept from decoding, and decode builds a new instance per
 * call. Builder, copy and newBuilder share the same fields, and the ADAPTER also supports
 * Parcelable transport.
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

public class StorageUploadAppendReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val upload_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  public val package_bytes: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<StorageUploadAppendReq, StorageUploadAppendReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.upload_id = upload_id
    builder.package_bytes = package_bytes
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * package_bytes is compared by content, so the cost of equals grows with the payload length.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StorageUploadAppendReq) return false
    if (unknownFields != other.unknownFields) return false
    if (upload_id != other.upload_id) return false
    if (package_bytes != other.package_bytes) return false
    return true
  }

  /**
   * Cached after the first call, so while the stored hash is nonzero the payload is not rehashed
   * for this instance. Null fields add 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (upload_id?.hashCode() ?: 0)
      result = result * 37 + (package_bytes?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * package_bytes is shown through ByteString's own toString, not as raw content, and upload_id is
   * sanitized.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (upload_id != null) result += """upload_id=${sanitize(upload_id)}"""
    if (package_bytes != null) result += """package_bytes=${package_bytes}"""
    return result.joinToString(prefix = "StorageUploadAppendReq{", separator = ", ", postfix = "}")
  }

  /**
   * copy(package_bytes = next) keeps upload_id and passes the existing unknown bytes on.
   */
  public fun copy(
    upload_id: String? = this.upload_id,
    package_bytes: ByteString? = this.package_bytes,
    unknownFields: ByteString = this.unknownFields,
  ): StorageUploadAppendReq = StorageUploadAppendReq(upload_id, package_bytes, unknownFields)

  public class Builder : Message.Builder<StorageUploadAppendReq, Builder>() {
    @JvmField
    public var upload_id: String? = null

    @JvmField
    public var package_bytes: ByteString? = null

    public fun upload_id(upload_id: String?): Builder {
      this.upload_id = upload_id
      return this
    }

    public fun package_bytes(package_bytes: ByteString?): Builder {
      this.package_bytes = package_bytes
      return this
    }

    override fun build(): StorageUploadAppendReq = StorageUploadAppendReq(
      upload_id = upload_id,
      package_bytes = package_bytes,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StorageUploadAppendReq> = object : ProtoAdapter<StorageUploadAppendReq>(
      FieldEncoding.LENGTH_DELIMITED,
      StorageUploadAppendReq::class,
      "type.googleapis.com/StorageUploadAppendReq",
      Syntax.PROTO_2,
      null
    ) {
      // Must equal what encode writes. A package_bytes of 16384 bytes adds 16388: one key byte, a
      // 3-byte length varint and the data. upload_id adds its UTF-8 length plus its key and length
      // bytes.
      override fun encodedSize(`value`: StorageUploadAppendReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.upload_id)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.package_bytes)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: StorageUploadAppendReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.upload_id)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.package_bytes)
        writer.writeBytes(value.unknownFields)
      }

      // Missing tags stay null, and a repeated tag 2 replaces the earlier bytes rather than
      // joining them. Other tags go to unknownFields.
      override fun decode(reader: ProtoReader): StorageUploadAppendReq {
        var upload_id: String? = null
        var package_bytes: ByteString? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> upload_id = ProtoAdapter.STRING.decode(reader)
            2 -> package_bytes = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StorageUploadAppendReq(
          upload_id = upload_id,
          package_bytes = package_bytes,
          unknownFields = unknownFields
        )
      }

      // Keeps upload_id and package_bytes and drops only the unknown bytes.
      override fun redact(`value`: StorageUploadAppendReq): StorageUploadAppendReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Decodes, from the parcel, the ADAPTER bytes that AndroidMessage wrote.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<StorageUploadAppendReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

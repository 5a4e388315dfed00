/*
 * Holds an immutable proto2 message made of an optional string, an optional block of raw bytes and
 * an optional boolean, and moves it to and from protobuf bytes through the companion ADAPTER.
 * encode writes tags 1 to 3 in order and appends unknown bytes. decode builds a fresh instance and
 * keeps tags it does not know. Builder, copy and newBuilder all carry the unknown bytes along, and
 * the ADAPTER also backs the Parcelable CREATOR.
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

public class StorageGetResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  public val file_bytes: ByteString? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  public val eof: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<StorageGetResp, StorageGetResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.file_bytes = file_bytes
    builder.eof = eof
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * ByteString equality compares content, so two separately decoded copies of the same bytes are
   * equal. The unknown bytes must match as well.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StorageGetResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (file_bytes != other.file_bytes) return false
    if (eof != other.eof) return false
    return true
  }

  /**
   * Computed once and cached. A null field contributes 0, while eof = false contributes Boolean's
   * own nonzero hash, so absent and false hash differently.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (file_bytes?.hashCode() ?: 0)
      result = result * 37 + (eof?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * file_bytes prints through ByteString's own toString rather than as raw content; status is
   * sanitized, and null fields are left out.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (file_bytes != null) result += """file_bytes=${file_bytes}"""
    if (eof != null) result += """eof=${eof}"""
    return result.joinToString(prefix = "StorageGetResp{", separator = ", ", postfix = "}")
  }

  /**
   * copy(eof = true) keeps status, file_bytes and the unknown bytes; the same immutable ByteString
   * reference is passed on.
   */
  public fun copy(
    status: String? = this.status,
    file_bytes: ByteString? = this.file_bytes,
    eof: Boolean? = this.eof,
    unknownFields: ByteString = this.unknownFields,
  ): StorageGetResp = StorageGetResp(status, file_bytes, eof, unknownFields)

  public class Builder : Message.Builder<StorageGetResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var file_bytes: ByteString? = null

    @JvmField
    public var eof: Boolean? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun file_bytes(file_bytes: ByteString?): Builder {
      this.file_bytes = file_bytes
      return this
    }

    public fun eof(eof: Boolean?): Builder {
      this.eof = eof
      return this
    }

    override fun build(): StorageGetResp = StorageGetResp(
      status = status,
      file_bytes = file_bytes,
      eof = eof,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StorageGetResp> = object : ProtoAdapter<StorageGetResp>(
      FieldEncoding.LENGTH_DELIMITED,
      StorageGetResp::class,
      "type.googleapis.com/StorageGetResp",
      Syntax.PROTO_2,
      null
    ) {
      // Must match what encode writes. A file_bytes of 1000 bytes adds 1003: one key byte, a
      // 2-byte length varint and the content. eof set to either value adds 2, and null adds
      // nothing.
      override fun encodedSize(`value`: StorageGetResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.file_bytes)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.eof)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: StorageGetResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.file_bytes)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.eof)
        writer.writeBytes(value.unknownFields)
      }

      // Fields not present remain null, a repeated tag keeps its last value, and tags outside 1 to
      // 3 end up in unknownFields instead of failing the decode.
      override fun decode(reader: ProtoReader): StorageGetResp {
        var status: String? = null
        var file_bytes: ByteString? = null
        var eof: Boolean? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> file_bytes = ProtoAdapter.BYTES.decode(reader)
            3 -> eof = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StorageGetResp(
          status = status,
          file_bytes = file_bytes,
          eof = eof,
          unknownFields = unknownFields
        )
      }

      // Clears the unknown bytes only; status, file_bytes and eof are returned as they were.
      override fun redact(`value`: StorageGetResp): StorageGetResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Recreates the message from a parcel by decoding, with ADAPTER, the bytes AndroidMessage
     * wrote.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<StorageGetResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

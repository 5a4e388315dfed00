/*
 * Holds an immutable proto2 message of an optional string and an optional 64-bit integer, encoded
 * and decoded through the companion Wire ADAPTER. encode writes tag 1, then tag 2, then any
 * unknown bytes kept from decoding, so re-encoding keeps tags this class does not define. Builder,
 * copy and newBuilder carry the same values and unknown bytes, and the ADAPTER also serves the
 * Parcelable CREATOR.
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

public class StorageInfoResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  public val size: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<StorageInfoResp, StorageInfoResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.size = size
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * size = 0 and size = null are unequal here, because null stands for an absent field.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StorageInfoResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (size != other.size) return false
    return true
  }

  /**
   * Cached in the base class. A null size adds 0 and size = 0 also hashes to 0, so those two
   * messages differ only through equals.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (size?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * size prints as a plain number, status goes through sanitize, and nulls are omitted.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (size != null) result += """size=${size}"""
    return result.joinToString(prefix = "StorageInfoResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    size: Long? = this.size,
    unknownFields: ByteString = this.unknownFields,
  ): StorageInfoResp = StorageInfoResp(status, size, unknownFields)

  /**
   * Mutable form whose public fields and chaining setters feed build().
   */
  public class Builder : Message.Builder<StorageInfoResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var size: Long? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun size(size: Long?): Builder {
      this.size = size
      return this
    }

    override fun build(): StorageInfoResp = StorageInfoResp(
      status = status,
      size = size,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StorageInfoResp> = object : ProtoAdapter<StorageInfoResp>(
      FieldEncoding.LENGTH_DELIMITED,
      StorageInfoResp::class,
      "type.googleapis.com/StorageInfoResp",
      Syntax.PROTO_2,
      null
    ) {
      // Has to agree with encode. The local named size shadows the message field, which is
      // therefore read as value.size. size = 300 adds 3 (a key byte plus a 2-byte varint), size =
      // -1 adds 11, and null adds 0.
      override fun encodedSize(`value`: StorageInfoResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.size)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: StorageInfoResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.size)
        writer.writeBytes(value.unknownFields)
      }

      // Missing tags leave nulls, a duplicated tag keeps its last value, and unrecognized tags are
      // collected into unknownFields.
      override fun decode(reader: ProtoReader): StorageInfoResp {
        var status: String? = null
        var size: Long? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> size = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StorageInfoResp(
          status = status,
          size = size,
          unknownFields = unknownFields
        )
      }

      // Returns the same status and size with the unknown bytes dropped.
      override fun redact(`value`: StorageInfoResp): StorageInfoResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<StorageInfoResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

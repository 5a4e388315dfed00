/*
 * Models a proto2 request with a repeated string under tag 1, bytes under tag 2 and a 64-bit
 * integer under tag 3, and converts it to and from protobuf wire format through the ADAPTER
 * singleton. Instances are immutable. newBuilder moves the values into a mutable Builder, whose
 * build makes a new instance, and copy does both in one step. decode keeps unrecognized tags as
 * raw bytes in unknownFields, encode writes them back after the known fields, and CREATOR parcels
 * through the same ADAPTER.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class StorageUploadCreateReq(
  target_ids: List<String> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  public val package_bytes: ByteString? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  public val required_space: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<StorageUploadCreateReq, StorageUploadCreateReq.Builder>(ADAPTER, unknownFields) {
  /**
   * Declared in the body rather than as a constructor property so the constructor argument passes
   * through immutableCopyOf; the field holds what that call returns, not the caller's list.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val target_ids: List<String> = immutableCopyOf("target_ids", target_ids)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.target_ids = target_ids
    builder.package_bytes = package_bytes
    builder.required_space = required_space
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StorageUploadCreateReq) return false
    // Unknown fields take part in equality, so messages with equal known fields but different
    // retained unknown bytes still compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (target_ids != other.target_ids) return false
    if (package_bytes != other.package_bytes) return false
    if (required_space != other.required_space) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the value, with 0 meaning not computed yet, so a hash that comes out
    // as 0 is recomputed on each call. Null fields add 0, and with required_space = 5L the last
    // step is previous * 37 + 5.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + target_ids.hashCode()
      result = result * 37 + (package_bytes?.hashCode() ?: 0)
      result = result * 37 + (required_space?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields and an empty list are omitted, so a message with nothing set prints as
    // StorageUploadCreateReq{}.
    if (target_ids.isNotEmpty()) result += """target_ids=${sanitize(target_ids)}"""
    if (package_bytes != null) result += """package_bytes=${package_bytes}"""
    if (required_space != null) result += """required_space=${required_space}"""
    return result.joinToString(prefix = "StorageUploadCreateReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    target_ids: List<String> = this.target_ids,
    package_bytes: ByteString? = this.package_bytes,
    required_space: Long? = this.required_space,
    unknownFields: ByteString = this.unknownFields,
  ): StorageUploadCreateReq = StorageUploadCreateReq(target_ids, package_bytes, required_space, unknownFields)

  public class Builder : Message.Builder<StorageUploadCreateReq, Builder>() {
    @JvmField
    public var target_ids: List<String> = emptyList()

    @JvmField
    public var package_bytes: ByteString? = null

    @JvmField
    public var required_space: Long? = null

    // checkElementsNotNull rejects a list holding null before it is stored; setting the @JvmField
    // directly skips this check.
    public fun target_ids(target_ids: List<String>): Builder {
      checkElementsNotNull(target_ids)
      this.target_ids = target_ids
      return this
    }

    public fun package_bytes(package_bytes: ByteString?): Builder {
      this.package_bytes = package_bytes
      return this
    }

    public fun required_space(required_space: Long?): Builder {
      this.required_space = required_space
      return this
    }

    override fun build(): StorageUploadCreateReq = StorageUploadCreateReq(
      target_ids = target_ids,
      package_bytes = package_bytes,
      required_space = required_space,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StorageUploadCreateReq> = object : ProtoAdapter<StorageUploadCreateReq>(
      FieldEncoding.LENGTH_DELIMITED,
      StorageUploadCreateReq::class,
      "type.googleapis.com/StorageUploadCreateReq",
      Syntax.PROTO_2,
      null
    ) {
      // Must equal the number of bytes encode writes, and null fields add 0. Each list element is
      // sized with its own tag, so target_ids = ["ab", "cd"] adds 2 × (1 key + 1 length + 2) = 8.
      // required_space = 300 adds 1 key byte + 2 varint bytes = 3, and a negative value such as -1
      // needs a 10-byte varint, 11 bytes in all.
      override fun encodedSize(`value`: StorageUploadCreateReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.target_ids)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.package_bytes)
        size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.required_space)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: StorageUploadCreateReq) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.target_ids)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.package_bytes)
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.required_space)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): StorageUploadCreateReq {
        val target_ids = mutableListOf<String>()
        var package_bytes: ByteString? = null
        var required_space: Long? = null
        // Tags may come in any order. Each tag 1 appends one string in wire order, while a
        // repeated tag 2 or 3 overwrites the earlier value, so the last one wins. Other tags go to
        // readUnknownField and end up in the ByteString that forEachTag returns.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> target_ids.add(ProtoAdapter.STRING.decode(reader))
            2 -> package_bytes = ProtoAdapter.BYTES.decode(reader)
            3 -> required_space = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StorageUploadCreateReq(
          target_ids = target_ids,
          package_bytes = package_bytes,
          required_space = required_space,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; target_ids, package_bytes and required_space are kept
      // unchanged.
      override fun redact(`value`: StorageUploadCreateReq): StorageUploadCreateReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<StorageUploadCreateReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Holds an immutable proto2 message with one optional string, file_generic_hash, and serializes it
 * through the companion Wire ADAPTER. encode writes tag 1 when it is set and then any unknown
 * bytes kept from decoding, so tags this class does not define survive a decode and re-encode. The
 * Builder, copy and the Parcelable CREATOR all go through the same field and ADAPTER.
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

public class StorageMetadata(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val file_generic_hash: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<StorageMetadata, StorageMetadata.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.file_generic_hash = file_generic_hash
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equal only when both the unknown bytes and file_generic_hash match, with null matching only
   * null.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StorageMetadata) return false
    if (unknownFields != other.unknownFields) return false
    if (file_generic_hash != other.file_generic_hash) return false
    return true
  }

  /**
   * Computed once and stored in the base class. When the string is null, the result is just the
   * unknown-bytes hash times 37.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (file_generic_hash?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Prints StorageMetadata{} when file_generic_hash is null; otherwise the value is passed through
   * sanitize.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (file_generic_hash != null) result += """file_generic_hash=${sanitize(file_generic_hash)}"""
    return result.joinToString(prefix = "StorageMetadata{", separator = ", ", postfix = "}")
  }

  public fun copy(
    file_generic_hash: String? = this.file_generic_hash,
    unknownFields: ByteString = this.unknownFields,
  ): StorageMetadata = StorageMetadata(file_generic_hash, unknownFields)

  /**
   * build() pairs the set string with the bytes added through addUnknownFields.
   */
  public class Builder : Message.Builder<StorageMetadata, Builder>() {
    @JvmField
    public var file_generic_hash: String? = null

    public fun file_generic_hash(file_generic_hash: String?): Builder {
      this.file_generic_hash = file_generic_hash
      return this
    }

    override fun build(): StorageMetadata = StorageMetadata(
      file_generic_hash = file_generic_hash,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StorageMetadata> = object : ProtoAdapter<StorageMetadata>(
      FieldEncoding.LENGTH_DELIMITED,
      StorageMetadata::class,
      "type.googleapis.com/StorageMetadata",
      Syntax.PROTO_2,
      null
    ) {
      // Must match encode. A 64-character ASCII string adds 66: a key byte, a 1-byte length and 64
      // bytes. Null adds 0.
      override fun encodedSize(`value`: StorageMetadata): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.file_generic_hash)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: StorageMetadata) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.file_generic_hash)
        writer.writeBytes(value.unknownFields)
      }

      // Reads tags in any order. Only tag 1 fills file_generic_hash, with the last occurrence
      // winning; every other tag is kept as unknown bytes.
      override fun decode(reader: ProtoReader): StorageMetadata {
        var file_generic_hash: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> file_generic_hash = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StorageMetadata(
          file_generic_hash = file_generic_hash,
          unknownFields = unknownFields
        )
      }

      // Keeps file_generic_hash and returns a copy without unknown bytes.
      override fun redact(`value`: StorageMetadata): StorageMetadata = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<StorageMetadata> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Holds a protobuf-2 pair made of an optional string key and an optional raw byte value;
 * BiocodedMessage keeps a list of these as its tag-8 metadata. The companion ADAPTER writes tag 1,
 * then tag 2, then any kept unknown fields, and encodedSize counts the same bytes. decode accepts
 * the two tags in any order and keeps any others as unknown fields. Builder and copy() make
 * changed instances, and CREATOR lets the pair be written to and read from an Android Parcel.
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

/**
 * Both fields are null when absent. Tags other than 1 and 2 are carried in unknownFields so that
 * they are written back on encode.
 */
public class BiocodedMessageMeta(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val key: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  public val value: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BiocodedMessageMeta, BiocodedMessageMeta.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.key = key
    builder.value = value
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BiocodedMessageMeta) return false
    // Unknown fields take part in equality, so the same key and value with different unrecognised
    // tags compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (key != other.key) return false
    if (value != other.value) return false
    return true
  }

  /**
   * Cached in the base class like the other messages, with 0 meaning not yet computed. Example:
   * with unknown-field hash u, key null and a value whose hash is v, the result is (u*37 + 0)*37 +
   * v.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (key?.hashCode() ?: 0)
      result = result * 37 + (value?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // sanitize escapes characters in the key that would blur the comma-separated output; the value
    // prints through ByteString's own toString.
    if (key != null) result += """key=${sanitize(key)}"""
    if (value != null) result += """value=${value}"""
    return result.joinToString(prefix = "BiocodedMessageMeta{", separator = ", ", postfix = "}")
  }

  public fun copy(
    key: String? = this.key,
    value: ByteString? = this.value,
    unknownFields: ByteString = this.unknownFields,
  ): BiocodedMessageMeta = BiocodedMessageMeta(key, value, unknownFields)

  public class Builder : Message.Builder<BiocodedMessageMeta, Builder>() {
    @JvmField
    public var key: String? = null

    @JvmField
    public var value: ByteString? = null

    public fun key(key: String?): Builder {
      this.key = key
      return this
    }

    public fun value(value: ByteString?): Builder {
      this.value = value
      return this
    }

    override fun build(): BiocodedMessageMeta = BiocodedMessageMeta(
      key = key,
      value = value,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BiocodedMessageMeta> = object : ProtoAdapter<BiocodedMessageMeta>(
      FieldEncoding.LENGTH_DELIMITED,
      BiocodedMessageMeta::class,
      "type.googleapis.com/BiocodedMessageMeta",
      Syntax.PROTO_2,
      null
    ) {
      // A STRING costs its key byte, a length prefix and its UTF-8 bytes. For example, key "ab" on
      // tag 1 costs 1 + 1 + 2 = 4 bytes, and a null key costs 0.
      override fun encodedSize(`value`: BiocodedMessageMeta): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.value)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: BiocodedMessageMeta) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.value)
        writer.writeBytes(value.unknownFields)
      }

      // A tag that appears twice keeps the last value read, so two tag-1 entries leave the second
      // key.
      override fun decode(reader: ProtoReader): BiocodedMessageMeta {
        var key: String? = null
        var value: ByteString? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> key = ProtoAdapter.STRING.decode(reader)
            2 -> value = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BiocodedMessageMeta(
          key = key,
          value = value,
          unknownFields = unknownFields
        )
      }

      // Neither field is marked redacted, so redaction only drops the unknown fields.
      override fun redact(`value`: BiocodedMessageMeta): BiocodedMessageMeta = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<BiocodedMessageMeta> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

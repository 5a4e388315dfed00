/*
 * Holds an immutable proto2 message with two optional strings and two optional 64-bit integers,
 * and converts it to and from protobuf bytes through the Wire ADAPTER in its companion object.
 * Instances come from the constructor, copy, the Builder or ADAPTER.decode. encode writes tags 1
 * to 4 and then any unrecognized bytes kept from decoding. A null field means the tag is absent on
 * the wire, and the same ADAPTER backs the Parcelable CREATOR.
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

public class StorageGetReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  public val range_from: Long? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  public val range_length: Long? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val via_target: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<StorageGetReq, StorageGetReq.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies all four fields and the kept unknown bytes, so building an untouched builder gives a
   * message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.range_from = range_from
    builder.range_length = range_length
    builder.via_target = via_target
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes take part in equality, so two messages with the same four fields but different
   * unrecognized tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StorageGetReq) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (range_from != other.range_from) return false
    if (range_length != other.range_length) return false
    if (via_target != other.via_target) return false
    return true
  }

  /**
   * Caches the result in the base class, with 0 meaning not yet computed, so a hash that truly
   * comes out as 0 is redone on every call. Let u be the unknown-bytes hash and h the hash of id,
   * with the other three fields null: the result is (u*37+h)*37*37*37.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (range_from?.hashCode() ?: 0)
      result = result * 37 + (range_length?.hashCode() ?: 0)
      result = result * 37 + (via_target?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Null fields are skipped, so an all-null message prints StorageGetReq{}; strings go through
   * sanitize and the Long values print as plain numbers.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (id != null) result += """id=${sanitize(id)}"""
    if (range_from != null) result += """range_from=${range_from}"""
    if (range_length != null) result += """range_length=${range_length}"""
    if (via_target != null) result += """via_target=${sanitize(via_target)}"""
    return result.joinToString(prefix = "StorageGetReq{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(range_length = 10) replaces only
   * range_length and keeps everything else, including the unknown bytes.
   */
  public fun copy(
    id: String? = this.id,
    range_from: Long? = this.range_from,
    range_length: Long? = this.range_length,
    via_target: String? = this.via_target,
    unknownFields: ByteString = this.unknownFields,
  ): StorageGetReq = StorageGetReq(id, range_from, range_length, via_target, unknownFields)

  public class Builder : Message.Builder<StorageGetReq, Builder>() {
    @JvmField
    public var id: String? = null

    @JvmField
    public var range_from: Long? = null

    @JvmField
    public var range_length: Long? = null

    @JvmField
    public var via_target: String? = null

    public fun id(id: String?): Builder {
      this.id = id
      return this
    }

    public fun range_from(range_from: Long?): Builder {
      this.range_from = range_from
      return this
    }

    public fun range_length(range_length: Long?): Builder {
      this.range_length = range_length
      return this
    }

    public fun via_target(via_target: String?): Builder {
      this.via_target = via_target
      return this
    }

    override fun build(): StorageGetReq = StorageGetReq(
      id = id,
      range_from = range_from,
      range_length = range_length,
      via_target = via_target,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StorageGetReq> = object : ProtoAdapter<StorageGetReq>(
      FieldEncoding.LENGTH_DELIMITED,
      StorageGetReq::class,
      "type.googleapis.com/StorageGetReq",
      Syntax.PROTO_2,
      null
    ) {
      // Must count exactly the bytes encode writes. A null field adds 0. id = "abc" adds 5: a key
      // byte, a length byte and 3 bytes. range_from = 0 adds 2, because proto2 writes a set zero.
      // Any negative INT64 takes a 10-byte varint plus its key byte.
      override fun encodedSize(`value`: StorageGetReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.range_from)
        size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.range_length)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.via_target)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: StorageGetReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.range_from)
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.range_length)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.via_target)
        writer.writeBytes(value.unknownFields)
      }

      // Fields start null, so missing tags stay absent, and a repeated tag keeps its last value.
      // Tags other than 1 to 4 are kept as raw bytes by readUnknownField and returned by
      // forEachTag.
      override fun decode(reader: ProtoReader): StorageGetReq {
        var id: String? = null
        var range_from: Long? = null
        var range_length: Long? = null
        var via_target: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> range_from = ProtoAdapter.INT64.decode(reader)
            3 -> range_length = ProtoAdapter.INT64.decode(reader)
            4 -> via_target = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StorageGetReq(
          id = id,
          range_from = range_from,
          range_length = range_length,
          via_target = via_target,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown bytes; the four fields pass through unchanged, since none is marked
      // redacted.
      override fun redact(`value`: StorageGetReq): StorageGetReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * AndroidMessage writes the ADAPTER encoding into the parcel, and this creator decodes it back
     * into a message.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<StorageGetReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

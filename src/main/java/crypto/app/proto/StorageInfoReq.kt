/*
 * Holds an immutable proto2 message of two optional strings and serializes it with the companion
 * Wire ADAPTER. The ADAPTER writes tag 1, then tag 2, then any kept unknown bytes. Decoding, the
 * Builder, copy and newBuilder all preserve those unknown bytes, and the same ADAPTER drives the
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

public class StorageInfoReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val via_target: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<StorageInfoReq, StorageInfoReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.via_target = via_target
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes are compared first, then id and via_target; null equals only null.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StorageInfoReq) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (via_target != other.via_target) return false
    return true
  }

  /**
   * Stored in the base class after the first call. With both strings null it reduces to the
   * unknown-bytes hash times 37 twice, that is u*1369.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (via_target?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Prints only non-null fields, each through sanitize, so a message with only via_target set has
   * no id entry.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (id != null) result += """id=${sanitize(id)}"""
    if (via_target != null) result += """via_target=${sanitize(via_target)}"""
    return result.joinToString(prefix = "StorageInfoReq{", separator = ", ", postfix = "}")
  }

  /**
   * Overrides only the named arguments; copy() with none gives an equal but separate instance.
   */
  public fun copy(
    id: String? = this.id,
    via_target: String? = this.via_target,
    unknownFields: ByteString = this.unknownFields,
  ): StorageInfoReq = StorageInfoReq(id, via_target, unknownFields)

  public class Builder : Message.Builder<StorageInfoReq, Builder>() {
    @JvmField
    public var id: String? = null

    @JvmField
    public var via_target: String? = null

    public fun id(id: String?): Builder {
      this.id = id
      return this
    }

    public fun via_target(via_target: String?): Builder {
      this.via_target = via_target
      return this
    }

    // Unknown bytes come from addUnknownFields calls, such as the one newBuilder makes; a fresh
    // Builder yields none.
    override fun build(): StorageInfoReq = StorageInfoReq(
      id = id,
      via_target = via_target,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StorageInfoReq> = object : ProtoAdapter<StorageInfoReq>(
      FieldEncoding.LENGTH_DELIMITED,
      StorageInfoReq::class,
      "type.googleapis.com/StorageInfoReq",
      Syntax.PROTO_2,
      null
    ) {
      // Must equal the byte count encode produces. An id of 200 ASCII characters adds 203: a key
      // byte, a 2-byte length and 200 bytes. A null field adds 0.
      override fun encodedSize(`value`: StorageInfoReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.via_target)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: StorageInfoReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.via_target)
        writer.writeBytes(value.unknownFields)
      }

      // Tags may arrive in any order. Each known tag overwrites its local, and anything else is
      // stored as raw unknown bytes.
      override fun decode(reader: ProtoReader): StorageInfoReq {
        var id: String? = null
        var via_target: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> via_target = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StorageInfoReq(
          id = id,
          via_target = via_target,
          unknownFields = unknownFields
        )
      }

      // Leaves id and via_target untouched and removes only the unknown bytes.
      override fun redact(`value`: StorageInfoReq): StorageInfoReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<StorageInfoReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

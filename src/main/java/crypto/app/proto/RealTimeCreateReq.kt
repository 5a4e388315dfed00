/*
 * Wraps a list of string ids as a Wire protobuf message that Android can also parcel.
 * ADAPTER.decode appends one string for each tag-1 field and keeps any other tag as unknownFields.
 * encode writes the strings under tag 1 and then those unknown bytes. newBuilder and Builder carry
 * the list and the unknown fields between the read-only message and a mutable builder.
 */
package crypto.app.proto

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class RealTimeCreateReq(
  target_ids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RealTimeCreateReq, RealTimeCreateReq.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  /**
   * immutableCopyOf rejects a list that has a null element and names "target_ids" in that error.
   */
  public val target_ids: List<String> = immutableCopyOf("target_ids", target_ids)

  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.target_ids = target_ids
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override public fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RealTimeCreateReq) return false
    // Unknown fields count toward equality as well as target_ids.
    if (unknownFields != other.unknownFields) return false
    return target_ids == other.target_ids
  }

  override public fun hashCode(): Int {
    // The hash is cached in the base-class field, with 0 meaning not yet computed. The
    // unknown-fields hash h and the list hash l combine as h*37 + l, and Int overflow wraps
    // silently.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + target_ids.hashCode()
      hashCode = result
    }
    return result
  }

  override public fun toString(): String {
    val result = mutableListOf<String>()
    // Each id passes through sanitize before printing. An empty list prints RealTimeCreateReq{}.
    if (target_ids.isNotEmpty()) result += """target_ids=${sanitize(target_ids)}"""
    return result.joinToString(prefix = "RealTimeCreateReq{", separator = ", ", postfix = "}")
  }

  public fun copy(target_ids: List<String> = this.target_ids,
      unknownFields: ByteString = this.unknownFields): RealTimeCreateReq =
      RealTimeCreateReq(target_ids, unknownFields)

  public class Builder : com.squareup.wire.Message.Builder<RealTimeCreateReq, Builder>() {
    @JvmField
    public var target_ids: List<String> = emptyList()

    public fun target_ids(target_ids: List<String>): Builder {
      // Checks for null elements here. Setting the JvmField directly defers that check to the
      // constructor.
      checkElementsNotNull(target_ids)
      this.target_ids = target_ids
      return this
    }

    public override fun build(): RealTimeCreateReq = RealTimeCreateReq(target_ids, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RealTimeCreateReq> = object : ProtoAdapter<RealTimeCreateReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      RealTimeCreateReq::class, 
      "type.googleapis.com/RealTimeCreateReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: RealTimeCreateReq): Int {
        var size = value.unknownFields.size
        // Repeated strings are not packed, so each one costs a tag byte, a length varint and its
        // UTF-8 bytes. For example, ["ab", "c"] adds 4 + 3 = 7 bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.target_ids)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RealTimeCreateReq) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.target_ids)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): RealTimeCreateReq {
        val target_ids = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Every tag-1 field adds one string. Duplicate ids are kept and keep their wire order.
            1 -> target_ids.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return RealTimeCreateReq(
          target_ids = target_ids,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped. target_ids stays unchanged in the redacted copy.
      override fun redact(value: RealTimeCreateReq): RealTimeCreateReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<RealTimeCreateReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

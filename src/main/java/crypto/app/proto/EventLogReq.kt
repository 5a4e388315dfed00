/*
 * Defines a proto2 message on Wire's AndroidMessage that holds two optional 32-bit integers, from
 * and length. It follows the same pattern as EventLogItem: an immutable value class, a mutable
 * Builder, and an ADAPTER that encodes tags 1 and 2 and keeps unrecognized tags as unknown fields.
 * A null value is not encoded, hashes as 0 and is left out of toString. CREATOR parcels the
 * message through ADAPTER.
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
import okio.ByteString

/**
 * Neither value is range-checked, so zero and negative numbers are stored and encoded as given.
 */
class EventLogReq(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  @JvmField
  val from: Int? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  @JvmField
  val length: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<EventLogReq, EventLogReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.from = from
    builder.length = length
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EventLogReq) return false
    if (unknownFields != other.unknownFields) return false
    if (from != other.from) return false
    if (length != other.length) return false
    return true
  }

  /**
   * The result is ((u * 37) + from) * 37 + length, where u is the unknown-fields hash and null
   * counts as 0. It is cached in the inherited field unless it happens to be 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (from?.hashCode() ?: 0)
      result = result * 37 + (length?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * With from = 0 and length = 20 this returns EventLogReq{from=0, length=20}; with neither set it
   * returns EventLogReq{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (from != null) {
      result += """from=$from"""
    }
    if (length != null) {
      result += """length=$length"""
    }
    return result.joinToString(prefix = "EventLogReq{", separator = ", ", postfix = "}")
  }

  /**
   * Parameters default to the current values, so copy(length = 50) changes only tag 2 and keeps
   * the unknown bytes.
   */
  fun copy(
    from: Int? = this.from,
    length: Int? = this.length,
    unknownFields: ByteString = this.unknownFields
  ): EventLogReq = EventLogReq(from, length, unknownFields)

  class Builder : Message.Builder<EventLogReq, Builder>() {
    @JvmField
    var from: Int? = null

    @JvmField
    var length: Int? = null

    fun from(from: Int?): Builder {
      this.from = from
      return this
    }

    fun length(length: Int?): Builder {
      this.length = length
      return this
    }

    override fun build(): EventLogReq = EventLogReq(
      from = from,
      length = length,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EventLogReq> = object : ProtoAdapter<EventLogReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      EventLogReq::class, 
      "type.googleapis.com/EventLogReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // INT32 uses plain varints, so a negative value is sign-extended and takes 10 bytes. For
      // example, from = -1 adds 11 bytes (1 key byte and 10 varint bytes), while from = 100 adds
      // only 2.
      override fun encodedSize(value: EventLogReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.from)
        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.length)
        return size
      }

      // Tags are written in the order 1 then 2, with nulls skipped, followed by the unknown bytes.
      override fun encode(writer: ProtoWriter, value: EventLogReq) {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.from)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.length)
        writer.writeBytes(value.unknownFields)
      }

      // A repeated tag overwrites the earlier value. Tags other than 1 and 2 are kept as unknown
      // fields and written back after the known ones on encode.
      override fun decode(reader: ProtoReader): EventLogReq {
        var from: Int? = null
        var length: Int? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> from = ProtoAdapter.INT32.decode(reader)
            2 -> length = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EventLogReq(
          from = from,
          length = length,
          unknownFields = unknownFields
        )
      }

      // Both integers survive redaction; only the unknown bytes are dropped.
      override fun redact(value: EventLogReq): EventLogReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<EventLogReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Holds a response made of an optional event_log_tip number and an ordered list of EventLogItem
 * entries, and converts it to and from protobuf bytes. The companion ADAPTER does the wire work:
 * decode fills the constructor from tags 1 and 2, and encode and encodedSize walk the same fields
 * in the same order. CREATOR reuses ADAPTER for Android parcels. Instances are immutable, so
 * changes go through copy, or through newBuilder, the setters and build. Bytes under tags other
 * than 1 and 2 are carried in unknownFields, so a decode-then-encode round trip keeps them.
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
import com.squareup.wire.internal.redactElements
import okio.ByteString

class EventLogResp(
  event_log_tip: Long? = null,
  event_log: List<EventLogItem> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<EventLogResp, EventLogResp.Builder>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  public val event_log_tip: Long? = event_log_tip

  @WireField(
    tag = 2,
    adapter = "crypto.app.proto.EventLogItem#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val event_log: List<EventLogItem> = immutableCopyOf("event_log", event_log)

  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.event_log_tip = event_log_tip
    builder.event_log = event_log
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields take part in equality, so two responses with the same tip and items but
   * different unrecognized bytes are unequal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EventLogResp) return false
    if (unknownFields != other.unknownFields) return false
    if (event_log_tip != other.event_log_tip) return false
    if (event_log != other.event_log) return false
    return true
  }

  /**
   * The result is cached in the base class field, where 0 means not yet computed, so a hash that
   * comes out as 0 is recomputed on every call. A null tip adds 0. For example, unknown-field hash
   * h, tip 5 and an empty list give (h*37+5)*37+1.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (event_log_tip?.hashCode() ?: 0)
      result = result * 37 + event_log.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (event_log_tip != null) result += """event_log_tip=$event_log_tip"""
    // Empty lists are left out, so a default instance prints EventLogResp{}.
    if (event_log.isNotEmpty()) result += """event_log=$event_log"""
    return result.joinToString(prefix = "EventLogResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    event_log_tip: Long? = this.event_log_tip,
    event_log: List<EventLogItem> = this.event_log,
    unknownFields: ByteString = this.unknownFields
  ): EventLogResp = EventLogResp(event_log_tip, event_log, unknownFields)

  public class Builder : Message.Builder<EventLogResp, Builder>() {
    @JvmField
    public var event_log_tip: Long? = null

    @JvmField
    public var event_log: List<EventLogItem> = emptyList()

    public fun event_log_tip(event_log_tip: Long?): Builder {
      this.event_log_tip = event_log_tip
      return this
    }

    public fun event_log(event_log: List<EventLogItem>): Builder {
      checkElementsNotNull(event_log)
      this.event_log = event_log
      return this
    }

    public override fun build(): EventLogResp = EventLogResp(
      event_log_tip = event_log_tip,
      event_log = event_log,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EventLogResp> = object : ProtoAdapter<EventLogResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      EventLogResp::class, 
      "type.googleapis.com/EventLogResp", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must equal the bytes encode writes: a tip of 300 costs 1 tag byte plus a 2-byte varint,
      // and each item adds its own tag, length prefix and body.
      public override fun encodedSize(`value`: EventLogResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.event_log_tip)
        size += EventLogItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.event_log)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: EventLogResp) {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.event_log_tip)
        EventLogItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.event_log)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): EventLogResp {
        val event_log = mutableListOf<EventLogItem>()
        var event_log_tip: Long? = null
        // A repeated tag 1 overwrites the earlier tip, while each tag 2 appends one item, so input
        // tags 1,2,2,9 yield a tip, two items in input order and the tag-9 field in unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> event_log_tip = ProtoAdapter.INT64.decode(reader)
            2 -> event_log.add(EventLogItem.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return EventLogResp(
          event_log_tip = event_log_tip,
          event_log = event_log,
          unknownFields = unknownFields
        )
      }

      // Keeps the tip, passes every item through its own adapter's redaction and drops the unknown
      // fields.
      public override fun redact(`value`: EventLogResp): EventLogResp = value.copy(
        event_log = value.event_log.redactElements(EventLogItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<EventLogResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

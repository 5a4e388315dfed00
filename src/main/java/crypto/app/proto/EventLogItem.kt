/*
 * Defines an immutable proto2 message on Wire's AndroidMessage that carries seven optional values:
 * a device id string, an EventLogEventType, a 64-bit time and four more strings. A message is
 * created in one of three ways: by the constructor, by the mutable Builder whose build() returns a
 * new instance, or by ADAPTER.decode reading tagged fields from the wire. ADAPTER.encode and
 * encodedSize walk the same tags 1 to 7 in order and then add the retained unknown-field bytes.
 * Throughout equals, hashCode, toString and encoding, null means "not set". CREATOR lets Android
 * parcel the message by going through ADAPTER.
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
 * Every field is nullable and defaults to null, which the adapter treats as absent, so a null
 * field is neither written nor counted in size. unknownFields holds the bytes of tags this class
 * does not define, so they survive a decode followed by an encode.
 */
class EventLogItem(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  val event_log_device_id: String? = null,
  @field:WireField(tag = 2, adapter = "crypto.app.proto.EventLogEventType#ADAPTER")
  @JvmField
  val event_log_type: EventLogEventType? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  @JvmField
  val event_log_time: Long? = null,
  @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  val event_log_src_ip_address: String? = null,
  @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  val event_log_ua: String? = null,
  @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  val event_log_meta: String? = null,
  @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  val event_device_name: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<EventLogItem, EventLogItem.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field and the unknown-field bytes into a fresh Builder. Editing the builder never
   * changes this instance, and build() on an unchanged builder yields an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.event_log_device_id = event_log_device_id
    builder.event_log_type = event_log_type
    builder.event_log_time = event_log_time
    builder.event_log_src_ip_address = event_log_src_ip_address
    builder.event_log_ua = event_log_ua
    builder.event_log_meta = event_log_meta
    builder.event_device_name = event_device_name
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EventLogItem) return false
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (event_log_device_id != other.event_log_device_id) return false
    if (event_log_type != other.event_log_type) return false
    if (event_log_time != other.event_log_time) return false
    if (event_log_src_ip_address != other.event_log_src_ip_address) return false
    if (event_log_ua != other.event_log_ua) return false
    if (event_log_meta != other.event_log_meta) return false
    if (event_device_name != other.event_device_name) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode here is the cache field inherited from Message; it starts at 0 and is filled on the
    // first call. A computed value of exactly 0 looks the same as "not yet computed", so such a
    // message recomputes on every call, which is slower but still correct.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds one field's hash, with null counting as 0, so the
      // result depends on field order as well as on the values.
      result = result * 37 + (event_log_device_id?.hashCode() ?: 0)
      result = result * 37 + (event_log_type?.hashCode() ?: 0)
      result = result * 37 + (event_log_time?.hashCode() ?: 0)
      result = result * 37 + (event_log_src_ip_address?.hashCode() ?: 0)
      result = result * 37 + (event_log_ua?.hashCode() ?: 0)
      result = result * 37 + (event_log_meta?.hashCode() ?: 0)
      result = result * 37 + (event_device_name?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Lists only the non-null fields in tag order and leaves out unknown fields. With only
   * event_log_time = 5 set the result is EventLogItem{event_log_time=5}, and with nothing set it
   * is EventLogItem{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (event_log_device_id != null) {
      result += """event_log_device_id=$event_log_device_id"""
    }
    if (event_log_type != null) {
      result += """event_log_type=$event_log_type"""
    }
    if (event_log_time != null) {
      result += """event_log_time=$event_log_time"""
    }
    if (event_log_src_ip_address != null) {
      result += """event_log_src_ip_address=$event_log_src_ip_address"""
    }
    if (event_log_ua != null) {
      result += """event_log_ua=$event_log_ua"""
    }
    if (event_log_meta != null) {
      result += """event_log_meta=$event_log_meta"""
    }
    if (event_device_name != null) {
      result += """event_device_name=$event_device_name"""
    }
    return result.joinToString(prefix = "EventLogItem{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(event_log_meta = null) returns an
   * otherwise identical message with tag 6 cleared. ADAPTER.redact uses this to drop only
   * unknownFields.
   */
  fun copy(
    event_log_device_id: String? = this.event_log_device_id,
    event_log_type: EventLogEventType? = this.event_log_type,
    event_log_time: Long? = this.event_log_time,
    event_log_src_ip_address: String? = this.event_log_src_ip_address,
    event_log_ua: String? = this.event_log_ua,
    event_log_meta: String? = this.event_log_meta,
    event_device_name: String? = this.event_device_name,
    unknownFields: ByteString = this.unknownFields
  ): EventLogItem = EventLogItem(event_log_device_id, event_log_type, event_log_time,
      event_log_src_ip_address, event_log_ua, event_log_meta, event_device_name, unknownFields)

  class Builder : Message.Builder<EventLogItem, Builder>() {
    @JvmField
    var event_log_device_id: String? = null

    @JvmField
    var event_log_type: EventLogEventType? = null

    @JvmField
    var event_log_time: Long? = null

    @JvmField
    var event_log_src_ip_address: String? = null

    @JvmField
    var event_log_ua: String? = null

    @JvmField
    var event_log_meta: String? = null

    @JvmField
    var event_device_name: String? = null

    fun event_log_device_id(event_log_device_id: String?): Builder {
      this.event_log_device_id = event_log_device_id
      return this
    }

    fun event_log_type(event_log_type: EventLogEventType?): Builder {
      this.event_log_type = event_log_type
      return this
    }

    fun event_log_time(event_log_time: Long?): Builder {
      this.event_log_time = event_log_time
      return this
    }

    fun event_log_src_ip_address(event_log_src_ip_address: String?): Builder {
      this.event_log_src_ip_address = event_log_src_ip_address
      return this
    }

    fun event_log_ua(event_log_ua: String?): Builder {
      this.event_log_ua = event_log_ua
      return this
    }

    fun event_log_meta(event_log_meta: String?): Builder {
      this.event_log_meta = event_log_meta
      return this
    }

    fun event_device_name(event_device_name: String?): Builder {
      this.event_device_name = event_device_name
      return this
    }

    // Creates a new message from the current values on each call. The builder stays usable
    // afterwards, and later changes to it do not affect messages already built.
    override fun build(): EventLogItem = EventLogItem(
      event_log_device_id = event_log_device_id,
      event_log_type = event_log_type,
      event_log_time = event_log_time,
      event_log_src_ip_address = event_log_src_ip_address,
      event_log_ua = event_log_ua,
      event_log_meta = event_log_meta,
      event_device_name = event_device_name,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    /**
     * The single codec used for encoding, decoding, redaction and parceling. LENGTH_DELIMITED
     * means that, when nested in another message, this one is written as a length-prefixed block
     * of bytes.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<EventLogItem> = object : ProtoAdapter<EventLogItem>(
      FieldEncoding.LENGTH_DELIMITED, 
      EventLogItem::class, 
      "type.googleapis.com/EventLogItem", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must count exactly the bytes that encode writes, because callers use it to size length
      // prefixes; null fields add 0. For example, event_log_time = 5 costs 2 bytes (one key byte
      // for tag 3 and one varint byte), and event_log_device_id = "abc" costs 5 (key byte, length
      // byte and three UTF-8 bytes). A negative time always takes a 10-byte varint.
      override fun encodedSize(value: EventLogItem): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.event_log_device_id)
        size += EventLogEventType.ADAPTER.encodedSizeWithTag(2, value.event_log_type)
        size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.event_log_time)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.event_log_src_ip_address)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.event_log_ua)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.event_log_meta)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.event_device_name)
        return size
      }

      // Writes the fields in tag order 1 to 7, skipping nulls, then appends the retained unknown
      // bytes unchanged. Unknown data therefore always lands after the known fields, wherever it
      // appeared in the input.
      override fun encode(writer: ProtoWriter, value: EventLogItem) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.event_log_device_id)
        EventLogEventType.ADAPTER.encodeWithTag(writer, 2, value.event_log_type)
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.event_log_time)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.event_log_src_ip_address)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.event_log_ua)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.event_log_meta)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.event_device_name)
        writer.writeBytes(value.unknownFields)
      }

      // Each field starts as null and stays null if its tag never appears. If a tag repeats, the
      // last value read wins, because each occurrence overwrites the variable.
      override fun decode(reader: ProtoReader): EventLogItem {
        var event_log_device_id: String? = null
        var event_log_type: EventLogEventType? = null
        var event_log_time: Long? = null
        var event_log_src_ip_address: String? = null
        var event_log_ua: String? = null
        var event_log_meta: String? = null
        var event_device_name: String? = null
        // forEachTag runs the lambda once per field in the input. It returns the bytes collected
        // through readUnknownField and addUnknownField, and these become the unknownFields of the
        // result.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> event_log_device_id = ProtoAdapter.STRING.decode(reader)
            // An enum number that EventLogEventType does not define is not treated as an error. It
            // is kept as a varint unknown field under tag 2, so event_log_type stays null while
            // re-encoding still writes the number back out.
            2 -> try {
              event_log_type = EventLogEventType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> event_log_time = ProtoAdapter.INT64.decode(reader)
            4 -> event_log_src_ip_address = ProtoAdapter.STRING.decode(reader)
            5 -> event_log_ua = ProtoAdapter.STRING.decode(reader)
            6 -> event_log_meta = ProtoAdapter.STRING.decode(reader)
            7 -> event_device_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EventLogItem(
          event_log_device_id = event_log_device_id,
          event_log_type = event_log_type,
          event_log_time = event_log_time,
          event_log_src_ip_address = event_log_src_ip_address,
          event_log_ua = event_log_ua,
          event_log_meta = event_log_meta,
          event_device_name = event_device_name,
          unknownFields = unknownFields
        )
      }

      // Removes only the unknown bytes; no known field is blanked here, so all seven values remain
      // in the redacted copy.
      override fun redact(value: EventLogItem): EventLogItem = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets Android write the message to a Parcel and read it back by encoding and decoding through
     * ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<EventLogItem> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

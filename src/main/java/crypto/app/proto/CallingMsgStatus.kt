/*
 * Defines a proto2 message that holds a user id, a device id, a repeated list of
 * CallingMsgStatusKV pairs, and any wire bytes it does not recognise. The companion ADAPTER does
 * the binary work. Its decode reads the tagged fields into locals and builds an instance. Its
 * encode and encodedSize walk tags 1 to 3 and then add the retained unknown bytes. CREATOR reuses
 * ADAPTER to pass instances through a Parcel. Instances are immutable, so changes go through copy,
 * or through newBuilder and then build.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class CallingMsgStatus(
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    tag = 1
  )
  @JvmField
  public val user_id: String? = null,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    tag = 2
  )
  @JvmField
  public val device_id: String? = null,
  call_data: List<CallingMsgStatusKV> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CallingMsgStatus, CallingMsgStatus.Builder>(ADAPTER, unknownFields) {
  @WireField(
    adapter = "crypto.app.proto.CallingMsgStatusKV#ADAPTER",
    label = WireField.Label.REPEATED,
    tag = 3
  )
  @JvmField
  public val call_data: List<CallingMsgStatusKV> = immutableCopyOf("call_data", call_data)

  public companion object {
    private const val serialVersionUID: kotlin.Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<CallingMsgStatus> = object :
        ProtoAdapter<CallingMsgStatus>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallingMsgStatus::class, 
      "type.googleapis.com/CallingMsgStatus", 
      Syntax.PROTO_2, 
      null
    ) {
      // This size must match what encode writes, and fields left null add nothing; for example, a
      // message with only user_id "ab" is 1 tag byte + 1 length byte + 2 = 4 bytes, plus the
      // unknown bytes.
      override fun encodedSize(`value`: CallingMsgStatus): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
        // The field is repeated and not packed, so every element gets its own tag 3 and length
        // prefix; one KV of 6 encoded bytes costs 1 + 1 + 6 = 8.
        size += CallingMsgStatusKV.ADAPTER.asRepeated().encodedSizeWithTag(3, value.call_data)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CallingMsgStatus) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        CallingMsgStatusKV.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.call_data)
        // Unknown bytes kept from decode are written after the known fields, so fields from a
        // newer schema survive a decode and encode round trip, though they move to the end.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CallingMsgStatus {
        var user_id: String? = null
        var device_id: String? = null
        // Tag 3 may appear many times and be interleaved with other tags, and entries are appended
        // in the order they arrive on the wire.
        val call_data = mutableListOf<CallingMsgStatusKV>()
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // -1 marks the end of the message
          if (tag == -1) break
          // A repeated tag 1 or 2 overwrites the earlier value, and unrecognised tags are stored
          // by readUnknownField and gathered later by endMessageAndGetUnknownFields.
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> device_id = ProtoAdapter.STRING.decode(reader)
            3 -> call_data.add(CallingMsgStatusKV.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return CallingMsgStatus(
          user_id = user_id,
          device_id = device_id,
          call_data = call_data,
          unknownFields = unknownFields
        )
      }

      // Redaction drops the unknown bytes and redacts the nested KV entries, while user_id and
      // device_id pass through unchanged because they carry no redaction marker.
      override fun redact(`value`: CallingMsgStatus): CallingMsgStatus = value.copy(
        call_data = value.call_data.redactElements(CallingMsgStatusKV.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Parcel transfer goes through ADAPTER, so a parcelled message round-trips the same fields as
    // its binary encoding.
    @JvmField
    public val CREATOR: Parcelable.Creator<CallingMsgStatus> = AndroidMessage.newCreator(ADAPTER)
  }

  /**
   * The builder receives the same immutable call_data list, so replacing the list in the builder
   * leaves this message untouched.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.device_id = device_id
    builder.call_data = call_data
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes count toward equality, so two messages with equal fields but different retained
   * bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingMsgStatus) return false
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (device_id != other.device_id) return false
    if (call_data != other.call_data) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means "not yet computed", so a
   * hash that really works out to 0 is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (user_id?.hashCode() ?: 0)
      result = result * 37 + (device_id?.hashCode() ?: 0)
      result = result * 37 + call_data.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Null strings and an empty call_data are left out, so an empty message prints
   * CallingMsgStatus{}, and the strings pass through sanitize first.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (user_id != null) result += """user_id=${sanitize(user_id!!)}"""
    if (device_id != null) result += """device_id=${sanitize(device_id!!)}"""
    if (call_data.isNotEmpty()) result += """call_data=$call_data"""
    return result.joinToString(prefix = "CallingMsgStatus{", separator = ", ", postfix = "}")
  }

  public fun copy(
    user_id: String? = this.user_id,
    device_id: String? = this.device_id,
    call_data: List<CallingMsgStatusKV> = this.call_data,
    unknownFields: ByteString = this.unknownFields
  ): CallingMsgStatus = CallingMsgStatus(user_id, device_id, call_data, unknownFields)

  public class Builder :
      Message.Builder<CallingMsgStatus, Builder>() {
    @JvmField
    public var user_id: String? = null

    @JvmField
    public var device_id: String? = null

    @JvmField
    public var call_data: List<CallingMsgStatusKV> = emptyList()

    public fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    public fun device_id(device_id: String?): Builder {
      this.device_id = device_id
      return this
    }

    // checkElementsNotNull throws if the list holds a null, but assigning the call_data field
    // directly skips this check and leaves it to the constructor's copy at build time.
    public fun call_data(call_data: List<CallingMsgStatusKV>): Builder {
      checkElementsNotNull(call_data)
      this.call_data = call_data
      return this
    }

    // buildUnknownFields gathers the bytes added through addUnknownFields, such as those that
    // newBuilder carries over.
    public override fun build(): CallingMsgStatus = CallingMsgStatus(
      user_id = user_id,
      device_id = device_id,
      call_data = call_data,
      unknownFields = buildUnknownFields()
    )
  }
}

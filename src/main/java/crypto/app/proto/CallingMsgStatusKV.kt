/*
 * Defines a proto2 message with one optional key string and one optional value string, which
 * CallingMsgStatus uses as its repeated call_data entries. ADAPTER encodes tag 1, then tag 2, then
 * any retained unknown bytes. It decodes by looping over tags until the reader reports the end of
 * the message. Instances are immutable, so copy and Builder produce changed versions, and CREATOR
 * sends them through a Parcel using the same adapter.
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

class CallingMsgStatusKV(
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    tag = 1
  )
  @JvmField
  public val key: String? = null,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    tag = 2
  )
  @JvmField
  public val value: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CallingMsgStatusKV, CallingMsgStatusKV.Builder>(ADAPTER, unknownFields) {

  public companion object {
    private const val serialVersionUID: kotlin.Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<CallingMsgStatusKV> = object :
        ProtoAdapter<CallingMsgStatusKV>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallingMsgStatusKV::class, 
      "type.googleapis.com/CallingMsgStatusKV", 
      Syntax.PROTO_2, 
      null
    ) {
      // With key "k" and value "v", each field costs 1 tag byte + 1 length byte + 1 character,
      // giving 6 in total, and a null field adds 0.
      override fun encodedSize(`value`: CallingMsgStatusKV): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.value)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CallingMsgStatusKV) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value)
        // The retained unknown bytes go last, so fields this schema does not know are kept when a
        // decoded message is encoded again.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CallingMsgStatusKV {
        var key: String? = null
        var value: String? = null
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // -1 marks the end of the message
          if (tag == -1) break
          // A repeated tag keeps the last value read, and any other tag ends up in the unknown
          // bytes.
          when (tag) {
            1 -> key = ProtoAdapter.STRING.decode(reader)
            2 -> value = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return CallingMsgStatusKV(
          key = key,
          value = value,
          unknownFields = unknownFields
        )
      }

      // Neither string carries a redaction marker, so redaction leaves key and value intact and
      // drops only the unknown bytes.
      override fun redact(`value`: CallingMsgStatusKV): CallingMsgStatusKV = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<CallingMsgStatusKV> = AndroidMessage.newCreator(ADAPTER)
  }

  /**
   * The builder starts from this message's values and unknown bytes, so build on an unchanged
   * builder gives an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.key = key
    builder.value = value
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes take part in equality, so the same key and value with different retained bytes
   * compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingMsgStatusKV) return false
    if (unknownFields != other.unknownFields) return false
    if (key != other.key) return false
    if (value != other.value) return false
    return true
  }

  /**
   * The hash is cached, with 0 meaning "not computed"; with empty unknown bytes and a null key and
   * value, the result is the empty ByteString's hash × 37 × 37, that is × 1369.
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

  /**
   * Null fields are omitted, so CallingMsgStatusKV{} means neither field is set, and sanitize
   * escapes the shown text.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (key != null) result += """key=${sanitize(key!!)}"""
    if (value != null) result += """value=${sanitize(value!!)}"""
    return result.joinToString(prefix = "CallingMsgStatusKV{", separator = ", ", postfix = "}")
  }

  public fun copy(
    key: String? = this.key,
    value: String? = this.value,
    unknownFields: ByteString = this.unknownFields
  ): CallingMsgStatusKV = CallingMsgStatusKV(key, value, unknownFields)

  public class Builder :
      Message.Builder<CallingMsgStatusKV, Builder>() {
    @JvmField
    public var key: String? = null

    @JvmField
    public var value: String? = null

    public fun key(key: String?): Builder {
      this.key = key
      return this
    }

    public fun value(value: String?): Builder {
      this.value = value
      return this
    }

    // Unknown bytes added to the builder are folded into the new message through
    // buildUnknownFields.
    public override fun build(): CallingMsgStatusKV = CallingMsgStatusKV(
      key = key,
      value = value,
      unknownFields = buildUnknownFields()
    )
  }
}

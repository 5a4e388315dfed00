/*
 * Holds one pin entry, a string pin plus two optional 64-bit values, as an immutable Wire protobuf
 * message that can also travel through an Android Parcel. The companion ADAPTER does all the byte
 * work: encode writes the present fields in tag order and then the unknown fields, and decode
 * rebuilds an instance while keeping unrecognised tags as raw bytes. Builder is the mutable route:
 * newBuilder copies every field out, and build creates a new instance with the collected unknown
 * fields. equals, hashCode and toString all treat a null field as absent.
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

class SSLPinData(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val pin: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
  )
  val valid_from: Long? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
  )
  val valid_until: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SSLPinData, SSLPinData.Builder>(ADAPTER, unknownFields) {
  /**
   * Every argument defaults to the current value, so copy(pin = x) changes only pin; redact relies
   * on this to drop just the unknown fields.
   */
  fun copy(
    pin: String? = this.pin,
    valid_from: Long? = this.valid_from,
    valid_until: Long? = this.valid_until,
    unknownFields: ByteString = this.unknownFields
  ): SSLPinData = SSLPinData(pin, valid_from, valid_until, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SSLPinData) return false
    // Unknown fields take part in equality, so two messages with the same pin and times differ if
    // one was decoded with extra tags.
    if (unknownFields != other.unknownFields) return false
    if (pin != other.pin) return false
    if (valid_from != other.valid_from) return false
    if (valid_until != other.valid_until) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means not yet computed, so a message
    // whose hash really is 0 is rehashed on every call. The result is ((u*37 + p)*37 + f)*37 + t,
    // with 0 for each null field.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (pin?.hashCode() ?: 0)
      result = result * 37 + (valid_from?.hashCode() ?: 0)
      result = result * 37 + (valid_until?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.pin = pin
    builder.valid_from = valid_from
    builder.valid_until = valid_until
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out, so an empty message prints SSLPinData{}, and pin "abc" with
    // valid_until 5 prints SSLPinData{pin=abc, valid_until=5}.
    if (pin != null) result += """pin=${sanitize(pin)}"""
    if (valid_from != null) result += """valid_from=$valid_from"""
    if (valid_until != null) result += """valid_until=$valid_until"""
    return result.joinToString(prefix = "SSLPinData{", separator = ", ", postfix = "}")
  }

  class Builder : Message.Builder<SSLPinData, Builder>() {
    @JvmField
    var pin: String? = null

    @JvmField
    var valid_from: Long? = null

    @JvmField
    var valid_until: Long? = null

    fun pin(pin: String?): Builder {
      this.pin = pin
      return this
    }

    fun valid_from(valid_from: Long?): Builder {
      this.valid_from = valid_from
      return this
    }

    fun valid_until(valid_until: Long?): Builder {
      this.valid_until = valid_until
      return this
    }

    override fun build(): SSLPinData = SSLPinData(pin, valid_from, valid_until,
        buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<SSLPinData> = object : ProtoAdapter<SSLPinData>(
      FieldEncoding.LENGTH_DELIMITED, 
      SSLPinData::class, 
      "type.googleapis.com/SSLPinData", 
      Syntax.PROTO_2, 
      null
    ) {
      // A null field adds nothing. For valid_from = 1 the tag byte and one varint byte add 2, and
      // pin = "abc" adds 5 (tag, length and three bytes).
      override fun encodedSize(`value`: SSLPinData): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.pin)
        size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.valid_from)
        size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.valid_until)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SSLPinData) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pin)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.valid_from)
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.valid_until)
        // Unknown fields go after the known ones, so after a decode-encode round trip they sit at
        // the end whatever their original position.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SSLPinData {
        var pin: String? = null
        var valid_from: Long? = null
        var valid_until: Long? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value, so the last occurrence in the input
            // wins.
            1 -> pin = ProtoAdapter.STRING.decode(reader)
            2 -> valid_from = ProtoAdapter.INT64.decode(reader)
            3 -> valid_until = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SSLPinData(
          pin = pin,
          valid_from = valid_from,
          valid_until = valid_until,
          unknownFields = unknownFields
        )
      }

      // No field here is marked redacted, so only the unknown fields are removed.
      override fun redact(`value`: SSLPinData): SSLPinData = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SSLPinData> = AndroidMessage.newCreator(ADAPTER)
  }
}

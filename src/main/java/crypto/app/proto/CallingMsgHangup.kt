/*
 * Holds an immutable proto2 message with two optional strings: user_id under tag 1 and device_id
 * under tag 2. Any unrecognized field bytes are kept as well. The companion ADAPTER sizes, writes
 * and reads the wire form, while Builder, newBuilder and copy move values between instances.
 * CREATOR rebuilds the message from an Android Parcel through that same adapter.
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

import java.io.IOException

class CallingMsgHangup(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  val user_id: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  val device_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CallingMsgHangup, CallingMsgHangup.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both fields and the kept unknown bytes, so calling build() on an untouched builder
   * gives back an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.device_id = device_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes count toward equality, so two messages with the same user_id and device_id but
   * different unrecognized tags compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingMsgHangup) return false
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (device_id != other.device_id) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the inherited hashCode field; 0 means not computed yet.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Kotlin's nullable hashCode gives 0 for null, so an absent field adds nothing; with both
      // fields null the result is unknownFields.hashCode() * 37 * 37.
      result = result * 37 + user_id.hashCode()
      result = result * 37 + device_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are skipped, so a message with neither field prints as CallingMsgHangup{}.
    if (user_id != null) result += """user_id=$user_id"""
    if (device_id != null) result += """device_id=$device_id"""
    return result.joinToString(prefix = "CallingMsgHangup{", separator = ", ", postfix = "}")
  }

  fun copy(
    user_id: String? = this.user_id,
    device_id: String? = this.device_id,
    unknownFields: ByteString = this.unknownFields
  ): CallingMsgHangup = CallingMsgHangup(user_id, device_id, unknownFields)

  class Builder : Message.Builder<CallingMsgHangup, Builder>() {
    @JvmField
    var user_id: String? = null

    @JvmField
    var device_id: String? = null

    fun user_id(user_id: String?) = apply {
      this.user_id = user_id
    }

    fun device_id(device_id: String?) = apply {
      this.device_id = device_id
    }

    // buildUnknownFields gathers whatever was passed to addUnknownFields, so bytes carried over by
    // newBuilder survive the round trip.
    override fun build() = CallingMsgHangup(
      user_id = user_id,
      device_id = device_id,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CallingMsgHangup> = object : ProtoAdapter<CallingMsgHangup>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallingMsgHangup::class, 
      "type.googleapis.com/CallingMsgHangup",
      Syntax.PROTO_2, 
      null
    ) {
      // Must match exactly what encode writes; encodedSizeWithTag yields 0 for a null value, so an
      // absent field adds no bytes.
      override fun encodedSize(value: CallingMsgHangup): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: CallingMsgHangup) {
        // Known fields go out in tag order, and the kept unknown bytes are appended after them.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): CallingMsgHangup {
        var user_id: String? = null
        var device_id: String? = null
        // forEachTag reads to the end of the message and returns the bytes of every tag handed to
        // readUnknownField. If tag 1 or 2 appears twice, the later value replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> device_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CallingMsgHangup(
        user_id = user_id,
          device_id = device_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; user_id and device_id stay as they are.
      override fun redact(value: CallingMsgHangup): CallingMsgHangup = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * The parcel carries the ADAPTER encoding, so encode and decode must stay in step for
     * parceling to round-trip.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CallingMsgHangup> = AndroidMessage.newCreator(ADAPTER)
  }
}

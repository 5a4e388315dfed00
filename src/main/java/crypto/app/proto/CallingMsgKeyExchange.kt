/*
 * Models a proto2 message made of two optional strings, user_id with tag 1 and device_id with tag
 * 2, and it keeps unrecognized tags as raw bytes. The message cannot change once built. Builder
 * collects values and build() turns them into a message, while newBuilder and copy derive new
 * instances from an existing one. The companion ADAPTER does all wire sizing, encoding and
 * decoding, and CREATOR reuses it for Android Parcel transport.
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

class CallingMsgKeyExchange(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  val user_id: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  val device_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CallingMsgKeyExchange, CallingMsgKeyExchange.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder starts with this message's values and unknown bytes, so only the fields set
   * afterwards differ in the rebuilt message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.device_id = device_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares unknown bytes before the named fields; all three must match for two instances to be
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingMsgKeyExchange) return false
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
      // A null field contributes 0 through Kotlin's nullable hashCode. If the final sum itself is
      // 0, it is not cached and gets recomputed on the next call.
      result = result * 37 + user_id.hashCode()
      result = result * 37 + device_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields are listed; with just user_id set to "a" the text is
    // CallingMsgKeyExchange{user_id=a}.
    if (user_id != null) result += """user_id=$user_id"""
    if (device_id != null) result += """device_id=$device_id"""
    return result.joinToString(prefix = "CallingMsgKeyExchange{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps the current value, so copy() with no arguments gives an equal,
   * separate instance.
   */
  fun copy(
    user_id: String? = this.user_id,
    device_id: String? = this.device_id,
    unknownFields: ByteString = this.unknownFields
  ): CallingMsgKeyExchange = CallingMsgKeyExchange(user_id, device_id, unknownFields)

  class Builder : Message.Builder<CallingMsgKeyExchange, Builder>() {
    @JvmField
    var user_id: String? = null

    @JvmField
    var device_id: String? = null

    // Returns the builder itself, so setters can be chained before build().
    fun user_id(user_id: String?) = apply {
      this.user_id = user_id
    }

    fun device_id(device_id: String?) = apply {
      this.device_id = device_id
    }

    override fun build() = CallingMsgKeyExchange(
      user_id = user_id,
      device_id = device_id,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CallingMsgKeyExchange> = object : ProtoAdapter<CallingMsgKeyExchange>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallingMsgKeyExchange::class, 
      "type.googleapis.com/CallingMsgKeyExchange",
      Syntax.PROTO_2, 
      null
    ) {
      // Sums the unknown byte count and each tagged string's size, where a null string counts as
      // zero, so the total equals the byte length encode produces.
      override fun encodedSize(value: CallingMsgKeyExchange): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: CallingMsgKeyExchange) {
        // Writes nothing for a null field, then appends the kept unknown bytes unchanged.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): CallingMsgKeyExchange {
        var user_id: String? = null
        var device_id: String? = null
        // Unrecognized tags are read through readUnknownField and collected by forEachTag into the
        // returned ByteString. A repeated known tag keeps only its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> device_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CallingMsgKeyExchange(
        user_id = user_id,
          device_id = device_id,
          unknownFields = unknownFields
        )
      }

      // Redaction here clears unknown bytes only; neither string field is masked.
      override fun redact(value: CallingMsgKeyExchange): CallingMsgKeyExchange = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Parcel transport goes through ADAPTER's encoded bytes.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CallingMsgKeyExchange> = AndroidMessage.newCreator(ADAPTER)
  }
}

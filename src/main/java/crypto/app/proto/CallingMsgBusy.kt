/*
 * Holds a protobuf message with two optional text fields, user_id (tag 1) and device_id (tag 2),
 * and preserves unrecognized tags as raw bytes. ADAPTER does all of the serialization. Its decode
 * gathers the fields and the unknown bytes into a new instance. Its encode and encodedSize walk
 * the fields in the same tag order, so the computed size matches what is written. Builder,
 * newBuilder and copy each produce a new instance and never change an existing message.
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

@Suppress("DANGEROUS_CHARACTERS")
class CallingMsgBusy(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    @JvmField
    val user_id: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    @JvmField
    val device_id: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CallingMsgBusy, CallingMsgBusy.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.device_id = device_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Each default is the current value, so copy(device_id = null) clears that one field and keeps
   * user_id and the unknown bytes.
   */
  fun copy(
    user_id: String? = this.user_id,
    device_id: String? = this.device_id,
    unknownFields: ByteString = this.unknownFields,
  ): CallingMsgBusy = CallingMsgBusy(user_id, device_id, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingMsgBusy) return false
    // Unknown bytes are compared first, so messages that differ only in unrecognized tags are not
    // equal.
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (device_id != other.device_id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // A zero cache means "compute now". The result chains with multiplier 37 over unknownFields,
    // user_id and device_id, with null adding 0, and is stored for later calls.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (user_id?.hashCode() ?: 0)
      result = result * 37 + (device_id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields appear. With only device_id "d1" set, the output is
    // CallingMsgBusy{device_id=d1}.
    if (user_id != null) result += """user_id=$user_id"""
    if (device_id != null) result += """device_id=$device_id"""
    return result.joinToString(prefix = "CallingMsgBusy{", separator = ", ", postfix = "}")
  }

  /**
   * Mutable counterpart of the message. Each setter returns the same builder so calls can be
   * chained before build.
   */
  class Builder : Message.Builder<CallingMsgBusy, Builder>() {
    @JvmField
    var user_id: String? = null

    @JvmField
    var device_id: String? = null

    fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    fun device_id(device_id: String?): Builder {
      this.device_id = device_id
      return this
    }

    /**
     * buildUnknownFields returns whatever was added through addUnknownFields, including the bytes
     * that newBuilder copies in.
     */
    override fun build(): CallingMsgBusy = CallingMsgBusy(
      user_id = user_id,
      device_id = device_id,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CallingMsgBusy> = object :
        ProtoAdapter<CallingMsgBusy>(FieldEncoding.LENGTH_DELIMITED, CallingMsgBusy::class,
        "type.googleapis.com/CallingMsgBusy", Syntax.PROTO_2, null) {
      // Must match encode field for field, or a length prefix computed from it would disagree with
      // the written bytes. For example, device_id "xyz" under tag 2 costs 1 key + 1 length + 3
      // data = 5 bytes.
      override fun encodedSize(value: CallingMsgBusy): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CallingMsgBusy) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        // Appending the retained bytes after tags 1 and 2 lets a decode-then-encode round trip
        // keep fields this class does not define.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CallingMsgBusy {
        var user_id: String? = null
        var device_id: String? = null
        // Tags other than 1 and 2 go to readUnknownField, which keeps them for the returned
        // unknownFields instead of discarding them.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> device_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CallingMsgBusy(
          user_id = user_id,
          device_id = device_id,
          unknownFields = unknownFields
        )
      }

      // The copy keeps both ids and differs from the input only in having empty unknownFields.
      override fun redact(value: CallingMsgBusy): CallingMsgBusy = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CallingMsgBusy> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixes the Java serialization version of the class at 0.
     */
    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Models one protobuf message with two optional string fields, user_id under tag 1 and device_id
 * under tag 2, plus any unrecognized wire bytes. Bytes enter through ADAPTER.decode, which fills
 * locals, collects the leftover tags and calls the constructor. Bytes leave through encode in the
 * fixed order of tag 1, tag 2, then the unknown bytes. Equality, hashing and toString all read the
 * same two fields, and the Parcelable CREATOR delegates to ADAPTER.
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
 * The primary constructor is the single place where instances are made. decode, Builder.build and
 * copy all end here.
 */
@Suppress("DANGEROUS_CHARACTERS")
class CallingMsgBye(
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
) : AndroidMessage<CallingMsgBye, CallingMsgBye.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder starts from this message's values, including its unknown bytes, so build() without
   * changes reproduces an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.device_id = device_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Named defaults let a caller replace one id. The untouched id and unknownFields are carried
   * over as they are.
   */
  fun copy(
    user_id: String? = this.user_id,
    device_id: String? = this.device_id,
    unknownFields: ByteString = this.unknownFields,
  ): CallingMsgBye = CallingMsgBye(user_id, device_id, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingMsgBye) return false
    // unknownFields is part of equality, so a decoded message with an extra unknown tag differs
    // from one built with the same ids.
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (device_id != other.device_id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      // Only runs while the cache holds 0. For user_id and device_id both null, the result is
      // h(unknown)*37*37.
      result = unknownFields.hashCode()
      result = result * 37 + (user_id?.hashCode() ?: 0)
      result = result * 37 + (device_id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Null ids are left out, so the output is CallingMsgBye{} when both are null.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (user_id != null) result += """user_id=$user_id"""
    if (device_id != null) result += """device_id=$device_id"""
    return result.joinToString(prefix = "CallingMsgBye{", separator = ", ", postfix = "}")
  }

  class Builder : Message.Builder<CallingMsgBye, Builder>() {
    @JvmField
    var user_id: String? = null

    @JvmField
    var device_id: String? = null

    /**
     * Assigning null clears the field, which then produces no bytes when the message is encoded.
     */
    fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    fun device_id(device_id: String?): Builder {
      this.device_id = device_id
      return this
    }

    override fun build(): CallingMsgBye = CallingMsgBye(
      user_id = user_id,
      device_id = device_id,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CallingMsgBye> = object : ProtoAdapter<CallingMsgBye>(
      FieldEncoding.LENGTH_DELIMITED,
      CallingMsgBye::class,
      "type.googleapis.com/CallingMsgBye",
      Syntax.PROTO_2,
      null
    ) {
      // Adds unknownFields.size to the tagged size of each id, and null ids contribute nothing.
      // For example, user_id "abc" adds 1 key byte + 1 length byte + 3 bytes = 5.
      override fun encodedSize(value: CallingMsgBye): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
        return size
      }

      // Null ids write nothing, so an all-null message with no unknown bytes encodes to zero
      // bytes.
      override fun encode(writer: ProtoWriter, value: CallingMsgBye) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CallingMsgBye {
        var user_id: String? = null
        var device_id: String? = null
        // The loop ends at the end of the message. Unhandled tags are read with readUnknownField
        // and returned here as one ByteString.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last occurrence wins.
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> device_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CallingMsgBye(
          user_id = user_id,
          device_id = device_id,
          unknownFields = unknownFields
        )
      }

      // Keeps both ids and replaces only the unknown bytes with an empty ByteString.
      override fun redact(value: CallingMsgBye): CallingMsgBye = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels carry the protobuf encoding from ADAPTER, so anything that changes encode or decode
     * also changes Parcel round trips.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CallingMsgBye> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

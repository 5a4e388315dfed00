/*
 * Represents one immutable protobuf message with two optional strings, user_id at tag 1 and
 * device_id at tag 2, and keeps any tags it does not recognize as raw bytes. The companion ADAPTER
 * converts between bytes and instances. Its decode reads tags into locals and builds the object.
 * Its encode writes tag 1, then tag 2, then the retained unknown bytes. The Builder and copy both
 * call the same constructor, so every path produces an instance that carries unknownFields.
 * CREATOR uses the same adapter to pass the message through an Android Parcel.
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
 * A field that is missing from the input stays null. A field encoded as an empty string decodes to
 * "", so the two cases can be told apart.
 */
@Suppress("DANGEROUS_CHARACTERS")
class CallingMsgAnswered(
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
) : AndroidMessage<CallingMsgAnswered, CallingMsgAnswered.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies unknownFields into the builder, so a message rebuilt after edits still re-encodes the
   * fields this class does not know.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.device_id = device_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  fun copy(
    user_id: String? = this.user_id,
    device_id: String? = this.device_id,
    unknownFields: ByteString = this.unknownFields,
  ): CallingMsgAnswered = CallingMsgAnswered(user_id, device_id, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingMsgAnswered) return false
    // Unknown fields count toward equality, so two messages with the same ids but different
    // unrecognized bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (device_id != other.device_id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // The inherited hashCode cache treats 0 as "not computed yet", so a hash that really equals 0
    // is recomputed on every call. The value is (h(unknown)*37 + h(user_id))*37 + h(device_id),
    // where a null field counts as 0.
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
    // Null fields are skipped, so a message with neither id prints as CallingMsgAnswered{}.
    if (user_id != null) result += """user_id=$user_id"""
    if (device_id != null) result += """device_id=$device_id"""
    return result.joinToString(prefix = "CallingMsgAnswered{", separator = ", ", postfix = "}")
  }

  class Builder : Message.Builder<CallingMsgAnswered, Builder>() {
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

    override fun build(): CallingMsgAnswered = CallingMsgAnswered(
      user_id = user_id,
      device_id = device_id,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CallingMsgAnswered> = object :
        ProtoAdapter<CallingMsgAnswered>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallingMsgAnswered::class, 
      "type.googleapis.com/CallingMsgAnswered", 
      Syntax.PROTO_2, 
      null
    ) {
      // A null field adds 0 bytes. For example, user_id "ab" adds 4 bytes: one key byte for tag 1,
      // one length byte and two data bytes.
      override fun encodedSize(value: CallingMsgAnswered): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CallingMsgAnswered) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        // Unknown bytes are written last, after the known tags, in their original encoded form.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CallingMsgAnswered {
        var user_id: String? = null
        var device_id: String? = null
        // forEachTag returns the bytes of every tag routed to readUnknownField. If a known tag
        // appears twice, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> device_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CallingMsgAnswered(
          user_id = user_id,
          device_id = device_id,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is dropped. Both ids pass through unchanged because neither field is
      // marked as redacted.
      override fun redact(value: CallingMsgAnswered): CallingMsgAnswered = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Writing to and reading from a Parcel goes through ADAPTER, so a parcelled message uses the
     * same protobuf bytes.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CallingMsgAnswered> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Models a message of three optional strings, user_id, device_id and reason, and converts it to
 * and from protobuf bytes using tags 1, 2 and 3. ADAPTER performs the encoding and decoding, the
 * Builder and copy produce altered instances, and CREATOR lets Android parcels carry the message
 * through ADAPTER. Tags the decoder does not know are kept in unknownFields and appended after the
 * three strings on encode.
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

class CallingMsgError(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val user_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val device_id: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val reason: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CallingMsgError, CallingMsgError.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.device_id = device_id
    builder.reason = reason
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingMsgError) return false
    // Extra bytes from unknown tags count toward equality, so matching strings alone do not make
    // two messages equal.
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (device_id != other.device_id) return false
    if (reason != other.reason) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in super.hashCode, with zero meaning not yet computed. Starting from the
    // unknown-field hash, each string is folded in as result * 37 + hash, null counting as 0; for
    // example a running value of 2 and a null user_id give 74.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (user_id?.hashCode() ?: 0)
      result = result * 37 + (device_id?.hashCode() ?: 0)
      result = result * 37 + (reason?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields are listed, so a message with only reason "x" set prints as
    // CallingMsgError{reason=x}.
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    if (device_id != null) result += """device_id=${sanitize(device_id)}"""
    if (reason != null) result += """reason=${sanitize(reason)}"""
    return result.joinToString(prefix = "CallingMsgError{", separator = ", ", postfix = "}")
  }

  public fun copy(
    user_id: String? = this.user_id,
    device_id: String? = this.device_id,
    reason: String? = this.reason,
    unknownFields: ByteString = this.unknownFields,
  ): CallingMsgError = CallingMsgError(user_id, device_id, reason, unknownFields)

  public class Builder : Message.Builder<CallingMsgError, Builder>() {
    @JvmField
    public var user_id: String? = null

    @JvmField
    public var device_id: String? = null

    @JvmField
    public var reason: String? = null

    public fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    public fun device_id(device_id: String?): Builder {
      this.device_id = device_id
      return this
    }

    public fun reason(reason: String?): Builder {
      this.reason = reason
      return this
    }

    // Unknown fields added to the builder, including those copied in by newBuilder, are carried
    // into the new message.
    public override fun build(): CallingMsgError =
        CallingMsgError(user_id, device_id, reason, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CallingMsgError> = object : ProtoAdapter<CallingMsgError>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallingMsgError::class, 
      "type.googleapis.com/CallingMsgError", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(`value`: CallingMsgError): Int {
        var size = value.unknownFields.size
        // Must equal the byte count encode writes; a null string contributes zero bytes here and
        // no field there.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.reason)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CallingMsgError) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.reason)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CallingMsgError {
        var user_id: String? = null
        var device_id: String? = null
        var reason: String? = null
        // If a tag repeats, the last value read wins; unrecognised tags are copied into
        // unknownFields rather than causing an error.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> device_id = ProtoAdapter.STRING.decode(reader)
            3 -> reason = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CallingMsgError(
          user_id = user_id,
          device_id = device_id,
          reason = reason,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are removed; user_id, device_id and reason pass through unchanged, so
      // redaction does not hide them.
      public override fun redact(`value`: CallingMsgError): CallingMsgError = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    @JvmField
    public val CREATOR: Parcelable.Creator<CallingMsgError> = AndroidMessage.newCreator(ADAPTER)
  }
}

/*
 * Defines a proto2 message with two optional string fields, a user identifier and a device
 * identifier, along with its Wire adapter and an Android Parcelable creator. Instances come from
 * the constructor, the Builder, copy or ADAPTER.decode. Tags the class does not recognise are kept
 * as raw bytes, compared in equals and hashCode, and written again after the known fields on
 * encode. There are no repeated fields, so no list copying or null-element checks take place.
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

public class CallingMsgRinging(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val user_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val device_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CallingMsgRinging, CallingMsgRinging.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.device_id = device_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Both identifiers and the preserved unknown bytes must match, so two messages with equal
   * identifiers but different unknown fields from decoding are unequal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingMsgRinging) return false
    return unknownFields == other.unknownFields
        && user_id == other.user_id
        && device_id == other.device_id
  }

  /**
   * Caches the hash in the inherited hashCode field, where 0 means not yet computed. At each step
   * the running value is multiplied by 37 before a field's hash is added, and a null identifier
   * adds 0.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (user_id?.hashCode() ?: 0)
      result = result * 37 + (device_id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Skips null fields: with only device_id set the output has the form
   * CallingMsgRinging{device_id=...}, and with neither set it is CallingMsgRinging{}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    if (device_id != null) result += """device_id=${sanitize(device_id)}"""
    return result.joinToString(separator = ", ", prefix = "CallingMsgRinging{", postfix = "}")
  }

  /**
   * The constructor receives the arguments by position, in the order user_id, device_id,
   * unknownFields.
   */
  public fun copy(
    user_id: String? = this.user_id,
    device_id: String? = this.device_id,
    unknownFields: ByteString = this.unknownFields
  ): CallingMsgRinging = CallingMsgRinging(user_id, device_id, unknownFields)

  public class Builder : Message.Builder<CallingMsgRinging, Builder>() {
    @JvmField
    public var user_id: String? = null

    @JvmField
    public var device_id: String? = null

    public fun user_id(user_id: String?): Builder = apply {
      this.user_id = user_id
    }

    public fun device_id(device_id: String?): Builder = apply {
      this.device_id = device_id
    }

    // buildUnknownFields returns any unknown bytes added to the Builder, including those that
    // newBuilder copied from an existing message.
    public override fun build(): CallingMsgRinging = CallingMsgRinging(
      user_id = user_id,
      device_id = device_id,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CallingMsgRinging> = object : ProtoAdapter<CallingMsgRinging>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallingMsgRinging::class, 
      "type.googleapis.com/CallingMsgRinging", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must equal the bytes that encode writes. Absent identifiers add 0, and user_id "abc" adds
      // 5 bytes: one key byte for tag 1, one length byte and three data bytes.
      public override fun encodedSize(value: CallingMsgRinging): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: CallingMsgRinging) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        writer.writeBytes(value.unknownFields)
      }

      // Tags 1 and 2 overwrite when repeated, so the last occurrence wins. Other tags are
      // collected into the unknown bytes that forEachTag returns, and missing fields stay null.
      public override fun decode(reader: ProtoReader): CallingMsgRinging {
        var user_id: String? = null
        var device_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> device_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CallingMsgRinging(
          user_id = user_id,
          device_id = device_id,
          unknownFields = unknownFields
        )
      }

      // Drops only unknownFields; both identifiers are kept.
      public override fun redact(value: CallingMsgRinging): CallingMsgRinging = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Parcelling goes through ADAPTER, so the Parcel carries the same protobuf bytes that encode
     * produces.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<CallingMsgRinging> = AndroidMessage.newCreator(ADAPTER)
  }
}

/*
 * Models a message of two optional strings, user_id and device_id, plus a repeated capabilities
 * field, and converts it to and from protobuf bytes. ADAPTER in the companion does the encoding
 * and decoding, the Builder and copy produce altered instances, and CREATOR lets Android parcels
 * carry the message by way of ADAPTER. Tags the decoder does not recognise are kept in
 * unknownFields and written back after the known fields, so re-encoding a decoded message keeps
 * data this class has no field for.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class CallingMsgCapabilities(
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
  capabilities: List<CallingMsgCapability> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CallingMsgCapabilities, CallingMsgCapabilities.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "crypto.app.proto.CallingMsgCapability#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * Copied into an unmodifiable list at construction, so later edits to the caller's list do not
   * change this message.
   */
  public val capabilities: List<CallingMsgCapability> =
      immutableCopyOf("capabilities", capabilities)

  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.device_id = device_id
    // The builder starts from this message's own unmodifiable list; to add elements, assign a new
    // list rather than mutating this one.
    builder.capabilities = capabilities
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingMsgCapabilities) return false
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (device_id != other.device_id) return false
    if (capabilities != other.capabilities) return false
    return true
  }

  public override fun hashCode(): Int {
    // super.hashCode caches the result, and zero means not computed yet, so a hash that really is
    // zero is recomputed on every call. Fields are folded in a fixed order as result * 37 + field
    // hash, with null counting as 0.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (user_id?.hashCode() ?: 0)
      result = result * 37 + (device_id?.hashCode() ?: 0)
      result = result * 37 + capabilities.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields and an empty capabilities list are left out, so a message with only user_id "a"
    // prints as CallingMsgCapabilities{user_id=a}.
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    if (device_id != null) result += """device_id=${sanitize(device_id)}"""
    if (capabilities.isNotEmpty()) result += """capabilities=$capabilities"""
    return result.joinToString(prefix = "CallingMsgCapabilities{", separator = ", ", postfix = "}")
  }

  public fun copy(
    user_id: String? = this.user_id,
    device_id: String? = this.device_id,
    capabilities: List<CallingMsgCapability> = this.capabilities,
    unknownFields: ByteString = this.unknownFields,
  ): CallingMsgCapabilities = CallingMsgCapabilities(user_id, device_id, capabilities, unknownFields)

  public class Builder :
      Message.Builder<CallingMsgCapabilities, Builder>() {
    @JvmField
    public var user_id: String? = null

    @JvmField
    public var device_id: String? = null

    @JvmField
    public var capabilities: List<CallingMsgCapability> = emptyList()

    public fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    public fun device_id(device_id: String?): Builder {
      this.device_id = device_id
      return this
    }

    public fun capabilities(capabilities: List<CallingMsgCapability>): Builder {
      // Rejects lists holding null elements; assigning the public capabilities field directly
      // skips this check.
      checkElementsNotNull(capabilities)
      this.capabilities = capabilities
      return this
    }

    public override fun build(): CallingMsgCapabilities =
        CallingMsgCapabilities(user_id, device_id, capabilities, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CallingMsgCapabilities> = object :
        ProtoAdapter<CallingMsgCapabilities>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallingMsgCapabilities::class, 
      "type.googleapis.com/CallingMsgCapabilities", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(`value`: CallingMsgCapabilities): Int {
        var size = value.unknownFields.size
        // Must total exactly the bytes encode writes; a null string adds nothing here, and encode
        // writes no field for it.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
        size += CallingMsgCapability.ADAPTER.asRepeated().encodedSizeWithTag(3, value.capabilities)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CallingMsgCapabilities) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        CallingMsgCapability.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.capabilities)
        // Unknown fields go last, after all known tags, so their original position in the decoded
        // input is not kept.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CallingMsgCapabilities {
        var user_id: String? = null
        var device_id: String? = null
        val capabilities = mutableListOf<CallingMsgCapability>()
        // A repeated tag 1 or 2 keeps the last value read, while every tag-3 entry is appended to
        // the list in input order.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> device_id = ProtoAdapter.STRING.decode(reader)
            3 -> try {
              capabilities.add(CallingMsgCapability.ADAPTER.decode(reader))
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return CallingMsgCapabilities(
          user_id = user_id,
          device_id = device_id,
          capabilities = capabilities,
          unknownFields = unknownFields
        )
      }

      // Clears only unknown fields; user_id, device_id and capabilities stay as they are.
      public override fun redact(`value`: CallingMsgCapabilities): CallingMsgCapabilities =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    @JvmField
    public val CREATOR: Parcelable.Creator<CallingMsgCapabilities> = AndroidMessage.newCreator(ADAPTER)
  }
}

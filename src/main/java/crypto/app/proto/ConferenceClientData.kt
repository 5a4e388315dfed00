/*
 * Defines a protobuf message holding one participant's device-level data: a device id string, an
 * encrypted state, a client state, an encrypted room state and a descriptor. It follows the same
 * pattern as ConferenceClient, which embeds it as field 3. It has value semantics, a mutable
 * Builder and a companion ADAPTER that sizes, encodes, decodes and redacts it in proto2 form. The
 * adapter delegates each nested field to that type's own ADAPTER. Unknown tags are kept and
 * re-emitted after the known fields. An unrecognised client_state number is not thrown away but is
 * kept as an unknown varint, so re-encoding still carries it.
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
import java.io.IOException

/**
 * The constructor parameters follow field numbers 1 to 5, and unknownFields defaults to empty, so
 * a message built by hand carries no extra bytes.
 */
class ConferenceClientData(
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.ConferenceEncryptedState#ADAPTER",
  )
  public val encrypted_state: ConferenceEncryptedState? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val device_id: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "crypto.app.proto.ConferenceClientState#ADAPTER",
  )
  public val client_state: ConferenceClientState? = null,
  @field:WireField(
    tag = 4,
    adapter = "crypto.app.proto.ConferenceRoomEncryptedState#ADAPTER",
  )
  public val encrypted_room_state: ConferenceRoomEncryptedState? = null,
  @field:WireField(
    tag = 5,
    adapter = "crypto.app.proto.ConferenceClientDescriptor#ADAPTER",
  )
  public val client_descriptor: ConferenceClientDescriptor? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceClientData, ConferenceClientData.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies all five fields plus the unknown bytes, so the builder starts as an exact copy of this
   * message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.encrypted_state = encrypted_state
    builder.device_id = device_id
    builder.client_state = client_state
    builder.encrypted_room_state = encrypted_room_state
    builder.client_descriptor = client_descriptor
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Each omitted argument keeps its current value, so the nested messages themselves are carried
   * over into the new message unchanged.
   */
  public fun copy(
    encrypted_state: ConferenceEncryptedState? = this.encrypted_state,
    device_id: String? = this.device_id,
    client_state: ConferenceClientState? = this.client_state,
    encrypted_room_state: ConferenceRoomEncryptedState? = this.encrypted_room_state,
    client_descriptor: ConferenceClientDescriptor? = this.client_descriptor,
    unknownFields: ByteString = this.unknownFields,
  ): ConferenceClientData =
      ConferenceClientData(encrypted_state, device_id, client_state, encrypted_room_state,
      client_descriptor, unknownFields)

  /**
   * unknownFields are checked first, then each field in tag order; nested messages rely on their
   * own equals, so equality is deep.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceClientData) return false
    if (unknownFields != other.unknownFields) return false
    if (encrypted_state != other.encrypted_state) return false
    if (device_id != other.device_id) return false
    if (client_state != other.client_state) return false
    if (encrypted_room_state != other.encrypted_room_state) return false
    if (client_descriptor != other.client_descriptor) return false
    return true
  }

  /**
   * Computed once and stored in the inherited hashCode field; a stored 0 is treated as not yet
   * computed, so a message whose hash really is 0 is recomputed on every call, with the same
   * result.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (encrypted_state?.hashCode() ?: 0)
      result = result * 37 + (device_id?.hashCode() ?: 0)
      result = result * 37 + (client_state?.hashCode() ?: 0)
      result = result * 37 + (encrypted_room_state?.hashCode() ?: 0)
      result = result * 37 + (client_descriptor?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields appear. device_id is passed through sanitize, and nested messages print
   * through their own toString, so their redaction and formatting rules apply inside this output.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (encrypted_state != null) {
      result += StringBuilder("encrypted_state=").append(encrypted_state).toString()
    }
    if (device_id != null) {
      result += StringBuilder("device_id=").append(sanitize(device_id)).toString()
    }
    if (client_state != null) {
      result += StringBuilder("client_state=").append(client_state).toString()
    }
    if (encrypted_room_state != null) {
      result += StringBuilder("encrypted_room_state=").append(encrypted_room_state).toString()
    }
    if (client_descriptor != null) {
      result += StringBuilder("client_descriptor=").append(client_descriptor).toString()
    }
    return result.joinToString(prefix = "ConferenceClientData{", separator = ", ", postfix = "}")
  }

  public class Builder : Message.Builder<ConferenceClientData, Builder>() {
    @JvmField
    public var encrypted_state: ConferenceEncryptedState? = null

    @JvmField
    public var device_id: String? = null

    @JvmField
    public var client_state: ConferenceClientState? = null

    @JvmField
    public var encrypted_room_state: ConferenceRoomEncryptedState? = null

    @JvmField
    public var client_descriptor: ConferenceClientDescriptor? = null

    public fun encrypted_state(encrypted_state: ConferenceEncryptedState?): Builder = apply {
      this.encrypted_state = encrypted_state
    }

    public fun device_id(device_id: String?): Builder = apply {
      this.device_id = device_id
    }

    public fun client_state(client_state: ConferenceClientState?): Builder = apply {
      this.client_state = client_state
    }

    public fun encrypted_room_state(encrypted_room_state: ConferenceRoomEncryptedState?): Builder =
        apply {
      this.encrypted_room_state = encrypted_room_state
    }

    public fun client_descriptor(client_descriptor: ConferenceClientDescriptor?): Builder = apply {
      this.client_descriptor = client_descriptor
    }

    /**
     * Reads the current field values at call time, so later changes to the builder do not affect a
     * message that has already been built.
     */
    public override fun build(): ConferenceClientData = ConferenceClientData(
      encrypted_state = encrypted_state,
      device_id = device_id,
      client_state = client_state,
      encrypted_room_state = encrypted_room_state,
      client_descriptor = client_descriptor,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    /**
     * Uses LENGTH_DELIMITED because the message is written as a nested, length-prefixed field, as
     * it is inside ConferenceClient.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<ConferenceClientData> = object :
        ProtoAdapter<ConferenceClientData>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceClientData::class, 
      "type.googleapis.com/ConferenceClientData", 
      Syntax.PROTO_2, 
      null
    ) {
      // Sums the tagged size of each non-null field plus the unknown bytes. It must match encode,
      // field for field, or an enclosing length prefix would be wrong.
      public override fun encodedSize(`value`: ConferenceClientData): Int {
        var size = value.unknownFields.size
        size += ConferenceEncryptedState.ADAPTER.encodedSizeWithTag(1, value.encrypted_state)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
        size += ConferenceClientState.ADAPTER.encodedSizeWithTag(3, value.client_state)
        size += ConferenceRoomEncryptedState.ADAPTER.encodedSizeWithTag(4,
            value.encrypted_room_state)
        size += ConferenceClientDescriptor.ADAPTER.encodedSizeWithTag(5, value.client_descriptor)
        return size
      }

      @Throws(IOException::class)
      public override fun encode(writer: ProtoWriter, `value`: ConferenceClientData) {
        // Fields are written in tag order 1 to 5, and a null field writes nothing.
        ConferenceEncryptedState.ADAPTER.encodeWithTag(writer, 1, value.encrypted_state)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        ConferenceClientState.ADAPTER.encodeWithTag(writer, 3, value.client_state)
        ConferenceRoomEncryptedState.ADAPTER.encodeWithTag(writer, 4, value.encrypted_room_state)
        ConferenceClientDescriptor.ADAPTER.encodeWithTag(writer, 5, value.client_descriptor)
        // The retained unknown bytes, including any client_state number kept by decode, are
        // appended after all the known fields.
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      public override fun decode(reader: ProtoReader): ConferenceClientData {
        var encrypted_state: ConferenceEncryptedState? = null
        var device_id: String? = null
        var client_state: ConferenceClientState? = null
        var encrypted_room_state: ConferenceRoomEncryptedState? = null
        var client_descriptor: ConferenceClientDescriptor? = null
        // Each nested tag is decoded by its own adapter. Any other tag goes to readUnknownField,
        // and its bytes end up in the returned unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> encrypted_state = ConferenceEncryptedState.ADAPTER.decode(reader)
            2 -> device_id = ProtoAdapter.STRING.decode(reader)
            // If the number read for tag 3 has no matching ConferenceClientState constant, the
            // adapter throws EnumConstantNotFoundException; catching it here lets decoding go on
            // instead of failing the whole message.
            3 -> try {
              client_state = ConferenceClientState.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // The unmatched number is stored as a varint unknown field under tag 3, so
              // client_state stays null but the value survives re-encoding.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> encrypted_room_state = ConferenceRoomEncryptedState.ADAPTER.decode(reader)
            5 -> client_descriptor = ConferenceClientDescriptor.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceClientData(
          encrypted_state = encrypted_state,
          device_id = device_id,
          client_state = client_state,
          encrypted_room_state = encrypted_room_state,
          client_descriptor = client_descriptor,
          unknownFields = unknownFields
        )
      }

      // The three nested message fields are redacted through their own adapters, and the unknown
      // bytes are dropped; device_id and client_state are kept unchanged.
      public override fun redact(`value`: ConferenceClientData): ConferenceClientData =
          value.copy(
        encrypted_state = value.encrypted_state?.let(ConferenceEncryptedState.ADAPTER::redact),
        encrypted_room_state =
            value.encrypted_room_state?.let(ConferenceRoomEncryptedState.ADAPTER::redact),
        client_descriptor =
            value.client_descriptor?.let(ConferenceClientDescriptor.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcelable creator built from ADAPTER, so an unparcelled instance is decoded from the same
     * bytes that encode produced.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ConferenceClientData> =
        AndroidMessage.newCreator(ADAPTER)
  }
}

/*
 * Describes the initial message of an ephemeral conference client, holding an optional
 * ConferenceClientDescriptor under field tag 1 plus any unrecognized field bytes. ADAPTER converts
 * between this class and its wire form. It delegates the nested descriptor to
 * ConferenceClientDescriptor.ADAPTER for sizing, encoding, decoding and redaction. Builder and
 * copy rebuild instances from the field and the unknown bytes, and CREATOR carries the message
 * through Android parcels via ADAPTER.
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

class ConferenceSignalEphemeralClientInit(
  client_descriptor: ConferenceClientDescriptor? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceSignalEphemeralClientInit,
    ConferenceSignalEphemeralClientInit.Builder>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "crypto.app.proto.ConferenceClientDescriptor#ADAPTER"
  )
  /**
   * Null means field 1 was absent from the input or never set; in that case it is left out of both
   * the encoding and toString.
   */
  val client_descriptor: ConferenceClientDescriptor? = client_descriptor

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.client_descriptor = client_descriptor
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceSignalEphemeralClientInit) return false
    return unknownFields == other.unknownFields &&
        client_descriptor == other.client_descriptor
  }

  /**
   * The hash is cached in the base class's hashCode slot, where 0 means not yet computed. For
   * example, with an unknown-bytes hash of 2 and no descriptor, the result is 2*37+0 = 74. A
   * result that happens to equal 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (client_descriptor?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (client_descriptor != null)
        result += """client_descriptor=$client_descriptor"""
    // Unknown bytes are never shown, so a message with no descriptor prints
    // ConferenceSignalEphemeralClientInit{}.
    return result.joinToString(prefix = "ConferenceSignalEphemeralClientInit{", separator = ", ",
        postfix = "}")
  }

  fun copy(
    client_descriptor: ConferenceClientDescriptor? = this.client_descriptor,
    unknownFields: ByteString = this.unknownFields
  ): ConferenceSignalEphemeralClientInit = ConferenceSignalEphemeralClientInit(
      client_descriptor, unknownFields)

  class Builder : Message.Builder<ConferenceSignalEphemeralClientInit,
      Builder>() {
    @JvmField
    var client_descriptor: ConferenceClientDescriptor? = null

    fun client_descriptor(client_descriptor: ConferenceClientDescriptor?): `Builder` {
      this.client_descriptor = client_descriptor
      return this
    }

    override fun build(): ConferenceSignalEphemeralClientInit =
        ConferenceSignalEphemeralClientInit(client_descriptor, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConferenceSignalEphemeralClientInit> = object :
        ProtoAdapter<ConferenceSignalEphemeralClientInit>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceSignalEphemeralClientInit::class, 
      "type.googleapis.com/ConferenceSignalEphemeralClientInit", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: ConferenceSignalEphemeralClientInit): Int {
        var size = value.unknownFields.size
        // For a null descriptor, encodedSizeWithTag adds nothing, which keeps this total equal to
        // what encode writes.
        size += ConferenceClientDescriptor.ADAPTER.encodedSizeWithTag(1, value.client_descriptor)
        return size
      }

      override fun encode(writer: ProtoWriter,
          `value`: ConferenceSignalEphemeralClientInit) {
        // Field 1 is written before the unknown bytes, so re-encoding a decoded message may order
        // them differently than the input did.
        ConferenceClientDescriptor.ADAPTER.encodeWithTag(writer, 1, value.client_descriptor)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConferenceSignalEphemeralClientInit {
        var client_descriptor: ConferenceClientDescriptor? = null
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            // If tag 1 appears more than once, each occurrence replaces the previous descriptor
            // instead of merging with it.
            1 -> client_descriptor = ConferenceClientDescriptor.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceSignalEphemeralClientInit(
            client_descriptor = client_descriptor,
            unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // The descriptor is redacted by its own adapter and the unknown bytes are dropped, so
      // redaction also reaches into the nested message.
      override fun redact(`value`: ConferenceSignalEphemeralClientInit):
          ConferenceSignalEphemeralClientInit = value.copy(
        client_descriptor = value.client_descriptor?.let(ConferenceClientDescriptor.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    @JvmField
    val CREATOR: Parcelable.Creator<ConferenceSignalEphemeralClientInit> =
        AndroidMessage.newCreator(ADAPTER)
  }
}

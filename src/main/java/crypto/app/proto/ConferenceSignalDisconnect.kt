/*
 * Wire proto2 message that declares no fields, so an instance carries only the unknown-field bytes
 * it was decoded or built with. Decoding sends every tag to readUnknownField, encoding writes
 * those bytes back unchanged, and redact clears them to produce the empty message. Builder and
 * newBuilder pass the same bytes across, and CREATOR uses ADAPTER for parcels.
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
import okio.ByteString
import java.io.IOException

class ConferenceSignalDisconnect(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceSignalDisconnect, ConferenceSignalDisconnect.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Without this step, build() on the returned builder would lose the held bytes.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceSignalDisconnect) return false
    // Only the unknown bytes are compared, since the message has no fields.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * This is computed fresh on every call from the unknown bytes, with no caching through
   * super.hashCode.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String {
    // Nothing is ever added to the list, so this always yields ConferenceSignalDisconnect{}.
    val result = mutableListOf<String>()
    return result.joinToString(", ", prefix = "ConferenceSignalDisconnect{", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): ConferenceSignalDisconnect =
      ConferenceSignalDisconnect(unknownFields)

  class Builder : Message.Builder<ConferenceSignalDisconnect, Builder>() {
    override fun build(): ConferenceSignalDisconnect =
        ConferenceSignalDisconnect(
          unknownFields = buildUnknownFields()
        )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConferenceSignalDisconnect> = object :
        ProtoAdapter<ConferenceSignalDisconnect>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceSignalDisconnect::class, 
      "type.googleapis.com/ConferenceSignalDisconnect", 
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(value: ConferenceSignalDisconnect): Int {
        // The size is the unknown bytes alone, for example 0 for a freshly built message. It must
        // stay equal to what encode writes.
        var size = value.unknownFields.size
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: ConferenceSignalDisconnect) {
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): ConferenceSignalDisconnect {
        // Each incoming tag is stored raw instead of being parsed, and the accumulated bytes
        // become unknownFields.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return ConferenceSignalDisconnect(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes leaves the message with no content at all.
      override fun redact(value: ConferenceSignalDisconnect): ConferenceSignalDisconnect = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ConferenceSignalDisconnect> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Models a conference signal message that declares no fields of its own, so its only content is
 * the unknown-field bytes it received. The companion ADAPTER reads and writes those bytes, while
 * the Builder and copy carry them into new instances. CREATOR lets Android parcels move the
 * message by running it through the same adapter. Two instances are equal exactly when their
 * retained unknown bytes match.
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

class ConferenceSignalDisconnectFromRemote(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceSignalDisconnectFromRemote,
    ConferenceSignalDisconnectFromRemote.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the builder with the retained unknown bytes so that a rebuilt message re-encodes them
   * unchanged.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceSignalDisconnectFromRemote) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Unknown bytes are never printed, so every instance renders the same text.
   */
  override fun toString(): String = "ConferenceSignalDisconnectFromRemote{}"

  fun copy(unknownFields: ByteString = this.unknownFields): ConferenceSignalDisconnectFromRemote
      = ConferenceSignalDisconnectFromRemote(unknownFields)

  class Builder : Message.Builder<ConferenceSignalDisconnectFromRemote,
      Builder>() {
    override fun build(): ConferenceSignalDisconnectFromRemote =
        ConferenceSignalDisconnectFromRemote(
        buildUnknownFields())

  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConferenceSignalDisconnectFromRemote> = object :
        ProtoAdapter<ConferenceSignalDisconnectFromRemote>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceSignalDisconnectFromRemote::class, 
      "type.googleapis.com/ConferenceSignalDisconnectFromRemote",
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: ConferenceSignalDisconnectFromRemote): Int {
        // With no declared fields the size is just the retained bytes, so an instance built
        // without unknown fields encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ConferenceSignalDisconnectFromRemote) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConferenceSignalDisconnectFromRemote {
        val token = reader.beginMessage()
        // Every tag is treated as unknown and buffered by the reader until nextTag returns -1 at
        // the end of the message. endMessageAndGetUnknownFields then returns the buffered fields,
        // so an input field with tag 3 survives a decode-encode round trip.
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceSignalDisconnectFromRemote(
            unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      override fun redact(`value`: ConferenceSignalDisconnectFromRemote): ConferenceSignalDisconnectFromRemote {
        return value.copy(
        unknownFields = ByteString.EMPTY
      )
      }
    }

    private const val serialVersionUID: Long = 0L

    @JvmField
    val CREATOR: Parcelable.Creator<ConferenceSignalDisconnectFromRemote> =
        AndroidMessage.newCreator(ADAPTER)
  }
}

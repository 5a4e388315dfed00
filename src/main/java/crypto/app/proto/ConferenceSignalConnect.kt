/*
 * Wire proto2 message with no declared fields, so its whole content is whatever unknown-field
 * bytes it was decoded or built with. ADAPTER encodes just those bytes and decodes by storing
 * every tag as unknown. Redact strips the bytes and leaves an empty message, and CREATOR reuses
 * ADAPTER for Android parcels.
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

class ConferenceSignalConnect(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceSignalConnect, ConferenceSignalConnect.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // This is the only state there is to carry into the builder.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    // With no fields, equality rests only on the unknown bytes, so two decoded messages that carry
    // different extra tags are unequal.
    if (other !is ConferenceSignalConnect) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike messages that have fields, this is not cached; it is just the hash of the unknown
   * bytes.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String {
    // The list stays empty, so the output is always ConferenceSignalConnect{}, whatever unknown
    // bytes are held.
    val result = mutableListOf<String>()
    return result.joinToString(", ", prefix = "ConferenceSignalConnect{", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): ConferenceSignalConnect =
      ConferenceSignalConnect(unknownFields)

  class Builder : Message.Builder<ConferenceSignalConnect, Builder>() {
    override fun build(): ConferenceSignalConnect =
        ConferenceSignalConnect(
          unknownFields = buildUnknownFields()
        )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConferenceSignalConnect> = object :
        ProtoAdapter<ConferenceSignalConnect>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceSignalConnect::class, 
      "type.googleapis.com/ConferenceSignalConnect", 
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(value: ConferenceSignalConnect): Int {
        // This equals the unknown-byte count, matching encode, which writes nothing else. An empty
        // message encodes to 0 bytes.
        var size = value.unknownFields.size
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: ConferenceSignalConnect) {
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): ConferenceSignalConnect {
        // Every tag that is read goes to readUnknownField, so nothing is discarded. The collected
        // bytes become the message's unknownFields.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return ConferenceSignalConnect(
          unknownFields = unknownFields
        )
      }

      override fun redact(value: ConferenceSignalConnect): ConferenceSignalConnect = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ConferenceSignalConnect> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

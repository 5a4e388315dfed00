/*
 * Represents an empty conference signal that carries no declared fields, only whatever
 * unrecognized field bytes arrived with it. Decoding through ADAPTER collects those bytes, and
 * newBuilder, copy and build move them between instances. CREATOR parcels the message by encoding
 * and decoding with ADAPTER.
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

class ConferenceSignalEmpty(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceSignalEmpty, ConferenceSignalEmpty.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality and the hash depend only on the unknown bytes, so two instances decoded from
   * identical input are equal and hash alike.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceSignalEmpty) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "ConferenceSignalEmpty{}"

  fun copy(unknownFields: ByteString = this.unknownFields): ConferenceSignalEmpty
      = ConferenceSignalEmpty(unknownFields)

  class Builder : Message.Builder<ConferenceSignalEmpty,
      Builder>() {
    override fun build(): ConferenceSignalEmpty = ConferenceSignalEmpty(
        buildUnknownFields())

  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConferenceSignalEmpty> = object :
        ProtoAdapter<ConferenceSignalEmpty>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceSignalEmpty::class, 
      "type.googleapis.com/ConferenceSignalEmpty", 
      Syntax.PROTO_2, 
      null
    ) {
      // The size equals the byte count of the retained unknown fields. For example, it is 2 for a
      // single unknown varint field with tag 1 and value 5: one key byte and one value byte.
      override fun encodedSize(`value`: ConferenceSignalEmpty): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ConferenceSignalEmpty) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConferenceSignalEmpty {
        val token = reader.beginMessage()
        // Loops until nextTag signals the end of the message with -1. Because no tag is
        // recognized, each one goes to readUnknownField, which keeps it rather than dropping it.
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceSignalEmpty(
            unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Redaction discards the unknown bytes, leaving an instance that encodes to zero bytes.
      override fun redact(`value`: ConferenceSignalEmpty): ConferenceSignalEmpty {
        return value.copy(
        unknownFields = ByteString.EMPTY
      )
      }
    }

    private const val serialVersionUID: Long = 0L

    @JvmField
    val CREATOR: Parcelable.Creator<ConferenceSignalEmpty> = AndroidMessage.newCreator(ADAPTER)
  }
}

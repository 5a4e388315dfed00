/*
 * Defines a conference enter signal that has no declared fields and carries only unrecognized
 * field bytes. ADAPTER decodes by routing every tag into the unknown-field buffer and encodes by
 * writing that buffer back verbatim. Builder, copy and newBuilder move the buffer between
 * instances, and CREATOR lets the message travel through an Android Parcel using the same adapter.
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

class ConferenceSignalEnter(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceSignalEnter, ConferenceSignalEnter.Builder>(ADAPTER, unknownFields) {
  /**
   * The unknown bytes are copied into the builder; without this step, build() would produce an
   * instance that has lost them.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceSignalEnter) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text always reads ConferenceSignalEnter{} whatever bytes are held, so logs cannot tell
   * instances apart.
   */
  override fun toString(): String = "ConferenceSignalEnter{}"

  fun copy(unknownFields: ByteString = this.unknownFields): ConferenceSignalEnter
      = ConferenceSignalEnter(unknownFields)

  class Builder : Message.Builder<ConferenceSignalEnter, Builder>() {
    override fun build(): ConferenceSignalEnter = ConferenceSignalEnter(
        buildUnknownFields())

  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConferenceSignalEnter> = object :
        ProtoAdapter<ConferenceSignalEnter>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceSignalEnter::class, 
      "type.googleapis.com/ConferenceSignalEnter", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: ConferenceSignalEnter): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ConferenceSignalEnter) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConferenceSignalEnter {
        // The token from beginMessage must be passed to endMessageAndGetUnknownFields after the
        // loop; that call returns the fields collected by readUnknownField.
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceSignalEnter(
            unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      override fun redact(`value`: ConferenceSignalEnter): ConferenceSignalEnter {
        return value.copy(
        unknownFields = ByteString.EMPTY
      )
      }
    }

    private const val serialVersionUID: Long = 0L

    @JvmField
    val CREATOR: Parcelable.Creator<ConferenceSignalEnter> = AndroidMessage.newCreator(ADAPTER)
  }
}

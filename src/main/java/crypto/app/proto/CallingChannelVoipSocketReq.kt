/*
 * Wraps a proto2 message that declares no fields. Anything it receives stays in unknownFields and
 * is written back byte for byte. ADAPTER handles size, encoding, decoding and redaction, and all
 * four deal only with those bytes. Builder, newBuilder and copy pass the bytes along, equals and
 * hashCode compare only them, and CREATOR parcels through ADAPTER so both routes use one format.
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

class CallingChannelVoipSocketReq(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CallingChannelVoipSocketReq, CallingChannelVoipSocketReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Copying the unknown bytes into the builder keeps a rebuilt message equal to the original.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingChannelVoipSocketReq) return false
    // Two instances are equal only when their unknown bytes are equal, since no other state
    // exists.
    return unknownFields == other.unknownFields
  }

  /**
   * Derived directly from the unknown bytes on each call and never stored.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Fixed text, because unknown bytes are left out of the output.
   */
  override fun toString(): String = "CallingChannelVoipSocketReq{}"

  fun copy(unknownFields: ByteString = this.unknownFields): CallingChannelVoipSocketReq =
      CallingChannelVoipSocketReq(unknownFields)

  class Builder : Message.Builder<CallingChannelVoipSocketReq, Builder>() {
    override fun build(): CallingChannelVoipSocketReq = CallingChannelVoipSocketReq(
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CallingChannelVoipSocketReq> = object :
        ProtoAdapter<CallingChannelVoipSocketReq>(
      FieldEncoding.LENGTH_DELIMITED,
      CallingChannelVoipSocketReq::class,
      "type.googleapis.com/CallingChannelVoipSocketReq",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(value: CallingChannelVoipSocketReq): Int {
        var size = value.unknownFields.size
        // The whole size is the unknown bytes. An instance without them has size 0 and writes
        // nothing.
        return size
      }

      override fun encode(writer: ProtoWriter, value: CallingChannelVoipSocketReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CallingChannelVoipSocketReq {
        // Every tag is read as unknown, so the message keeps all input bytes, and empty input
        // leaves unknownFields empty.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return CallingChannelVoipSocketReq(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves nothing to encode, so a redacted instance has size 0.
      override fun redact(value: CallingChannelVoipSocketReq): CallingChannelVoipSocketReq =
          value.copy(
            unknownFields = ByteString.EMPTY
          )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CallingChannelVoipSocketReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

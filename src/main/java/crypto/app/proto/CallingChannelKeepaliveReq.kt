/*
 * Models a proto2 message with no declared fields, so all it carries are the unrecognised bytes in
 * unknownFields. ADAPTER reads every incoming tag as unknown and writes those bytes back
 * unchanged, so decoding and then encoding loses nothing. Builder, newBuilder and copy pass only
 * unknownFields along, and equality and hashing depend on nothing else. CREATOR uses ADAPTER, so
 * parceling shares the same format.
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

class CallingChannelKeepaliveReq(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CallingChannelKeepaliveReq, CallingChannelKeepaliveReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingChannelKeepaliveReq) return false
    // With no declared fields, two instances are equal exactly when their unknown bytes match.
    return unknownFields == other.unknownFields
  }

  /**
   * The hash is not cached. It is taken from the unknown bytes on each call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Unknown bytes are never shown, so every instance prints the same text.
   */
  override fun toString(): String = "CallingChannelKeepaliveReq{}"

  fun copy(unknownFields: ByteString = this.unknownFields): CallingChannelKeepaliveReq =
      CallingChannelKeepaliveReq(unknownFields)

  class Builder : Message.Builder<CallingChannelKeepaliveReq, Builder>() {
    override fun build(): CallingChannelKeepaliveReq = CallingChannelKeepaliveReq(
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CallingChannelKeepaliveReq> = object :
        ProtoAdapter<CallingChannelKeepaliveReq>(
      FieldEncoding.LENGTH_DELIMITED,
      CallingChannelKeepaliveReq::class,
      "type.googleapis.com/CallingChannelKeepaliveReq",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(value: CallingChannelKeepaliveReq): Int {
        // The size is only the unknown bytes, since there are no known tags to add.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: CallingChannelKeepaliveReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CallingChannelKeepaliveReq {
        // Every tag goes through readUnknownField, so all input is kept as unknown fields, and
        // empty input gives an empty message.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return CallingChannelKeepaliveReq(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes leaves a message that encodes to zero bytes.
      override fun redact(value: CallingChannelKeepaliveReq): CallingChannelKeepaliveReq =
          value.copy(
            unknownFields = ByteString.EMPTY
          )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CallingChannelKeepaliveReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

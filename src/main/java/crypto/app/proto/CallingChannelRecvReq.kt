/*
 * Defines a proto2 message with no fields of its own. Its content is only the unknown bytes kept
 * in unknownFields. Decoding turns every tag into unknown fields and encoding writes them back as
 * they were, so unknown data passes through unchanged. Builders and copy move those bytes between
 * instances, and CREATOR parcels the message through the same ADAPTER.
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

class CallingChannelRecvReq(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CallingChannelRecvReq, CallingChannelRecvReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // The builder gets the unknown bytes so that build() gives back an equal message.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingChannelRecvReq) return false
    // Equality rests only on the unknown bytes, because there is nothing else to compare.
    return unknownFields == other.unknownFields
  }

  /**
   * Computed on each call, with no cached value, from the unknown bytes alone.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "CallingChannelRecvReq{}"

  fun copy(unknownFields: ByteString = this.unknownFields): CallingChannelRecvReq =
      CallingChannelRecvReq(unknownFields)

  class Builder : Message.Builder<CallingChannelRecvReq, Builder>() {
    override fun build(): CallingChannelRecvReq = CallingChannelRecvReq(
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CallingChannelRecvReq> = object : ProtoAdapter<CallingChannelRecvReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallingChannelRecvReq::class, 
      "type.googleapis.com/CallingChannelRecvReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: CallingChannelRecvReq): Int {
        // No known fields exist, so the encoded size equals the length of the unknown bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: CallingChannelRecvReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CallingChannelRecvReq {
        // Each tag, whatever its number, is read as unknown, and the collected bytes become
        // unknownFields.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return CallingChannelRecvReq(
          unknownFields = unknownFields
        )
      }

      // Redaction empties unknownFields, so the result is equal to a freshly built, empty
      // instance.
      override fun redact(value: CallingChannelRecvReq): CallingChannelRecvReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CallingChannelRecvReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

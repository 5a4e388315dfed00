/*
 * Models a message with no declared fields, so its whole content is whatever unknown fields it was
 * decoded or built with. ADAPTER keeps every tag it reads as unknown and writes those bytes back
 * unchanged, and CREATOR lets Android parcels carry the message through ADAPTER.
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

class CallingMsgDropCall(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CallingMsgDropCall, CallingMsgDropCall.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingMsgDropCall) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Not cached in super.hashCode; it is simply the hash of the unknown bytes.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Always the same text, since unknown fields are never printed.
   */
  public override fun toString(): String = "CallingMsgDropCall{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): CallingMsgDropCall = CallingMsgDropCall(unknownFields)

  public class Builder : Message.Builder<CallingMsgDropCall, Builder>() {
    public override fun build(): CallingMsgDropCall = CallingMsgDropCall(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CallingMsgDropCall> = object : ProtoAdapter<CallingMsgDropCall>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallingMsgDropCall::class, 
      "type.googleapis.com/CallingMsgDropCall", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(`value`: CallingMsgDropCall): Int {
        // The size is only the unknown bytes, because no known field adds anything.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CallingMsgDropCall) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CallingMsgDropCall {
        // Every tag, whatever its number, goes to readUnknownField, so the result holds all input
        // fields unchanged.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return CallingMsgDropCall(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown fields leaves an empty message that encodes to zero bytes.
      public override fun redact(`value`: CallingMsgDropCall): CallingMsgDropCall = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    @JvmField
    public val CREATOR: Parcelable.Creator<CallingMsgDropCall> = AndroidMessage.newCreator(ADAPTER)
  }
}

/*
 * Defines a proto2 message with no declared fields, so its whole content is whatever unknown-field
 * bytes were read. Encoding, decoding, equality and hashing all reduce to those bytes. An instance
 * built from an empty Builder encodes to zero bytes and equals CallingChannelActiveReq().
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

class CallingChannelActiveReq(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CallingChannelActiveReq, CallingChannelActiveReq.Builder>(ADAPTER, unknownFields)
    {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingChannelActiveReq) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Computed from the unknown bytes on every call, without the inherited cache the other messages
   * use.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): CallingChannelActiveReq =
      CallingChannelActiveReq(unknownFields)

  /**
   * Prints the same fixed text even when unknown bytes are present.
   */
  public override fun toString(): String = "CallingChannelActiveReq{}"

  public class Builder : Message.Builder<CallingChannelActiveReq, Builder>() {
    public override fun build(): CallingChannelActiveReq = CallingChannelActiveReq(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CallingChannelActiveReq> = object :
        ProtoAdapter<CallingChannelActiveReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallingChannelActiveReq::class, 
      "type.googleapis.com/CallingChannelActiveReq", 
      Syntax.PROTO_2, 
      null) {
      public override fun encodedSize(`value`: CallingChannelActiveReq): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CallingChannelActiveReq): Unit {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag counts as unknown here, so the loop only buffers fields until nextTag returns
      // -1. The buffered bytes become the result's only state.
      public override fun decode(reader: ProtoReader): CallingChannelActiveReq {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        return CallingChannelActiveReq(
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Dropping the unknown bytes leaves an instance equal to CallingChannelActiveReq().
      public override fun redact(`value`: CallingChannelActiveReq): CallingChannelActiveReq =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<CallingChannelActiveReq> = newCreator(ADAPTER)
  }
}

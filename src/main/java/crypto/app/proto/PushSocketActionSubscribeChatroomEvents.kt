/*
 * Defines a proto2 message with no declared fields, so an instance carries nothing but the
 * unknown-field bytes it was decoded or built with. decode stores every tag it reads as unknown
 * data, encode writes those bytes back verbatim, and encodedSize is simply their length. An
 * instance built with the defaults therefore encodes to zero bytes.
 */
package crypto.app.proto

import android.annotation.SuppressLint
import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import okio.ByteString

@SuppressLint("ParcelCreator")
class PushSocketActionSubscribeChatroomEvents(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<
    PushSocketActionSubscribeChatroomEvents,
    PushSocketActionSubscribeChatroomEvents.Builder
    >(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  fun copy(unknownFields: ByteString = this.unknownFields): PushSocketActionSubscribeChatroomEvents = 
      PushSocketActionSubscribeChatroomEvents(unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PushSocketActionSubscribeChatroomEvents) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  // Not cached, unlike the messages with fields; it is the hash of unknownFields alone, which
  // matches what equals compares.
  override fun hashCode(): Int = unknownFields.hashCode()

  // The list is never filled, so the result is always PushSocketActionSubscribeChatroomEvents{},
  // even when unknown fields are present.
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = 
        "PushSocketActionSubscribeChatroomEvents{", separator = ", ", postfix = "}")
  }

  class Builder : Message.Builder<
      PushSocketActionSubscribeChatroomEvents, Builder
      >() {
    // The built message holds only the bytes added through addUnknownFields.
    override fun build(): PushSocketActionSubscribeChatroomEvents = 
        PushSocketActionSubscribeChatroomEvents(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PushSocketActionSubscribeChatroomEvents> = object : ProtoAdapter<
        PushSocketActionSubscribeChatroomEvents>(
      FieldEncoding.LENGTH_DELIMITED, 
      PushSocketActionSubscribeChatroomEvents::class, 
      "type.googleapis.com/PushSocketActionSubscribeChatroomEvents", 
      PROTO_2, 
      null
    ) {
      override fun encodedSize(value: PushSocketActionSubscribeChatroomEvents) =
          value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: PushSocketActionSubscribeChatroomEvents) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PushSocketActionSubscribeChatroomEvents {
        // Every tag, whatever its number, goes to readUnknownField, so no field read here is
        // discarded.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return PushSocketActionSubscribeChatroomEvents(unknownFields)
      }

      // Returns a message with no unknown bytes, which equals a default-constructed instance.
      override
          fun redact(value: PushSocketActionSubscribeChatroomEvents):
          PushSocketActionSubscribeChatroomEvents = value.copy(ByteString.EMPTY)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<PushSocketActionSubscribeChatroomEvents> =
        AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

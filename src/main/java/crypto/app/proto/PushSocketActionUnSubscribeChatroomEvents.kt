/*
 * Models a proto2 message with no declared fields, so all it holds is the set of unknown fields
 * read from the wire. Decoding buffers every tag into unknownFields and encoding writes those
 * bytes back unchanged. Equality, hashing and copying all reduce to that single ByteString. The
 * companion ADAPTER serves both protobuf I/O and the Parcelable CREATOR.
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

class PushSocketActionUnSubscribeChatroomEvents(
   unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PushSocketActionUnSubscribeChatroomEvents, PushSocketActionUnSubscribeChatroomEvents.Builder>(
    ADAPTER,
   unknownFields
), Parcelable {
   /**
    * Passes the unknown fields into the builder so that build() returns an instance equal to this
    * one.
    */
   public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }
  
   override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PushSocketActionUnSubscribeChatroomEvents) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

   /**
    * Unlike messages with fields, the hash is not cached here; it is recomputed from unknownFields
    * on each call, which keeps it consistent with equals.
    */
   override fun hashCode(): Int {
       return unknownFields.hashCode()
    }

   /**
    * Unknown fields are never printed, so any two instances give the same text even when equals
    * says they differ.
    */
   override fun toString(): String {
        return "PushSocketActionUnSubscribeChatroomEvents{}"
    }

   fun copy(unknownFields: ByteString = this.unknownFields):  PushSocketActionUnSubscribeChatroomEvents {
        return  PushSocketActionUnSubscribeChatroomEvents(unknownFields)
    }

   class Builder : Message.Builder< PushSocketActionUnSubscribeChatroomEvents, Builder>() {
      override fun build():  PushSocketActionUnSubscribeChatroomEvents {
            return  PushSocketActionUnSubscribeChatroomEvents(buildUnknownFields())
        }
    }

   companion object {
        @JvmField
        val ADAPTER: ProtoAdapter< PushSocketActionUnSubscribeChatroomEvents> = object :
           ProtoAdapter< PushSocketActionUnSubscribeChatroomEvents>(
                FieldEncoding.LENGTH_DELIMITED,
                 PushSocketActionUnSubscribeChatroomEvents::class,
                "type.googleapis.com/PushSocketActionUnSubscribeChatroomEvents",
                Syntax.PROTO_2,
                null
            ) {
            // No declared field adds to the size, so it is exactly the stored byte count. It has
            // to match what encode writes, or an enclosing message's length prefix would be wrong.
            override fun encodedSize(value:  PushSocketActionUnSubscribeChatroomEvents): Int {
                return value.unknownFields.size
            }

            override  fun encode(writer: ProtoWriter, value:  PushSocketActionUnSubscribeChatroomEvents) {
                writer.writeBytes(value.unknownFields)
            }

            // Every tag up to the end marker (-1) goes to readUnknownField, so any field number is
            // accepted and buffered rather than interpreted.
            override fun decode(reader: ProtoReader):  PushSocketActionUnSubscribeChatroomEvents {
               val beginMessage = reader.beginMessage()
                while (true) {
                    val nextTag = reader.nextTag()
                    if (nextTag == -1) break
                    reader.readUnknownField(nextTag)
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
                return  PushSocketActionUnSubscribeChatroomEvents(unknownFields)
            }

            // Dropping the unknown fields leaves nothing, so a redacted instance encodes to zero
            // bytes.
            override fun redact(value:  PushSocketActionUnSubscribeChatroomEvents):  PushSocketActionUnSubscribeChatroomEvents {
                return value.copy(unknownFields= ByteString.EMPTY)
            }
        }
      /**
       * Parcelling goes through ADAPTER, so an instance crosses a Parcel as its encoded protobuf
       * bytes.
       */
      @JvmField val CREATOR: Parcelable.Creator< PushSocketActionUnSubscribeChatroomEvents> = AndroidMessage.newCreator( ADAPTER)
    }
}

/*
 * Pairs an enum event type (tag 1) with an opaque byte payload (tag 2) as a proto2 Wire message;
 * the payload is carried as raw bytes and not parsed here. ADAPTER is the single codec:
 * encodedSize and encode must agree on tags, decode rebuilds an instance from a ProtoReader, and
 * CREATOR reuses the same adapter for Parcelable. Builder and copy are the two ways to derive a
 * modified instance, and both keep unknown fields unless told otherwise.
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
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Both fields are nullable; null means absent, and nothing is written for that tag.
 */
class PushSocketEvent(
   @WireField(tag = 1, adapter = "crypto.app.proto.PushSocketEventType#ADAPTER")
   @JvmField
   val push_socket_event: PushSocketEventType? = null,

   @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
   @JvmField
   val encoded_event: ByteString? = null,
   unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PushSocketEvent, PushSocketEvent.Builder>(ADAPTER, unknownFields), Parcelable {
   /**
    * Copies both fields and the unknown fields, so an unchanged builder rebuilds an equal message.
    */
   public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.push_socket_event = push_socket_event
        builder.encoded_event = encoded_event
        builder.addUnknownFields(unknownFields)
        return builder
    }
  
   override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PushSocketEvent) return false
        if (unknownFields != other.unknownFields) return false
        if (push_socket_event != other.push_socket_event) return false
        if (encoded_event != other.encoded_event) return false
        return true
    }

   /**
    * Caches the result in the inherited hashCode field, with 0 meaning not yet computed, so a
    * message whose hash really is 0 is recomputed on every call. With both fields null and an
    * unknownFields hash of h, the result is (h*37+0)*37+0 = 1369*h.
    */
   override fun hashCode(): Int {
       var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (push_socket_event?.hashCode() ?: 0)
            result = result * 37 + (encoded_event?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

   /**
    * Only non-null fields are listed, so an instance with both fields unset prints
    * PushSocketEvent{}.
    */
   override fun toString(): String {
        val result = mutableListOf<String>()
        if (push_socket_event != null) result += """push_socket_event=$push_socket_event"""
        if (encoded_event != null) result += """encoded_event=$encoded_event"""
        return result.joinToString(prefix = "PushSocketEvent{", separator = ", ", postfix = "}")
    }

   fun copy(push_socket_event: PushSocketEventType? = this.push_socket_event, encoded_event: ByteString? = this.encoded_event, unknownFields: ByteString = this.unknownFields):  PushSocketEvent {
        return  PushSocketEvent(push_socket_event, encoded_event, unknownFields)
    }

   class Builder : Message.Builder< PushSocketEvent, Builder>() {
       @JvmField
        var push_socket_event: PushSocketEventType? = null

       @JvmField
        var encoded_event: ByteString? = null

      override fun build():  PushSocketEvent {
            return  PushSocketEvent(push_socket_event, encoded_event, buildUnknownFields())
        }
      
        fun push_socket_event(push_socket_event: PushSocketEventType?):  Builder {
  
   this.push_socket_event = push_socket_event
            return this
        }
      
        fun encoded_event(encoded_event: ByteString?):  Builder {
  
   this.encoded_event = encoded_event
            return this
        }
    }

   companion object {
        @JvmField
        val ADAPTER: ProtoAdapter< PushSocketEvent> = object :
           ProtoAdapter< PushSocketEvent>(
                FieldEncoding.LENGTH_DELIMITED,
                 PushSocketEvent::class,
                "type.googleapis.com/PushSocketEvent",
                Syntax.PROTO_2,
                null
            ) {
            // A null field adds 0 through encodedSizeWithTag, which matches encode writing nothing
            // for it.
            override fun encodedSize(value:  PushSocketEvent): Int {
                var size = value.unknownFields.size
                size += PushSocketEventType.ADAPTER.encodedSizeWithTag(1, value.push_socket_event)
                size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.encoded_event)
                return size
            }

            // Known fields are written first in tag order and unknown fields are appended after
            // them, so re-encoding a decoded message can move unknown fields from their place in
            // the input.
            override  fun encode(writer: ProtoWriter, value:  PushSocketEvent) {
                PushSocketEventType.ADAPTER.encodeWithTag(writer, 1, value.push_socket_event)
                ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.encoded_event)
                writer.writeBytes(value.unknownFields)
            }

            // If a tag repeats in the input, the last value read overwrites the earlier ones.
            override fun decode(reader: ProtoReader):  PushSocketEvent {
               val beginMessage = reader.beginMessage()
                var push_socket_event: PushSocketEventType? = null
                var encoded_event: ByteString? = null
                while (true) {
                    val nextTag = reader.nextTag()
                    if (nextTag == -1) break
                    when (nextTag) {
                        // an unrecognised enum value is kept as an unknown varint field
                        1 -> try { push_socket_event = PushSocketEventType.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(nextTag, FieldEncoding.VARINT, e.value.toLong()) }
                        2 -> encoded_event = ProtoAdapter.BYTES.decode(reader)
                        else -> reader.readUnknownField(nextTag)
                    }
                }
                // The collected unknown fields include any unrecognised tag 1 value added by the
                // catch above.
                val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
                return  PushSocketEvent(
                    push_socket_event = push_socket_event,
                    encoded_event = encoded_event,
                    unknownFields = unknownFields
                )
            }

            // Only unknown fields are cleared, so an unrecognised event type kept there is lost,
            // while the known type and the payload stay as they are.
            override fun redact(value:  PushSocketEvent):  PushSocketEvent {
                return value.copy(unknownFields= ByteString.EMPTY)
            }
        }
      /**
       * Parcelling goes through ADAPTER, so an instance crosses a Parcel as its encoded protobuf
       * bytes.
       */
      @JvmField val CREATOR: Parcelable.Creator< PushSocketEvent> = AndroidMessage.newCreator( ADAPTER)
    }
}

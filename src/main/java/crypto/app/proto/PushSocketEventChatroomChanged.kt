/*
 * Holds a chatroom id string together with a boolean, a 32-bit count and a 64-bit number as
 * optional proto2 fields at tags 1, 3, 4 and 5, read and written by Wire. The companion ADAPTER
 * sizes, encodes and decodes those tags. Anything it does not recognise, tag 2 included, is kept
 * in unknownFields and written back on re-encoding. Builder, copy and newBuilder move all four
 * values plus unknownFields between instances, and equals and hashCode cover the same five parts,
 * so the two stay consistent.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Each WireField tag and adapter must match the number and adapter that ADAPTER below uses for
 * that property.
 */
class PushSocketEventChatroomChanged(
   @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   @JvmField
   val chatroom_id: String? = null,

   @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
   @JvmField
   val call_active: Boolean? = null,

   @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
   @JvmField
   val in_call_users: Int? = null,

   @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64")
   @JvmField
   val call_start_epoch: Long? = null,
   unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PushSocketEventChatroomChanged, PushSocketEventChatroomChanged.Builder>(ADAPTER, unknownFields), Parcelable {
   /**
    * Copies all four values and the unknown fields, so build() on an unchanged builder returns an
    * instance equal to this one.
    */
   public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.chatroom_id = chatroom_id
        builder.call_active = call_active
        builder.in_call_users = in_call_users
        builder.call_start_epoch = call_start_epoch
        builder.addUnknownFields(unknownFields)
        return builder
    }
  
   override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PushSocketEventChatroomChanged) return false
        if (unknownFields != other.unknownFields) return false
        if (chatroom_id != other.chatroom_id) return false
        if (call_active != other.call_active) return false
        if (in_call_users != other.in_call_users) return false
        if (call_start_epoch != other.call_start_epoch) return false
        return true
    }

   /**
    * Cached in the inherited hashCode field, with 0 meaning not yet computed. The five parts are
    * folded by 37: with only in_call_users = 2 set and an unknownFields hash of h, the result is
    * (((h*37+0)*37+0)*37+2)*37+0 = 1874161*h + 74, wrapping on Int overflow.
    */
   override fun hashCode(): Int {
       var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (chatroom_id?.hashCode() ?: 0)
            result = result * 37 + (call_active?.hashCode() ?: 0)
            result = result * 37 + (in_call_users?.hashCode() ?: 0)
            result = result * 37 + (call_start_epoch?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

   /**
    * Only the string is passed through sanitize before printing, and unset fields are left out, so
    * an empty instance prints PushSocketEventChatroomChanged{}.
    */
   override fun toString(): String {
        val result = mutableListOf<String>()
        if (chatroom_id != null) result += """chatroom_id=${sanitize(chatroom_id)}"""
        if (call_active != null) result += """call_active=$call_active"""
        if (in_call_users != null) result += """in_call_users=$in_call_users"""
        if (call_start_epoch != null) result += """call_start_epoch=$call_start_epoch"""
        return result.joinToString(prefix = "PushSocketEventChatroomChanged{", separator = ", ", postfix = "}")
    }

   /**
    * Unlike redact, copy keeps unknownFields by default.
    */
   fun copy(chatroom_id: String? = this.chatroom_id, call_active: Boolean? = this.call_active, in_call_users: Int? = this.in_call_users, call_start_epoch: Long? = this.call_start_epoch, unknownFields: ByteString = this.unknownFields):  PushSocketEventChatroomChanged {
        return  PushSocketEventChatroomChanged(chatroom_id, call_active, in_call_users, call_start_epoch, unknownFields)
    }

   class Builder : Message.Builder< PushSocketEventChatroomChanged, Builder>() {
       @JvmField
        var chatroom_id: String? = null

       @JvmField
        var call_active: Boolean? = null

       @JvmField
        var in_call_users: Int? = null

       @JvmField
        var call_start_epoch: Long? = null

      /**
       * Any fields added through the builder's unknown-field methods become this instance's
       * unknownFields.
       */
      override fun build():  PushSocketEventChatroomChanged {
            return  PushSocketEventChatroomChanged(chatroom_id, call_active, in_call_users, call_start_epoch, buildUnknownFields())
        }
      
        fun chatroom_id(chatroom_id: String?):  Builder {
  
   this.chatroom_id = chatroom_id
            return this
        }
      
        fun call_active(call_active: Boolean?):  Builder {
  
   this.call_active = call_active
            return this
        }
      
        fun in_call_users(in_call_users: Int?):  Builder {
  
   this.in_call_users = in_call_users
            return this
        }
      
        fun call_start_epoch(call_start_epoch: Long?):  Builder {
  
   this.call_start_epoch = call_start_epoch
            return this
        }
    }

   companion object {
        @JvmField
        val ADAPTER: ProtoAdapter< PushSocketEventChatroomChanged> = object :
           ProtoAdapter< PushSocketEventChatroomChanged>(
                FieldEncoding.LENGTH_DELIMITED,
                 PushSocketEventChatroomChanged::class,
                "type.googleapis.com/PushSocketEventChatroomChanged",
                Syntax.PROTO_2,
                null
            ) {
            // Sizes are varint-based. in_call_users uses plain int32 encoding, so a negative count
            // such as -1 takes a one-byte tag plus ten bytes, while 5 takes two bytes in all. A
            // null field adds 0, which matches encode.
            override fun encodedSize(value:  PushSocketEventChatroomChanged): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chatroom_id)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.call_active)
                size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.in_call_users)
                size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.call_start_epoch)
                return size
            }

            // Writes tags in ascending order with the unknown fields last; the set of tags written
            // must match what encodedSize counts.
            override  fun encode(writer: ProtoWriter, value:  PushSocketEventChatroomChanged) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatroom_id)
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.call_active)
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.in_call_users)
                ProtoAdapter.INT64.encodeWithTag(writer, 5, value.call_start_epoch)
                writer.writeBytes(value.unknownFields)
            }

            // Fields start as null, so a tag missing from the input stays unset, and a repeated
            // tag keeps the last value read.
            override fun decode(reader: ProtoReader):  PushSocketEventChatroomChanged {
               val beginMessage = reader.beginMessage()
                var chatroom_id: String? = null
                var call_active: Boolean? = null
                var in_call_users: Int? = null
                var call_start_epoch: Long? = null
                while (true) {
                    val nextTag = reader.nextTag()
                    if (nextTag == -1) break
                    when (nextTag) {
                        1 -> chatroom_id = ProtoAdapter.STRING.decode(reader)
                        3 -> call_active = ProtoAdapter.BOOL.decode(reader)
                        4 -> in_call_users = ProtoAdapter.INT32.decode(reader)
                        5 -> call_start_epoch = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(nextTag)
                    }
                }
                // Tag 2 and any other unlisted tag reach this point through readUnknownField.
                val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
                return  PushSocketEventChatroomChanged(
                    chatroom_id = chatroom_id,
                    call_active = call_active,
                    in_call_users = in_call_users,
                    call_start_epoch = call_start_epoch,
                    unknownFields = unknownFields
                )
            }

            // Keeps all four known values and drops only the unknown fields, so every declared
            // value survives redaction.
            override fun redact(value:  PushSocketEventChatroomChanged):  PushSocketEventChatroomChanged {
                return value.copy(unknownFields= ByteString.EMPTY)
            }
        }
      /**
       * Parcelling goes through ADAPTER, so a parcelled instance round-trips through its protobuf
       * bytes.
       */
      @JvmField val CREATOR: Parcelable.Creator< PushSocketEventChatroomChanged> = AndroidMessage.newCreator( ADAPTER)
    }
}

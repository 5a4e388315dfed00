/*
 * Defines two chat send events: ChatSendMessage wraps a single stored message, and
 * ChatRoomSendMessage pairs a stored message with a room id. Both are immutable value types whose
 * equals and hashCode compare their fields. Two events built from equal values are therefore
 * interchangeable when compared or used in sets and maps.
 */
package app.chat.message;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ChatMessageEvent {
   public ChatMessageEvent() {
   }

   /**
    * Only delegates to the no-argument constructor; both subclasses call it with a null marker.
    */
   public ChatMessageEvent(DefaultConstructorMarker marker) {
      this();
   }

   public static final class ChatSendMessage extends ChatMessageEvent {
      public final StoredMessage axolMessage;

      public ChatSendMessage(StoredMessage axolMessage) {
         super((DefaultConstructorMarker)null);
         // A null message is rejected here, so axolMessage is never null after construction.
         Intrinsics.checkNotNullParameter(axolMessage, "axolMessage");
         this.axolMessage = axolMessage;
      }

      @Override
      public String toString() {
         StringBuilder sb = new StringBuilder();
         sb.append("ChatSendMessage(axolMessage=").append(this.axolMessage).append(")");
         return sb.toString();
      }

      @Override
      public int hashCode() {
         // The hash is just the message's hash, which is consistent with equals comparing only
         // that one field.
         StoredMessage message = this.axolMessage;
         return message != null ? message.hashCode() : 0;
      }

      @Override
      public boolean equals(Object other) {
         // The same instance is equal at once. Otherwise the other object must be a
         // ChatSendMessage holding an equal message.
         if (this != other) {
            if (other instanceof ChatMessageEvent.ChatSendMessage) {
               ChatMessageEvent.ChatSendMessage that = (ChatMessageEvent.ChatSendMessage)other;
               if (Intrinsics.areEqual(this.axolMessage, that.axolMessage)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }
   }

   public static final class ChatRoomSendMessage extends ChatMessageEvent {
      public final String roomId;
      public final StoredMessage axolMessage;

      public ChatRoomSendMessage(String roomId, StoredMessage axolMessage) {
         super((DefaultConstructorMarker)null);
         // Both arguments are rejected when null, so neither field is ever null afterwards.
         Intrinsics.checkNotNullParameter(roomId, "roomId");
         Intrinsics.checkNotNullParameter(axolMessage, "axolMessage");
         this.roomId = roomId;
         this.axolMessage = axolMessage;
      }

      @Override
      public String toString() {
         StringBuilder sb = new StringBuilder();
         sb.append("ChatRooomSendMessage(roomId=").append(this.roomId).append(", axolMessage=").append(this.axolMessage).append(")");
         return sb.toString();
      }

      @Override
      public int hashCode() {
         int roomHash = this.roomId != null ? this.roomId.hashCode() : 0;
         int messageHash = this.axolMessage != null ? this.axolMessage.hashCode() : 0;
         // Uses the standard multiplier of 31: a room hash of 3 and a message hash of 5 give
         // 3*31+5 = 98, and swapping the two values gives a different result.
         return roomHash * 31 + messageHash;
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof ChatMessageEvent.ChatRoomSendMessage) {
               ChatMessageEvent.ChatRoomSendMessage that = (ChatMessageEvent.ChatRoomSendMessage)other;
               // Both the room id and the message must match, so the same message in another room
               // is a different event.
               if (Intrinsics.areEqual(this.roomId, that.roomId) && Intrinsics.areEqual(this.axolMessage, that.axolMessage)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }
   }
}

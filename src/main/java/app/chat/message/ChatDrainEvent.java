/*
 * Closed set of events produced while draining the chat queue: an idle signal, a batch of room
 * changes, a single drained message, and a message tied to a room id. The three payload-carrying
 * kinds are final value classes whose equals, hashCode and toString cover only their fields. That
 * lets them be compared or used as map keys by content. The idle kind has a shared instance and
 * keeps identity equality.
 */
package app.chat.message;

import crypto.app.proto.ChatRoomEncryptedMessage;
import crypto.app.proto.CryptoChatRoomChanges;
import crypto.app.proto.CryptoDrainedMessage;

import java.util.Objects;

public abstract class ChatDrainEvent {

  public ChatDrainEvent() {
  }

  /** The server has more queued: handled like the idle event, which schedules the next drain. */
  public final static ChatIdleEvent DrainMore = ChatIdleEvent.instance;

  public final static class ChatIdleEvent extends ChatDrainEvent {

    /**
     * ChatIdleEvent does not override equals, so only references to this instance, including
     * DrainMore, compare equal to it. A fresh new ChatIdleEvent() does not.
     */
    public final static ChatIdleEvent instance = new ChatIdleEvent();

    public ChatIdleEvent() {
      super();
    }
  }

  public final static class DrainRoomsEvent extends ChatDrainEvent {
    /**
     * May be null; equals and hashCode treat null as an ordinary value that hashes to 0.
     */
    public final CryptoChatRoomChanges roomChanges;

    public DrainRoomsEvent(CryptoChatRoomChanges roomChanges) {
      super();

      this.roomChanges = roomChanges;
    }

    @Override public boolean equals(Object other) {
      // All three classes follow the same pattern. Identity returns true at once; otherwise the
      // other object must be the same final class with fields equal by Objects.equals, which also
      // matches two nulls.
      if (this != other) {
        if (other instanceof DrainRoomsEvent) {
          DrainRoomsEvent that = (DrainRoomsEvent)other;
          if (Objects.equals(this.roomChanges, that.roomChanges)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override public int hashCode() {
      CryptoChatRoomChanges changes = this.roomChanges;
      return changes != null ? changes.hashCode() : 0;
    }

    @Override public String toString() {
      // Prints as DrainRooms(roomChanges=...), without the Event suffix.
      StringBuilder builder = new StringBuilder("DrainRooms(roomChanges=");
      builder.append(this.roomChanges);
      builder.append(")");
      return builder.toString();
    }
  }

  public final static class ChatDrainMessage extends ChatDrainEvent {
    public final CryptoDrainedMessage encryptedMessage;

    public ChatDrainMessage(CryptoDrainedMessage encryptedMessage) {
      super();

      this.encryptedMessage = encryptedMessage;
    }

    @Override public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof ChatDrainMessage) {
          ChatDrainMessage that = (ChatDrainMessage)other;
          if (Objects.equals(this.encryptedMessage, that.encryptedMessage)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override public int hashCode() {
      CryptoDrainedMessage message = this.encryptedMessage;
      return message != null ? message.hashCode() : 0;
    }

    @Override public String toString() {
      StringBuilder builder = new StringBuilder("ChatDrainMessage(encryptedMessage=");
      builder.append(this.encryptedMessage);
      builder.append(")");
      return builder.toString();
    }
  }

  public final static class ChatRoomDrainMessage extends ChatDrainEvent {
    public final String roomId;
    public final ChatRoomEncryptedMessage encryptedMessage;

    public ChatRoomDrainMessage(String roomId, ChatRoomEncryptedMessage encryptedMessage) {
      super();

      this.roomId = roomId;
      this.encryptedMessage = encryptedMessage;
    }

    @Override public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof ChatRoomDrainMessage) {
          ChatRoomDrainMessage that = (ChatRoomDrainMessage)other;
          if (Objects.equals(this.roomId, that.roomId) && Objects.equals(this.encryptedMessage, that.encryptedMessage)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override public int hashCode() {
      String room = this.roomId;
      int messageHash = 0;
      int roomHash;
      if (room != null) {
        roomHash = room.hashCode();
      } else {
        roomHash = 0;
      }

      ChatRoomEncryptedMessage message = this.encryptedMessage;
      if (message != null) {
        messageHash = message.hashCode();
      }

      // Combines as roomHash * 31 + messageHash; for example, roomHash 2 and messageHash 5 give
      // 67. A null field contributes 0, so a null roomId hashes as the message alone.
      return messageHash + roomHash * 31;
    }

    @Override public String toString() {
      StringBuilder builder = new StringBuilder("ChatRoomDrainMessage(roomId=");
      builder.append(this.roomId);
      builder.append(", encryptedMessage=");
      builder.append(this.encryptedMessage);
      builder.append(")");
      return builder.toString();
    }
  }
}

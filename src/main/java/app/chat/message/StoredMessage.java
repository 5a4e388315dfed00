/*
 * Row model for a persisted message. One constructor takes values, one maps a database cursor by
 * column position, and one rebuilds from a Parcel in the exact order writeToParcel writes.
 * Subclasses add their own columns or parcel fields after these.
 */
package app.chat.message;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import crypto.app.proto.BiocodedMessage;
import crypto.app.proto.CryptoEncryptedMessageNotificationType;

import java.io.IOException;

public abstract class StoredMessage implements Parcelable {
  public String roomId;
  public String messageId;
  public CryptoEncryptedMessageNotificationType notificationType;
  /**
   * Set only from a cursor or Parcel; the value constructor leaves it at 0, as it does retryCount.
   */
  public long timestamp = 0;
  public int retryCount = 0;
  public int flags;
  public int state;
  public int kind;
  public BiocodedMessage message;

  public StoredMessage(String roomId, String messageId, BiocodedMessage message, CryptoEncryptedMessageNotificationType notificationType, int flags, int state, int type) {
    this.roomId = roomId;
    this.messageId = messageId;
    this.message = message;
    this.notificationType = notificationType;
    this.timestamp = 0;
    this.retryCount = 0;
    this.flags = flags;
    this.state = state;
    this.kind = type;
  }

  public StoredMessage(Cursor source, int type) {
    this.roomId = source.getString(1);
    // Column layout: 0 message id, 1 room id, 4 encoded message blob, 5 notification type value, 6
    // timestamp, 7 retry count, 8 flags, 9 state. Subclasses read columns 2, 3 and 10.
    this.messageId = source.getString(0);
    try {
      this.message = BiocodedMessage.ADAPTER.decode(source.getBlob(4));
    } catch(IOException e) {
      // A blob that fails to decode leaves message null instead of failing the whole row.
      this.message = null;
    }
    notificationType = CryptoEncryptedMessageNotificationType.fromValue(source.getInt(5));
    this.timestamp = source.getLong(6);
    this.retryCount = source.getInt(7);
    this.flags = source.getInt(8);
    this.state = source.getInt(9);
    this.kind = type;
  }

  public StoredMessage(Parcel source) {
    this.roomId = source.readString();
    this.messageId = source.readString();
    this.message = source.readParcelable(BiocodedMessage.class.getClassLoader());
    int ordinal = source.readInt();
    // A value of -1 marks a null type. Any other value indexes values() by ordinal, so writer and
    // reader must share the same enum declaration order.
    notificationType = ordinal == -1 ? null : CryptoEncryptedMessageNotificationType.values()[ordinal];
    this.timestamp = source.readLong();
    this.retryCount = source.readInt();
    this.flags = source.readInt();
    this.state = source.readInt();
    this.kind = source.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(roomId);
    dest.writeString(messageId);
    dest.writeParcelable(message, 0);
    dest.writeInt(notificationType == null ? -1 : notificationType.ordinal());
    dest.writeLong(timestamp);
    dest.writeInt(retryCount);
    // this. is needed because the flags parameter shadows the field.
    dest.writeInt(this.flags);
    dest.writeInt(state);
    dest.writeInt(kind);
  }
}

/*
 * A stored notification entry with a title and body on top of the StoredMessage row fields. The
 * value and cursor constructors fix kind to 1. The Parcel form reads kind from the parcel and adds
 * title and then body after the base fields.
 */
package app.chat.message;

import android.database.Cursor;
import android.os.Parcel;

import crypto.app.proto.BiocodedMessage;
import crypto.app.proto.CryptoEncryptedMessageNotificationType;

public class NotificationMessage extends StoredMessage {
  public String title, body;

  public NotificationMessage(String title,
    String body,
    String roomId,
    String messageId,
    BiocodedMessage message,
    CryptoEncryptedMessageNotificationType notificationType,
    int state,
    int ownState) {
    // kind 1 marks a notification entry
    super(roomId, messageId, message, notificationType, state, ownState, 1);
    this.title = title;
    this.body = body;
  }

  public NotificationMessage(Cursor source) {
    super(source, 1);
    // Cursor columns 2 and 3 hold title and body; StoredMessage reads the shared columns.
    title = source.getString(2);
    body = source.getString(3);
  }

  public NotificationMessage(Parcel source) {
    super(source);
    title = source.readString();
    body = source.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(title);
    dest.writeString(body);
  }

  public static final Creator<NotificationMessage> CREATOR = new Creator<NotificationMessage>() {
    public NotificationMessage createFromParcel(Parcel source) {
      return new NotificationMessage(source);
    }

    public NotificationMessage[] newArray(int size) {
      return new NotificationMessage[size];
    }
  };
}

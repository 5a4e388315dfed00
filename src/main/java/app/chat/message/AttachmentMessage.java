/*
 * A stored attachment row: StoredMessage holds the shared row fields, and this class adds a byte
 * payload and string tags. It is built from values, from a cursor row, or from a Parcel. In the
 * Parcel form, tags and then payload follow the base fields, in the order writeToParcel writes
 * them.
 */
package app.chat.message;

import android.database.Cursor;
import android.os.Parcel;
import android.text.TextUtils;

import crypto.app.proto.BiocodedMessage;
import crypto.app.proto.CryptoEncryptedMessageNotificationType;

public class AttachmentMessage extends StoredMessage {
  public byte[] payload;
  public String[] tags;

  public AttachmentMessage(String[] tags,
    String roomId,
    String messageId,
    BiocodedMessage message,
    CryptoEncryptedMessageNotificationType notificationType,
    int state,
    int ownState,
    int type,
    byte[] payload) {
    // Arguments pass on by position, so state fills StoredMessage.flags and ownState fills
    // StoredMessage.state.
    super(roomId, messageId, message, notificationType, state, ownState, type);
    this.tags = tags;
    this.payload = payload;
  }

  public AttachmentMessage(Cursor source) {
    // Rows loaded from a cursor keep their kind (column 10, send_type) and get no payload. Tags come from column 2 as a
    // comma-joined string.
    super(source, 0);
    kind = source.getInt(10);
    // Splits, for example, "a,b" into the two tags a and b.
    tags = TextUtils.split(source.getString(2), ",");
    payload = null;
  }

  public AttachmentMessage(Parcel source) {
    super(source);
    tags = source.createStringArray();
    payload = source.createByteArray();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeStringArray(tags);
    dest.writeByteArray(payload);
  }

  public static final Creator<AttachmentMessage> CREATOR = new Creator<AttachmentMessage>() {
    public AttachmentMessage createFromParcel(Parcel source) {
      return new AttachmentMessage(source);
    }

    public AttachmentMessage[] newArray(int size) {
      return new AttachmentMessage[size];
    }
  };
}

/*
 * Adds an integer position to ExpiringMessage, carried through Parcels after the parent's fields.
 * Metadata handling is left entirely to the parent.
 */
package app.chat.message;

import android.os.Parcel;

import crypto.app.proto.BiocodedMessage;
import okio.ByteString;

public class IndexedMessage extends ExpiringMessage {
  public int position;

  public IndexedMessage(BiocodedMessage content, String roomId, int position) {
    super(content, roomId);
    this.position = position;
  }

  public IndexedMessage(Parcel source) {
    super(source);
    position = source.readInt();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Written last, so the Parcel constructor can read it after super(source) has consumed the
    // parent's fields.
    dest.writeInt(position);
  }

  @Override public boolean applyField(String key, ByteString value) {
    return super.applyField(key, value);
  }

  public static final Creator<IndexedMessage> CREATOR = new Creator<IndexedMessage>() {
    public IndexedMessage createFromParcel(Parcel source) {
      return new IndexedMessage(source);
    }

    public IndexedMessage[] newArray(int size) {
      return new IndexedMessage[size];
    }
  };
}

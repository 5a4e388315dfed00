/*
 * A plain text message with its owner id, decoded from the BiocodedMessage content bytes and moved
 * through Parcels. Metadata pairs are ignored.
 */
package app.chat.message;

import android.os.Parcel;

import com.squareup.wire.Wire;

import crypto.app.proto.BiocodedMessage;
import okio.ByteString;

public class ContentMessage extends BaseMessage {
  public String text;
  public String ownerId;

  public ContentMessage(BiocodedMessage content, String ownerId) {
    super(content);
    // Dereferences content directly, so unlike BaseMessage this constructor needs non-null
    // content. Missing bytes decode to an empty string.
    this.text = Wire.get(content.content_bytes, ByteString.EMPTY).utf8();
    this.ownerId = ownerId;
  }

  public ContentMessage(Parcel source) {
    super(source);
    this.text = source.readString();
    this.ownerId = source.readString();
  }

  @Override public boolean applyField(String key, ByteString value) {
    return false;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // Writes the BaseMessage fields inline instead of calling super, so this order must stay in
    // step with BaseMessage(Parcel).
    dest.writeString(contentId);
    dest.writeInt(timestamp);
    dest.writeParcelable(content, flags);
    dest.writeString(text);
    dest.writeString(ownerId);
  }

  public static final Creator<ContentMessage> CREATOR = new Creator<ContentMessage>() {
    public ContentMessage createFromParcel(Parcel source) {
      return new ContentMessage(source);
    }

    public ContentMessage[] newArray(int size) {
      return new ContentMessage[size];
    }
  };
}

/*
 * A media message view. The BaseMessage constructor routes the metadata keys thumbnailId,
 * encryptionKey and duration into fields through applyField. This constructor then adds the
 * content bytes, their UTF-8 text, the group id and the owner. The Parcel constructor and
 * writeToParcel mirror each other field for field, with the base fields written inline.
 */
package app.chat.message;

import android.os.Parcel;

import com.squareup.wire.Wire;

import crypto.app.proto.BiocodedMessage;
import okio.ByteString;

public class MediaMessage extends BaseMessage {
  public ByteString content4;
  public String thumbnailId;
  public String text;
  public byte[] encryptionKey;
  public int duration;
  public String ownerId;
  public String groupId;

  public MediaMessage(BiocodedMessage content, String roomId) {
    super(content);
    content4 = Wire.get(content.content_bytes, ByteString.EMPTY);
    groupId = Wire.get(content.content_group, ByteString.EMPTY).utf8();
    if (content4 != null)
      text = content4.utf8();
    // The roomId argument is stored as ownerId.
    ownerId = roomId;
  }

  public MediaMessage(Parcel source) {
    // Read in the order writeToParcel writes: base fields, then encryptionKey, thumbnailId,
    // duration, text, ownerId, groupId, content4.
    super(source);
    encryptionKey = source.createByteArray();
    thumbnailId = source.readString();
    duration = source.readInt();
    text = source.readString();
    ownerId = source.readString();
    groupId = source.readString();
    byte[] contentBytes = source.createByteArray();
    content4 = contentBytes != null ? ByteString.of(contentBytes) : null;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(contentId);
    dest.writeInt(timestamp);
    dest.writeParcelable(content, flags);
    dest.writeByteArray(encryptionKey);
    dest.writeString(thumbnailId);
    dest.writeInt(duration);
    dest.writeString(text);
    dest.writeString(ownerId);
    dest.writeString(groupId);
    // A null content4 is written as a null array, which the Parcel constructor reads back as null.
    dest.writeByteArray(content4 != null ? content4.toByteArray() : null);
  }

  @Override public boolean applyField(String key, ByteString value) {
    switch(key) {
      case "thumbnailId":
        thumbnailId = value.utf8();
        return true;
      case "encryptionKey":
        // Copies the bytes out of the ByteString into a new array.
        encryptionKey = value.toByteArray();
        return true;
      case "duration":
        // A non-numeric value throws NumberFormatException, which escapes from the constructor
        // through super(content).
        duration = Integer.parseInt(value.utf8());
        return true;
      default:
        // Unknown keys are ignored and reported as not applied.
        return false;
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Creator<MediaMessage> CREATOR = new Creator<MediaMessage>() {
    public MediaMessage createFromParcel(Parcel source) {
      return new MediaMessage(source);
    }

    public MediaMessage[] newArray(int size) {
      return new MediaMessage[size];
    }
  };
}

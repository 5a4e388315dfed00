/*
 * A text message that mentions users. Each userId metadata pair seen during the BaseMessage
 * constructor is appended to userIds, and the text and owner come from the content. Parcels carry
 * the base fields inline, then text, ownerId and the id list.
 */
package app.chat.message;

import android.os.Parcel;

import com.squareup.wire.Wire;

import crypto.app.proto.BiocodedMessage;
import okio.ByteString;

import java.util.ArrayList;

public class MentionMessage extends BaseMessage {
  public String text;
  public String ownerId;
  /**
   * Null when no userId pair was seen; duplicates and arrival order are kept.
   */
  public ArrayList<String> userIds;

  public MentionMessage(BiocodedMessage content, String ownerId) {
    super(content);
    this.text = Wire.get(content.content_bytes, ByteString.EMPTY).utf8();
    this.ownerId = ownerId;
  }

  public MentionMessage(Parcel source) {
    super(source);
    this.text = source.readString();
    this.ownerId = source.readString();
    this.userIds = source.createStringArrayList();
  }

  @Override public boolean applyField(String key, ByteString value) {
    switch(key) {
      case "userId":
        // Created lazily because applyField runs inside super() before this constructor body, and
        // the field has no initializer that would reset it.
        if(userIds == null)
          userIds = new ArrayList<>();
        userIds.add(value.utf8());
        return true;
    }
    return false;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(contentId);
    dest.writeInt(timestamp);
    dest.writeParcelable(content, flags);
    dest.writeString(text);
    dest.writeString(ownerId);
    dest.writeStringList(userIds);
  }

  public static final Creator<MentionMessage> CREATOR = new Creator<MentionMessage>() {
    public MentionMessage createFromParcel(Parcel source) {
      return new MentionMessage(source);
    }

    public MentionMessage[] newArray(int size) {
      return new MentionMessage[size];
    }
  };
}

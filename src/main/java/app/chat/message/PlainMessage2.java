/*
 * Message view that keeps only the BaseMessage fields. It ignores every metadata pair and parcels
 * contentId, timestamp and content.
 */
package app.chat.message;

import android.os.Parcel;

import crypto.app.proto.BiocodedMessage;
import okio.ByteString;

public class PlainMessage2 extends BaseMessage {

  public PlainMessage2(BiocodedMessage content) {
    super(content);
  }

  public PlainMessage2(Parcel source) {
    super(source);
  }

  @Override public boolean applyField(String key, ByteString value) {
    return false;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // Same order as BaseMessage(Parcel), but written inline, so any change to that order must be
    // mirrored here.
    dest.writeString(contentId);
    dest.writeInt(timestamp);
    dest.writeParcelable(content, flags);
  }

  public static final Creator<PlainMessage2> CREATOR = new Creator<PlainMessage2>() {
    public PlainMessage2 createFromParcel(Parcel source) {
      return new PlainMessage2(source);
    }

    public PlainMessage2[] newArray(int size) {
      return new PlainMessage2[size];
    }
  };
}

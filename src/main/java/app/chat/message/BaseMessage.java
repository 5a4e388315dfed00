/*
 * Common base for decoded message views. The BiocodedMessage constructor copies the content id and
 * timestamp, then hands each metadata key/value pair to the subclass's applyField in list order.
 * Null content leaves every field at its default. The Parcel constructor reads contentId,
 * timestamp and content in the order writeToParcel writes them.
 */
package app.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.wire.Wire;

import app.auth.session.TimeSync;
import crypto.app.proto.BiocodedMessage;
import crypto.app.proto.BiocodedMessageMeta;
import okio.ByteString;

import java.util.Collections;
import java.util.List;

public abstract class BaseMessage implements Parcelable {
  public String contentId;
  public BiocodedMessage content;
  public int timestamp;

  public BaseMessage(BiocodedMessage content) {
    this.content = content;
    if (content != null) {
      contentId = Wire.get(content.content_id, ByteString.EMPTY).utf8();
      timestamp = Wire.get(content.timestamp, TimeSync.currentEpoch()).intValue();
      List<BiocodedMessageMeta> metadata = Wire.get(content.metadata, Collections.<BiocodedMessageMeta>emptyList());
      for (BiocodedMessageMeta meta : metadata) {
        // This runs before subclass constructor bodies, so a field set here survives only if the
        // subclass gives it no initializer.
        applyField( Wire.get(meta.key, ""), Wire.get(meta.value, ByteString.EMPTY));
      }
    }
  }

  public BaseMessage(Parcel source) {
    contentId = source.readString();
    timestamp = source.readInt();
    content = source.readParcelable(BiocodedMessage.class.getClassLoader());
  }

  public abstract boolean applyField(String key, ByteString value);

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(contentId);
    dest.writeInt(timestamp);
    dest.writeParcelable(content, flags);
  }
}

/*
 * A report message. It takes the group id and the list of report entries from the content and
 * ignores metadata pairs. It parcels the base fields inline, followed by groupId, ownerId and the
 * reports list.
 */
package app.chat.message;

import android.os.Parcel;

import com.squareup.wire.Wire;

import crypto.app.proto.BiocodedMessage;
import crypto.app.proto.ReportMetaData;
import okio.ByteString;

import java.util.Collections;
import java.util.List;

public class ReportMessage extends BaseMessage {
  public String ownerId;
  public String groupId;
  public List<ReportMetaData> reports;

  public ReportMessage(BiocodedMessage content, String ownerId) {
    super(content);
    groupId = Wire.get(content.content_group, ByteString.EMPTY).utf8();
    this.ownerId = ownerId;
    // Absent reports become an empty list, so reports is non-null after this constructor. The
    // content itself must be non-null.
    reports = Wire.get(content.reports, Collections.<ReportMetaData>emptyList());
  }

  public ReportMessage(Parcel source) {
    super(source);
    groupId = source.readString();
    ownerId = source.readString();
    reports = source.createTypedArrayList(ReportMetaData.CREATOR);
  }

  @Override
  public boolean applyField(String key, ByteString value) {
    return false;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(contentId);
    dest.writeInt(timestamp);
    dest.writeParcelable(content, flags);
    dest.writeString(groupId);
    dest.writeString(ownerId);
    // The typed list round-trips through ReportMetaData.CREATOR and is read back as an ArrayList.
    dest.writeTypedList(reports);
  }

  public static final Creator<ReportMessage> CREATOR = new Creator<ReportMessage>() {
    public ReportMessage createFromParcel(Parcel source) {
      return new ReportMessage(source);
    }

    public ReportMessage[] newArray(int size) {
      return new ReportMessage[size];
    }
  };
}

/*
 * Live-location message of type code 8 holding a LocationLive proto, a location ByteString and a
 * refresh interval. writeToParcel writes type and chatId, then the proto as a Parcelable, the
 * ByteString through Java serialization, and then the interval. The Parcel constructor lets the
 * superclass read first and then reads the remaining three fields in that order.
 */
package app.chat.message2;

import android.os.Parcel;

import app.files.api.FileCallback;
import crypto.app.proto.LocationLive;
import okio.ByteString;

public class LiveLocationMessage extends BaseMessage {

    public LocationLive liveLocation;
    public ByteString location;
    public int interval;

    public LiveLocationMessage(LocationLive live, ByteString pushLocation, int refresh) {
        super(8, "");
        liveLocation = live;
        location = pushLocation;
        interval = refresh;
    }

    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeString(chatId);
        out.writeParcelable(liveLocation, flags);
        // The ByteString goes through writeSerializable, so it has to be read back with
        // readSerializable and a cast.
        out.writeSerializable(location);
        out.writeInt(interval);
    }

    public LiveLocationMessage(Parcel inParcel) {
        super(inParcel);
        liveLocation = inParcel.readParcelable(FileCallback.class.getClassLoader());
        location = (ByteString) inParcel.readSerializable();
        interval = inParcel.readInt();
    }

    /**
     * Creator.
     */
    public static final Creator<LiveLocationMessage> CREATOR = new Creator<LiveLocationMessage>() {

        @Override
        public LiveLocationMessage createFromParcel(Parcel in) {
            return new LiveLocationMessage(in);
        }

        @Override
        public LiveLocationMessage[] newArray(int size) {
            return new LiveLocationMessage[size];
        }
    };
    // Parcelable
}

/*
 * Media message of type code 3, built on ExtendedChatMessage, adding a duration. It parcels the
 * superclass fields first and appends the duration, and its Parcel constructor reads them back in
 * the same order.
 */
package app.chat.message2;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaMessage extends ExtendedChatMessage {

    public int duration;

    /**
     * size is passed to the superclass as its filesize argument.
     */
    public MediaMessage(String peerId, String fileName, int size, byte[] data, int dur) {
        super(3, peerId, fileName, size, data);
        duration = dur;
    }


    public MediaMessage(Parcel in) {
        super(in);
        duration = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(duration);
    }

    public static final Parcelable.Creator<MediaMessage> CREATOR = new Parcelable.Creator<MediaMessage>() {

        @Override
        public MediaMessage createFromParcel(Parcel in) {
            return new MediaMessage(in);
        }

        @Override
        public MediaMessage[] newArray(int size) {
            return new MediaMessage[size];
        }
    };
}

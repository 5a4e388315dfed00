/*
 * Timed media message of type code 1, built on ExtendedChatMessage, adding a long expiry and an
 * int media type. Parcelling appends expiry and then mediaType after the superclass fields, and
 * the Parcel constructor reads them in that order. Swapping the long and the int on one side would
 * misalign every read that follows.
 */
package app.chat.message2;

import android.os.Parcel;
import android.os.Parcelable;

public class TimedMediaMessage extends ExtendedChatMessage {

    public long expiry;
    public int mediaType;

    public TimedMediaMessage(String peerId, String fileName, int filesize, long timed, int eType, byte[] metadata) {
        super(1, peerId, fileName, filesize, metadata);
        expiry = timed;
        mediaType = eType;
    }


    public TimedMediaMessage(Parcel in) {
        super(in);
        expiry = in.readLong();
        mediaType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(expiry);
        out.writeInt(mediaType);
    }

    public static final Parcelable.Creator<TimedMediaMessage> CREATOR = new Parcelable.Creator<TimedMediaMessage>() {

        @Override
        public TimedMediaMessage createFromParcel(Parcel in) {
            return new TimedMediaMessage(in);
        }

        @Override
        public TimedMediaMessage[] newArray(int size) {
            return new TimedMediaMessage[size];
        }
    };
}

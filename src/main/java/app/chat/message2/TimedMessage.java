/*
 * Message of type code 2, built on ExtendedChatMessage, that adds a long time; FileTransferMessage
 * copies this time into its timestamp. The time is appended after the superclass parcel fields and
 * read back last.
 */
package app.chat.message2;

import android.os.Parcel;
import android.os.Parcelable;

public class TimedMessage extends ExtendedChatMessage {
    public long time;

    public TimedMessage(String peerId, String fileName, int filesize, long timed, byte[] metadata) {
        super(2, peerId, fileName, filesize, metadata);
        time = timed;
    }


    public TimedMessage(Parcel in) {
        super(in);
        time = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(time);
    }

    public static final Parcelable.Creator<TimedMessage> CREATOR = new Parcelable.Creator<TimedMessage>() {

        @Override
        public TimedMessage createFromParcel(Parcel in) {
            return new TimedMessage(in);
        }

        @Override
        public TimedMessage[] newArray(int size) {
            return new TimedMessage[size];
        }
    };
}

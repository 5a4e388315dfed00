/*
 * A VideoMessage subtype with no fields or behaviour of its own. Its CREATOR lets a Parcel rebuild
 * a PendingVideoMessage rather than a plain VideoMessage.
 */
package app.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import crypto.app.proto.BiocodedMessage;

public class PendingVideoMessage extends VideoMessage {
    public static final Parcelable.Creator<PendingVideoMessage> CREATOR = new Parcelable.Creator<PendingVideoMessage>() {
        @Override
        public PendingVideoMessage createFromParcel(Parcel parcel) {
            return new PendingVideoMessage(parcel);
        }

        @Override
        public PendingVideoMessage[] newArray(int i) {
            return new PendingVideoMessage[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public PendingVideoMessage(Parcel parcel) {
        super(parcel);
    }

    public PendingVideoMessage(BiocodedMessage biocodedMessage, String replyKey) {
        super(biocodedMessage, replyKey);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes exactly VideoMessage's layout, which the Parcel constructor reads back through
        // super(parcel).
        super.writeToParcel(parcel, i);
    }
}

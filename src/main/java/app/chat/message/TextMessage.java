/*
 * An expiring text message with no fields of its own. Content, expiry and reply data come from
 * ExpiringMessage, and its CREATOR rebuilds a TextMessage from a Parcel.
 */
package app.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import crypto.app.proto.BiocodedMessage;

public class TextMessage extends ExpiringMessage {
    public static final Parcelable.Creator<TextMessage> CREATOR = new Parcelable.Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel parcel) {
            return new TextMessage(parcel);
        }

        @Override
        public TextMessage[] newArray(int i) {
            return new TextMessage[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public TextMessage(Parcel parcel) {
        super(parcel);
    }

    public TextMessage(BiocodedMessage biocodedMessage, String replyKey) {
        super(biocodedMessage, replyKey);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the ExpiringMessage layout unchanged, which the Parcel constructor reads back
        // through super(parcel).
        super.writeToParcel(parcel, i);
    }
}

/*
 * Carries a room name that the caller passes in directly rather than one read from the wire
 * message. It parcels the base fields plus that name.
 */
package app.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import crypto.app.proto.BiocodedMessage;
import okio.ByteString;

public class ChatroomNameMessage extends BaseMessage {
    public static final Parcelable.Creator<ChatroomNameMessage> CREATOR = new Parcelable.Creator<ChatroomNameMessage>() {
        @Override
        public ChatroomNameMessage createFromParcel(Parcel parcel) {
            return new ChatroomNameMessage(parcel);
        }

        @Override
        public ChatroomNameMessage[] newArray(int i) {
            return new ChatroomNameMessage[i];
        }
    };
    public String chatroomName;

    @Override
    public boolean applyField(String key, ByteString value) {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.contentId);
        parcel.writeInt(this.timestamp);
        parcel.writeParcelable(this.content, i);
        // Read back in ChatroomNameMessage(Parcel) right after the base fields.
        parcel.writeString(this.chatroomName);
    }

    public ChatroomNameMessage(Parcel parcel) {
        super(parcel);
        this.chatroomName = parcel.readString();
    }

    public ChatroomNameMessage(BiocodedMessage biocodedMessage, String chatroomName) {
        super(biocodedMessage);
        this.chatroomName = chatroomName;
    }
}

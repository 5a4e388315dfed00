/*
 * Carries a chat-info update of type code 4, holding a version number, a label string and a
 * DataStoreChatInfo proto, and flattens them into an Android Parcel. writeToParcel writes type and
 * chatId itself and then the three fields. The Parcel constructor lets the superclass read first
 * and then reads the same three fields in the same order. CREATOR rebuilds instances through that
 * constructor.
 */
package app.chat.message2;

import android.os.Parcel;

import crypto.app.proto.DataStoreChatInfo;

public class ChatInfoMessage extends BaseMessage {

    public int version;
    public String label;
    public DataStoreChatInfo chatInfo;

    /**
     * The thumbnail argument is passed to the superclass and is also kept in label.
     */
    public ChatInfoMessage(int version, String thumbnail, DataStoreChatInfo updates) {
        super(4, thumbnail);
        this.version = version;
        label = thumbnail;
        chatInfo = updates;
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
        out.writeInt(version);
        out.writeString(label);
        out.writeParcelable(chatInfo, flags);
    }

    public ChatInfoMessage(Parcel inParcel) {
        super(inParcel);
        version = inParcel.readInt();
        label = inParcel.readString();
        chatInfo = inParcel.readParcelable(DataStoreChatInfo.class.getClassLoader());
    }

    /**
     * Creator.
     */
    public static final Creator<ChatInfoMessage> CREATOR = new Creator<ChatInfoMessage>() {

        @Override
        public ChatInfoMessage createFromParcel(Parcel in) {
            return new ChatInfoMessage(in);
        }

        @Override
        public ChatInfoMessage[] newArray(int size) {
            return new ChatInfoMessage[size];
        }
    };
    // Parcelable
}

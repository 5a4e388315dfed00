package app.chat.message2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Message the chat screen hands to the service to send: a control code (0 plain text, 4 chat info,
 * 6 note, 7 pin, 8 live location) and its text. Subclasses write type and chatId first, which is
 * what the Parcel constructor reads back.
 */
public abstract class BaseMessage implements Parcelable {
    public int type;
    public String chatId;

    public BaseMessage(int type, String chatId) {
        this.type = type;
        this.chatId = chatId;
    }

    public BaseMessage(Parcel in) {
        type = in.readInt();
        chatId = in.readString();
    }
}

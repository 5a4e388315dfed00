package app.data.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.chatuser.ChatUserEntity;
import app.contact.CryptoContact;

/**
 * Name and value pair. There is no equals override, so instances compare by identity.
 */
public class Participant implements Parcelable {

    public String name;
    public String value;

    public Participant(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    /**
     * name takes the chat id and value takes the contact id.
     */
    public Participant(ChatUserEntity chatUser) {
        name = chatUser.chatId;
        value = chatUser.contactId;
    }

    /**
     * value comes from the contact's cryptoId.
     */
    public Participant(String name, CryptoContact cryptoContact) {
        this.name = name;
        value = cryptoContact.cryptoId;
    }

    /**
     * Column 0 is name and column 1 is value.
     */
    public Participant(Cursor cursor) {
        name = cursor.getString(0);
        value = cursor.getString(1);
    }

    public static final Creator<Participant> CREATOR = new Creator<Participant>() {
        @Override
        public Participant createFromParcel(Parcel in) {
            return new Participant(in);
        }

        @Override
        public Participant[] newArray(int size) {
            return new Participant[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }
}

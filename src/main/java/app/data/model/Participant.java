/*
 * Links a chat id to a contact id and can be built from a chat user entity, from a crypto contact
 * plus a chat id, from a cursor or from a Parcel. Every source fills the same two strings.
 * writeToParcel sends the chat id first, matching the Parcel constructor.
 */
package app.data.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.chatuser.ChatUserEntity;
import app.contact.CryptoContact;

public class Participant implements Parcelable {

    public String mChatId;
    public String mContactId;

    public Participant(Parcel in) {
        mChatId = in.readString();
        mContactId = in.readString();
    }

    public Participant(ChatUserEntity chatUser) {
        mChatId = chatUser.chatId;
        mContactId = chatUser.contactId;
    }

    /**
     * The name argument becomes the chat id, while the contact id comes from cryptoId.
     */
    public Participant(String name, CryptoContact cryptoContact) {
        this.mChatId = name;
        mContactId = cryptoContact.cryptoId;
    }

    /**
     * Expects the chat id in column 0 and the contact id in column 1.
     */
    public Participant(Cursor cursor) {
        mChatId = cursor.getString(0);
        mContactId = cursor.getString(1);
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
        dest.writeString(mChatId);
        dest.writeString(mContactId);
    }
}

/*
 * Message of type code 0 with no fields of its own. The constructor passes messageId to the
 * superclass, and parcelling writes only type and chatId. The Parcel constructor leaves all
 * reading to the superclass.
 */
package app.chat.message2;

import android.os.Parcel;

public class PlainMessage extends BaseMessage {
    public PlainMessage(String messageId) {
        super(0, messageId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeString(chatId);
    }

    public PlainMessage(Parcel inParcel) {
        super(inParcel);
    }

    /**
     * Creator.
     */
    public static final Creator<PlainMessage> CREATOR = new Creator<PlainMessage>() {

        @Override
        public PlainMessage createFromParcel(Parcel in) {
            return new PlainMessage(in);
        }

        @Override
        public PlainMessage[] newArray(int size) {
            return new PlainMessage[size];
        }
    };
}

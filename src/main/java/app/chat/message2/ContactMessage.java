/*
 * Contact-card message of type code 5, built on ExtendedChatMessage, adding a title, a kind code,
 * an address and an int kept in flags. Parcelling runs the superclass write first and then appends
 * the four fields. Reading them back in the Parcel constructor must follow that same order.
 */
package app.chat.message2;

import android.os.Parcel;

public class ContactMessage extends ExtendedChatMessage {

    public String title;
    public int kindCode;
    public String address;
    public int flags;

    public ContactMessage(String peerId, String fileName, int filesize, String title, int kindCode, String address, byte[] metadata, int trust) {
        super(5, peerId, fileName, filesize, metadata);
        this.title = title;
        this.kindCode = kindCode;
        this.address = address;
        // The constructor's trust argument is stored in flags.
        this.flags = trust;
    }

    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(title);
        out.writeInt(kindCode);
        out.writeString(address);
        // this.flags is needed because the parameter named flags, the Parcel write flag, shadows
        // the field.
        out.writeInt(this.flags);
    }

    public ContactMessage(Parcel inParcel) {
        super(inParcel);
        title = inParcel.readString();
        kindCode = inParcel.readInt();
        address = inParcel.readString();
        this.flags = inParcel.readInt();
    }

    /**
     * Creator.
     */
    public static final Creator<ContactMessage> CREATOR = new Creator<ContactMessage>() {

        @Override
        public ContactMessage createFromParcel(Parcel in) {
            return new ContactMessage(in);
        }

        @Override
        public ContactMessage[] newArray(int size) {
            return new ContactMessage[size];
        }
    };
    // Parcelable
}

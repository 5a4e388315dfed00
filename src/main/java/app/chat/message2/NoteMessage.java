/*
 * Note message of type code 6 with two forms. The link form (kind 0) holds a title, a url and a
 * byte body; the position form (kind 1) holds a title and an index, with url and body left null.
 * Every field is parcelled whatever the kind, in the order type, chatId, title, kind, position,
 * url, body. The Parcel constructor reads from title onward after the superclass.
 */
package app.chat.message2;

import android.os.Parcel;

public class NoteMessage extends BaseMessage {

    public String title;
    public int kind = 0; // 0 when built with url and body, 1 when built with position
    /**
     * Stays -1 in the link form, so kind tells the two forms apart.
     */
    public int position = -1; // Position index
    public String url;
    public byte[] body;

    public NoteMessage(String title, String url, byte[] icon) {
        super(6, "");
        this.title = title;
        this.kind = 0;
        this.url = url;
        // The icon argument is stored as body.
        this.body = icon;
    }

    public NoteMessage(String title, int position) {
        super(6, "");
        this.title = title;
        this.kind = 1;
        this.position = position;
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
        out.writeString(title);
        out.writeInt(kind);
        out.writeInt(position);
        out.writeString(url);
        out.writeByteArray(body);
    }

    public NoteMessage(Parcel inParcel) {
        super(inParcel);
        title = inParcel.readString();
        kind = inParcel.readInt();
        position = inParcel.readInt();
        url = inParcel.readString();
        body = inParcel.createByteArray();
    }

    /**
     * Creator.
     */
    public static final Creator<NoteMessage> CREATOR = new Creator<NoteMessage>() {

        @Override
        public NoteMessage createFromParcel(Parcel in) {
            return new NoteMessage(in);
        }

        @Override
        public NoteMessage[] newArray(int size) {
            return new NoteMessage[size];
        }
    };
    // Parcelable
}

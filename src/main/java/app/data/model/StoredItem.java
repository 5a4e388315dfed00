/*
 * Holds a stored item's name, path, state, preview, label, version and digest, read from a cursor
 * or from a Parcel. The cursor constructor expects these seven fields in columns 0 to 6 in that
 * order. The Parcel constructor reads them in the exact order writeToParcel writes them.
 */
package app.data.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class StoredItem implements Parcelable {

    public String name;
    public String path;
    public int state;
    public byte[] preview;
    public String label;
    public int version = 0;
    public byte[] digest;

    public StoredItem(Cursor cursor) {
        name = cursor.getString(0);
        path = cursor.getString(1);
        state = cursor.getInt(2);
        preview = cursor.getBlob(3);
        label = cursor.getString(4);
        version = cursor.getInt(5);
        digest = cursor.getBlob(6);
    }

    public StoredItem(Parcel in) {
        name = in.readString();
        path = in.readString();
        state = in.readInt();
        // createByteArray returns null when a null preview was written, so null arrays survive the
        // round trip.
        preview = in.createByteArray();
        label = in.readString();
        version = in.readInt();
        digest = in.createByteArray();
    }

    public static final Creator<StoredItem> CREATOR = new Creator<StoredItem>() {
        @Override
        public StoredItem createFromParcel(Parcel in) {
            return new StoredItem(in);
        }

        @Override
        public StoredItem[] newArray(int size) {
            return new StoredItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(state);
        dest.writeByteArray(preview);
        dest.writeString(label);
        dest.writeInt(version);
        dest.writeByteArray(digest);
    }
}

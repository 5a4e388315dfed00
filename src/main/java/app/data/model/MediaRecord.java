/*
 * Holds one media row, loaded from a database cursor or rebuilt from a Parcel. Equality and
 * hashing use only id and path, so two records that differ only in title, type, thumbnail or hash
 * count as the same, for example in a set.
 */
package app.data.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class MediaRecord implements Parcelable {

    public long id;
    public String title;
    public String mimeType;
    public String path;
    public byte[] thumbnail;
    public byte[] hash;

    public MediaRecord(Parcel in) {
        id = in.readLong();
        title = in.readString();
        mimeType = in.readString();
        path = in.readString();
        thumbnail = in.createByteArray();
        hash = in.createByteArray();
    }

    /**
     * Columns are read by position 0 to 5, so the query feeding this cursor must select id, title,
     * mime type, path, thumbnail and hash in that order.
     */
    public MediaRecord(Cursor cursor) {
        id = cursor.getLong(0);
        title = cursor.getString(1);
        mimeType = cursor.getString(2);
        path = cursor.getString(3);
        thumbnail = cursor.getBlob(4);
        hash = cursor.getBlob(5);
    }

    public static final Creator<MediaRecord> CREATOR = new Creator<MediaRecord>() {
        @Override
        public MediaRecord createFromParcel(Parcel in) {
            return new MediaRecord(in);
        }

        @Override
        public MediaRecord[] newArray(int size) {
            return new MediaRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || MediaRecord.class != obj.getClass()) return false;
        MediaRecord that = (MediaRecord) obj;

        // Objects.equals lets a null path match another null path, and hashCode uses the same two
        // fields to stay consistent with this.
        return id == that.id && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, path);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(mimeType);
        dest.writeString(path);
        // A null array is written as null and comes back as null from createByteArray in the
        // Parcel constructor.
        dest.writeByteArray(thumbnail);
        dest.writeByteArray(hash);
    }
}

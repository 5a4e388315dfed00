/*
 * Carries a numeric id, a name and a path between Android components as a Parcelable. The Parcel
 * constructor reads id, name and path in the same order writeToParcel writes them, so changing one
 * side without the other misreads every field after the change.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileInfo implements Parcelable {

    public long id;
    public String name;
    public String path;

    public FileInfo(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
    }

    public FileInfo(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
    }
}

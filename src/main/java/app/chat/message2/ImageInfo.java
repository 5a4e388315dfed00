/*
 * Holds an image's file path, pixel size and a shared flag. The data moves in two forms: as
 * semicolon-separated text, which `toString` writes and `parse` reads back, and as a `Parcel`,
 * which `writeToParcel` writes and the `Parcel` constructor reads in the same order.
 */
package app.chat.message2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ImageInfo implements Parcelable {
    public int width;

    public int height;

    public String path;

    public boolean shared;

    /**
     * Splits the text on semicolons. With four or more parts it reads path, width, height and
     * shared, so "a.jpg;640;480;true" gives 640x480 shared. With exactly three parts shared is
     * false. With fewer parts, or an unreadable number, only the path is kept, with size 0x0 and
     * not shared. Returns null only when the first part is empty. `label2` must not be null.
     */
    public static ImageInfo parse(final String label2) {
        String []parts = label2.split(";");
        if( parts.length == 0 || TextUtils.isEmpty(parts[0])) {
            return null;
        }
        if(parts.length > 3){
            try {
                return new ImageInfo(parts[0],
                        Integer.parseInt(parts[1]),
                        Integer.parseInt(parts[2]),
                        Boolean.parseBoolean(parts[3]));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            return new ImageInfo(parts[0],false);
        }
        if(parts.length > 2){
            try {
                return new ImageInfo(parts[0],
                        Integer.parseInt(parts[1]),
                        Integer.parseInt(parts[2]),
                        false);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            return new ImageInfo(parts[0],false);
        }
        return new ImageInfo(parts[0],false);
    }

    public ImageInfo(String path, boolean shared) {
        this.path = path;
        this.shared = shared;
    }

    public ImageInfo(final String path, int width, int height, boolean shared) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.shared = shared;
    }


    @Override
    public String toString(){
        // Uses the field order that `parse` expects, so `parse(toString())` restores all four
        // fields as long as the path contains no semicolon.
        return path + ";" + String.valueOf(width) + ";" + String.valueOf(height) + ";"  + String.valueOf(shared);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The `Parcel` constructor reads these fields in this exact order, so the two must change
        // together.
        dest.writeString(this.path);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        // Parcel has no boolean type, so the flag is written as 1 or 0 and read back as "not
        // zero".
        dest.writeByte((byte) (shared ? 1 : 0));
    }

    public ImageInfo(final Parcel parcel) {
        this.path = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.shared = parcel.readByte() != 0;
    }

    public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(final Parcel source) {
            return new ImageInfo(source);
        }

        @Override
        public ImageInfo[] newArray(final int size) {
            return new ImageInfo[size];
        }
    };
}

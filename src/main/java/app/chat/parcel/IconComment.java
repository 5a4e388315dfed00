/*
 * A parcelable pair of an icon name and a comment, written and read in that order.
 */
package app.chat.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class IconComment implements Parcelable {
    public String icon;
    public String comment;

    /**
     * Both arguments must be non-null. The defaults assigned first are overwritten at once.
     */
    public IconComment(String icon, String comment) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(comment, "comment");
        this.icon = "default";
        this.comment = "";
        this.icon = icon;
        this.comment = comment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.icon);
        dest.writeString(this.comment);
    }

    public static final Parcelable.Creator<IconComment> CREATOR = new Parcelable.Creator<IconComment>() {
        @Override
        public IconComment createFromParcel(Parcel in) {
            // Starts from the defaults, then replaces both fields with the parcel strings, which
            // come back null if null was written.
            IconComment result = new IconComment("default", "");
            result.icon = in.readString();
            result.comment = in.readString();
            return result;
        }

        @Override
        public IconComment[] newArray(int size) {
            return new IconComment[size];
        }
    };
}

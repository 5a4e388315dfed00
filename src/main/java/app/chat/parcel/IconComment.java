package app.chat.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import j1.s.b.k;

public final class IconComment implements Parcelable {
    public String icon;
    public String comment;

    public IconComment(String icon, String comment) {
        k.g(icon, "icon");
        k.g(comment, "comment");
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
        k.g(dest, "dest");
        // The two strings are written icon first, then comment. Any reader must take them back in
        // that same order.
        dest.writeString(this.icon);
        dest.writeString(this.comment);
    }
}

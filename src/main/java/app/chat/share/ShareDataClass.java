/*
 * A parcelable value holding a shared file's Uri, name and size. writeToParcel and
 * ShareDataCreator.createFromParcel use the same field order, uri then fileName then fileSize, so
 * each field is read from the slot it was written to.
 */
package app.chat.share;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ShareDataClass implements Parcelable {
    public static final Creator CREATOR = new ShareDataCreator();
    public final String fileName;
    public final long fileSize;
    public final Uri uri;

    public static final class ShareDataCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads in the order writeToParcel writes; a null file name read from the parcel makes
            // the constructor throw.
            return new ShareDataClass((Uri) in.readParcelable(ShareDataClass.class.getClassLoader()), in.readString(), in.readLong());
        }

        @Override
        public final Object[] newArray(int size) {
            return new ShareDataClass[size];
        }
    }

    public ShareDataClass(Uri uri, String fileName, long fileSize) {
        // Uri and fileName must be non-null; fileSize is not range-checked, so zero or negative
        // sizes are accepted.
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.uri = uri;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ShareDataClass)
                    && Intrinsics.areEqual(this.uri, ((ShareDataClass) obj).uri)
                    && Intrinsics.areEqual(this.fileName, ((ShareDataClass) obj).fileName)
                    && this.fileSize == ((ShareDataClass) obj).fileSize;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Uri uri = this.uri;
        // Combines as (uriHash * 31 + nameHash) * 31 + Long.hashCode(fileSize); with hashes 1 and
        // 2 and a size of 5 this is (31 + 2) * 31 + 5 = 1028.
        int hashCode = (uri != null ? uri.hashCode() : 0) * 31;
        String str = this.fileName;
        return ((hashCode + (str != null ? str.hashCode() : 0)) * 31) + Long.hashCode(this.fileSize);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ShareDataClass(uri=");
        stringBuilder.append(this.uri);
        stringBuilder.append(", fileName=");
        stringBuilder.append(this.fileName);
        stringBuilder.append(", fileSize=");
        stringBuilder.append(this.fileSize);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Changing this order requires the same change in createFromParcel, or fields are read
        // into the wrong slots.
        parcel.writeParcelable(this.uri, flags);
        parcel.writeString(this.fileName);
        parcel.writeLong(this.fileSize);
    }
}

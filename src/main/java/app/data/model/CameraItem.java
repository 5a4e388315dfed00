/*
 * Pairs an encrypted file with an orientation value so the two can travel together in a Parcel or
 * be compared as one value. The file is written with writeSerializable and read back with
 * readSerializable in CameraItemCreator, so it passes through Java serialization, and the int must
 * follow it in the same order.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class CameraItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new CameraItemCreator();
    public final EncryptedFile encryptedFile;
    public final int orientation;

    public CameraItem(EncryptedFile encryptedFile, int orientation) {
        // createFromParcel also goes through this check, so a Parcel holding a null file throws
        // instead of producing an item.
        Intrinsics.checkNotNullParameter(encryptedFile, "encryptedFile");
        this.encryptedFile = encryptedFile;
        this.orientation = orientation;
    }

    public String toString() {
        return "CameraItem(encryptedFile=" + this.encryptedFile + ", orientation=" + this.orientation + ")";
    }

    public int hashCode() {
        EncryptedFile file = this.encryptedFile;
        int fileHash;
		if (file != null)
			fileHash = file.hashCode();
		else
			fileHash = 0;
			
        // Uses the usual 31 multiplier: a file hash of 10 and an orientation of 90 give 10 * 31 +
        // 90 = 400.
        return fileHash * 31 + this.orientation;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CameraItem) {
                CameraItem other = (CameraItem) o;
                // EncryptedFile does not override equals, so File's path comparison decides; two
                // items with the same path and orientation are equal even if their key bytes
                // differ.
                if (Intrinsics.areEqual(this.encryptedFile, other.encryptedFile) && this.orientation == other.orientation) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeSerializable(this.encryptedFile);
        parcel.writeInt(this.orientation);
    }

	public static final class CameraItemCreator implements Parcelable.Creator {
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // The serializable is read before the int, matching the write order in writeToParcel.
            return new CameraItem((EncryptedFile) in.readSerializable(), in.readInt());
        }

        public final Object[] newArray(int size) {
            return new CameraItem[size];
        }
    }
}

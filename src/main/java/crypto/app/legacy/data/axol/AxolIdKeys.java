/*
 * Carries two key pairs as byte arrays: Ed25519 secret and public, then Curve25519 secret and
 * public. They can be built from raw arrays, from a SettingsEntity's four raw values, from the
 * first four columns of a Cursor row, or from a Parcel. Parceling writes and reads the four arrays
 * in that same fixed order.
 */
package crypto.app.legacy.data.axol;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.settings2.SettingsEntity;

@Keep
public class AxolIdKeys implements Parcelable {

    public byte[] mEd25519sk;
    public byte[] mEd25519pk;
    public byte[] mCurve25519sk;
    public byte[] mCurve25519pk;

    public AxolIdKeys(final byte[] mEd25519sk, final byte[] mEd25519pk, final byte[] mCurve25519sk, final byte[] mCurve25519pk) {
        this.mEd25519sk = mEd25519sk;
        this.mEd25519pk = mEd25519pk;
        this.mCurve25519sk = mCurve25519sk;
        this.mCurve25519pk = mCurve25519pk;
    }
    public AxolIdKeys(final SettingsEntity settingsEntity) {
        // rawValue1 to rawValue4 map in order to the Ed25519 secret and public keys, then the
        // Curve25519 secret and public keys; the arrays are shared, not copied.
        this.mEd25519sk = settingsEntity.rawValue1;
        this.mEd25519pk = settingsEntity.rawValue2;
        this.mCurve25519sk = settingsEntity.rawValue3;
        this.mCurve25519pk = settingsEntity.rawValue4;
    }

    public AxolIdKeys(final Cursor cursor) {
        // Reads the cursor's current row, so the caller must already have moved onto a row whose
        // first four columns are these blobs in this order.
        this.mEd25519sk = cursor.getBlob(0);
        this.mEd25519pk = cursor.getBlob(1);
        this.mCurve25519sk = cursor.getBlob(2);
        this.mCurve25519pk = cursor.getBlob(3);
    }

    public AxolIdKeys(final Parcel parcel) {
        //read in same order they were written!
        this.mEd25519sk = parcel.createByteArray();
        this.mEd25519pk = parcel.createByteArray();
        this.mCurve25519sk = parcel.createByteArray();
        this.mCurve25519pk = parcel.createByteArray();
    }

    public static final Parcelable.Creator<AxolIdKeys> CREATOR
            = new Parcelable.Creator<AxolIdKeys>() {
        public AxolIdKeys createFromParcel(final Parcel in) {
            return new AxolIdKeys(in);
        }

        public AxolIdKeys[] newArray(final int size) {
            return new AxolIdKeys[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        //write in same order they will be read!
        dest.writeByteArray(mEd25519sk);
        dest.writeByteArray(mEd25519pk);
        dest.writeByteArray(mCurve25519sk);
        dest.writeByteArray(mCurve25519pk);
    }
}

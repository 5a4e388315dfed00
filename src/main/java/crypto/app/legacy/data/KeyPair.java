/*
 * Holds a private and a public key as raw byte arrays. It writes them to a Parcel private key
 * first, each preceded by its length, and reads them back in the same order.
 */
package crypto.app.legacy.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class KeyPair implements Parcelable {
    public byte[] privateKey;
    public byte[] publicKey;

    public KeyPair() {

    }

    public KeyPair(final byte[] privateKey, final byte[] publicKey) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    private KeyPair(final Parcel parcel) {
        //read in same order they were written!
        final int eSkLen = parcel.readInt();
        // readByteArray needs a target of exactly the stored length, so the array is sized from
        // the int written just before it.
        privateKey = new byte[eSkLen];
        parcel.readByteArray(privateKey);
        final int ePkLen = parcel.readInt();
        publicKey = new byte[ePkLen];
        parcel.readByteArray(publicKey);
    }

    public static final Parcelable.Creator<KeyPair> CREATOR
            = new Parcelable.Creator<KeyPair>() {
        public KeyPair createFromParcel(final Parcel in) {
            return new KeyPair(in);
        }

        public KeyPair[] newArray(final int size) {
            return new KeyPair[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        //write in same order they will be read!
        dest.writeInt(privateKey.length);
        // writeByteArray records its own length as well, so each key is preceded by two ints. Both
        // keys must be non-null here, because .length is read directly.
        dest.writeByteArray(privateKey);
        dest.writeInt(publicKey.length);
        dest.writeByteArray(publicKey);
    }
}

/*
 * Bundles the public arrays mPubHk, mPubIdk and mPubRk with a state array mState. It writes them
 * to a Parcel in that order and reads them back in the same order.
 */
package crypto.app.legacy.data.axol;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class AxolInit implements Parcelable {

    public byte[] mPubHk;
    public byte[] mPubIdk;
    public byte[] mPubRk;
    public byte[] mState;

    public AxolInit(final byte[] mPubHk, final byte[] mPubIdk, final byte[] mPubRk, final byte[] mState){
        this.mPubHk = mPubHk;
        this.mPubIdk = mPubIdk;
        this.mPubRk = mPubRk;
        this.mState = mState;
    }

    /**
     * Private, so parcels are only read back through CREATOR.
     */
    private AxolInit(final Parcel p){
        //read in same order they were written!
        this.mPubHk = p.createByteArray();
        this.mPubIdk = p.createByteArray();
        this.mPubRk = p.createByteArray();
        this.mState = p.createByteArray();
    }

    public static final Parcelable.Creator<AxolInit> CREATOR
            = new Parcelable.Creator<AxolInit>() {
        public AxolInit createFromParcel(final Parcel in) {
            return new AxolInit(in);
        }

        public AxolInit[] newArray(final int size) {
            return new AxolInit[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        //write in same order they will be read!
        dest.writeByteArray(mPubHk);
        dest.writeByteArray(mPubIdk);
        dest.writeByteArray(mPubRk);
        dest.writeByteArray(mState);
    }
}

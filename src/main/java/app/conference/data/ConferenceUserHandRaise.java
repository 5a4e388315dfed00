/*
 * Pairs an active flag with a long startEpoch as a Parcelable value that is compared and hashed on
 * both fields and written to a parcel as an int flag followed by the long.
 */
package app.conference.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConferenceUserHandRaise implements Parcelable {
    public static final Creator CREATOR;
    public final boolean active;
    /**
     * Stored exactly as given; no unit or range is checked.
     */
    public final long startEpoch;

    public ConferenceUserHandRaise(final boolean active, final long startEpoch) {
        this.active = active;
        this.startEpoch = startEpoch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof ConferenceUserHandRaise)) {
                return false;
            }
            final ConferenceUserHandRaise conferenceUserHandRaise = (ConferenceUserHandRaise)o;
            if (this.active != conferenceUserHandRaise.active || this.startEpoch != conferenceUserHandRaise.startEpoch) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int activeHash = this.active ? 1 : 0;
        // Long.hashCode folds the upper and lower 32 bits, and the flag adds 31 or 0, so (true, 5)
        // hashes to 36.
        return activeHash * 31 + Long.hashCode(this.startEpoch);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ConferenceUserHandRaise(active=");
        sb.append(this.active);
        sb.append(", startEpoch=");
        sb.append(this.startEpoch);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // createFromParcel reads the int first and then the long, so this order must stay fixed.
        parcel.writeInt(this.active ? 1 : 0);
        parcel.writeLong(this.startEpoch);
    }

    static {
        CREATOR = new Creator() {
            public ConferenceUserHandRaise createFromParcel(final Parcel parcel) {
                return new ConferenceUserHandRaise(parcel.readInt() != 0, parcel.readLong());
            }

            public ConferenceUserHandRaise[] newArray(final int size) {
                return new ConferenceUserHandRaise[size];
            }
        };
    }
}

/*
 * Parcelable value for a muted flag and a long startEpoch, compared, hashed and parceled on
 * exactly those two fields, in that order.
 */
package app.conference.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConferenceUserMuteState implements Parcelable {
    public static final Creator CREATOR;
    public final boolean muted;
    /**
     * No unit or range is enforced; the value passes through the parcel unchanged as a long.
     */
    public final long startEpoch;

    public ConferenceUserMuteState(final boolean muted, final long startEpoch) {
        this.muted = muted;
        this.startEpoch = startEpoch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof ConferenceUserMuteState)) {
                return false;
            }
            final ConferenceUserMuteState conferenceUserMuteState = (ConferenceUserMuteState)o;
            // Equal only when both muted and startEpoch match, unless both references are the same
            // object.
            if (this.muted != conferenceUserMuteState.muted || this.startEpoch != conferenceUserMuteState.startEpoch) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int mutedHash = this.muted ? 1 : 0;
        // The flag weighs 31 against the long's hash; for example (true, 10) gives 41.
        return mutedHash * 31 + Long.hashCode(this.startEpoch);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ConferenceUserMuteState(muted=");
        sb.append(this.muted);
        sb.append(", startEpoch=");
        sb.append(this.startEpoch);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // The flag becomes 1 or 0 and must come before the long, because createFromParcel reads it
        // first.
        parcel.writeInt(this.muted ? 1 : 0);
        parcel.writeLong(this.startEpoch);
    }

    static {
        CREATOR = new Creator() {
            public ConferenceUserMuteState createFromParcel(final Parcel parcel) {
                return new ConferenceUserMuteState(parcel.readInt() != 0, parcel.readLong());
            }

            public ConferenceUserMuteState[] newArray(final int size) {
                return new ConferenceUserMuteState[size];
            }
        };
    }
}

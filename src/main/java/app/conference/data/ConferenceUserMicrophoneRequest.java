/*
 * Parcelable value holding an active flag and a long startEpoch; ConferenceUser keeps it as an
 * optional field that it writes after a presence int and reads back through CREATOR.
 */
package app.conference.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConferenceUserMicrophoneRequest implements Parcelable {
    public static final Creator CREATOR;
    public final boolean active;
    /**
     * Kept exactly as passed to the constructor; nothing in this class checks its range.
     */
    public final long startEpoch;

    public ConferenceUserMicrophoneRequest(final boolean active, final long startEpoch) {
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
            if (!(o instanceof ConferenceUserMicrophoneRequest)) {
                return false;
            }
            final ConferenceUserMicrophoneRequest conferenceUserMicrophoneRequest = (ConferenceUserMicrophoneRequest)o;
            // Two requests are equal only when both the flag and startEpoch match; the identity
            // check comes first.
            if (this.active != conferenceUserMicrophoneRequest.active || this.startEpoch != conferenceUserMicrophoneRequest.startEpoch) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int activeHash = this.active ? 1 : 0;
        // Example: (false, 0) hashes to 0 and (true, 0) hashes to 31.
        return activeHash * 31 + Long.hashCode(this.startEpoch);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ConferenceUserMicrophoneRequest(active=");
        sb.append(this.active);
        sb.append(", startEpoch=");
        sb.append(this.startEpoch);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeInt(this.active ? 1 : 0);
        parcel.writeLong(this.startEpoch);
    }

    static {
        CREATOR = new Creator() {
            public ConferenceUserMicrophoneRequest createFromParcel(final Parcel parcel) {
                // Reads the int and then the long, mirroring writeToParcel; any nonzero int
                // becomes true.
                return new ConferenceUserMicrophoneRequest(parcel.readInt() != 0, parcel.readLong());
            }

            public ConferenceUserMicrophoneRequest[] newArray(final int size) {
                return new ConferenceUserMicrophoneRequest[size];
            }
        };
    }
}

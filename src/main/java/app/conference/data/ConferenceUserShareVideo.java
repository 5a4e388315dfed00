/*
 * Parcelable value holding an active flag, a long startEpoch and a ShareType, with equality and
 * hashing over all three. ShareType is a nested enum of three constants that travels through the
 * parcel by name, after the flag and the long.
 */
package app.conference.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ConferenceUserShareVideo implements Parcelable {
    public static final Creator CREATOR;
    public final boolean active;
    public final long startEpoch;
    /**
     * equals and hashCode tolerate null here, but writeToParcel calls name() on it, so an instance
     * with a null type cannot be parceled.
     */
    public final ShareType type;

    public ConferenceUserShareVideo(final boolean active, final long startEpoch, final ShareType type) {
        this.active = active;
        this.startEpoch = startEpoch;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof ConferenceUserShareVideo)) {
                return false;
            }
            final ConferenceUserShareVideo conferenceUserShareVideo = (ConferenceUserShareVideo)o;
            // type is compared with Objects.equals so that two null types match; the primitive
            // fields use direct comparison.
            if (this.active != conferenceUserShareVideo.active || this.startEpoch != conferenceUserShareVideo.startEpoch || !Objects.equals(this.type, conferenceUserShareVideo.type)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int activeHash = this.active ? 1 : 0;
        final int startEpochHash = Long.hashCode(this.startEpoch);
        final ShareType type = this.type;
        int typeHash;
        if (type != null) {
            typeHash = type.hashCode();
        }
        else {
            typeHash = 0;
        }
        // Example: (true, 2, null) gives (31 + 2) * 31 + 0 = 1023.
        return (activeHash * 31 + startEpochHash) * 31 + typeHash;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ConferenceUserShareVideo(active=");
        sb.append(this.active);
        sb.append(", startEpoch=");
        sb.append(this.startEpoch);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeInt(this.active ? 1 : 0);
        parcel.writeLong(this.startEpoch);
        // Written last as the constant name; createFromParcel resolves it with Enum.valueOf, which
        // throws IllegalArgumentException if the name is not a ShareType constant.
        parcel.writeString(this.type.name());
    }

    static {
        CREATOR = new Creator() {
            public ConferenceUserShareVideo createFromParcel(final Parcel parcel) {
                return new ConferenceUserShareVideo(parcel.readInt() != 0, parcel.readLong(), Enum.valueOf(ShareType.class, parcel.readString()));
            }

            public ConferenceUserShareVideo[] newArray(final int size) {
                return new ConferenceUserShareVideo[size];
            }
        };
    }

    public enum ShareType
    {
        Screen,
        Camera,
        /**
         * Constant names are the parcel form, so renaming one stops any parcel holding the earlier
         * name from being read.
         */
        None;

        /**
         * Holds an instance of Companion, which defines no members beyond its constructor.
         */
        public static final Companion companion = new Companion();

        public static final class Companion
        {
            public Companion() {
            }
        }
    }
}

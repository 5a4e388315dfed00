/*
 * Parcelable wrapper for one int signal level, written to and read back from a parcel as a single
 * int.
 */
package app.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SignalStrength implements Parcelable {
    /**
     * The values rise from UNKNOWN -1 to EXCELLENT 2, so a larger value means a stronger signal,
     * and NetworkMonitor compares them numerically against the configured minimum.
     */
    public static final int UNKNOWN = -1;
    public static final int POOR = 0;
    public static final int GOOD = 1;
    public static final int EXCELLENT = 2;

    public final int value;

    public SignalStrength(Parcel in) {
        value = in.readInt();
    }

    public SignalStrength(int strength) {
        value = strength;
    }


    public static final Creator<SignalStrength> CREATOR = new Creator<SignalStrength>() {
        @Override
        public SignalStrength createFromParcel(Parcel in) {
            return new SignalStrength(in);
        }

        @Override
        public SignalStrength[] newArray(int size) {
            return new SignalStrength[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }
}

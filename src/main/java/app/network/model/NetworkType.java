/*
 * Parcelable wrapper for one int network type, UNKNOWN -1, WLAN 0, WWAN 1 or NONE 2, written to
 * and read back from a parcel as a single int.
 */
package app.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NetworkType implements Parcelable{
    public static final int UNKNOWN = -1;
    public static final int WLAN = 0;
    public static final int WWAN = 1;
    /**
     * NetworkMonitor forwards connected statuses only for WLAN or WWAN, and uses NONE when no
     * network is connected.
     */
    public static final int NONE = 2;

    public final int value;

    public NetworkType(Parcel in) {
        value = in.readInt();
    }

    public NetworkType(int type) {
        value = type;
    }


    public static final Creator<NetworkType> CREATOR = new Creator<NetworkType>() {
        @Override
        public NetworkType createFromParcel(Parcel in) {
            return new NetworkType(in);
        }

        @Override
        public NetworkType[] newArray(int size) {
            return new NetworkType[size];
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

/*
 * Parcelable bundle of the three parts of a network reading (connection state, network type and
 * signal strength) that is handed to NetworkListener callbacks. Each part is written as a nested
 * Parcelable and read back with its own class's loader.
 */
package app.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NetworkStatus implements Parcelable {
    public ConnectionState connectionState;
    public NetworkType networkType;
    public SignalStrength signalStrength;

    public NetworkStatus(ConnectionState connectionState, NetworkType networkType, SignalStrength signalStrength) {
        this.connectionState = connectionState;
        this.networkType = networkType;
        this.signalStrength = signalStrength;
    }

    /**
     * The parts are read in the same order that writeToParcel writes them, state, type, then
     * signal; reordering either side mixes up the fields when unparcelling.
     */
    public NetworkStatus(Parcel in) {
        connectionState = in.readParcelable(ConnectionState.class.getClassLoader());
        networkType = in.readParcelable(NetworkType.class.getClassLoader());
        signalStrength = in.readParcelable(SignalStrength.class.getClassLoader());
    }

    public static final Creator<NetworkStatus> CREATOR = new Creator<NetworkStatus>() {
        @Override
        public NetworkStatus createFromParcel(Parcel in) {
            return new NetworkStatus(in);
        }

        @Override
        public NetworkStatus[] newArray(int size) {
            return new NetworkStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(connectionState, flags);
        dest.writeParcelable(networkType, flags);
        dest.writeParcelable(signalStrength, flags);
    }
}

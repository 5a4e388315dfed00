/*
 * Parcelable wrapper for one int connection state, DISCONNECTED 0 or CONNECTED 1, written to and
 * read back from a parcel as a single int.
 */
package app.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectionState implements Parcelable {
    public static final int DISCONNECTED = 0;
    public static final int CONNECTED = 1;

    public final int value;

    /**
     * Reads exactly the one int that writeToParcel writes, so the two must stay in step.
     */
    public ConnectionState(Parcel in) {
        value = in.readInt();
    }

    /**
     * Any int is accepted; nothing limits the value to the two constants.
     */
    public ConnectionState(int state) {
        value = state;
    }

    public static final Creator<ConnectionState> CREATOR = new Creator<ConnectionState>() {
        @Override
        public ConnectionState createFromParcel(Parcel in) {
            return new ConnectionState(in);
        }

        @Override
        public ConnectionState[] newArray(int size) {
            return new ConnectionState[size];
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

package app.conference.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Network quality of one participant, measured from the bytes received on its stream.
 * bytesReceived is the counter at the last level change; the level's order (Normal, Medium, Low)
 * is what ConferenceCallNetworkButton maps to its icons.
 */
data class ConferenceUserNetworkState(val bytesReceived: Long, val state: NetworkLevel) : Parcelable {

    enum class NetworkLevel { Normal, Medium, Low }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(bytesReceived)
        parcel.writeString(state.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConferenceUserNetworkState> {
            override fun createFromParcel(parcel: Parcel) =
                ConferenceUserNetworkState(parcel.readLong(), NetworkLevel.valueOf(parcel.readString()!!))

            override fun newArray(size: Int) = arrayOfNulls<ConferenceUserNetworkState>(size)
        }
    }
}

/*
 * Location pin message of type code 7 carrying a LocationPin proto and screenshot bytes;
 * LocationMessage2 takes its pin and location when it is built from one. writeToParcel writes type
 * and chatId, then the pin as a Parcelable and the bytes through Java serialization. The Parcel
 * constructor reads the last two in that order after the superclass.
 */
package app.chat.message2;

import android.os.Parcel;

import crypto.app.proto.LocationPin;
import okio.ByteString;

public class PinMessage extends BaseMessage {

    public LocationPin pin;
    public ByteString location;

    public PinMessage(LocationPin locationPin, ByteString screen) {
        super(7, "");
        pin = locationPin;
        location = screen;
    }

    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeString(chatId);
        out.writeParcelable(pin, flags);
        out.writeSerializable(location);
    }

    public PinMessage(Parcel inParcel) {
        super(inParcel);
        pin = inParcel.readParcelable(LocationPin.class.getClassLoader());
        location = (ByteString) inParcel.readSerializable();
    }

    /**
     * Creator.
     */
    public static final Creator<PinMessage> CREATOR = new Creator<PinMessage>() {

        @Override
        public PinMessage createFromParcel(Parcel in) {
            return new PinMessage(in);
        }

        @Override
        public PinMessage[] newArray(int size) {
            return new PinMessage[size];
        }
    };
    // Parcelable
}

package app.chat.message2;

import android.os.Parcel;

import crypto.app.proto.LocationPin;

/**
 * Control code 7. LocationMessage2 takes both pin and location from this message.
 */
public class PinMessage extends BaseMessage {

    public LocationPin pin;
    public m1.h location;

    public PinMessage(LocationPin locationPin, m1.h screen) {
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
        // type and chatId first, then pin, then location as a Serializable, matching the Parcel
        // constructor.
        out.writeInt(type);
        out.writeString(chatId);
        out.writeParcelable(pin, flags);
        out.writeSerializable(location);
    }

    public PinMessage(Parcel inParcel) {
        super(inParcel);
        pin = inParcel.readParcelable(LocationPin.class.getClassLoader());
        location = (m1.h) inParcel.readSerializable();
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

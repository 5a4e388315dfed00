/*
 * Carries a call ring: the call id is decoded from the content bytes, the expiry comes from the
 * wire message, and a call key is set later by applyField under "pubcall". It parcels the base
 * fields, then the call id, key and expiry, in the same order its Parcel constructor reads them.
 */
package app.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.session.TimeSync;

import com.squareup.wire.Wire;

import crypto.app.proto.BiocodedMessage;
import okio.ByteString;

public class CallRingMessage extends BaseMessage {
    public static final Parcelable.Creator<CallRingMessage> CREATOR = new Parcelable.Creator<CallRingMessage>() {
        @Override
        public CallRingMessage createFromParcel(Parcel parcel) {
            return new CallRingMessage(parcel);
        }

        @Override
        public CallRingMessage[] newArray(int i) {
            return new CallRingMessage[i];
        }
    };
    public String callId;
    public byte[] callKey;
    public int expireEpoch;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.contentId);
        parcel.writeInt(this.timestamp);
        parcel.writeParcelable(this.content, i);
        // These writes must stay in step with the reads in CallRingMessage(Parcel).
        parcel.writeString(this.callId);
        parcel.writeByteArray(this.callKey);
        parcel.writeInt(this.expireEpoch);
    }

    public CallRingMessage(Parcel parcel) {
        super(parcel);
        this.callId = parcel.readString();
        this.callKey = parcel.createByteArray();
        this.expireEpoch = parcel.readInt();
    }

    public CallRingMessage(BiocodedMessage biocodedMessage) {
        super(biocodedMessage);
        this.callId = Wire.get(biocodedMessage.content_bytes, ByteString.EMPTY).utf8();
        // Falls back to TimeSync's current epoch when the message carries no expiry.
        this.expireEpoch = Wire.get(biocodedMessage.expires_epoch, TimeSync.currentEpoch());
    }

    @Override
    public boolean applyField(String key, ByteString value) {
        key.hashCode();
        // Only "pubcall" is accepted. Any other key leaves the object unchanged and returns false.
        if (!key.equals("pubcall")) {
            return false;
        }
        this.callKey = value.toByteArray();
        return true;
    }
}

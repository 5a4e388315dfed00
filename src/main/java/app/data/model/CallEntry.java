/*
 * Holds one row of a call or message history list, built from a call-log entity, from a message,
 * or from a Parcel. The call-log constructor maps the integer type codes 0, 1 and 2 to the three
 * call kinds. It also formats a positive duration into displayName and sets read when stream data
 * exists. The message constructor fixes the kind to Message and leaves text unset. writeToParcel
 * and the Parcel constructor must keep the same field order, and they send the kind as its
 * ordinal, or -1 for null.
 */
package app.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.calllog2.CallLogEntity;

import app.core.FileUtils;

import crypto.app.legacy.data.message.Message;

import java.util.Comparator;

public class CallEntry implements Parcelable {

    public String number;
    public String displayName;
    public int timestamp;
    public boolean read;
    public CallEntry.CallKind type;
    /**
     * Sorts newest first by subtracting timestamps: for entries at 100 and 250 it returns 250 -
     * 100 = 150, so the 250 entry comes first.
     */
    public static Comparator<CallEntry> TIME_DESC_COMPARATOR = new Comparator() {
        @Override
        public int compare(Object first, Object second) {
            CallEntry firstEntry = (CallEntry) first;
            CallEntry secondEntry = (CallEntry) second;
            return secondEntry.timestamp - firstEntry.timestamp;
        }
    };
    public String text;

    public CallEntry(Parcel in) {
        this.number = in.readString();
        this.displayName = in.readString();
        this.timestamp = in.readInt();
        int typeOrdinal = in.readInt();
        // -1 marks a null kind, and any other value indexes CallKind.values(), so reordering the
        // enum changes how entries that were already parcelled read back.
        this.type = typeOrdinal == -1 ? null : CallEntry.CallKind.values()[typeOrdinal];
        this.read = in.readByte() != 0;
        this.text = in.readString();
    }
    /**
     * Ordinals 0 to 3 are what travel in a Parcel, so the order of these constants is part of the
     * parcelled form.
     */
    public enum CallKind {
        IncomingCall,
        OutgoingCall,
        MissedCall,
        Message;

        CallKind() {
        }
    }

    public CallEntry(CallLogEntity callLog) {
        boolean hasStream = false;
        this.number = callLog.callerName;
        // A null start becomes timestamp 0, which TIME_DESC_COMPARATOR places after any positive
        // timestamp.
        Integer value = callLog.start;
        if (value != null) {
           this.timestamp = value.intValue();
        } else {
           this.timestamp = 0;
        }

        value = callLog.duration;
        // displayName holds the formatted duration here, not a name; a null, zero or negative
        // duration leaves it empty.
        if (value != null && value.intValue() > 0) {
           Integer duration = callLog.duration;
          this.displayName = FileUtils.formatDuration(duration.intValue());
        } else {
           this.displayName = "";
        }

        value = callLog.type;
        if (value != null) {
           // Codes other than 0, 1 and 2 leave type null, which writeToParcel then sends as -1.
           switch(value) {
           case 0:
              this.type = CallKind.IncomingCall;
              break;
           case 1:
              this.type = CallKind.OutgoingCall;
              break;
           case 2:
              this.type = CallKind.MissedCall;
           }
        }

        hasStream = callLog.streamData != null ? true : hasStream;
        this.read = hasStream;
        // text carries the call id here, while the message constructor leaves it null.
        this.text = callLog.callId;
    }

    /**
     * The message's description goes into displayName, and its epoch into timestamp; text stays
     * null and read starts false.
     */
    public CallEntry(Context context, String number, Message message) {
        this.number = number;
        this.displayName = message.getMessageDescription(context);
        this.timestamp = message.mEpoch;
        this.type = CallKind.Message;
        this.read = false;
    }

    public static final Creator<CallEntry> CREATOR = new Creator<CallEntry>() {
        @Override
        public CallEntry createFromParcel(Parcel in) {
            return new CallEntry(in);
        }

        @Override
        public CallEntry[] newArray(int size) {
            return new CallEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.number);
        dest.writeString(this.displayName);
        dest.writeInt(this.timestamp);
        CallKind kind = this.type;
        int typeOrdinal;
        if (kind == null) {
            typeOrdinal = -1;
        } else {
            typeOrdinal = kind.ordinal();
        }

        dest.writeInt(typeOrdinal);
        dest.writeByte((byte) (this.read ? 1 : 0));
        dest.writeString(this.text);
    }

}

/*
 * Value holding one call record's details: a required call id, nullable start, duration, hangup
 * and type numbers, and an optional byte payload. equals, hashCode and toString each walk the six
 * fields in the same order: callId, start, duration, hangup, type, streamData.
 */
package app.calllog;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class CallLogDetails {
    public final String callId;
    public final Integer duration;
    public final Integer hangup;
    public final Integer start;
    public final byte[] streamData;
    public final Integer type;

    public CallLogDetails(String callId, Integer start, Integer duration, Integer hangup, Integer type, byte[] streamData) {
        // Only callId is checked; every other argument may be null.
        Intrinsics.checkNotNullParameter(callId, "callId");
        this.callId = callId;
        this.start = start;
        this.duration = duration;
        this.hangup = hangup;
        this.type = type;
        this.streamData = streamData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallLogDetails)) {
            return false;
        }
        CallLogDetails callLogDetails = (CallLogDetails) obj;
        // All six fields must match, and a null field matches only a null field.
        return Intrinsics.areEqual(this.callId, callLogDetails.callId) && Intrinsics.areEqual(this.start, callLogDetails.start) && Intrinsics.areEqual(this.duration, callLogDetails.duration) && Intrinsics.areEqual(this.hangup, callLogDetails.hangup) && Intrinsics.areEqual(this.type, callLogDetails.type) && Intrinsics.areEqual(this.streamData, callLogDetails.streamData);
    }

    @Override
    public int hashCode() {
        String str = this.callId;
        int i = 0;
        // Each field's hash, or 0 for null, is added and the sum multiplied by 31 before the next
        // field. Example: callId "a" (hash 97) with every other field null gives 97·31^5 =
        // 2777027647, which wraps in int to -1517939649.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        Integer num = this.start;
        int hashCode2 = (hashCode + (num != null ? num.hashCode() : 0)) * 31;
        Integer num2 = this.duration;
        int hashCode3 = (hashCode2 + (num2 != null ? num2.hashCode() : 0)) * 31;
        Integer num3 = this.hangup;
        int hashCode4 = (hashCode3 + (num3 != null ? num3.hashCode() : 0)) * 31;
        Integer num4 = this.type;
        int hashCode5 = (hashCode4 + (num4 != null ? num4.hashCode() : 0)) * 31;
        byte[] bytes = this.streamData;
        if (bytes != null) {
            // The payload contributes its content hash through Arrays.hashCode, or 0 when absent.
            i = Arrays.hashCode(bytes);
        }
        return hashCode5 + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CallLogDetails(callId=");
        builder.append(this.callId);
        builder.append(", start=");
        builder.append(this.start);
        builder.append(", duration=");
        builder.append(this.duration);
        builder.append(", hangup=");
        builder.append(this.hangup);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", streamData=");
        // Arrays.toString prints the individual byte values, or "null" when there is no payload.
        builder.append(Arrays.toString(this.streamData));
        builder.append(")");
        return builder.toString();
    }
}

/*
 * Value describing one call-log entry: caller id and name, whether it was a conference, its list
 * of CallLogDetails and an ignore flag. equals, hashCode and toString cover all six fields, so two
 * items are equal exactly when every field matches.
 */
package app.calllog;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CallLogItem {
    public final String callId;
    public final String callerId;
    public final String callerName;
    public final boolean conference;
    public final List<CallLogDetails> details;
    public final boolean ignore;

    public CallLogItem(String callId, String callerId, String callerName, boolean conference, List<CallLogDetails> details, boolean ignore) {
        // callId and callerId are required; callerName and details may be null.
        Intrinsics.checkNotNullParameter(callId, "callId");
        Intrinsics.checkNotNullParameter(callerId, "callerId");
        this.callId = callId;
        this.callerId = callerId;
        this.callerName = callerName;
        this.conference = conference;
        this.details = details;
        this.ignore = ignore;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallLogItem)) {
            return false;
        }
        CallLogItem callLogItem = (CallLogItem) obj;
        // Booleans are compared directly. The details list uses List.equals, which compares the
        // CallLogDetails element by element in order.
        return Intrinsics.areEqual(this.callId, callLogItem.callId) && Intrinsics.areEqual(this.callerId, callLogItem.callerId) && Intrinsics.areEqual(this.callerName, callLogItem.callerName) && this.conference == callLogItem.conference && Intrinsics.areEqual(this.details, callLogItem.details) && this.ignore == callLogItem.ignore;
    }

    @Override
    public int hashCode() {
        String str = this.callId;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.callerId;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.callerName;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        boolean isConference = this.conference;
        int i2 = 1;
        // A boolean hashes to 1 for true and 0 for false before the fold continues.
        int i3 = isConference ? 1 : 0;
        int i5 = (hashCode3 + i3) * 31;
        List<CallLogDetails> list = this.details;
        if (list != null) {
            i = list.hashCode();
        }
        int i6 = (i5 + i) * 31;
        boolean isIgnored = this.ignore;
        // i2 starts at 1 and is reset to 0 only when ignore is false, so ignore adds 1 or 0 as the
        // last term. Example: callId "a" (97), callerId "b" (98), everything else null or false
        // gives (97·31+98)·31^4 = 2867532705, which wraps to -1427434591.
        if (!isIgnored) {
            i2 = isIgnored ? 1 : 0;
        }
        return i6 + i2;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CallLogItem(callId=");
        builder.append(this.callId);
        builder.append(", callerId=");
        builder.append(this.callerId);
        builder.append(", callerName=");
        builder.append(this.callerName);
        builder.append(", conference=");
        builder.append(this.conference);
        builder.append(", details=");
        builder.append(this.details);
        builder.append(", ignore=");
        builder.append(this.ignore);
        builder.append(")");
        return builder.toString();
    }
}

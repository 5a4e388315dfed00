/*
 * Mutable holder for a byte buffer and a length. The no-argument constructor supplies a fresh
 * 768-byte array and a length of 0.
 */
package crypto.app.legacy.conference;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ConferenceWsRecvDirect {

    private byte[] data;
    private int length;

    public ConferenceWsRecvDirect() {
        // Mask 3 sets both bits, so both defaults apply and the null array passed here is never
        // used.
        this(null, 0, 3, null);
    }

    public ConferenceWsRecvDirect(byte[] data, int length) {
        // Null data is rejected here and in setData, so data stays non-null. length is never
        // checked against the array size.
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
        this.length = length;
    }

    // Bits in mask select which arguments fall back to their defaults.
    public ConferenceWsRecvDirect(byte[] data, int length, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new byte[768] : data, (mask & 2) != 0 ? 0 : length);
    }

    public final byte[] getData() {
        return this.data;
    }

    public final int getLength() {
        return this.length;
    }

    public final void setData(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "<set-?>");
        this.data = data;
    }

    public final void setLength(int length) {
        this.length = length;
    }
}

/*
 * Mutable holder for a received payload and its integer type. type starts at -1, and data is null
 * until it is set.
 */
package crypto.app.legacy.conference;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ConferenceWsRecv {
    private byte[] data;
    private int type = -1;

    public final byte[] getData() {
        return this.data;
    }

    public final int getType() {
        return this.type;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void updateData(int type, byte[] data) {
        // Unlike setData, this path rejects a null array.
        Intrinsics.checkNotNullParameter(data, "data");
        this.type = type;
        this.data = data;
    }
}

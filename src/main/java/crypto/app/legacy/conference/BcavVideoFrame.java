/*
 * Immutable record of one video frame: the conference index it belongs to, the frame bytes, and
 * keyframe and rotation integers, each exposed through a getter.
 */
package crypto.app.legacy.conference;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class BcavVideoFrame {

    private final int confIndex;

    private final byte[] data;

    private final int keyframe;
    private final int rotation;

    public BcavVideoFrame(int confIndex, byte[] data, int keyframe, int rotation) {
        // A null byte array is rejected before any field is set. The array is stored without
        // copying, so later changes by the caller show through getData.
        Intrinsics.checkNotNullParameter(data, "data");
        this.confIndex = confIndex;
        this.data = data;
        this.keyframe = keyframe;
        this.rotation = rotation;
    }

    public final int getConfIndex() {
        return this.confIndex;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final int getKeyframe() {
        return this.keyframe;
    }

    public final int getRotation() {
        return this.rotation;
    }
}

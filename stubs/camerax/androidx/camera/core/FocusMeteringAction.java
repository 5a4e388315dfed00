// Stand-in for CameraX (androidx.camera, not served at any version here; a camera is a device).
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;

public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;
    public static final int FLAG_AE = 1 << 1;
    public static final int FLAG_AWB = 1 << 2;

    private final List<MeteringPoint> pointsAf;
    private final boolean autoCancel;

    private FocusMeteringAction(Builder builder) {
        this.pointsAf = builder.pointsAf;
        this.autoCancel = builder.autoCancel;
    }

    public List<MeteringPoint> getMeteringPointsAf() {
        return pointsAf;
    }

    public boolean isAutoCancelEnabled() {
        return autoCancel;
    }

    public static final class Builder {
        private final List<MeteringPoint> pointsAf = new ArrayList<>();
        private boolean autoCancel = true;

        /**
         * Only FLAG_AF keeps the point in this stub, so FLAG_AE and FLAG_AWB add nothing, unlike
         * CameraX, which keeps a separate point list for each of the three flags.
         */
        public Builder(MeteringPoint point, int meteringMode) {
            if ((meteringMode & FLAG_AF) != 0) {
                pointsAf.add(point);
            }
        }

        public Builder disableAutoCancel() {
            autoCancel = false;
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(this);
        }
    }
}

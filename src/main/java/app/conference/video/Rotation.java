/*
 * Lists the four rotations. degrees holds the codes 0 to 3, not angles, and VideoFramePublisher
 * sends that code with each frame.
 */
package app.conference.video;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum Rotation {
    ROTATION_0(0),
    ROTATION_90(1),
    ROTATION_180(2),
    ROTATION_270(3);

    public static final CompanionClass Companion = new CompanionClass(null);
    public final int degrees;

    Rotation(int degrees) {
        this.degrees = degrees;
    }

    public static final class CompanionClass {
        public CompanionClass(DefaultConstructorMarker marker) {
        }
    }
}

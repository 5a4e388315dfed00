/*
 * Models the encoder's output events as three subclasses. Packet carries one frame's bytes, a
 * key-frame flag and a Rotation converted from the frame's integer code. Idle and Closed carry no
 * data and each offer a shared INSTANCE.
 */
package app.conference.video;

import crypto.app.legacy.conference.BcavVideoFrame;

import kotlin.jvm.internal.Intrinsics;

public abstract class EncoderEvent {
    public EncoderEvent() {
    }

    public static final class Packet extends EncoderEvent {
        public final byte[] data;
        public final boolean keyframe;
        public final Rotation rotation;

        public Packet(BcavVideoFrame bcavVideoFrame) {
            Intrinsics.checkNotNullParameter(bcavVideoFrame, "bcavVideoFrame");

            byte[] frameData = bcavVideoFrame.getData();
            // Only the value 1 marks a key frame; any other value gives false.
            boolean isKeyframe = bcavVideoFrame.getKeyframe() == 1;
            int frameRotation = bcavVideoFrame.getRotation();
            // Codes map 0 to 0°, 1 to 90°, 2 to 180° and 3 to 270°. Any other code, for example 7,
            // stays at ROTATION_0.
            Rotation mappedRotation = Rotation.ROTATION_0;
            if (frameRotation != 0) {
                if (frameRotation != 1) {
                    if (frameRotation != 2) {
                        if (frameRotation == 3) {
                            mappedRotation = Rotation.ROTATION_270;
                        }
                    } else {
                        mappedRotation = Rotation.ROTATION_180;
                    }
                } else {
                    mappedRotation = Rotation.ROTATION_90;
                }
            }

            Intrinsics.checkNotNullParameter(frameData, "packet");
            Intrinsics.checkNotNullParameter(mappedRotation, "rotation");
            this.data = frameData;
            this.keyframe = isKeyframe;
            this.rotation = mappedRotation;
        }
    }

    public static final class Idle extends EncoderEvent {
        /**
         * These events have no fields, so one shared instance serves every use.
         */
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super();
        }
    }

    public static final class Closed extends EncoderEvent {
        public static final Closed INSTANCE = new Closed();

        public Closed() {
            super();
        }
    }
}

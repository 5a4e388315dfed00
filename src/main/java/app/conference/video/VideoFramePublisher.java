/*
 * Converts encoder output buffers, which start with a 4-byte start code, into length-prefixed
 * units. Codec-config buffers are rewritten and stored. Key frames are sent with the stored config
 * in front, and other frames are sent alone. Every frame is tagged with the rotation code.
 */
package app.conference.video;

import android.media.MediaCodec;

import crypto.app.legacy.BiocodedNative;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns encoder output into length-prefixed frames and sends them to the conference.
 */
public final class VideoFramePublisher {
    public final Rotation rotation;
    public boolean started;
    /**
     * Starts empty, so key frames sent before any config arrives go out alone.
     */
    public byte[] codecConfig;

    public VideoFramePublisher(Rotation bcavRotation) {
        Intrinsics.checkNotNullParameter(bcavRotation, "bcavRotation");
        this.rotation = bcavRotation;
        this.codecConfig = new byte[0];
    }

    /**
     * Overwrites the first four bytes with the big-endian length of the rest, e.g. a 1004-byte
     * buffer gets 00 00 03 E8 (1000). Arrays shorter than four bytes throw.
     */
    public final void writeLengthPrefix(byte[] bArr) {
        System.arraycopy(
        ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN)
            .putInt(bArr.length - 4)
            .array(),
        0, bArr, 0, 4);
    }

    public final void publishFrame(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        int keyFrame;
        Intrinsics.checkNotNullParameter(byteBuffer, "outputBuffer");
        Intrinsics.checkNotNullParameter(bufferInfo, "bufferInfo");
        // Until started is set, all output is dropped, and config that arrives before then is not
        // stored.
        if (this.started) {
            int remaining = byteBuffer.remaining();
            byte[] bArr = new byte[remaining];
            byteBuffer.get(bArr);
            int flags = bufferInfo.flags;
            if ((flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                writeLengthPrefix(bArr);
                keyFrame = 1;
                // The stored config already carries its own length prefixes, so the result is a
                // run of length-prefixed units with the config first.
                bArr = ArraysKt.plus(this.codecConfig, bArr);
            } else if ((flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                // Codec config (SPS/PPS): replace both start codes with length prefixes and keep for later
                int separator = -1;
                // The search starts at 4 to skip the leading start code and stops where four bytes
                // no longer fit. Example: a 30-byte buffer with its second start code at index 14
                // gets the prefix 10 at 0 and 12 at 14.
                for (int index = 4; index + 3 < remaining; index++) {
                    if (bArr[index] == 0 && bArr[index + 1] == 0 && bArr[index + 2] == 0 && bArr[index + 3] == 1) {
                        separator = index;
                        break;
                    }
                }
                // Without a second start code, the buffer is stored unchanged with its start code.
                if (separator != -1) {
                    ByteOrder order = ByteOrder.BIG_ENDIAN;
                    System.arraycopy(ByteBuffer.allocate(4).order(order).putInt(separator - 4).array(), 0, bArr, 0, 4);
                    System.arraycopy(ByteBuffer.allocate(4).order(order).putInt(remaining - separator - 4).array(), 0,
                            bArr, separator, 4);
                }
                this.codecConfig = bArr;
                return;
            } else {
                keyFrame = 0;
                writeLengthPrefix(bArr);
            }
            // keyFrame is 1 for key frames and 0 otherwise; the rotation's 0 to 3 code is the
            // third argument.
            BiocodedNative.confVideoFrameSend(bArr, keyFrame, this.rotation.degrees);
        }
    }
}

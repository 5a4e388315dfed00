/*
 * Wraps an H.264 MediaCodec encoder whose input comes from a Surface, and forwards each encoded
 * buffer to a VideoFramePublisher. The constructor creates a codec. createEncoder then configures
 * it, resetting or replacing a codec that was configured before, and creates the input surface
 * that getEncoderSurface returns. start starts the codec and the native publish session. stop
 * releases the surface and the codec and closes that session. The running and configured flags are
 * shared with subclasses. running makes start and stop take effect once each, so createEncoder
 * must succeed before start is called.
 */
package app.conference.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Size;
import android.view.Surface;

import crypto.app.legacy.BiocodedNative;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import timber.log.Timber;

public abstract class BaseVideoEncoder {

    public final MediaCodec.BufferInfo bufferInfo;
    /**
     * Set by start and cleared by stop with getAndSet, so only the first of several calls to
     * either method does any work.
     */
    public final AtomicBoolean running;
    /**
     * True only after configure has succeeded. createEncoder reads it to decide whether the codec
     * must be reset before it is configured again.
     */
    public AtomicBoolean configured;
    public final int bitrate;
    public final VideoFramePublisher publisher;

    public Surface encoderSurface;

    /**
     * Throws UninitializedPropertyAccessException until a call to createEncoder has created the
     * input surface.
     */
    public final Surface getEncoderSurface() {
        Surface surface = this.encoderSurface;
        if (surface != null) {
            return surface;
        }
        Intrinsics.throwUninitializedPropertyAccessException("encoderSurface");
        throw null;
    }

    public Size resolution;
    public int orientation;
    public MediaCodec codec;

    /**
     * Hook run right after a successful configure and before the input surface is created.
     */
    public void onConfigured() {

    }

    public abstract void onStart();

    public abstract void onStop();

    public final boolean createEncoder() {
        int wdt;
        int hgt;
        // Orientations 1 and 3 swap width and height. For example, a 1280x720 resolution with
        // orientation 1 yields a 720x1280 format.
        if (orientation == 1 || orientation == 3) {
            wdt = resolution.getHeight();
            hgt = resolution.getWidth();
        } else {
            wdt = resolution.getWidth();
            hgt = resolution.getHeight();
        }

        MediaFormat format = MediaFormat.createVideoFormat("video/avc", wdt, hgt);
        // input frames come from a surface
        format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger("bitrate", this.bitrate);
        format.setInteger("frame-rate", 25);
        format.setInteger("capture-rate", 25);
        // The value is in microseconds. 40000 is one frame period at 25 fps (1,000,000 / 25), so
        // the last frame is resent if the surface stays idle that long.
        format.setInteger("repeat-previous-frame-after", 40000);
        format.setInteger("channel-count", 1);
        // Requests a key frame every second, which is about every 25 frames at the set rate.
        format.setInteger("i-frame-interval", 1);
        boolean isConfigured = false;
        Intrinsics.checkNotNullExpressionValue(format, "format");
        // A codec that was configured before must go back to its uninitialized state before
        // configure can be called again.
        if (this.configured.get()) {
            try {
                this.codec.reset();
            } catch (IllegalStateException e) {
                // If reset throws a CodecException, or an IllegalStateException because stop()
                // already released the codec, the old codec is released and replaced with an
                // encoder found for this format.
                try {
                    this.codec.release();
                } catch (Exception releaseError) {
                    Timber.w(releaseError);
                }

                MediaCodec newCodec;
                try {
                    // The replacement is picked by searching the regular codec list for an encoder
                    // that supports this exact format.
                    newCodec = MediaCodec.createByCodecName((new MediaCodecList(0)).findEncoderForFormat(format));
                } catch (IOException ioError) {
                    throw BaseVideoEncoder.<RuntimeException>sneakyThrow(ioError);
                }
                Intrinsics.checkNotNullExpressionValue(newCodec, "MediaCodec.createByCodec\u2026format)\n                )");
                this.codec = newCodec;
            }

            // Cleared so that configured becomes true again only if one of the configure attempts
            // below succeeds.
            this.configured.set(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Baseline profile at level 3.1 is tried first, only on API 23 and later. If
                // configure rejects it, the two keys are set to null and the plain attempt below
                // runs.
                format.setInteger("profile", MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
                format.setInteger("level", MediaCodecInfo.CodecProfileLevel.AVCLevel31);
                this.codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                this.configured.set(true);
                this.onConfigured();
                isConfigured = true;
            } catch (Exception e) {
                format.setString("profile", null);
                format.setString("level", null);
            }
        }

        // fall back to configuring without profile and level
        if (!isConfigured) {
            try {
                this.codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                this.configured.set(true);
                this.onConfigured();
            } catch (Exception e) {
            }
        }

        // If configure or input-surface creation failed, both paths end in stop and a false
        // result.
        if (this.configured.get()) {
            try {
                // Must be called after configure and before the codec is started.
                Surface surface = this.codec.createInputSurface();
                Intrinsics.checkNotNullExpressionValue(surface, "encoder.createInputSurface()");
                this.encoderSurface = surface;
                return true;
            } catch (IllegalStateException e) {
                Object[] objects = new Object[0];
                Timber.w("Stopping because of createInputSurface IllegalStateException", objects);
            }
        } else {
            Object[] objects = new Object[0];
            Timber.w("Stopping because not configured in createEncoder", objects);
        }

        // stop only acts when running is set. On an encoder that was never started it returns at
        // once.
        this.stop();
        return false;
    }

    /**
     * Exposes only the valid bytes of an encoded buffer, stamps it and hands it to the publisher,
     * then gives the buffer back to the codec. Errors are logged and not rethrown, so the caller
     * keeps running.
     */
    public final void publishFrame(int index, MediaCodec.BufferInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");

        try {
            ByteBuffer outputBuffer = this.codec.getOutputBuffer(index);
            boolean eos;
            if (outputBuffer == null) {
                Object[] objects = new Object[0];
                Timber.w("Missing outputBuffer", objects);
            } else {
                Object[] objects = new Object[]{index};
                Timber.w("outputBuffer index %d", objects);
                // A zero-size buffer, which can happen on an end-of-stream buffer, is not
                // published but is still released below.
                if (info.size > 0) {
                    ((Buffer) outputBuffer).position(info.offset);
                    ((Buffer) outputBuffer).limit(info.offset + info.size);
                    // The codec's timestamp is replaced with monotonic time in microseconds. For
                    // example, 5,000,000,000 ns becomes 5,000,000 µs.
                    info.presentationTimeUs = System.nanoTime() / 1000;
                    publisher.publishFrame(outputBuffer, info);
                }

                // false means the buffer is returned without being rendered to any surface.
                this.codec.releaseOutputBuffer(index, false);
                eos = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                if (eos) {
                    return;
                }
            }
        } catch (Exception e) {
            Object[] objects = new Object[0];
            Timber.w(e, "publishFrame", objects);
        }

    }

    /**
     * The codec must already be configured by createEncoder. The publisher's started flag reflects
     * whether the native publish init succeeded.
     */
    public final void start() {
        if (this.running.getAndSet(true)) {
            return;
        }
        Object[] objects = new Object[0];
        Timber.w("start", objects);
        this.codec.start();
        Timber.d("[BCAV <--] video start");
        boolean confVideoPublishInit = BiocodedNative.confVideoPublishInit();
        Timber.d("[BCAV <--] video start done (sucess=%s)", confVideoPublishInit);
        publisher.started = confVideoPublishInit;
        this.onStart();
    }

    /**
     * Steps run in this order: subclass hook, surface release, codec release, native close. Each
     * release has its own try, so one failure does not skip the others.
     */
    public final void stop() {
        if (!this.running.getAndSet(false)) {
            return;
        }

        Object[] objects = new Object[0];
        Timber.w("stop", objects);
        this.onStop();

        try {
            Surface surface = this.encoderSurface;
            // A missing surface throws here, inside the try, and is logged like any other release
            // error.
            if (surface == null) {
                Intrinsics.throwUninitializedPropertyAccessException("encoderSurface");
                throw null;
            }

            surface.release();
        } catch (Exception e) {
            Timber.w(e);
        }

        try {
            this.codec.release();
        } catch (Exception e) {
            Timber.w(e);
        }
        Object[] stopArgs = new Object[0];
        Timber.d("[BCAV <--] video stop", stopArgs);
        BiocodedNative.confVideoPublishClose();
        Timber.d("[BCAV <--] video stop done");
        publisher.started = false;
    }

    public BaseVideoEncoder(Size resolution, int orientation, int bitrate, VideoFramePublisher bcavVideoPublisher) {
        Intrinsics.checkNotNullParameter(resolution, "resolution");
        Intrinsics.checkNotNullParameter(bcavVideoPublisher, "bcavVideoPublisher");
        this.resolution = resolution;
        this.orientation = orientation;
        this.bitrate = bitrate;
        publisher = bcavVideoPublisher;
        MediaCodec encoder;
        try {
            // createEncoderByType declares IOException. sneakyThrow rethrows it unchanged, without
            // wrapping it or declaring it.
            encoder = MediaCodec.createEncoderByType("video/avc");
        } catch (IOException e) {
            throw BaseVideoEncoder.<RuntimeException>sneakyThrow(e);
        }
        Intrinsics.checkNotNullExpressionValue(encoder, "MediaCodec.createEncoder\u2026e(BcavVideoData.mimeType)");
        this.codec = encoder;
        this.bufferInfo = new MediaCodec.BufferInfo();
        this.running = new AtomicBoolean(false);
        this.configured = new AtomicBoolean(false);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure the cast is unchecked at runtime, so the original exception
        // propagates as is. The RuntimeException return type lets callers write "throw".
        throw (T) thrown;
    }

}

/*
 * Encoder that uses MediaCodec's callback mode to hand finished output buffers to the shared
 * publishFrame. The callback is installed from onConfigured, which the base class calls right
 * after a successful configure. Output buffers are published only while the base running flag is
 * set. Input, error and format-change events get only their parameter checks. Start and stop add
 * no work beyond what the base class does.
 */
package app.conference.video;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Size;

import kotlin.jvm.internal.Intrinsics;

public final class AsyncVideoEncoder extends BaseVideoEncoder {

    public final MediaCodec.Callback callback = new MediaCodec.Callback() {

        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {
            // Input arrives through the encoder's input surface, so there are no input buffers to
            // fill here.
            Intrinsics.checkNotNullParameter(codec, "p0");
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
            Intrinsics.checkNotNullParameter(codec, "codec");
            Intrinsics.checkNotNullParameter(info, "info");
            // The running flag is false before start and after stop, so any buffer delivered
            // outside that window is left alone.
            if (running.get()) {
                publishFrame(index, info);
            }
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException error) {
            Intrinsics.checkNotNullParameter(codec, "p0");
            Intrinsics.checkNotNullParameter(error, "p1");
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            Intrinsics.checkNotNullParameter(codec, "p0");
            Intrinsics.checkNotNullParameter(format, "p1");
        }

    };

    @Override
    public void onConfigured() {
        this.codec.setCallback(this.callback);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * The parameter order differs from the base constructor: bitrate comes before orientation
     * there. Arguments are reordered when passed up.
     */
    public AsyncVideoEncoder(Size resolution, int bitrate, VideoFramePublisher bcavVideoPublisher, int orientation) {
        super(resolution, orientation, bitrate, bcavVideoPublisher);
        Intrinsics.checkNotNullParameter(resolution, "resolution");
        Intrinsics.checkNotNullParameter(bcavVideoPublisher, "bcavVideoPublisher");
    }

}

/*
 * Connects a CameraX Preview to the encoder. Camera frames go through PreviewSurfaceProvider into
 * the renderer's texture. FrameListener draws them onto the surface from getEncoderSurface and,
 * optionally, onto a second surface. After each drawn frame, a consumer on encoderExecutor drains
 * one encoded buffer and publishes it. startPublishing wires up the camera and the listener,
 * onStart attaches the encoder surface, and onStop posts the teardown. Renderer work is posted to
 * renderExecutor, and rejected posts after the thread has quit are ignored.
 */
package app.conference.video;

import android.content.Context;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.Preview;

import crypto.app.conference.video.OpenGLRenderer;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import androidx.core.util.Consumer;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

/**
 * Publishes camera preview frames to the video encoder through an {@link OpenGLRenderer}.
 */
public final class OpenGLPreviewPublisher extends BaseVideoEncoder {
    public final Context context;
    public final Preview cameraxPreview;
    public final ExecutorService encoderExecutor;
    public final OpenGLRenderer renderer;
    public boolean previewAttached;

    public OpenGLPreviewPublisher(Context context, Size resolution, int outputOrientation, int bitrate, VideoFramePublisher bcavVideoPublisher, Preview cameraxPreview) {
        super(resolution, outputOrientation, bitrate, bcavVideoPublisher);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resolution, "resolution");
        Intrinsics.checkNotNullParameter(bcavVideoPublisher, "bcavVideoPublisher");
        Intrinsics.checkNotNullParameter(cameraxPreview, "cameraxPreview");
        this.context = context;
        this.cameraxPreview = cameraxPreview;
        // A single thread, so encoded buffers are drained and published in the order their frames
        // were drawn.
        this.encoderExecutor = Executors.newSingleThreadExecutor();
        this.renderer = new OpenGLRenderer(25);
    }

    @Override
    public void onStart() {
        // Hands the encoder surface to the renderer with the base class's resolution and its
        // orientation converted to degrees.
        this.renderer.attachOutputSurface(
            getEncoderSurface(), resolution,
            rotationToDegrees(orientation));
    }

    @Override
    public void onStop() {
        OpenGLRenderer renderer = this.renderer;
        Objects.requireNonNull(renderer);
        try {
            // Teardown is posted to the render thread, where the contexts are used; a rejection
            // after that thread quit is swallowed.
            renderer.renderExecutor.execute(new ContextReleaseTask(renderer));
        } catch (RejectedExecutionException e) {
            // Render thread already stopped.
        }
    }

    /**
     * Posts an AdditionalContextSurfaceTask so the surface is bound on the render thread. width
     * and height become the viewport of the second draw. rotation goes through rotationToDegrees
     * first, so a value outside 0 to 3 throws before anything is posted.
     */
    public final void attachPreviewSurface(Surface surface, int width, int height, int rotation) {
        Intrinsics.checkNotNullParameter(surface, "surface");
        OpenGLRenderer renderer = this.renderer;
        Size size = new Size(width, height);
        int degrees = rotationToDegrees(rotation);
        Objects.requireNonNull(renderer);
        try {
            String message = "!!! attachPreviewSurface " + surface;
            renderer.renderExecutor.execute(new AdditionalContextSurfaceTask(renderer, surface, degrees, size));
        } catch (RejectedExecutionException e) {
            // Render thread already stopped.
        }
        this.previewAttached = true;
    }

    /**
     * Maps the rotation code to degrees, the same codes as Surface.ROTATION_0 to ROTATION_270,
     * e.g. 3 gives 270. Any other value throws UnsupportedOperationException.
     */
    public final int rotationToDegrees(int rotation) {
        if (rotation != 0) {
            if (rotation != 1) {
                if (rotation != 2) {
                    if (rotation != 3) {
                        throw new UnsupportedOperationException("Unsupported rotation enum: " + rotation);
                    }
                    return 270;
                }
                return 180;
            }
            return 90;
        }
        return 0;
    }

    // Render from camerax surface to surface of codec and send
    public boolean startPublishing() {
        OpenGLRenderer previewRenderer = this.renderer;
        // The provider is called on the render thread, so context creation in
        // PreviewSurfaceProvider happens on the same thread as drawing.
        this.cameraxPreview.setSurfaceProvider(previewRenderer.renderExecutor,
                             new PreviewSurfaceProvider(previewRenderer));
        OpenGLRenderer renderer = this.renderer;
        ExecutorService encoderExecutor = this.encoderExecutor;
        // Runs on encoderExecutor once per drawn frame. It does not use the timestamp; each call
        // drains at most one output buffer.
        Consumer frameRenderedListener = new Consumer() {
            @Override
            public void accept(Object result) {
                Long l = (Long) result;
                // Once running is cleared, late callbacks do nothing.
                if (running.get()) {
                    BaseVideoEncoder publisher = OpenGLPreviewPublisher.this;
                    Objects.requireNonNull(publisher);
                    try {
                        // Waits up to 100,000 microseconds (0.1 s) for encoded output. A negative
                        // result, such as a timeout or a format change, is only logged.
                        int outputBufferIndex = publisher.codec.dequeueOutputBuffer(publisher.bufferInfo, 100000L);
                        if (outputBufferIndex >= 0) {
                            publisher.publishFrame(outputBufferIndex, publisher.bufferInfo);
                        } else {
                            Object[] args = {outputBufferIndex};
                            Timber.w("Missing outputBuffer index %d", args);
                        }
                    } catch (Exception e) {
                        Object[] args = new Object[0];
                        // Any exception from the codec or from publishing is logged, so later
                        // callbacks still run.
                        Timber.w(e, "publishFrame", args);
                    }
                }
            }
        };
        Objects.requireNonNull(renderer);
        try {
            // Posted to the render thread, where FrameListener reads the pair, rather than written
            // from the caller's thread.
            renderer.renderExecutor.execute(new ListenerSetTask(renderer, encoderExecutor, frameRenderedListener));
        } catch (RejectedExecutionException e) {
            // Render thread already stopped.
        }
        // Returns true even when the listener could not be posted.
        return true;
    }
}

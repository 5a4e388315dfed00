// Stand-in for CameraX (androidx.camera, not served at any version here; a camera is a device).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/** A Preview's request for a surface to draw the camera picture into. */
public final class SurfaceRequest {
    private final Size resolution;
    private Surface surface;
    private Executor resultExecutor;
    private Consumer<Result> resultListener;
    private boolean answered;
    private boolean released;

    SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    /** Draws the camera picture into surface; resultListener hears when the camera is done with it. */
    public void provideSurface(Surface surface, Executor executor, Consumer<Result> resultListener) {
        int refusal;
        synchronized (this) {
            refusal = released ? Result.RESULT_REQUEST_CANCELLED : answered ? Result.RESULT_SURFACE_ALREADY_PROVIDED : -1;
            if (refusal < 0) {
                answered = true;
                this.surface = surface;
                this.resultExecutor = executor;
                this.resultListener = resultListener;
            }
        }
        if (refusal >= 0) {
            executor.execute(() -> resultListener.accept(new Result(refusal, surface)));
            return;
        }
        drawFrame(surface);
    }

    public synchronized boolean willNotProvideSurface() {
        if (answered || released) {
            return false;
        }
        answered = true;
        return true;
    }

    private void drawFrame(Surface surface) {
        try {
            Canvas canvas = surface.lockCanvas(null);
            Bitmap frame = StandInCameraFrames.frame();
            canvas.drawBitmap(frame, null, new Rect(0, 0, resolution.getWidth(), resolution.getHeight()), null);
            surface.unlockCanvasAndPost(canvas);
        } catch (RuntimeException e) {
            // A surface that takes no software drawing (a GL texture) still gets the request answered.
        }
    }

    /** The Preview is done with this request. */
    void release() {
        Surface provided;
        synchronized (this) {
            if (released) {
                return;
            }
            released = true;
            provided = surface;
        }
        if (provided != null) {
            resultExecutor.execute(() -> resultListener.accept(new Result(Result.RESULT_SURFACE_USED_SUCCESSFULLY, provided)));
        }
    }

    public static final class Result {
        public static final int RESULT_SURFACE_USED_SUCCESSFULLY = 0;
        public static final int RESULT_REQUEST_CANCELLED = 1;
        public static final int RESULT_INVALID_SURFACE = 2;
        public static final int RESULT_SURFACE_ALREADY_PROVIDED = 3;
        public static final int RESULT_WILL_NOT_PROVIDE_SURFACE = 4;

        private final int resultCode;
        private final Surface surface;

        Result(int resultCode, Surface surface) {
            this.resultCode = resultCode;
            this.surface = surface;
        }

        public int getResultCode() {
            return resultCode;
        }

        public Surface getSurface() {
            return surface;
        }
    }
}

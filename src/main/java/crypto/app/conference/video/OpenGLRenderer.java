/*
 * Holds the native GL entry points, a dedicated render thread, and the geometry for drawing a
 * camera texture into a view. attachOutputSurface posts a ContextSurfaceTask to the render
 * thread's executor, so GL work leaves the caller's thread. updateMatrices builds each
 * RenderState's transform, view, projection and MVP matrices from sensorOrientation,
 * deviceRotation, bufferSize, viewSize and the shared mirrored flag. computeRotation turns a
 * texture matrix back into one of four quarter turns. viewSize must be set before updateMatrices
 * runs.
 */
package crypto.app.conference.video;

import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Size;
import android.view.Surface;

import app.conference.video.ContextSurfaceTask;

import androidx.core.util.Consumer;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import androidx.core.util.Pair;

/**
 * A renderer that handles all the GL surface operations.
 */
public final class OpenGLRenderer {
    /**
     * Thread counter so that each renderer has a unique name
     */
    public static final AtomicInteger threadCounter = new AtomicInteger(0);
    /**
     * These are unit directions with w = 0, so matrix translations do not move them. vectorDown is
     * the probe in computeRotation, and all four are the up-vector choices for setLookAtM.
     */
    public static final float[] vectorDown = new float[]{0, -1, 0, 0};
    public static final float[] vectorRight = new float[]{+1, 0, 0, 0};
    public static final float[] vectorUp = new float[]{0, 1, 0, 0};
    public static final float[] vectorLeft = new float[]{-1, 0, 0, 0};
    /**
     * Our GL thread handler to allow rendering to be asynchronous
     */
    public final HandlerExecutor renderExecutor;
    /**
     * Frame interval in nanoseconds, derived from the requested frame rate
     */
    public long frameIntervalNanos;
    public long lastRenderNanos = 0;
    public long lastSwapNanos = 0;
    public boolean contextReady = false;
    public SurfaceTexture surfaceTexture;
    public int textureRotation = 0;
    public Size outputSize;
    public Size viewSize;
    public long lastFrameNanos = 0;
    public int pendingFrames = 0;
    /**
     * When true, updateMatrices flips one axis of the view-space mapping, choosing the axis by
     * deviceRotation.
     */
    public boolean mirrored=false;

    public Pair<Executor, Consumer<Long>> timestampListeners;

    static {
        // Runs once when the class is initialised, before any of the native methods below can be
        // called.
        System.loadLibrary("opengl_renderer_jni");
    }
    /**
     * A GL context travels as a long handle returned by initContext or initAdditionalContext, and
     * is passed back into the other native calls.
     */
    public static native long initContext();
    public static native long initAdditionalContext(long givenCtx);
    public static native void closeContext(long ctx);
    public static native void closeAdditionalContext(long ctx);
    public static native boolean setWindowSurface(long ctx, Surface outputSurface);
    public static native boolean makeCurrent(long ctx);
    public static native void setViewPort(int w, int h);
    public static native boolean renderTexture(long ctx, long texName, float[] transformMatrix, boolean vflip, float[] mvpMatrix, int nativeSize);
    public static native int getTexName(long ctx);


    /**
     * Matrices are 4x4 column-major arrays, as android.opengl.Matrix uses them.
     */
    public final class RenderState {
        public final float[] textureMatrix = new float[16];

        /**
         * View matrix. This matrix can be used to map points around the world in 3D.
         */
        public final float[] viewMatrix = new float[16];
        /**
         * This matrix can be used to projects 3D points onto a 2D plane.
         */
        public final float[] projectionMatrix = new float[16];
        /**
         * mvpMatrix is an abbreviation for "Model View Projection Matrix". It is the product
         * of the model, view, and projection matrices.
         */
        public final float[] mvpMatrix = new float[16];
        public final float[] transformMatrix = new float[16];

        public boolean enabled = true;

        public int sensorOrientation;
        public Size bufferSize = null;
        public RectF bounds;
        public int deviceRotation = 0;
        public float[] textureVector = new float[4];
        /**
         * Thirty-two floats hold two 4x4 scratch matrices, one at offset 0 and one at offset 16.
         */
        public float[] tmpMatrix = new float[32];
    }


    public RenderState activeState, pendingState;

    /**
     * Construct an OpenGL renderer
     *
     */
    public OpenGLRenderer(int fps) {
        // The counter is shared by all renderers, so the first thread is named GLRenderer-001 and
        // the next GLRenderer-002.
        String threadName = String.format(Locale.US, "GLRenderer-%03d", threadCounter.incrementAndGet());
        renderExecutor = new HandlerExecutor(threadName, Process.THREAD_PRIORITY_DEFAULT);
        // The interval is truncated to whole milliseconds. For 30 fps, 33.33 ms becomes 33,000,000
        // ns, and 60 fps gives 16 ms. For fps 0, the division yields infinity and the cast gives
        // Long.MAX_VALUE.
        frameIntervalNanos = TimeUnit.MILLISECONDS.toNanos((long) (1.0 / (double) fps * 1000.0));
    }

    public void attachOutputSurface(Surface outputSurface, Size size, int rotation) {
        try {
            String message = "!!! attachOutputSurface " + outputSurface;
            // If the render thread is shutting down, execute throws RejectedExecutionException.
            // The catch swallows it, so the surface is never attached.
            renderExecutor.execute(new ContextSurfaceTask(this, outputSurface, rotation, size));
        } catch (RejectedExecutionException e) {
        }
    }


    /**
     * Sends vectorDown through textureMatrix, normalises its x,y part and rounds, giving an axis
     * direction. (0,1) means 0, (1,0) means 90, (0,-1) means 180 and (-1,0) means 270. A diagonal
     * result such as (0.707, 0.707) rounds to (1,1) and throws. A zero-length result gives NaN,
     * which rounds to (0,0) and also throws.
     */
    public final int computeRotation(RenderState rs) {
        Matrix.multiplyMV(rs.textureVector, 0, rs.textureMatrix, 0, vectorDown, 0);
        float size = Matrix.length(rs.textureVector[0], rs.textureVector[1], 0);
        int textureX = Math.round(rs.textureVector[0] / size);
        int textureY = Math.round(rs.textureVector[1] / size);
        if (textureX == 0 && textureY == 1) {
            return 0;
        } else if (textureX == 1 && textureY == 0) {
            return 90;
        } else if (textureX == 0 && textureY == -1) {
            return 180;
        } else if (textureX == -1 && textureY == 0) {
            return 270;
        } else {
            throw new RuntimeException(
                    String.format("Unexpected texture transform matrix. Expected test vector [0, 1] to rotate " +
                                    "to [0,1], [1, 0], [0, -1] or [-1, 0], but instead was [%d, %d].",
                            textureX, textureY));
        }
    }


    public final int totalRotation(RenderState st) {
        // Example: 270 + 180 = 450 gives 90. A negative input can give a negative result, which
        // matches no case in the switches that use this value.
        return (st.sensorOrientation + st.deviceRotation) % 360;
    }

    public final void updateMatrices(final RenderState st) {
        // Swaps the buffer's sides for 90 and 270 turns, then scales the rectangle to fit centred
        // in the view. Example: buffer 640x480 at 90 becomes 480x640. In a 1080x1080 view the
        // scale is min(2.25, 1.6875), so bounds ends up as (135, 0, 945, 1080). When bufferSize is
        // null, bounds keeps its earlier value, and it must already be non-null for the steps
        // below.
        if (null != st.bufferSize) {
            switch (totalRotation(st)) {
                case 90:
                case 270:
                    st.bounds = new RectF(0, 0, st.bufferSize.getHeight(), st.bufferSize.getWidth());
                    break;
                default:
                    st.bounds = new RectF(0, 0, st.bufferSize.getWidth(), st.bufferSize.getHeight());
            }

            android.graphics.Matrix matrix = new android.graphics.Matrix();
            RectF view = new RectF(0, 0, viewSize.getWidth(), viewSize.getHeight());
            matrix.setRectToRect(st.bounds,
                    view,
                    android.graphics.Matrix.ScaleToFit.CENTER);
            matrix.mapRect(st.bounds);
        }

        // Slot 0 rotates by the negative sensor orientation about z. Slot 16 maps the square from
        // -1 to 1 onto view pixels.
        Matrix.setRotateM(st.tmpMatrix, 0, -st.sensorOrientation, 0f, 0f, 1f);
        Matrix.setIdentityM(st.tmpMatrix, 16);
        Matrix.translateM(st.tmpMatrix, 16, viewSize.getWidth() / 2f, viewSize.getHeight() / 2f, 0f);
        // For a 1080x1920 view, the point (1,1) maps to (1080,1920) and (-1,-1) maps to (0,0).
        Matrix.scaleM(st.tmpMatrix, 16, viewSize.getWidth() / 2f, viewSize.getHeight() / 2f, 1);
        // scaleM post-multiplies, so the mirror flip acts on points before the centre scaling and
        // translation.
        if (mirrored) {
            switch (st.deviceRotation) {
                case 90:
                case 270:
                    Matrix.scaleM(st.tmpMatrix, 16, -1, 1, 1);
                    break;
                default:
                    Matrix.scaleM(st.tmpMatrix, 16, 1, -1f, 1);
                    break;
            }
        }
        // The resulting transform rotates a point first, then mirrors, scales and translates it.
        Matrix.multiplyMM(st.transformMatrix, 0, st.tmpMatrix, 16, st.tmpMatrix, 0);
        // Any total rotation other than 90, 180 or 270 keeps vectorDown as the up vector.
        float[] vector = vectorDown;
        switch (totalRotation(st)) {
            case 90:
                vector = vectorRight;
                break;
            case 180:
                vector = vectorUp;
                break;
            case 270:
                vector = vectorLeft;
                break;
        }

        // textureMatrix is used to specify correct part of the camera frame
        // mvp matrix is used to specify where part of the camera frame is rendered
        Matrix.setLookAtM(st.viewMatrix, 0,
                st.bounds.centerX(), st.bounds.centerY(), 1,
                st.bounds.centerX(), st.bounds.centerY(), 0,
                vector[0], vector[1], vector[2]);
        // For 90 and 270, the look-at rotation lays the bounds' width along y, so the projection
        // extents are swapped.
        float w = st.bounds.width();
        float h = st.bounds.height();
        switch (totalRotation(st)) {
            case 90:
            case 270:
                w = st.bounds.height();
                h = st.bounds.width();
                break;
        }
        // Passing bottom = h/2 and top = -h/2 flips y. With h = 1920, a point 960 px below centre
        // lands at clip y = -1.
        Matrix.orthoM(st.projectionMatrix, 0, -w / 2, w / 2, h / 2, -h / 2, 0, 1);
        // MVP = projection × view × transform. Slot 0 of tmpMatrix is reused here because its
        // rotation was already consumed when building transformMatrix.
        Matrix.multiplyMM(st.tmpMatrix, 0, st.viewMatrix, 0, st.transformMatrix, 0);
        Matrix.multiplyMM(st.mvpMatrix, 0, st.projectionMatrix, 0, st.tmpMatrix, 0);
    }

    /**
     * Executor that runs tasks on its own named handler thread.
     */
    public static final class HandlerExecutor implements Executor {
        public final String name;
        public final HandlerThread handlerThread;
        public final Handler handler;

        /**
         * The thread starts at once and its looper backs the handler, so tasks run one at a time
         * in posting order on that single thread.
         */
        public HandlerExecutor(String name, int priority) {
            this.name = name;
            handlerThread = new HandlerThread(name, priority);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        @Override
        public void execute(Runnable runnable) {
            // Handler.post returns false when the looper is exiting, and that result is reported
            // as a rejection.
            if (!handler.post(runnable)) {
                throw new RejectedExecutionException(name + " is shutting down.");
            }
        }
    }

}

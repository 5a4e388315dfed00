// Stand-in for the live broadcast media engine (camera/microphone encoding and HLS muxing through
// FFmpeg are not rebuilt): the types, settings and camera preview state the broadcast screen uses.
package app.fenlerix.broadcast.encode;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

/**
 * The camera side. Its handler thread opens the requested camera onto the preview texture
 * (message 4) and releases it (message 5); state, recording and frameCount are guarded by lock.
 */
public class CameraEncoder extends BaseEncoder {
    public enum State { UNINITIALIZED, INITIALIZED, RECORDING, STOPPING, RELEASED }

    public static final int MSG_OPEN_CAMERA = 4;
    public static final int MSG_RELEASE_CAMERA = 5;

    public final Object lock = new Object();
    public volatile State state = State.UNINITIALIZED;
    public boolean recording;
    public boolean stopRequested;
    public int frameCount;
    public boolean preview;
    public int cameraId;
    public int lastCameraId = -1;
    public int cameraIndex;
    public int requestedCameraIndex;
    public Camera camera;
    public GLSurfaceView displayView;
    public SurfaceTexture surfaceTexture;
    public CameraRenderer renderer;
    public final EncoderCallback callback;
    public final HandlerThread thread = new HandlerThread("CameraEncoder");
    public final Handler handler;

    public CameraEncoder(EncoderCallback callback) {
        this.callback = callback;
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_OPEN_CAMERA) {
                    openCamera();
                } else if (msg.what == MSG_RELEASE_CAMERA) {
                    releaseCamera();
                }
            }
        };
    }

    public void openCamera() {
        synchronized (lock) {
            if (camera != null || surfaceTexture == null) {
                return;
            }
            try {
                int index = Math.min(requestedCameraIndex, Math.max(Camera.getNumberOfCameras() - 1, 0));
                camera = Camera.open(index);
                cameraIndex = index;
                camera.setPreviewTexture(surfaceTexture);
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                Log.e("CameraEncoder", "Unable to open camera", e);
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
                return;
            }
            if (state == State.UNINITIALIZED) {
                state = State.INITIALIZED;
            }
        }
        if (callback != null) {
            callback.onPreviewReady();
        }
    }

    public void releaseCamera() {
        synchronized (lock) {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }

    /** Drops the preview texture (the view is paused); the camera is released by message 5. */
    public void releaseSurface() {
        synchronized (lock) {
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
        }
    }

    public void release() {
        releaseCamera();
        releaseSurface();
        state = State.RELEASED;
        thread.quitSafely();
    }
}

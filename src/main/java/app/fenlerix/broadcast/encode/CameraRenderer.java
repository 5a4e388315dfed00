// Stand-in for the live broadcast media engine (camera/microphone encoding and HLS muxing through
// FFmpeg are not rebuilt): the types, settings and camera preview state the broadcast screen uses.
package app.fenlerix.broadcast.encode;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** Renders the camera's preview texture and counts frames while recording. */
public class CameraRenderer implements GLSurfaceView.Renderer {
    public final CameraEncoder encoder;

    public CameraRenderer(CameraEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        SurfaceTexture texture = new SurfaceTexture(textures[0]);
        texture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                GLSurfaceView view = encoder.displayView;
                if (view != null) {
                    view.requestRender();
                }
            }
        });
        synchronized (encoder.lock) {
            encoder.surfaceTexture = texture;
        }
        encoder.handler.sendMessage(encoder.handler.obtainMessage(CameraEncoder.MSG_OPEN_CAMERA));
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (encoder.lock) {
            if (encoder.surfaceTexture != null) {
                encoder.surfaceTexture.updateTexImage();
            }
            if (encoder.recording) {
                encoder.frameCount++;
            }
        }
    }
}

// Stand-in for the live broadcast media engine (camera/microphone encoding and HLS muxing through
// FFmpeg are not rebuilt): the types, settings and camera preview state the broadcast screen uses.
package app.fenlerix.broadcast.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

import app.fenlerix.broadcast.encode.CameraEncoder;
import app.fenlerix.broadcast.encode.CameraRenderer;

/** The camera preview of the broadcast screen. */
public class BroadcastPreviewView extends GLSurfaceView {
    public CameraEncoder encoder;

    public BroadcastPreviewView(Context context) {
        super(context);
    }

    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        if (renderer instanceof CameraRenderer) {
            encoder = ((CameraRenderer) renderer).encoder;
        }
    }

    public void release() {
        if (encoder != null) {
            encoder.displayView = null;
        }
        encoder = null;
    }
}

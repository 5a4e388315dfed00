// Stand-in for the live broadcast media engine (camera/microphone encoding and HLS muxing through
// FFmpeg are not rebuilt): the types, settings and camera preview state the broadcast screen uses.
package app.fenlerix.broadcast.encode;

public abstract class BaseEncoder {
    /** Told when an encoder's input (the camera preview) is ready. */
    public interface EncoderCallback {
        void onPreviewReady();
    }
}

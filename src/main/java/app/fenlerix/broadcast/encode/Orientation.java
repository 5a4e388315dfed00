// Stand-in for the live broadcast media engine (camera/microphone encoding and HLS muxing through
// FFmpeg are not rebuilt): the types, settings and camera preview state the broadcast screen uses.
package app.fenlerix.broadcast.encode;

public final class Orientation {
    public enum OrientationValue { VERTICAL, LANDSCAPE, UPSIDEDOWN_VERTICAL, UPSIDEDOWN_LANDSCAPE }

    private Orientation() {
    }
}

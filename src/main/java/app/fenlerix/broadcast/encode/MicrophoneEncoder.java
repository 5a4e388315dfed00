// Stand-in for the live broadcast media engine (camera/microphone encoding and HLS muxing through
// FFmpeg are not rebuilt): the types, settings and camera preview state the broadcast screen uses.
package app.fenlerix.broadcast.encode;

/** The audio side: recording flag and timestamps, guarded by lock. */
public class MicrophoneEncoder extends BaseEncoder {
    public final Object lock = new Object();
    public boolean recording;
    public long presentationTimeUs;
    public long startTimeUs;
}

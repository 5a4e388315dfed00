// Stand-in for the live broadcast media engine (camera/microphone encoding and HLS muxing through
// FFmpeg are not rebuilt): the types, settings and camera preview state the broadcast screen uses.
package app.fenlerix.broadcast.listener;

/** The screen that a Broadcaster reports to (Broadcaster.listener). */
public interface BroadcastListener {
}

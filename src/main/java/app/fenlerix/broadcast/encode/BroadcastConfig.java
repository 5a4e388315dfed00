// Stand-in for the live broadcast media engine (camera/microphone encoding and HLS muxing through
// FFmpeg are not rebuilt): the types, settings and camera preview state the broadcast screen uses.
package app.fenlerix.broadcast.encode;

import java.io.File;

/** One broadcast's settings: its id, muxer, video and audio settings, segment length and folder. */
public class BroadcastConfig {
    public final String uuid;
    public final Muxer muxer;
    public final VideoConfig videoConfig;
    public final AudioConfig audioConfig;
    public final String title;
    public boolean adaptiveBitrate = true;
    public boolean autoRotate = true;
    public int segmentDuration = 10;
    public File outputFolder;

    public BroadcastConfig(String uuid, Muxer muxer, VideoConfig videoConfig, AudioConfig audioConfig, String title) {
        this.uuid = uuid;
        this.muxer = muxer;
        this.videoConfig = videoConfig;
        this.audioConfig = audioConfig;
        this.title = title;
        this.outputFolder = new File(muxer.outputPath).getParentFile();
    }
}

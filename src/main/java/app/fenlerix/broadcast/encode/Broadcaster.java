// Stand-in for the live broadcast media engine (camera/microphone encoding and HLS muxing through
// FFmpeg are not rebuilt): the types, settings and camera preview state the broadcast screen uses.
package app.fenlerix.broadcast.encode;

import android.content.Context;

import app.fenlerix.broadcast.listener.BroadcastListener;

import java.io.File;
import java.io.IOException;

/** One live broadcast: its camera and microphone encoders, settings and output folder. */
public class Broadcaster {
    /** The screen hosting the broadcast. */
    public interface ConversationEvent {
    }

    public final BroadcastConfig config;
    public final Context context;
    public final CameraEncoder camera;
    public final MicrophoneEncoder microphone = new MicrophoneEncoder();
    public final File outputDirectory;
    public BroadcastListener listener;
    public boolean isLive;
    public boolean deleteUploadedSegments = true;
    public int videoBitrate;
    public int lastBandwidth;
    public Orientation.OrientationValue orientation = Orientation.OrientationValue.VERTICAL;

    public Broadcaster(BroadcastConfig config, Context context, BaseEncoder.EncoderCallback callback) throws IOException {
        this.config = config;
        this.context = context;
        this.outputDirectory = config.outputFolder;
        if (outputDirectory != null && !outputDirectory.isDirectory() && !outputDirectory.mkdirs()) {
            throw new IOException("Unable to create " + outputDirectory);
        }
        this.videoBitrate = config.videoConfig.bitrate;
        this.camera = new CameraEncoder(callback);
    }

    public void adjustVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
        config.videoConfig.bitrate = bitrate;
    }

    public void setOrientation(Orientation.OrientationValue orientation) {
        this.orientation = orientation;
    }

    public void release() {
        isLive = false;
        camera.release();
    }
}

// Stand-in for the live broadcast media engine (camera/microphone encoding and HLS muxing through
// FFmpeg are not rebuilt): the types, settings and camera preview state the broadcast screen uses.
package app.fenlerix.broadcast.encode;

public class AudioConfig {
    public final int numChannels;
    public final int sampleRate;
    public final int bitrate;

    public AudioConfig(int numChannels, int sampleRate, int bitrate) {
        this.numChannels = numChannels;
        this.sampleRate = sampleRate;
        this.bitrate = bitrate;
    }
}

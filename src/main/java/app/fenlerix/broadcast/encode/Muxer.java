// Stand-in for the live broadcast media engine (camera/microphone encoding and HLS muxing through
// FFmpeg are not rebuilt): the types, settings and camera preview state the broadcast screen uses.
package app.fenlerix.broadcast.encode;

/** Where and in which container format the encoded stream is written. */
public abstract class Muxer {
    public enum MuxerFormat { MPEG4, HLS }

    public final String outputPath;
    public final MuxerFormat format;

    protected Muxer(String outputPath, MuxerFormat format) {
        this.outputPath = outputPath;
        this.format = format;
    }
}

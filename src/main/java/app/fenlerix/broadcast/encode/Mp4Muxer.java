// Stand-in for the live broadcast media engine (camera/microphone encoding and HLS muxing through
// FFmpeg are not rebuilt): the types, settings and camera preview state the broadcast screen uses.
package app.fenlerix.broadcast.encode;

public class Mp4Muxer extends Muxer {
    public Mp4Muxer(String outputPath, MuxerFormat format) {
        super(outputPath, format);
    }
}

// Stand-in for the live broadcast media engine (camera/microphone encoding and HLS muxing through
// FFmpeg are not rebuilt): the types, settings and camera preview state the broadcast screen uses.
package app.fenlerix.broadcast.encode;

import crypto.app.softreal.broadcast.FFmpegWrapper;

public class HlsMuxer extends Muxer {
    public final FFmpegWrapper.AVOptions options;

    public HlsMuxer(String outputPath, MuxerFormat format, FFmpegWrapper.AVOptions options) {
        super(outputPath, format);
        this.options = options;
    }
}

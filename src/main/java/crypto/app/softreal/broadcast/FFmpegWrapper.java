// Stand-in for the live broadcast media engine (camera/microphone encoding and HLS muxing through
// FFmpeg are not rebuilt): the types, settings and camera preview state the broadcast screen uses.
package crypto.app.softreal.broadcast;

public final class FFmpegWrapper {
    private FFmpegWrapper() {
    }

    /** Output settings of the HLS muxer: frame size, audio format and segment length. */
    public static final class AVOptions {
        public final int videoWidth;
        public final int videoHeight;
        public final int audioSampleRate;
        public final int numAudioChannels;
        public final int hlsSegmentDurationSec;

        public AVOptions(int videoWidth, int videoHeight, int audioSampleRate, int numAudioChannels, int hlsSegmentDurationSec) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.audioSampleRate = audioSampleRate;
            this.numAudioChannels = numAudioChannels;
            this.hlsSegmentDurationSec = hlsSegmentDurationSec;
        }
    }
}

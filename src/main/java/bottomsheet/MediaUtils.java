/*
 * Static helpers for an ExoPlayer-based media stack. They build players that all share one lazily
 * created bandwidth meter, peek a WAV stream's RIFF and format chunks into a WavHeader, pull a
 * timestamp out of a packet buffer, check a typed header with a fixed six-byte signature, and fill
 * MediaFormat values, plus small logging, retry and string helpers. The WAV reader walks chunk
 * headers with ChunkHeader.peek and never moves the input's read position. One 16-byte scratch
 * buffer serves both the chunk headers and the format body. Both player factories end in
 * createPlayerWithLooper, whose class lock guards sharedCache.
 */
package bottomsheet;

import android.content.Context;
import android.media.MediaFormat;
import android.os.Looper;
import android.util.Log;

import app.ui.helpers.UiHelpers;

import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.WavUtil;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.Retries;
import com.google.android.datatransport.runtime.retries.RetryStrategy;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class MediaUtils {
    /**
     * Null until the first player is built; from then on createPlayerWithLooper hands this same
     * meter to every player it builds, so they share one bandwidth estimate.
     */
    public static BandwidthMeter sharedCache;

    /**
     * Uses the calling thread's looper, or the main looper for a thread that has none, and passes
     * null as the DRM session manager.
     */
    public static SimpleExoPlayer createPlayer(Context context, RenderersFactory factory, TrackSelector selector, LoadControl control) {
    int i=Util.SDK_INT;
    Looper myLooper = Looper.myLooper();
    if (myLooper == null) {
        myLooper = Looper.getMainLooper();
    }
    return createPlayerWithLooper(context, factory, selector, control, null, myLooper);
}
    public static SimpleExoPlayer createPlayerWithLooper(Context context, RenderersFactory factory, TrackSelector selector, LoadControl control, DrmSessionManager manager, Looper looper) {
        BandwidthMeter cache;
        // The shared instance is created lazily once and read under the same lock.
        synchronized (MediaUtils.class) {
            if (sharedCache == null) {
                sharedCache = new DefaultBandwidthMeter.Builder(context).build();
            }
            cache = sharedCache;
        }
        // The meter comes from the local copy read inside the lock, so the builder chain itself
        // runs outside the lock.
        return new SimpleExoPlayer.Builder(context, factory).setTrackSelector(selector).setLoadControl(control).setBandwidthMeter(cache).setLooper(looper).build();
    }

    /**
     * Works purely by peeking: each peek moves only the peek position, so on success the peek
     * position sits just past the format chunk while the read position is unchanged. Returns null
     * when the RIFF or WAVE id is missing or the format is unsupported, and throws ParserException
     * when the block alignment disagrees with channels and bit depth.
     */
    public static WavHeader readWavHeader(DefaultExtractorInput input) throws IOException, InterruptedException {
        // A null input fails here with NullPointerException before anything is peeked.
        Objects.requireNonNull(input);
        // 16 bytes fits both the 8-byte chunk headers and the 16 fixed bytes of the format chunk,
        // so one buffer is reused throughout.
        ParsableByteArray scratch = new ParsableByteArray(16);
        // Only the id of the outer chunk header is used; its size is ignored.
        int chunkId = ChunkHeader.peek(input, scratch).id;
        String tag = "WavHeaderReader";
        if (chunkId != WavUtil.RIFF_FOURCC) {
            return null;
        }
        // The 4 bytes right after the outer header give the form type, read big-endian like the
        // chunk ids.
        input.peekFully(scratch.getData(), 0, 4, false);
        scratch.setPosition(0);
        int riffFormat = scratch.readInt();
        if (riffFormat != WavUtil.WAVE_FOURCC) {
            Log.e(tag, "Unsupported RIFF format: " + riffFormat);
            return null;
        }
        ChunkHeader chunkHeader;
        // Skip chunks until the format chunk is reached.
        while (true) {
            // Each peek moves the peek position 8 bytes, and advancing by the body size then lands
            // on the next header; a 4-byte chunk before the format chunk, for example, moves it 12
            // bytes in all.
            chunkHeader = ChunkHeader.peek(input, scratch);
            if (chunkHeader.id == WavUtil.FMT_FOURCC) {
                break;
            }
            input.advancePeekPosition((int) chunkHeader.size, false);
        }
        // The format chunk must hold at least the 16 bytes parsed below; smaller sizes fail with
        // IllegalStateException.
        Assertions.checkState((chunkHeader.size >= 16 ? 1 : 0) != 0);
        input.peekFully(scratch.getData(), 0, 16, false);
        scratch.setPosition(0);
        // The format fields are little-endian and read in file order.
        int formatType = scratch.readLittleEndianUnsignedShort();
        int channels = scratch.readLittleEndianUnsignedShort();
        int sampleRate = scratch.readLittleEndianUnsignedIntToInt();
        int averageBytesPerSecond = scratch.readLittleEndianUnsignedIntToInt();
        int blockAlignment = scratch.readLittleEndianUnsignedShort();
        int bitsPerSample = scratch.readLittleEndianUnsignedShort();
        // For example, 2 channels at 16 bits give 4 bytes per frame; any other stated alignment is
        // rejected.
        int expectedBlockAlignment = ((channels * bitsPerSample) / 8);
        if (blockAlignment != expectedBlockAlignment) {
            throw new ParserException(UiHelpers.concatTwoInts("Expected block alignment: ", expectedBlockAlignment, "; got: ", blockAlignment));
        }
        int encoding;
        // Each format type maps to an encoding, with 0 meaning unsupported. Types 1 and 65534 take
        // it from the bit depth through Util.getPcmEncoding, type 3 is accepted only at 32 bits,
        // types 6 and 7 get fixed constants, and every other type gets 0.
        if (formatType == 1 || formatType == 65534) {
            encoding = Util.getPcmEncoding(bitsPerSample);
        } else if (formatType == 3) {
            encoding = (bitsPerSample != 32 ? 0 : 4);
        } else if (formatType != 6) {
            if (formatType != 7) {
                encoding = 0;
            } else {
                encoding = 268435456;
            }
        } else {
            encoding = 536870912;
        }
        if (encoding != 0) {
            // Skips whatever follows the 16 parsed bytes, so a chunk size of 18 moves the peek
            // position 2 more bytes.
            input.advancePeekPosition((int) chunkHeader.size - 16, false);
            return new WavHeader(channels, sampleRate, averageBytesPerSecond, blockAlignment, bitsPerSample, encoding);
        }
        // Unsupported combinations are logged with bit depth and type and yield null rather than
        // an exception.
        StringBuilder sb = new StringBuilder();
        sb.append("Unsupported WAV format: ");
        sb.append(bitsPerSample);
        sb.append(" bit/sample, type ");
        sb.append(formatType);
        Log.e(tag, sb.toString());
        return null;
    }

    /**
     * Returns a timestamp only if a series of bit tests on the data at position passes; every
     * rejection returns the same sentinel, -9223372036854775807. On success the buffer position
     * ends 12 bytes after position.
     */
    public static long readTimestamp(ParsableByteArray data, int position, int expectedId) {
        data.setPosition(position);
        // Fewer than 5 bytes cannot hold the 4-byte header word and the byte after it.
        if (data.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int header = data.readInt();
        // Bit 23 of the word must be clear, and bits 8 to 20 shifted down must equal expectedId.
        // For example, the word 0x00010020 gives 256 there and also has bit 5 set, so it passes
        // this test and the next one for expectedId 256.
        if ((8388608 & header) != 0 || ((header & 2096896) >> 8) != expectedId) {
            return -9223372036854775807L;
        }
        // Bit 5 of the word must also be set.
        if (!((header & 32) != 0)) {
            return -9223372036854775807L;
        }
        // The next byte must be at least 7, at least 7 bytes must follow it, and the byte after
        // that must have bit 4 set. The || chain stops at the first failing test, so after a
        // rejection the position depends on which test failed.
        if (data.readUnsignedByte() < 7 || data.bytesLeft() < 7 || !((data.readUnsignedByte() & 16) == 16)) {
            return -9223372036854775807L;
        }
        // Six bytes are copied and skipped, though only the first five feed the result.
        byte[] bArr = new byte[6];
        System.arraycopy(data.getData(), data.getPosition(), bArr, 0, 6);
        // Worked example for the assembly below: bytes 00 00 00 01 80 give (1 << 1) | (0x80 >> 7)
        // = 3, while a first byte of 1 with the rest 0 gives 2^25 = 33554432.
        data.skipBytes(6);
        // Assembles a 33-bit value from the top bits of the first five bytes.
        return (((long) (bArr[0] & 255)) << 25) | (((long) (bArr[1] & 255)) << 17) | (((long) (bArr[2] & 255)) << 9) | (((long) (bArr[3] & 255)) << 1) | ((((long) (bArr[4] & 255)) & 128) >> 7);
    }

    /**
     * Does no work of its own: the attempt limit, the decision to try again and the thrown
     * exception type all come from Retries.retry.
     */
    public static <TInput, TResult, TException extends Throwable> TResult sendFollowingRedirects(int maxAttempts, TInput input, Function<TInput, TResult, TException> function, RetryStrategy<TInput, TResult> retryStrategy) throws TException {
        return Retries.retry(maxAttempts, input, function, retryStrategy);
    }

    public static void logFormatted(String tag, String format, Object arg) {
        tagFor(tag);
        String.format(format, arg);
    }

    /**
     * Joins the fixed prefix and the caller's tag through UiHelpers.concatStrings; logInfo logs
     * under the result.
     */
    public static String tagFor(String tag) {
        return UiHelpers.concatStrings("TransportRuntime.", tag);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tagFor(tag), message);
    }

    /**
     * Counts the right shifts needed to reach zero, which is the number of significant bits: 5
     * (binary 101) gives 3 and 8 gives 4. Zero and negative values give 0 because the loop never
     * runs.
     */
    public static int bitLength(int value) {
        int count = 0;
        while (value > 0) {
            count++;
            value >>>= 1;
        }
        return count;
    }

    /**
     * -1 marks an unset value, so that key is left out of the format.
     */
    public static void putIntIfValid(MediaFormat mediaFormat, String key, int value) {
        if (value != -1) {
            mediaFormat.setInteger(key, value);
        }
    }

    /**
     * Each key is built from the prefix and the buffer's list index, so list order decides the
     * keys. ByteBuffer.wrap shares each array instead of copying it, and an empty list sets
     * nothing.
     */
    public static void putCsdBuffers(MediaFormat mediaFormat, List<byte[]> list) {
        for (int i = 0; i < list.size(); i++) {
            mediaFormat.setByteBuffer(UiHelpers.concatInt("csd-", i), ByteBuffer.wrap(list.get(i)));
        }
    }

    /**
     * Consumes 7 bytes from the current position: one type byte that must equal headerType, then
     * six fixed signature bytes. With quiet set, each failure returns false instead of throwing
     * ParserException.
     */
    public static boolean checkVorbisHeader(int headerType, ParsableByteArray data, boolean quiet) throws ParserException {
        if (data.bytesLeft() < 7) {
            if (quiet) {
                return false;
            }
            StringBuilder sb = UiHelpers.builderOfString("too short header: ");
            sb.append(data.bytesLeft());
            throw new ParserException(sb.toString());
        } else if (data.readUnsignedByte() != headerType) {
            if (quiet) {
                return false;
            }
            StringBuilder sb2 = UiHelpers.builderOfString("expected header type ");
            sb2.append(Integer.toHexString(headerType));
            throw new ParserException(sb2.toString());
        } else if (data.readUnsignedByte() == 118 && data.readUnsignedByte() == 111 && data.readUnsignedByte() == 114 && data.readUnsignedByte() == 98 && data.readUnsignedByte() == 105 && data.readUnsignedByte() == 115) {
            return true;
        } else {
            if (quiet) {
                return false;
            }
            throw new ParserException("expected characters 'vorbis'");
        }
    }

    // Alternates characters of both strings; the first may be at most one character longer.
    public static String interleave(String first, String second) {
        // The length difference must be 0 or 1, so ("a", "bc") throws.
        if (first.length() - second.length() < 0 || first.length() - second.length() > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(first.length() + second.length());
        // The loop runs over the first string: ("abc", "de") appends a, d, b, e, c to give
        // "adbec". The length check drops the second string on the last pass when it is one
        // shorter.
        for (int i = 0; i < first.length(); i++) {
            sb.append(first.charAt(i));
            if (second.length() > i) {
                sb.append(second.charAt(i));
            }
        }
        return sb.toString();
    }

    /** The format chunk's fields as readWavHeader reads them (ExoPlayer's own WavHeader is package-private). */
    public static final class WavHeader {
        public final int numChannels;
        public final int sampleRateHz;
        public final int averageBytesPerSecond;
        public final int blockAlignment;
        public final int bitsPerSample;
        /**
         * Never 0 in a returned header, because readWavHeader returns null for encoding 0.
         */
        public final int encoding;

        public WavHeader(int numChannels, int sampleRateHz, int averageBytesPerSecond, int blockAlignment, int bitsPerSample, int encoding) {
            this.numChannels = numChannels;
            this.sampleRateHz = sampleRateHz;
            this.averageBytesPerSecond = averageBytesPerSecond;
            this.blockAlignment = blockAlignment;
            this.bitsPerSample = bitsPerSample;
            this.encoding = encoding;
        }
    }

    /** A RIFF chunk's id and size, peeked from the input (ExoPlayer's own is package-private). */
    public static final class ChunkHeader {
        public final int id;
        /**
         * Read as an unsigned 32-bit value, hence a long; readWavHeader casts it to int when
         * skipping.
         */
        public final long size;

        private ChunkHeader(int id, long size) {
            this.id = id;
            this.size = size;
        }

        /** Peeks the 8-byte header (big-endian id, little-endian size) at the peek position. */
        public static ChunkHeader peek(DefaultExtractorInput input, ParsableByteArray scratch) throws IOException {
            // Moves the peek position 8 bytes on and leaves the read position alone; scratch must
            // hold at least 8 bytes.
            input.peekFully(scratch.getData(), 0, 8);
            scratch.setPosition(0);
            return new ChunkHeader(scratch.readInt(), scratch.readLittleEndianUnsignedInt());
        }
    }
}

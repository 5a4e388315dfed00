/*
 * Shared base of the playlist writers, holding the path, executor, listener and stream id. Helpers
 * build and read HLS segment names and EXTINF lines, and a deque holds Segment entries waiting to
 * be written. Segment compares and sorts by sequence and index.
 */
package app.fenlerix;

import android.os.Handler;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;

public abstract class PlaylistBase {
    public String basePath;
    public ExecutorService executor;
    public BroadcastListener parent;
    public String streamId;
    /**
     * new Handler() binds to the constructing thread's Looper, so subclasses must be built on a
     * thread that has one.
     */
    public Handler handler= new Handler();

    /**
     * Reverses segmentName by stripping text and parsing: index12.ts and /index12.ts both give 12,
     * and any other leftover text throws NumberFormatException.
     */
    public int parseSegmentIndex(String src) {
        src = src.replace("index", "");
        src = src.replace("/", "");
        src = src.replace(".ts", "");
        return Integer.parseInt(src);
    }

    /**
     * Builds one playlist entry. Locale.US keeps a decimal point, so 4.5 and index3.ts give
     * #EXTINF:4.500000, followed by index3.ts on the next line.
     */
    public String extinfLine(String segment, float duration) {
        StringBuilder builder = new StringBuilder("#EXTINF:");
        builder.append(String.format(Locale.US, "%.6f", duration)).append(",\n");
        builder.append(segment).append("\n");
        return builder.toString();
    }

    public String segmentName(int index) {
        StringBuilder builder = new StringBuilder("index");
        builder.append(String.valueOf(index));
        builder.append(".ts");
        return builder.toString();
    }

    /**
     * Segments not yet written; HlsStreamWriter checks it before shutting down.
     */
    public LinkedBlockingDeque<Segment> pendingSegments = new LinkedBlockingDeque<>();

    public class Segment implements Comparable {
        public int index = 0;
        public String name;
        public boolean done;
        public float duration;
        public int sequence;

        public Segment(int index, String name, int sequence) {
            this.index = index;
            this.name = name;
            done = false;
            duration = 0;
            this.sequence = sequence;
        }

        /**
         * Without a sequence argument, a segment gets sequence 1.
         */
        public Segment(int index, String name, boolean done) {
            this.index = index;
            this.name = name;
            this.done = done;
            duration = 0;
            sequence = 1;
        }

        public Segment(int index, String name, boolean done, float duration) {
            this.index = index;
            this.name = name;
            this.done = done;
            this.duration = duration;
            sequence = 1;
        }

        public Segment(Segment o) {
            int index = o.index;
            String name = o.name;
            boolean done = o.done;
            float duration = o.duration;
            int sequence = o.sequence;

            this.index = index;
            this.name = name;
            this.done = done;
            this.duration = duration;
            this.sequence = sequence;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || Segment.class != o.getClass()) return false;

            Segment that = (Segment) o;

            // Equality and hash use only index and sequence, so segments that differ only in name,
            // done or duration count as the same.
            return index == that.index && sequence == that.sequence;
        }

        @Override
        public int hashCode() {
            return 31 * index + sequence;
        }

        // Orders by sequence first, then by index
        @Override
        public int compareTo(Object o) {
            Segment s = (Segment) o;
            // Example: sequence 1 with index 9 sorts before sequence 2 with index 0.
            if (sequence == s.sequence) {
                return Integer.valueOf(index).compareTo(s.index);
            }

            return Integer.valueOf(sequence).compareTo(s.sequence);
        }
    }

    /**
     * Volatile so a write from one thread is seen by others; hasPendingWork in HlsStreamWriter
     * reads it.
     */
    public volatile boolean finishedWriting = false;
}

package app.fenlerix;

import crypto.app.legacy.chat.ChatObject;

import info.guardianproject.iocipher.File;
import info.guardianproject.iocipher.FileWriter;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class HlsStreamWriter extends PlaylistBase {
    public ChatObject chat;

    public int sequenceCount = 0;
    public int index = 0;
    public byte[] key;
    public int targetDuration = 0;
    public int segmentsWritten = 0;

    public File playlistFile;

    public boolean ended = false;
    public boolean paused=false;
    /** True while the writer task uploads queued chunks (set by the service, cleared on stop). */
    public volatile boolean running = false;
    /** Broadcast length in seconds, reported by the broadcast screen when it ends. */
    public int duration = 0;
    /** Segments the muxer finished, waiting for upload (filled by the service). */
    public final LinkedBlockingQueue<Chunk> chunkQueue = new LinkedBlockingQueue<>();

    /** One finished segment file of the broadcast. */
    public class Chunk {
        public final java.io.File file;
        public final String name;
        public final boolean last;
        public final float duration;

        public Chunk(java.io.File file, String name, boolean last, float duration) {
            this.file = file;
            this.name = name;
            this.last = last;
            this.duration = duration;
        }
    }

    /** The muxer writes the segments into basePath. */
    public java.io.File chunkFile(String name) {
        return new java.io.File(basePath, name);
    }

    /** Stops the writer task: at once when nothing is queued, else after the queued chunks. */
    public void shutdownExecutor() {
        if (chunkQueue.isEmpty()) {
            executor.shutdownNow();
        } else {
            executor.shutdown();
        }
    }

    /**
     * True while segments are still queued, and also whenever finishedWriting is set, even with an
     * empty queue.
     */
    public static boolean hasPendingWork(HlsStreamWriter vs) {
        return vs.finishedWriting || !vs.pendingSegments.isEmpty();
    }

    // Writes the text into the encrypted file, errors are only logged
    public final void writeFile(final String fileContent, final File file, final boolean append) {
        FileWriter writer = null;

        try {
            writer = new FileWriter(file, append);
            writer.write(fileContent);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (writer != null)
                    writer.close();
            } catch (IOException ignored) {
            }
        }
    }

    public HlsStreamWriter(BroadcastListener parent, String path, ChatObject chat, String streamId, byte[] key, int idx) {
        this.parent = parent;
        // The stream gets its own folder under path, e.g. path "/streams" and id "a1" give
        // "/streams/a1".
        this.basePath = path + "/" + streamId;
        this.chat = chat;
        this.streamId = streamId;
        this.key = key;
        this.index = idx;
        this.paused=false;

        // The playlist sits at the root of the encrypted volume, not under basePath.
        this.playlistFile=new File("/","vod.m3u8");
    }


    public final void shutdown() {
        // Nothing left to write: stop immediately
        if (pendingSegments.isEmpty() && !ended) {
            executor.shutdownNow();
            return;
        }

        // Queued tasks still run here; shutdownNow above drops them and interrupts running ones.
        executor.shutdown();
    }
}

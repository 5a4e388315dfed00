/*
 * Holds one stream session and drives its download. startPolling asks the real-time service once a
 * second for fragment info and queues each fragment not yet on disk onto pendingSegments, which
 * FragmentDownloadTask consumes. The first ok response decides between live and VOD playback,
 * writes the whole playlist and records lastFragmentIndex; later responses only extend the queue
 * from fragmentCount onward. Polling ends on eof, on more than three failed polls in a row, or
 * when finishedWriting is false, and stop clears that flag for the downloader too.
 * finalizePlaylist closes a playlist and can copy the live playlist into the VOD one.
 */
package app.fenlerix;

import android.os.Bundle;

import crypto.app.proto.RealTimeInfoDuration;
import crypto.app.proto.RealTimeInfoReq;
import crypto.app.proto.RealTimeInfoResp;
import crypto.app.fenlerix.StreamingFileProvider;

import app.core.ServiceProvider;
import app.location.CoroutineFutureKt;
import okio.ByteString;

import info.guardianproject.iocipher.File;
import info.guardianproject.iocipher.FileReader;
import info.guardianproject.iocipher.FileWriter;
import info.guardianproject.iocipher.VirtualFileSystem;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import com.haroldadmin.cnradapter.NetworkResponse;
import java9.util.concurrent.CompletableFuture;
import timber.log.Timber;

/**
 * Downloads segments of a fenlerix session in real time and decrypts them
 * so they can be used in a live video stream.
 */
public class RealTimeStream extends PlaylistBase {

    /**
     * Holds the handle of the scheduled polling job. When it is null or done, startPolling may
     * schedule a new job.
     */
    public Future downloadTask = null;

    /**
     * Stays -1 until the first ok poll, then holds the fragment count seen last, which becomes the
     * next start_index.
     */
    public int fragmentCount = -1;
    /**
     * Highest fragment index already written to a playlist, and the downloader appends entries
     * only above it.
     */
    public int lastFragmentIndex = -1;

    /**
     * Counts segments on disk. The poller adds files already present, the downloader adds one per
     * success, and the first ok response resets it.
     */
    public int downloadedChunks = 0;
    /**
     * Counts failed polls in a row, and an ok response resets it to zero.
     */
    public int failedAttempts = 0;

    public String domain = null;
    /**
     * Set on the first ok response to the opposite of eof, while liveEnded is set once a live
     * stream reports eof.
     */
    public boolean live = false;
    public boolean liveEnded = false;
    /**
     * When true, polling gives up unless the stream has already ended, and the downloader skips
     * waking segment locks.
     */
    public boolean offline = false;

    /**
     * Single shared session, read and set only through the synchronized getInstance and create.
     */
    public static RealTimeStream instance;

    /**
     * Runs the polling job. It must be assigned before startPolling is called, and cancelDownload
     * shuts it down.
     */
    public ScheduledExecutorService scheduler;

    public File livePlaylist;
    public File vodPlaylist;

    public ByteString decryptKey;

    /**
     * Uses "/" as basePath, so both playlists and all segment files sit at the top of the virtual
     * file system.
     */
    public RealTimeStream(BroadcastListener parent, String streamId, String domain, ByteString decryptKey) {
        super();
        this.parent = parent;
        this.basePath = "/";
        this.streamId = streamId;
        this.decryptKey = decryptKey;
        this.domain = domain;

        livePlaylist = new File(basePath, "live.m3u8");
        vodPlaylist = new File(basePath, "vod.m3u8");
    }

    public static synchronized RealTimeStream getInstance() {
        return instance;
    }

    /**
     * Returns the existing instance when there is one and ignores the new arguments in that case.
     */
    public static synchronized RealTimeStream create(BroadcastListener parent, String streamId, String domain, ByteString decryptKey) {
        if (instance == null) {
            instance = new RealTimeStream(parent, streamId, domain, decryptKey);
        }
        return instance;
    }

    /**
     * Signal to the view module to play a stream.
     */
    public void broadcastStart() {
        // A stream that is not live, or a live stream that has ended, plays from the VOD playlist;
        // any other stream plays from the live one.
        File playlist = isVodPlayback() ? vodPlaylist : livePlaylist;

        String action = (isVodPlayback())
                ? "crypto.app.BIOCODED_FENLERIX_START_VOD"
                : "crypto.app.BIOCODED_FENLERIX_START_LIVE";

        Bundle bundle = new Bundle();
        // Sends the playlist as a streaming URI, together with the container path and the stream
        // id.
        bundle.putString("fenlerixPlaylist", StreamingFileProvider.toStreamingUri(playlist.getAbsolutePath()));
        bundle.putString("fenlerixContainer", VirtualFileSystem.get().getContainerPath());
        bundle.putString("fenlerixId", streamId);
        parent.onMessage(action, bundle);
    }

    /**
     * Reports downloadedChunks out of fragmentCount, and fragmentCount is still -1 before the
     * first ok poll.
     */
    public static void broadcastChunkProgress(final RealTimeStream session) {
        Bundle bundle = new Bundle();
        bundle.putString("fenlerixId", session.streamId);
        bundle.putInt("fenlerixDownloadedChunks", session.downloadedChunks);
        bundle.putInt("fenlerixAllChunks", session.fragmentCount);
        session.parent.onEvent("crypto.app.ACTION_FENLERIX_CHUNK_DOWNLOADED", bundle);
    }

    public final boolean hasVodPlaylist() {
        // An empty VOD file counts as absent.
        return vodPlaylist.exists() && vodPlaylist.length() > 0;
    }

    public final boolean isVodPlayback() {
        return !live || liveEnded;
    }

    /**
     * Polls for new segments every second. Segments that are not on disk yet
     * are added to the pending downloads.
     */
    public final void startPolling() {
        // Schedules a job only when none exists or the previous one is done, so repeated calls do
        // not start parallel pollers.
        if (downloadTask == null || downloadTask.isDone()) {
            // The first run starts immediately, and each later run starts one second after the
            // previous run completes.
            downloadTask = scheduler.scheduleWithFixedDelay(new Runnable() {

                @Override
                public void run() {

                    // If the scheduler is shut down or finishedWriting is false, this run only
                    // cancels polling.
                    if (!scheduler.isShutdown() && finishedWriting) {
                        Thread.currentThread().setName("ChunkCheckerThread");
                        RealTimeInfoReq realTimeInfoReq = new RealTimeInfoReq.Builder()
                                .rts_id(streamId)
                                .start_index((fragmentCount == -1) ? 0 : fragmentCount)
                                .rts_domain(domain)
                                .build();
                        CompletableFuture result = CoroutineFutureKt.asCompletableFuture(ServiceProvider.getAppModule()
                                .realTimeService
                                .getInfo(realTimeInfoReq));
                        NetworkResponse realtimeInfoResp = null;
                        try {
                            // Blocks the polling thread until the info call completes. A failure
                            // leaves the response null and counts as a failed poll.
                            realtimeInfoResp = (NetworkResponse) result.get();
                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (realtimeInfoResp instanceof NetworkResponse.Success) {
                            RealTimeInfoResp response = (RealTimeInfoResp) ((NetworkResponse.Success) realtimeInfoResp).getBody();
                            String status = response.status != null ? response.status : "";
                            if (status.equals("ok")) {
                                failedAttempts = 0;
                                // Absent fields default to 0 fragments and eof false.
                                int currentFragmentCount = response.fragment_count != null ? response.fragment_count : 0;
                                boolean eof = response.eof != null ? response.eof : false;
                                // Offline mode needs a finished stream, so a stream still running
                                // cancels polling at once.
                                if (offline && !eof) {
                                    Timber.e("Not possible to make live stream offline.");
                                    cancelDownload();
                                    return;
                                }

                                // the first response decides between live and VOD playback
                                int newStartIndex = fragmentCount;
                                boolean firstResponse = false;
                                // A fragmentCount of -1 marks the first ok response, and
                                // downloadedChunks is reset so the count below starts fresh.
                                if (newStartIndex == -1) {
                                    live = !eof;
                                    downloadedChunks = 0;
                                    firstResponse = true;
                                }
                                if (live) {
                                    if (newStartIndex == -1) {
                                        // Joining a live stream starts near its end. With 10
                                        // fragments ready, indexes 8 and 9 are queued, and with 1
                                        // ready the start is 0.
                                        newStartIndex = Math.max(0, currentFragmentCount - 2);
                                    } else if (currentFragmentCount <= newStartIndex) {
                                        // No new fragments are ready. On eof the stream has ended,
                                        // so the playlist is closed and polling stops.
                                        if (eof) {
                                            // This call also copies the closed live playlist into
                                            // the VOD playlist, which broadcastStart uses once
                                            // liveEnded is set.
                                            finalizePlaylist(livePlaylist, true);
                                            cancelDownload();
                                            liveEnded = true;
                                        }
                                        return;
                                    }
                                } else {
                                    // A VOD stream lists every fragment and queues from index 0.
                                    lastFragmentIndex = currentFragmentCount - 1;
                                    newStartIndex = 0;
                                }

                                if (firstResponse) {
                                    List<RealTimeInfoDuration> durations = response.fragment_durations != null
                                            ? response.fragment_durations
                                            : Collections.emptyList();

                                    // The target duration is the first entry of
                                    // fragment_durations, or 3 seconds if there is none, plus one;
                                    // for example, 4.0 gives "#EXT-X-TARGETDURATION:5.0".
                                    float defaultFragmentDuration = 3.0F;
                                    if (!durations.isEmpty() && durations.get(0) != null) {
                                        final RealTimeInfoDuration fragmentInfo = durations.get(0);
                                        defaultFragmentDuration = fragmentInfo.fragment_duration != null ? fragmentInfo.fragment_duration : 3.0F;
                                    }

                                    // The playlist type is EVENT for a live stream and VOD
                                    // otherwise.
                                    StringBuilder builder = new StringBuilder(String.format(Locale.US,
                                            "#EXTM3U\n" +
                                                    "#EXT-X-PLAYLIST-TYPE:%s\n" +
                                                    "#EXT-X-VERSION:3\n" +
                                                    "#EXT-X-MEDIA-SEQUENCE:0\n" +
                                                    "#EXT-X-TARGETDURATION:%.1f\n",

                                            live ? "EVENT" : "VOD",
                                            defaultFragmentDuration + 1));

                                    // Lists every fragment from 0, including those before the live
                                    // start index, with the duration of the entry whose
                                    // fragment_index matches i. No matching entry gives 0.0, and
                                    // an entry without a duration gives 3.0.
                                    for (int i = 0; i < currentFragmentCount; i++) {
                                        float fragmentDuration = 0.0F;
                                        for (final RealTimeInfoDuration fragmentInfo : durations) {
                                            final int index = fragmentInfo.fragment_index != null ? fragmentInfo.fragment_index : 0;
                                            if (index == i) {
                                                fragmentDuration = fragmentInfo.fragment_duration != null ? fragmentInfo.fragment_duration : 3.0F;
                                                break;
                                            }
                                        }
                                        builder.append(extinfLine(StreamingFileProvider.toStreamingUri(segmentName(i)), fragmentDuration));
                                    }

                                    FileWriter writer = null;

                                    try {
                                        // Overwrites instead of appending, so the playlist for the
                                        // chosen mode is rebuilt from scratch.
                                        writer = new FileWriter((live) ? livePlaylist : vodPlaylist, false);
                                        writer.write(builder.toString());
                                    } catch (IOException exc) {
                                        exc.printStackTrace();
                                    } finally {
                                        if (writer != null) {
                                            try {
                                                writer.close();
                                            } catch (IOException exc) {
                                                // oh well!
                                            }
                                        }
                                    }

                                    // A stream that has already ended at the first response gets
                                    // its VOD playlist closed without a copy from live, and the
                                    // playback start is posted.
                                    if (eof) {
                                        finalizePlaylist(vodPlaylist, false);
                                        handler.post(new PlaylistBroadcastTask(RealTimeStream.this));
                                    }

                                    // Marks all listed fragments so the downloader does not append
                                    // them a second time.
                                    lastFragmentIndex = currentFragmentCount - 1;
                                }

                                int index = newStartIndex;
                                while (index < currentFragmentCount) {
                                    File segment = new File(basePath, segmentName(index));
                                    if (!segment.exists()) {
                                        // Only the last fragment of an ended stream is marked
                                        // done, and that flag makes the downloader finalize the
                                        // live playlist after fetching it.
                                        Segment s = new Segment(index, segmentName(index), eof && index == currentFragmentCount - 1);
                                        pendingSegments.offer(s);
                                    } else {
                                        // Files already present count as downloaded instead of
                                        // being queued.
                                        ++downloadedChunks;
                                    }
                                    ++index;
                                }
                                // The next poll asks from here, so each fragment is queued at most
                                // once by polling.
                                fragmentCount = currentFragmentCount;

                                // Reaching eof ends polling, and a live stream is then marked as
                                // ended.
                                if (eof) {
                                    cancelDownload();
                                    if (live) {
                                        liveEnded = true;
                                    }
                                }
                                return;
                            }
                        }

                        // Reached on a failed call or a non-ok status. The fourth failure in a row
                        // also clears finishedWriting, which ends the downloader loop.
                        ++failedAttempts;
                        if (failedAttempts > 3) {
                            finishedWriting = false;
                            cancelDownload();
                        }
                        return;
                    }

                    // Reached when the scheduler is shut down or finishedWriting is false.
                    cancelDownload();
                }
            }, 0, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * Stops downloading.
     *
     * @return true if stopping worked, false if not possible
     */
    public boolean stop() {
        // Returns false if the session has already been stopped.
        if (!finishedWriting) {
            return false;
        }
        finishedWriting = false;
        cancelDownload();
        // shutdownNow stops the executor at once and interrupts its running tasks.
        this.executor.shutdownNow();
        return true;
    }

    public final void cancelDownload() {
        // Does nothing when no job is running. Otherwise it cancels the job with interruption and
        // shuts down the scheduler.
        if (downloadTask != null && !downloadTask.isDone()) {
            Timber.d("Download scheduler shutdown");
            downloadTask.cancel(true);
            scheduler.shutdownNow();
        }
    }

    /**
     * Adds an "#EXT-X-ENDLIST" line to indicate that a live stream is finished,
     * i.e. that the last part of the stream has been downloaded.
     * If finishVod is set, the live playlist is also copied to the VOD playlist.
     */
    public final void finalizePlaylist(File target, boolean finishVod) {
        FileWriter writer = null;
        try {
            // Append mode keeps the existing entries and adds the end tag after them.
            writer = new FileWriter(target, true);
            writer.write("#EXT-X-ENDLIST\n");
        } catch (IOException exc) {
            exc.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException exc) {
                    // oh well!
                }
            }
        }
        if (finishVod) {
           // Progress is posted to the handler, and the copy below runs on the current thread.
           handler.post(new Runnable() {
                @Override
                public void run() {
                    broadcastChunkProgress(RealTimeStream.this);
                }
            });

            writer = null;
            BufferedReader reader = null;
            try {
                // Rewrites the VOD playlist line by line from the live one, replaces the playlist
                // type line with VOD and ends each line with a newline. When target is the live
                // playlist, the copy also carries the end tag.
                writer = new FileWriter(vodPlaylist, false);
                reader = new BufferedReader(new FileReader(livePlaylist));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.contains("EXT-X-PLAYLIST-TYPE")) {
                        line = "#EXT-X-PLAYLIST-TYPE:VOD";
                    }
                    writer.write(line);
                    writer.write("\n");
                }
            } catch (IOException exc) {
                exc.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException exc) {
                        // oh well!
                    }
                }
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException exc) {
                        // oh well!
                    }
                }
            }
        }
    }
}

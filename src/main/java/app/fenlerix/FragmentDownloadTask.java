/*
 * Runs a downloader loop over the session's pendingSegments queue. Each segment is fetched from
 * the real-time service, decrypted into the virtual file system and, if it is a new live fragment,
 * appended to the live playlist. The loop runs while the session's finishedWriting flag is true;
 * RealTimeStream.stop and repeated polling failures clear it. Each segment gets up to three tries,
 * the first plus two retries, and a segment file already on disk counts as done without a request.
 * After each success, threads waiting on that file's lock in StreamingFileProvider are woken and
 * start or progress events are posted to the session handler. On exit, all such waiters are
 * released and parent.onStart is called.
 */
package app.fenlerix;

import com.squareup.wire.Wire;

import crypto.app.proto.RealTimeFragmentGetReq;
import crypto.app.proto.RealTimeFragmentGetResp;
import crypto.app.fenlerix.StreamingFileProvider;

import app.core.FileUtils;
import app.core.ServiceProvider;
import app.location.CoroutineFutureKt;
import okio.ByteString;

import info.guardianproject.iocipher.File;
import info.guardianproject.iocipher.FileOutputStream;
import info.guardianproject.iocipher.FileWriter;
import info.guardianproject.iocipher.VirtualFileSystem;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import com.haroldadmin.cnradapter.NetworkResponse;
import java9.util.concurrent.CompletableFuture;
import timber.log.Timber;

/**
 * Continuously downloads in a separate thread. Retries if it failed
 * to download a certain chunk up to 2 times.
 */
public class FragmentDownloadTask implements Runnable {
    public final RealTimeStream session;

    public FragmentDownloadTask(final RealTimeStream session) {
        this.session = session;
    }

    @Override
    public void run() {
        // Names the worker thread so it can be told apart in logs and thread dumps.
        Thread.currentThread().setName("DownloaderThread");
        // finishedWriting stays true while the session is active, and this loop ends once it turns
        // false and the current take has returned.
        while (session.finishedWriting) {
            PlaylistBase.Segment s = null;
            try {
                // take blocks until the polling task offers a segment. If the wait is interrupted,
                // s stays null, the segment step is skipped and the flag is checked again.
                s = session.pendingSegments.take();
            } catch (InterruptedException exc) {
                exc.printStackTrace();
            }
            // The flag is checked again here because it may have been cleared while take was
            // blocking.
            if (session.finishedWriting && s != null) {
                int attempt = 0;
                boolean downloadSuccess;
                // attempt counts failed tries, and a failed try runs again only while attempt is
                // at most 2, so each segment gets at most three tries.
                do {
                    downloadSuccess = false;
                    // A segment already on disk, for example one found by an earlier scan, counts
                    // as downloaded without a request.
                    if (!new File(session.basePath, s.name).exists()) {
                        RealTimeFragmentGetReq realtimeFragmentGetReq = new RealTimeFragmentGetReq.Builder()
                                .rts_id(session.streamId)
                                .index(s.index)
                                .rts_domain(session.domain)
                                .build();
                        CompletableFuture result = CoroutineFutureKt.asCompletableFuture(ServiceProvider.getAppModule()
                                .realTimeService
                                .getFragment(realtimeFragmentGetReq));
                        NetworkResponse fragmentResp = null;
                        try {
                            // get blocks this thread until the service call completes. On failure
                            // fragmentResp stays null, and the try counts as failed below.
                            fragmentResp = (NetworkResponse) result.get();
                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }
                        boolean fragmentOk = false;
                        RealTimeFragmentGetResp fragmentGetResp = null;
                        String status = "";
                        // Only a Success response whose body status is exactly "ok" counts. A
                        // missing status becomes the empty string, so equals never sees null.
                        if (fragmentResp instanceof NetworkResponse.Success) {
                            fragmentGetResp = (RealTimeFragmentGetResp) ((NetworkResponse.Success) fragmentResp).getBody();
                            status = fragmentGetResp.status != null ? fragmentGetResp.status : "";
                            fragmentOk = status.equals("ok");
                        }

                        if (fragmentOk) {
                            // A missing fragment field yields an empty ByteString instead of null.
                            ByteString fragment = Wire.get(fragmentGetResp.fragment, ByteString.EMPTY);
                            File segment = new File(session.basePath, session.segmentName(s.index));
                            FileOutputStream sout = null;
                            try {
                                sout = new FileOutputStream(segment);
                                // Decrypts the payload with the session key straight into the
                                // segment file. An IOException here skips the counter and marks
                                // the try as failed.
                                FileUtils.decryptBuffer(fragment, sout, session.decryptKey);
                                ++session.downloadedChunks;
                                // Fragments up to lastFragmentIndex were already listed when the
                                // playlist was first written, so only later ones are appended. For
                                // example, a first poll that reports 10 fragments sets
                                // lastFragmentIndex to 9, so indexes 8 and 9 are downloaded but
                                // not appended, while 10 is appended and raises lastFragmentIndex
                                // to 10.
                                if (s.sequence != 2 && s.index > session.lastFragmentIndex) {
                                    // Falls back to 3 seconds when the response carries no
                                    // duration.
                                    float duration = fragmentGetResp.duration != null ? fragmentGetResp.duration : 3.0F;
                                    FileWriter writer = null;
                                    try {
                                        // Opens the file in append mode so the new entry goes
                                        // after the existing playlist lines.
                                        writer = new FileWriter(session.livePlaylist, true);
                                        writer.write(session.extinfLine(StreamingFileProvider.toStreamingUri(session.segmentName(s.index)), duration));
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
                                    // The final segment of an ended stream closes the live
                                    // playlist and copies it into the VOD playlist.
                                    if (s.done) {
                                        session.finalizePlaylist(session.livePlaylist, true);
                                    }
                                    session.lastFragmentIndex = s.index;
                                }
                                downloadSuccess = true;
                            } catch (IOException exc) {
                                // decryption exception
                                Timber.w(exc, "decrypt error");
                            }
                        } else {
                            // Logs either the non-ok status or that the call itself did not
                            // succeed, and both cases leave downloadSuccess false.
                            if (fragmentResp instanceof NetworkResponse.Success) {
                                Timber.w("realtimeFragmentGet response %s", status);
                            } else {
                                Timber.w("realtimeFragmentGet response not NetworkResponse.Success");
                            }
                        }
                    } else {
                        downloadSuccess = true;
                    }

                    if (downloadSuccess) {
                        if (!session.offline) {
                            String filename = session.segmentName(s.index);
                            // Wakes any thread waiting on the lock registered under this segment's
                            // name. Offline sessions skip this step.
                            Object lock = StreamingFileProvider.pendingLocks.get(filename);
                            if (lock != null) {
                                synchronized (lock) {
                                    lock.notifyAll();
                                }
                            }

                            // The equality test posts the start once, on the success that brings
                            // the count to 2, and the start runs on the handler's thread, not this
                            // one.
                            if (session.live && session.downloadedChunks == 2) {
                                // once two chunks are downloaded, start playing
                                session.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        session.broadcastStart();
                                    }
                                });
                            }
                        }

                        // For a download that is not live, every finished segment posts a progress
                        // event carrying downloadedChunks and fragmentCount.
                        if (!session.live) {
                            session.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    RealTimeStream.broadcastChunkProgress(session);
                                }
                            });
                        }

                        break; // finished download attempt and retry loop
                    } else {
                        ++attempt;
                    }
                } while (session.finishedWriting && attempt <= 2);

                // attempt reaches 3 only when all three tries failed. The segment is then dropped
                // and the outer loop takes the next one.
                if (attempt > 2) {
                    Timber.w("Downloading failed too many times");
                }
            }
        }

        // After the loop ends, every thread still waiting on a segment lock is released so none
        // stays blocked, and then the map is emptied.
        for (Object o : StreamingFileProvider.pendingLocks.values()) {
            if (o != null) {
                synchronized (o) {
                    o.notifyAll();
                }
            }
        }
        StreamingFileProvider.pendingLocks.clear();

        // Detaches this thread from the virtual file system before it finishes.
        VirtualFileSystem.get().detachThread();

        // Calls the parent listener's onStart as the last step of the downloader.
        session.parent.onStart();
    }
}

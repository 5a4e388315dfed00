/*
 * Rebuilds the download queue from an existing VOD playlist. It reads the file backwards to find
 * the last "/index" text, parses that line's segment index and sets fragmentCount to one past it.
 * Each segment file missing from disk is queued on pendingSegments, with the last one marked done,
 * and each file already present is counted in downloadedChunks. When nothing is missing, it posts
 * progress and a download-complete message and, if stopWhenDone is set, stops the session.
 */
package app.fenlerix;

import info.guardianproject.iocipher.File;
import info.guardianproject.iocipher.RandomAccessFile;

import java.io.FileNotFoundException;
import java.io.IOException;
import timber.log.Timber;

public class PlaylistResumeTask implements Runnable {

    public final RealTimeStream session;
    /**
     * When true, a playlist whose segments are all on disk stops the session after completion is
     * posted.
     */
    public final boolean stopWhenDone;

    public PlaylistResumeTask(final RealTimeStream session, boolean stopWhenDone) {
        this.session = session;
        this.stopWhenDone = stopWhenDone;
    }

    @Override
    public void run() {
        File playlist = session.vodPlaylist;
        String lastLines = null;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(playlist, "r");
            // This is the index of the last byte. For an empty file it is -1, and the loop below
            // reads nothing.
            long fileLength = raf.length() - 1;
            StringBuilder sb = new StringBuilder();
            // read the playlist backwards up to the last "/index" marker
            for (long pointer = fileLength; pointer != -1; --pointer) {
                raf.seek(pointer);
                byte c = raf.readByte();
                sb.append((char)c);
                // Characters are gathered in reverse, so "/index" in the file shows up as "xedni/"
                // at the end of the buffer, and the match ignores case. If there is no match, the
                // whole file is read.
                if (c == '/' && sb.length() >= 6) {
                    String line = sb.substring(sb.length() - 6);
                    if (line.equalsIgnoreCase("xedni/")) {
                        break;
                    }
                }
            }
            lastLines = sb.reverse().toString();
        } catch (FileNotFoundException exc) {
            exc.printStackTrace();
        } catch (IOException exc) {
            exc.printStackTrace();
        } finally {
            if (raf != null) {
                try{
                    raf.close();
                } catch (IOException exc) {
                    // oh well!
                }
            }
        }
        if (lastLines != null) {
            // Keeps the text from "/index" up to the first newline and drops any lines after it.
            lastLines = lastLines.split("\n")[0];
            if (lastLines != null) {
                int last = session.parseSegmentIndex(lastLines);

                session.fragmentCount = last + 1;

                session.lastFragmentIndex = last;
                // The counter restarts at zero and is rebuilt from the segment files found below.
                session.downloadedChunks = 0;
                for (int i = 0; i < session.fragmentCount; ++i) {
                    File segment = new File(session.basePath, session.segmentName(i));
                    if (!segment.exists()) {
                        PlaylistBase.Segment s = session.new Segment(i, session.segmentName(i), (last == i));
                        session.pendingSegments.offer(s);
                    } else {
                        ++session.downloadedChunks;
                    }
                }
                // Completion is reported only when every segment from 0 to the last index is
                // already on disk.
                if (session.downloadedChunks == session.fragmentCount) {
                    Timber.w("Everything already downloaded");
                    session.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            RealTimeStream.broadcastChunkProgress(session);
                            session.parent.onMessage("crypto.app.BIOCODED_FENLERIX_DOWNLOAD_COMPLETE", null);
                        }
                    });

                    if (stopWhenDone) {
                        session.stop();
                    }
                }
            }
        }
    }
}

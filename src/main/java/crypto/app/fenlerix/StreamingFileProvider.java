/*
 * Serves files from an IOCipher file system to other components as content URIs, sending each
 * through a pipe rather than handing out a file descriptor. openFile maps the URI path to a file.
 * If the file is absent and a real-time playlist exists, it puts the segment at the front of the
 * playlist's pending queue, registers a lock under the name, waits on it until woken, then checks
 * the playlist again. The read end of a reliable pipe is returned while a StreamCopier on a
 * three-thread pool copies the file into the write end. Queries report only a display name and an
 * unknown size, and insert, update and delete throw.
 */
package crypto.app.fenlerix;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import app.auth.session.NativeBridge;
import app.fenlerix.PlaylistBase;
import app.fenlerix.RealTimeStream;

import info.guardianproject.iocipher.File;
import info.guardianproject.iocipher.FileInputStream;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sqlcipher.MatrixCursor;
import timber.log.Timber;

public class StreamingFileProvider extends ContentProvider {

    /**
     * Set in onCreate, so getType relies on onCreate having run.
     */
    public MimeTypeMap mimeTypes;

    /**
     * Limits concurrent copies to three; copiers from further openFile calls queue until a thread
     * is free.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Keyed by the path without its leading slash and static, so code outside this instance can
     * find the object that a reader waits on.
     */
    public static HashMap<String, Object> pendingLocks = new HashMap<>();

    public static String toStreamingUri(String path){
        return "content://"+ NativeBridge.userName + ".streaming" +"/"+path;
    }

    public static class StreamCopier implements Runnable {

        public InputStream input;
        public OutputStream output;

        public StreamCopier(InputStream input, OutputStream output) {
            this.input = input;
            // Output is buffered in 512 KiB while input is read in 128 KiB chunks.
            this.output = new BufferedOutputStream(output, 1024 * 512);
        }

        @Override
        public void run() {
            byte[] buf = new byte[1024 * 128];
            int len;
            try {
                PlaylistBase playlist = RealTimeStream.getInstance();
                // Copying goes on only while a playlist exists and its finishedWriting flag is
                // true; both are checked before each read, so if the flag turns false midway the
                // copy stops early and the reader sees end of stream after what was flushed.
                while ((playlist != null && playlist.finishedWriting == true) && (len = input.read(buf)) != -1) {
                    output.write(buf, 0, len);
                }
                output.flush();
            } catch (IOException e) {
                // both streams are closed below
            } finally {
                // Both streams are closed here; closing the pipe's write end is what signals end
                // of file to the reader.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e1) {
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new RuntimeException("Operation not supported");
    }

    @Override
    public String getType(Uri uri) {
        // The type comes from the URI's extension; for example ".../seg3.ts" gives "ts", which is
        // looked up in the platform table, and an unknown extension yields null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return mimeTypes.getMimeTypeFromExtension(extension);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new RuntimeException("Operation not supported");
    }

    @Override
    public boolean onCreate() {
        mimeTypes = MimeTypeMap.getSingleton();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
            throws FileNotFoundException {
        ParcelFileDescriptor[] pipe = null;
        InputStream fin = null;

        try {
            // Created before the file check so every failure path can close both ends through
            // closePipe.
            pipe = ParcelFileDescriptor.createReliablePipe();
            String filename = uri.getPath();
            File file = new File(filename);
            if(!file.exists()){
                PlaylistBase playlist = RealTimeStream.getInstance();
                if(playlist==null){
                    throw new FileNotFoundException("Could not open pipe for: "
                            + uri.toString());
                }
                // A lock already registered under the same name is reused, so concurrent readers
                // of one segment wait on the same object.
                Object lock = pendingLocks.get(filename.substring(1));
                if(lock==null){
                    lock = new Object();
                }
                synchronized (lock) {
                    String segmentFileName = filename.substring(1);
                    try {
                        // The segment gets the parsed index, the full path with its slash and the
                        // value 2; offerFirst puts it ahead of segments already queued.
                        playlist.pendingSegments.offerFirst(playlist.new Segment(playlist.parseSegmentIndex(filename), filename, 2));
                        pendingLocks.put(segmentFileName, lock);
                        // wait releases the monitor and has no timeout, so the call blocks until
                        // another thread notifies this lock; an interrupt becomes
                        // FileNotFoundException.
                        lock.wait();
                    }catch (InterruptedException iex){
                        throw new FileNotFoundException("Could not open pipe for: "
                                + uri.toString());
                    }
                }
                playlist = RealTimeStream.getInstance();
                // After waking, the file is served only if a playlist still exists and its
                // finishedWriting is true.
                if(!(playlist != null && playlist.finishedWriting == true)){
                    throw new FileNotFoundException("Could not open pipe for: "
                            + uri.toString());
                }
            }

            // If the file still does not exist, the pipe is closed and null is returned instead of
            // an exception.
            if(file.exists()){
                fin = new FileInputStream(file);
            }else{
                closePipe(pipe);
                return null;
            }
            ParcelFileDescriptor.AutoCloseOutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]);
            executor.execute(new StreamCopier(fin, out));
            // The caller gets the read end; the copier owns the input stream and the write end and
            // closes both.
            return pipe[0];
        } catch (IOException e) {
            Timber.w(e, "Error opening pipe", new Object[0]);
            closePipe(pipe);
            throw new FileNotFoundException("Could not open pipe for: "
                    + uri.toString());
        }
    }

    /**
     * Closes each end in turn and ignores per-end errors, so one failure does not leave the other
     * end open.
     */
    private static void closePipe(ParcelFileDescriptor[] pipe) {
        if (pipe == null) {
            return;
        }
        for (ParcelFileDescriptor fd : pipe) {
            try {
                fd.close();
            } catch (IOException e1) {
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // A null projection asks for both columns; unknown column names are dropped and the arrays
        // trimmed to the i kept entries. Example: a projection of "_size" and "foo" gives one
        // column, "_size", with the value -1.
        if (projection == null) {
            projection = new String[] {
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE
            };
        }
        String[] cols = new String[projection.length];
        Object[] values = new Object[projection.length];
        int i = 0;
        for (String col : projection) {
            if (OpenableColumns.DISPLAY_NAME.equals(col)) {
                cols[i] = OpenableColumns.DISPLAY_NAME;
                values[i++] = uri.getLastPathSegment();
            } else if (OpenableColumns.SIZE.equals(col)) {
                cols[i] = OpenableColumns.SIZE;
                // Size is reported as -1, meaning unknown, because the content is streamed through
                // a pipe.
                values[i++] = -1L;
            }
        }
        String[] resultCols = new String[i];
        System.arraycopy(cols, 0, resultCols, 0, i);
        Object[] resultValues = new Object[i];
        System.arraycopy(values, 0, resultValues, 0, i);
        final MatrixCursor cursor = new MatrixCursor(resultCols, 1);
        cursor.addRow(resultValues);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new RuntimeException("Operation not supported");
    }
}

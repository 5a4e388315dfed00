/*
 * Uploads a local file to the server in chunks on a background thread and reports start, progress,
 * success and failure to an UploadListener. The AsyncTask lifecycle drives it. onPreExecute stamps
 * the start time, then doInBackground checks the file and calls uploadFile. uploadFile opens a
 * plain or IOCipher stream and hands it to uploadStream, which sends one append request per chunk.
 * onPostExecute or onCancelled then picks the listener callback. Progress flows from uploadStream
 * through publishProgress into onProgressUpdate, which copies it into the shared UploadState.
 */
package app.download.transfer;

import android.os.AsyncTask;

import app.core.ServiceProvider;
import app.location.CoroutineFutureKt;

import crypto.app.legacy.service.BiocodedService;
import crypto.app.proto.StorageUploadAppendReq;
import crypto.app.proto.StorageUploadAppendResp;

import info.guardianproject.iocipher.FileInputStream;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

import okio.ByteString;

import timber.log.Timber;
import com.haroldadmin.cnradapter.NetworkResponse;
import java9.util.concurrent.CompletableFuture;

public class UploadTask extends AsyncTask<Void, Long, Boolean> {

    public BiocodedService service;
    public UploadListener listener;
    public UploadState uploadInfo;
    /**
     * Set in doInBackground on a missing file or a TransferException, then passed to onFailure. It
     * stays null when the upload simply ends short.
     */
    public TransferException error;
    // Upload settings
    public boolean cancelled = false;
    public long totalSize;
    public long uploadedBytes = 0;
    public int lastPercent;
    public long startTime;
    /**
     * Holds elapsed milliseconds since startTime at the last progress report, which is the divisor
     * for uploadSpeed.
     */
    public long reportedBytes;
    public long uploadSpeed;

    public UploadTask(BiocodedService service, UploadState uploadInfo, UploadListener listener) {
        super();
        this.service = service;
        this.listener = listener;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public Boolean doInBackground(Void... voids) {

        boolean result = false;

        try {
            // A missing file ends the task with TransferException code 1 before any network call.
            // A FileNotFoundException from opening the stream maps to the same code.
            if (!uploadInfo.file.exists()) {
                throw new TransferException(1);
            }

            totalSize = uploadInfo.totalSize;
            result = uploadFile();

            Timber.d(
                    "Upload completed: " + uploadInfo.bytesUploaded + " / " + uploadInfo.totalSize);

        } catch (TransferException e) {
            error = e;
        } catch (FileNotFoundException e1) {
            error = new TransferException(1);
        }
        return result;
    }

    @Override
    public void onPostExecute(Boolean result) {
        // Success needs all three: uploadFile returned true, no cancellation, and no recorded
        // error. Anything else reports onFailure, whose error may be null.
        if (result && !cancelled && error == null) {
            if (listener != null) {
                listener.onSuccess(this);
            }
        } else {
            if (listener != null) {
                listener.onFailure(this, error);
            }
        }
    }

    @Override
    public void onProgressUpdate(Long... values) {
        // Runs on the main thread and updates the shared UploadState count from the value that was
        // published.
        uploadInfo.bytesUploaded = values[0];
        Timber.d("mUpdateProgress: " + uploadInfo.bytesUploaded + " / " + totalSize);
        if (listener != null) {
            listener.onProgress(this, uploadInfo.bytesUploaded, uploadSpeed);
        }
    }

    public interface UploadListener {
        void onStart(UploadTask fileUploadTask);

        void onProgress(UploadTask fileUploadTask, long uploadedBytes, long uploadSpeed);

        void onSuccess(UploadTask fileUploadTask);

        void onFailure(UploadTask fileUploadTask, TransferException error);
    }

    public final boolean uploadFile() throws TransferException, FileNotFoundException {

        // Latches an early cancel, so no zero-progress report is published and the loop in
        // uploadStream sends nothing.
        if (!cancelled) {
            cancelled = isCancelled();
        }

        if (!cancelled) {
            publishProgress(0L);
        }

        BufferedInputStream bufferedStream = null;

        // Chunks are up to 512000 bytes, and each becomes one append request.
        int bufferSize = 512000;
        long uploaded = 0;

        try {
            InputStream stream;
            // Files from the IOCipher virtual filesystem need its own FileInputStream; other Files
            // use the java.io one.
            if (uploadInfo.file instanceof info.guardianproject.iocipher.File) {
                stream = new FileInputStream(
                        (info.guardianproject.iocipher.File) uploadInfo.file);
            } else {
                stream = new java.io.FileInputStream(uploadInfo.file);
            }

            bufferedStream = new BufferedInputStream(stream);
            uploaded = uploadStream(bufferedStream, bufferSize);

        } catch (IOException e) {
            try {
                if (bufferedStream != null) {
                    bufferedStream.close();
                }
            } catch (IOException ignore) {}
            return false;
        } catch (Throwable e) {
            try {
                if (bufferedStream != null) {
                    bufferedStream.close();
                }
            } catch (IOException ignore) {}
            throw e;
        }

        try {
            bufferedStream.close();
        } catch (IOException ignore) {}

        // Success means every byte was sent. For example, a 1,200,000-byte file sends chunks of
        // 512000, 512000 and 176000, which add up to 1,200,000. An empty file returns false
        // because uploaded must be positive.
        return uploaded > 0 && uploaded == uploadInfo.file.length();
    }

public final long uploadStream(BufferedInputStream stream, int bufferSize)
        throws IOException, TransferException {
    byte[] buffer = new byte[bufferSize];

    // Upload Loop
    long uploaded = 0;
    int count;

    long lastProgressUpdate = startTime;
    int lastPercent = this.lastPercent;

    uploadSpeed = 1;
    long priorTime = -1;

    while (!cancelled && (count = stream.read(buffer)) != -1) {

        // Prepare upload chunk
        byte[] chunk;
        // A short read is copied into an exact-size array, so the request carries no leftover
        // bytes from earlier reads in the reused buffer.
        if (!(count == bufferSize)) {
            chunk = new byte[count];
            System.arraycopy(buffer, 0, chunk, 0, count);
        } else {
            chunk = buffer;
        }

        int tries = 0;
        boolean sent = false;

        // ===  Upload Chunk  ========================================
        while (!sent && tries < 3) {

            // Each attempt builds a new append request for the same chunk, with at most three
            // attempts. get() blocks this background thread until the coroutine call finishes.
            StorageUploadAppendReq uploadAppendReq = new StorageUploadAppendReq.Builder()
                    .upload_id(uploadInfo.uploadId)
                    .package_bytes(ByteString.of(chunk))
                    .build();

            CompletableFuture uploadAppend =
                    CoroutineFutureKt.asCompletableFuture(ServiceProvider.getAppModule().getClientApi()
                            .appendUpload(uploadAppendReq));

            NetworkResponse uploadResult = null;

            try {
                uploadResult = (NetworkResponse) uploadAppend.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                cancelled = true;
                break;
            }

            if (uploadResult instanceof NetworkResponse.Success) {
                StorageUploadAppendResp result =
                        (StorageUploadAppendResp) ((NetworkResponse.Success) uploadResult).getBody();
                // Only a Success body whose status is "ok" counts as sent. Network errors and any
                // other status each use up a try.
                if (result.status.equals("ok")) {
                    sent = true;
                    break;
                }
            }

            tries++;
            Timber.w("Uploading chunk (errors count: %d)", tries);
        }

        // After three failed tries the outer loop stops too, leaving uploaded short of the file
        // length, so uploadFile returns false.
        if (!sent) {
            Timber.w("Error uploading chunk!");
            break;
        }

        // Setup next iteration
        uploaded += count;

        // For example, 1,024,000 of 2,048,000 bytes gives 50.
        int percent = (int) (uploaded * 100 / totalSize);
        // Progress is published when the percent rose and over 300 ms passed since the last
        // report, or when over 5000 ms passed regardless. For example, reaching 10% 400 ms after a
        // report publishes, but reaching it after 200 ms does not.
        long time = System.currentTimeMillis();

        // Publish progress to listener
        if (!cancelled && (
                percent > lastPercent && time > (lastProgressUpdate + 300)
                        || (time > lastProgressUpdate + 5000))
        ) {
            this.lastPercent = percent;
            lastPercent = percent;
            lastProgressUpdate = time;
            reportedBytes = time - startTime;
            uploadedBytes = uploaded;

            // Speed is in bytes per millisecond: 1,024,000 bytes after 2,000 ms gives 512.
            // lastProgressUpdate starts at startTime and only grows, so the publish condition
            // guarantees a divisor above 300.
            uploadSpeed = uploaded / reportedBytes;

            publishProgress(uploaded);
        } else {
            this.lastPercent = percent;
        }

        // While speed is zero or below, the first such chunk records a time. A later chunk more
        // than 5000 ms after it raises TransferException code 12, and any positive speed resets
        // the timer.
        if (uploadSpeed <= 0) {

            if (priorTime > 0) {
                if ((System.currentTimeMillis() - priorTime) > 5000) {
                    Timber.w("Upload timeout");
                    throw new TransferException(12);
                }
            } else {
                priorTime = time;
            }
        } else {
            priorTime = -1;
        }

        // Polls the AsyncTask cancel flag after each chunk, so a cancel stops the loop before the
        // next read.
        if (!cancelled) {
            cancelled = isCancelled();
        }
    }

    // A final report goes out even after a break or cancellation, carrying the bytes actually
    // sent.
    publishProgress(uploaded);
    return uploaded;
}

    @Override
    public void onCancelled() {
        super.onCancelled();

        // AsyncTask calls this instead of onPostExecute after a cancel, so failure is reported
        // here with whatever error was recorded.
        cancelled = true;

        if (listener != null) {
            listener.onFailure(this, error);
        }
    }

    @Override
    public void onPreExecute() {
        // Runs on the main thread before doInBackground. This start time is the base for the speed
        // figure and the first throttle window.
        startTime = System.currentTimeMillis();
        uploadInfo.startTime = startTime;

        if (listener != null) {
            listener.onStart(this);
        }
    }
}

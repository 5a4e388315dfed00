/*
 * Downloads one stored file in chunks on an AsyncTask worker thread and reports to a
 * DownloadListener from the main-thread hooks. doInBackground runs fetchFileInfo, prepareFiles,
 * downloadChunks and decryptAndMove in that order, because the size fetched first feeds the
 * disk-space checks and the resume and completion tests. Bytes go into a temp file, which may
 * continue a partial earlier run. On completion that file is hashed and renamed onto the final
 * file. Any DownloadException or I/O failure is kept in error and passed to onError from
 * onPostExecute or onCancelled.
 */
package app.download.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.squareup.wire.Wire;

import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.service.BiocodedService;
import crypto.app.proto.StorageGetReq;
import crypto.app.proto.StorageGetResp;
import crypto.app.proto.StorageInfoReq;
import crypto.app.proto.StorageInfoResp;

import app.core.FileUtils;
import app.core.ServiceProvider;
import app.data.model.EncryptedFile;
import app.location.CoroutineFutureKt;

import com.haroldadmin.cnradapter.NetworkResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutionException;
import java9.util.concurrent.CompletableFuture;
import okio.ByteString;
import timber.log.Timber;

public class DownloadTask extends AsyncTask<Void, Long, Boolean> {

    public BiocodedService service;

    public DownloadInfo info;
    public DownloadListener listener;

    /**
     * Bytes fetched in this run only, excluding resumeOffset, and updated only when progress is
     * published.
     */
    public long bytesDownloaded = 0L;

    /**
     * speed is in bytes per millisecond, from integer division of bytesDownloaded by the time
     * elapsed since onPreExecute.
     */
    public long startTime, elapsedTime, speed;

    public boolean forceRestart = false;
    public boolean allowResume = true;

    /**
     * Set from isCancelled between chunks and in onCancelled; it stops the chunk loop and keeps
     * onPostExecute from reporting completion.
     */
    public boolean cancelled =  false;

    /**
     * Length of temp-file data kept from an earlier run; onProgressUpdate adds it to each
     * published count.
     */
    public long resumeOffset;

    public DownloadException error;
    public EncryptedFile tempFile;
    public EncryptedFile finalFile;

    public int progressPercent;

    /**
     * When false, a partial temp file is discarded even if resuming is allowed.
     */
    public boolean checkTempSize = true;

    public String target;

    /**
     * allowResume false discards partial temp files, while forceRestart true deletes the temp file
     * and ignores an existing final file.
     */
    public DownloadTask(BiocodedService service, DownloadInfo info, DownloadListener listener, boolean allowResume, boolean forceRestart, String target) {
        this.service = service;
        this.info = info;
        this.listener = listener;
        this.allowResume = allowResume;
        this.forceRestart = forceRestart;
        this.target = target;
    }

    @Override
    public void onPreExecute() {

        startTime = System.currentTimeMillis();
        info.startTime = startTime;

        if (listener != null) {
            listener.onStart(this);
        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute after a cancel, so the listener learns of it
     * through onError, with error null unless the background work had already stored one.
     */
    @Override
    public void onCancelled() {
        super.onCancelled();

        cancelled = true;

        if (listener != null) {
            listener.onError(this,error);
        }
    }

    /**
     * Returns true only when every byte arrived and the hash and rename succeeded. A failure at
     * any step skips the rest, and the exception is kept in error rather than thrown.
     */
    @Override
    public Boolean doInBackground(Void... voids) {

        boolean result = false;

        try {
            fetchFileInfo();

            prepareFiles();

            result = downloadChunks();

            Timber.d("Download completed: " + info.downloadedBytes + " / " + info.totalSize);

            if (result) {
                result = decryptAndMove(tempFile,finalFile);
            }

        } catch (DownloadException e) {
            this.error = e;
        } catch (FileNotFoundException e) {
            this.error = new DownloadException(13);
        } catch (IOException e) {
            this.error = new DownloadException(14);
        }

        return result;
    }

    /**
     * A null hash from FileUtils.computeHash counts as failure and leaves the source in place;
     * otherwise the hash is stored in the message and the result is that of the rename.
     */
    public final boolean decryptAndMove(EncryptedFile sourceFile, EncryptedFile targetFile) throws IOException {

        final String hash = FileUtils.computeHash(sourceFile);
        if (hash == null) {

            Timber.w("Decrypt failed");
            return false;
        }

        info.fileMessage.mHash = hash;

        final boolean result = sourceFile.renameTo(targetFile);

        return result;

    }

    /**
     * Checks that the volume holding f has room for info.totalSize bytes, so fetchFileInfo must
     * have set that size first.
     */
    public final void verifyFile(File f) throws DownloadException {

        boolean hasDiskSpace = FileUtils.hasEnoughStorage(f.getAbsolutePath(), info.totalSize);

        if (!hasDiskSpace) {
            throw new DownloadException(5);
        }


    }

    /**
     * Backslashes become slashes first, so a name such as a\b\c.txt yields c.txt and any folder
     * part in the message is dropped.
     */
    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        return new File(name.replace('\\', '/')).getName();
    }

    /**
     * Message path types 1 and 2, or an empty storage path, get a new file from the storage
     * cleaner, and the message is rewritten to that path with type 4. Otherwise the stored path is
     * reused and its folder created. The temp file always comes from the storage cleaner, keyed by
     * file id and name.
     */
    public final void prepareFiles() throws DownloadException {

        final String fileName = baseName(info.fileMessage.mFileName);

        if (info.fileMessage.mPathType == 1 ||
            info.fileMessage.mPathType == 2 ||
            TextUtils.isEmpty(info.fileMessage.mStoragePath)
            ) {

            finalFile = ServiceProvider.getStorageUseCase().storageCleaner
                    .createUploadFile(info.fileId, fileName, info.fileMessage.mKey);

            info.fileMessage.mStoragePath = finalFile.getAbsolutePath();
            info.fileMessage.mPathType = 4;

        } else {
            finalFile = new EncryptedFile(info.fileMessage.mStoragePath, fileName, info.fileMessage.mKey);
            if (!finalFile.getParentFile().exists()) {
                finalFile.getParentFile().mkdirs();
            }
        }

        tempFile = ServiceProvider.getStorageUseCase().storageCleaner
                .createDownloadFile(info.fileId, fileName, info.fileMessage.mKey);


        verifyFile(tempFile);
        verifyFile(finalFile);
    }

    /**
     * Returns true when the kept and new bytes reach exactly info.totalSize; throws when the final
     * file is already complete, on a stalled download, or when a chunk request fails.
     */
    public final boolean downloadChunks() throws IOException, DownloadException {

        if (!forceRestart) {
            if (finalFile.exists()) {
                if (finalFile.length() >= info.totalSize) {
                    // File already exists, skip download
                    Timber.w("File already exists, skipping download.");
                    throw new DownloadException(1);
                } else {
                    // Delete the file if it's incomplete
                    finalFile.delete();
                }
            }
        }

        if (!forceRestart) {


            Timber.d("Temp file size: " + tempFile.length());
            // Check if a temp file exists and determine the resume offset
            if (tempFile.exists()) {
                // Example: a total of 1,000,000 and a 400,000-byte temp file give a resume offset
                // of 400,000, so the first request starts there.
                resumeOffset = tempFile.length();
            }

            if (resumeOffset < 0) {
                resumeOffset = 0;
            }

            if (resumeOffset > 0 && info.totalSize > 0 && resumeOffset == info.totalSize) {
                // Already downloaded
                Timber.w("Temp file already downloaded, skipping download.");
                return true;
            }

            if (resumeOffset > 0 && !tempFile.exists()) {
                tempFile.delete();
                resumeOffset = 0;
            }

            // A temp file longer than the total cannot be a prefix of this file, so the download
            // restarts from zero.
            if (resumeOffset > info.totalSize) {
                resumeOffset = 0;
            }

            if (resumeOffset > 0 && resumeOffset < info.totalSize && (!allowResume || !checkTempSize)) {
                //Reset
                resumeOffset = 0;
            }

        } else {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            resumeOffset = 0;
        }

        // Listeners see the kept bytes as already downloaded before any chunk arrives.
        info.downloadedBytes = resumeOffset;

        RandomAccessFile tempRafi = new RandomAccessFile(tempFile, "rw");

        if (!cancelled) {
            cancelled = isCancelled();
        }

        if (cancelled) {
            publishProgress(0L);
        }

        long tmpBytesDownloaded = 0L;
        int lastProgress = progressPercent;
        long lastProgressTime = startTime;

        speed = 1;

        boolean eof = false;

        long timeoutStart = -1;
        long rangeFrom = resumeOffset + tmpBytesDownloaded;

        // Each request asks for 512,000 bytes; the server may return fewer, and rangeFrom advances
        // by what actually arrived.
        final int maxChunkSize = 500 * 1024;
        final int maxDownloadTimeout = 5000;

        try {
            if (resumeOffset > 0) {
                // Seek to the resume offset in the temp file
                tempRafi.seek(resumeOffset);
            }
            // A reset temp file is cut back, so no old bytes stay past the new download.
            tempRafi.setLength(resumeOffset);

            // The loop ends on the server's eof flag, a cancel, a failed or unexpected response,
            // or an empty chunk; the last three leave the count short, so the method returns
            // false.
            while (!cancelled && !eof) {
                // Request the next chunk

                StorageGetReq request = new StorageGetReq.Builder().id(info.fileId).range_from(rangeFrom).range_length((long)maxChunkSize)
                        .via_target(target)
                        .build();
                final CompletableFuture task = CoroutineFutureKt.asCompletableFuture(ServiceProvider.getAppModule().getClientApi().getStorage(request));

                NetworkResponse result = null;

                try {
                    result = (NetworkResponse) task.get();
                } catch (ExecutionException | InterruptedException e) {
                    Timber.e(e, "Chunk request failed");
                    // Rethrown as IOException, which doInBackground records as error id 14.
                    throw new IOException(e);
                }

                if (! (result instanceof NetworkResponse.Success)) {
                    // No response received

                    Timber.e("No response received");
                    break;
                }

                Object data = ((NetworkResponse.Success) result).getBody();

                if (!(data instanceof StorageGetResp)) {
                    // No response received

                    Timber.e("No response received");
                    break;
                }

                StorageGetResp response = (StorageGetResp) data;

                eof = Wire.get(response.eof, false);

                ByteString chunkBytes = Wire.get(response.file_bytes, null);

                if (chunkBytes == null || chunkBytes.size() <= 0) {

                    Timber.w("No data received");

                    break;
                }

                tempRafi.write(chunkBytes.toByteArray());

                tmpBytesDownloaded += chunkBytes.size();

                rangeFrom = resumeOffset + tmpBytesDownloaded;

                long now = System.currentTimeMillis();
                // Example: 912,000 of 1,000,000 bytes gives 91.
                int currentProgress = (int) ((rangeFrom * 100) / info.totalSize);

                // By operator precedence, progress is published when the percent rose and more
                // than 1.5 seconds passed, or whenever more than 5 seconds passed.
                if (!cancelled && (currentProgress > lastProgress && (now > (lastProgressTime + 1500)) || (now > (lastProgressTime + 5000)))) {
                    progressPercent = currentProgress;

                    elapsedTime = now - startTime;
                    bytesDownloaded = tmpBytesDownloaded;

                    speed = (bytesDownloaded / elapsedTime);
                    lastProgress = progressPercent;

                    lastProgressTime = now;

                    publishProgress(bytesDownloaded);
                } else {
                    progressPercent = currentProgress;
                }

                // speed changes only on publish, so it falls to zero when fewer bytes than elapsed
                // milliseconds have arrived. Staying at zero for over 5,000 ms from the first such
                // chunk throws id 17.
                if (speed <= 0) {
                    if (timeoutStart > 0) {
                        if (System.currentTimeMillis() - timeoutStart > maxDownloadTimeout) {
                            // Download timeouted
                            Timber.w("Download timeouted");


                            throw new DownloadException(17);
                        }
                    } else {
                        timeoutStart = now;
                    }

                } else {
                    timeoutStart = -1;
                }

                if (!cancelled) {
                    cancelled = isCancelled();
                }
            }
        } finally {
            // Runs on every exit, exceptions included, so listeners get the final count;
            // onProgressUpdate adds resumeOffset to it.
            publishProgress(tmpBytesDownloaded);

            try {
                tempRafi.close();
            } catch (IOException e) {
            }
        }

        info.downloadedBytes = resumeOffset + tmpBytesDownloaded;

        return info.downloadedBytes == info.totalSize;
    }

    /**
     * A failed request, a non-success response, a missing size or a negative size all throw id 9;
     * a size of zero is accepted.
     */
    public final void fetchFileInfo() throws DownloadException {

        StorageInfoReq request = new StorageInfoReq.Builder().id(info.fileId)
                .via_target(target).build();
        final CompletableFuture task = CoroutineFutureKt.asCompletableFuture(ServiceProvider.getAppModule().getClientApi().getStorageInfo(request));

        NetworkResponse result = null;

        try {
            result = (NetworkResponse) task.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        StorageInfoResp response = null;

        if (result instanceof NetworkResponse.Success && ((NetworkResponse.Success) result).getBody() instanceof StorageInfoResp) {
            response = (StorageInfoResp) ((NetworkResponse.Success) result).getBody();
        }

        if (response != null) {
            info.totalSize = Wire.get(response.size, -1L);

            if (info.totalSize >= 0) {
                return;
            }
        }

        Timber.w("Error getting file info");
        throw new DownloadException(9);
    }

    @Override
    public void onPostExecute(Boolean result) {

        // Completion needs a true result, no cancel and no stored error. Every other case goes to
        // onError, whose error is null when the download simply ended short.
        if (result && !cancelled && error == null) {

            if (listener != null) {
                listener.onComplete(this);
            }

        } else {

            if (listener != null) {
                listener.onError(this, error);
            }

        }

    }

    @Override
    public void onProgressUpdate(Long... values) {

        // Progress values count only this run, so the kept offset is added back to give the total
        // on disk.
        info.downloadedBytes = values[0] + resumeOffset;

        if (listener != null) {
            listener.onProgress(this, info.downloadedBytes, speed);
        }

    }

    /**
     * Each callback is invoked from an AsyncTask main-thread hook: onStart from onPreExecute,
     * onProgress from onProgressUpdate, and onComplete or onError from onPostExecute or
     * onCancelled.
     */
    public interface DownloadListener {
        void onStart(DownloadTask task);
        void onComplete(DownloadTask task);
        void onProgress(DownloadTask task, long downloadedBytes, long speed);
        void onError(DownloadTask task, DownloadException error);
    }
}

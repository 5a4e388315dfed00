/*
 * Background task that prepares a file message for sending to the given targets and reports the
 * outcome on the main thread. When the message's source can't be read and the message is being
 * forwarded, the task first downloads the stored bytes in chunks into upload storage. It then
 * reserves an upload on the server, assigns a message key if none exists, re-encodes images,
 * ensures a content hash and places an encrypted copy in upload storage. These steps share the
 * message and the sourceFile, tempFile, destFile and uploadId fields, so they must run in the
 * order doInBackground calls them. The result is passed to the Callback as an UploadState or as a
 * TransferException.
 */
package app.download.transfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.squareup.wire.Wire;

import crypto.app.legacy.BiocodedNative;
import crypto.app.legacy.data.message.FileMessage;
import crypto.app.proto.StorageGetReq;
import crypto.app.proto.StorageGetResp;
import crypto.app.proto.StorageInfoReq;
import crypto.app.proto.StorageInfoResp;
import crypto.app.proto.StorageUploadCreateReq;
import crypto.app.proto.StorageUploadCreateResp;

import app.data.model.EncryptedFile;
import app.chat.message2.ImageMessage;
import app.chat.message2.FileTransferMessage;
import app.chat.message2.ImageInfo;
import app.core.ServiceProvider;
import app.core.FileUtils;
import app.camera.logo.ThumbnailUtils2;
import app.location.CoroutineFutureKt;
import app.storage.DetachableByteArrayOutputStream;
import app.download.task.DownloadException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import com.haroldadmin.cnradapter.NetworkResponse;
import okio.ByteString;
import timber.log.Timber;

public class TransferTask extends AsyncTask<Void,Long,Boolean> {

    public Context context;
    public Callback callback;

    public FileMessage message;
    /**
     * Readable origin of the content: set by isSourceAvailable for path types 1, 3 and 4, or by
     * download for a forwarded message; it stays null for content URIs.
     */
    public File sourceFile = null;
    /**
     * Re-encoded image produced by createThumbnail; when present it takes priority over sourceFile
     * for hashing and placement.
     */
    public File tempFile = null;
    /**
     * Final file in upload storage whose length goes into the UploadState.
     */
    public File destFile = null;
    /**
     * Taken from the message, and replaced by createUpload whenever a new upload is reserved.
     */
    public String uploadId;
    public String viaTarget;
    public String[] targetIds;
    public UploadState result;
    public TransferException error;

    /**
     * True once download has stored the forwarded file; finalizeFile uses it to decide whether
     * sourceFile is a temporary copy it may delete.
     */
    public boolean downloaded = false;

    public TransferTask(Context context, FileMessage message, String[] targetIds,
                        String viaTarget, Callback callback) {

        this.context = context;
        this.callback = callback;

        this.message = message;
        this.targetIds = targetIds;
        this.uploadId = message.getUploadId();

        this.viaTarget = viaTarget;
    }

    /**
     * Runs the pipeline and turns each failure into an error code: a missing source gives code 1,
     * a server "oversize" reply gives 7, any other upload failure gives 3, a failed image
     * re-encode gives 5 and an empty hash gives 4. FileNotFoundException is caught before
     * IOException so that it maps to 1 and not 3.
     */
    @Override
    public Boolean doInBackground(Void... params) {
        boolean success = true;
        try {
            // Only a forwarded message can recover a missing source, by downloading it; this also
            // sets sourceFile so that createUpload can size the upload.
            if (!isSourceAvailable()) {
                if (message.mIsForwarding)
                    download();
                else
                    throw new TransferException(1);
            }

            // Must run before any step that builds file names from uploadId, because createUpload
            // may replace it.
            int uploadCreationStatus = createUpload();
            if (uploadCreationStatus != 0)
                if (uploadCreationStatus == 2)
                    throw new TransferException(7);
                else
                    throw new TransferException(3);

            // The key has to exist before createThumbnail and finalizeFile, which both encrypt
            // with it.
            if (message.mKey == null)
                message.mKey = BiocodedNative.messageKey();

            if (!createThumbnail())
                throw new TransferException(5);
            if (!ensureHash())
                throw new TransferException(4);
            finalizeFile();
            buildResult();
        }
        catch (TransferException ex) {
            error = ex;
            return false;
        }
        catch (FileNotFoundException ex) {
            error = new TransferException(1);
            success = false;
        }
        catch (IOException ex) {
            error = new TransferException(3);
            success = false;
        }

        return success;
    }

    /**
     * Checks readability by path type and, as a side effect, sets sourceFile for types 1 (plain
     * file), 3 (iocipher file) and 4 (EncryptedFile opened with the message key). Type 2 is a
     * content URI with no File object: a FileTransferMessage counts as available when its
     * timestamp field, which this class uses as the byte count, is positive, while an ImageMessage
     * always counts as available. Any other type or message class returns false.
     */
    public final boolean isSourceAvailable() throws IOException {
        switch (message.mPathType) {
            case 2:

                if (message instanceof FileTransferMessage) {
                    FileTransferMessage fMessage = (FileTransferMessage) message;
                    return fMessage.timestamp > 0;
                }
                else if (message instanceof ImageMessage) {
                    return true;
                }

                break;

            case 1:
                sourceFile = new File(message.mStoragePath);
                return sourceFile.exists() && sourceFile.canRead();

            case 3:
                sourceFile = new info.guardianproject.iocipher.File(message.mStoragePath);
                return sourceFile.exists() && sourceFile.canRead();

            case 4:
                sourceFile = new EncryptedFile(message.mStoragePath, message.mFileName,
                        message.mKey);
                return sourceFile.exists() && sourceFile.canRead();
        }

        return false;
    }

    /**
     * A forwarded message always has its hash recomputed, because its content may have just been
     * downloaded; any other message keeps a non-empty hash. The source is chosen in this order:
     * tempFile, then sourceFile, then the content URI read for the declared byte count. Returns
     * false if the hash is still empty afterwards.
     */
    public final boolean ensureHash() throws IOException {
        if (message.mIsForwarding || TextUtils.isEmpty(message.mHash)) {
            File srcFile = null;
            if (tempFile != null)
                srcFile = tempFile;
            else if (sourceFile != null)
                srcFile = sourceFile;

            if (srcFile != null)
                message.mHash = FileUtils.computeHash(srcFile);
            else {
                // Only path type 2 reaches this point without a File, so every other type leaves
                // the hash unset and the method returns false.
                switch (message.mPathType) {
                    case 2:
                        if (message instanceof FileTransferMessage) {
                            FileTransferMessage fMessage = (FileTransferMessage) message;
                            message.mHash = FileUtils.computeHashStream(
                                    context.getContentResolver().openInputStream(
                                            Uri.parse(message.mStoragePath)), fMessage.timestamp);
                        }
                        else if (message instanceof ImageMessage) {
                            ImageMessage iMessage = (ImageMessage) message;
                            message.mHash = FileUtils.computeHashStream(
                                    context.getContentResolver().openInputStream(
                                            Uri.parse(message.mStoragePath)), iMessage.fileSize);
                        }
                        break;
                }
            }
        }

        if (TextUtils.isEmpty(message.mHash))
            return false;

        return true;
    }

    /**
     * For a new image message that is not being forwarded, builds a preview and a re-encoded copy,
     * at most 1280×1280 and JPEG quality 80, encrypted into tempFile. Returns true without doing
     * anything for forwarded messages, for non-image messages, or when the upload file already
     * exists from an earlier attempt. Returns false if the bitmap can't be decoded or compressed.
     */
    public final boolean createThumbnail() throws IOException {

        if (!message.mIsForwarding) {
            if (message instanceof ImageMessage) {

                ImageMessage iMessage = (ImageMessage) message;
                iMessage.decryptFile(uploadId);

                int orientation = iMessage.orientation;

                if (!message.mIsForwarding) {
                    String filename = sourceFile == null ? message.mFileName : sourceFile.getName();
                    // The name comes from uploadId, so this step depends on createUpload having
                    // run first.
                    tempFile = ServiceProvider.getStorageUseCase().storageCleaner.createUploadFile(uploadId,
                            filename, this.message.mKey);

                    if (!tempFile.exists()) {
                        tempFile.getParentFile().mkdirs();

                        File rootFolder = ServiceProvider.getStorageUseCase().storageCleaner.storageDir;
                        // The preview is written next to the storage root as "<uploadId>.preview";
                        // running out of memory while building it is logged and ignored, so the
                        // upload can still go ahead.
                        ImageInfo previewInfo = new ImageInfo(
                                new File(rootFolder, uploadId + ".preview").getAbsolutePath(), 0, 0, true);
                        try {
                            ThumbnailUtils2.createThumbnail(iMessage.mStoragePath, iMessage.mPathType,
                                    previewInfo, iMessage.orientation, iMessage.mFileName, iMessage.mKey);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }

                        Bitmap bmp = ThumbnailUtils2.decodeBitmap(message.mStoragePath, message.mPathType,
                                1280, 1280, orientation, message.mKey);

                        if (bmp != null) {
                            int width = bmp.getWidth();
                            int height = bmp.getHeight();

                            try (DetachableByteArrayOutputStream bos = new DetachableByteArrayOutputStream();
                                 FileOutputStream outStream = new FileOutputStream(tempFile)) {

                                // A failed compress deletes the empty tempFile and clears the
                                // field, so the method then returns false.
                                if (!bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos)) {
                                    tempFile.delete();
                                    tempFile = null;
                                }
                                else {

                                    // The compressed JPEG bytes are read back out of the in-memory
                                    // buffer and encrypted into tempFile with the message key.
                                    InputStream inputSt = bos.detachInputStream();
                                    FileUtils.encryptStreamWithHash(inputSt, outStream,
                                            message.mFileName, message.mKey);
                                }

                                bmp.recycle();

                            } catch (IOException e) {
                                e.printStackTrace();
                                if (tempFile != null) {
                                    tempFile.delete();
                                    tempFile = null;
                                }
                            }


                            // The message now points at the encrypted re-encoded image (path type
                            // 4), so later steps treat it as an encrypted file and not as the
                            // original.
                            if (tempFile != null) {
                                message.mStoragePath = tempFile.getAbsolutePath();
                                message.mPathType = 4;
                            }

                            return tempFile != null;
                        }

                    }
                    else
                        return true;
                }

                // Reached when the bitmap could not be decoded.
                return false;
            }

        }
        else
            return true;

        return true;
    }

    /**
     * Puts the encrypted content at the upload-storage path for uploadId. An existing non-empty
     * file there is kept as it is. Otherwise the source is one of: tempFile (renamed into place),
     * an EncryptedFile (copied if it was downloaded, or used in place otherwise), a plain or
     * iocipher file (encrypted while streaming, using mHash), or a content URI (encrypted directly
     * into destFile).
     */
    public final boolean finalizeFile() throws IOException {
        destFile = ServiceProvider.getStorageUseCase().storageCleaner.createUploadFile(
                uploadId, message.mFileName, message.mKey);

        if (!(destFile.exists() && destFile.length() > 0)) {

            if (tempFile != null) { //created a thumbnail
                if (!tempFile.renameTo(destFile))
                    throw new IOException("Can't move file");
            }
            else if (sourceFile != null) { //a file
                if (sourceFile instanceof EncryptedFile) {

                    // A downloaded file is copied raw, with no re-encryption, over file channels.
                    // The length check below catches a short copy, and the temporary download is
                    // deleted only after that check passes.
                    if (downloaded) {
                        // Copy the downloaded file into upload storage
                        FileChannel outChannel = null;
                        FileChannel inChannel = null;
                        try {
                            inChannel = new FileInputStream(sourceFile).getChannel();
                            outChannel = new FileOutputStream(destFile).getChannel();
                            outChannel.transferFrom(inChannel, 0, inChannel.size());
                        }
                        finally {
                            if (outChannel != null) {
                                try {
                                    outChannel.close();
                                } catch (IOException ignored) {
                                }
                            }
                            if (inChannel != null) {
                                try {
                                    inChannel.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }

                        if (sourceFile.length() != destFile.length())
                            throw new IOException("Failed to copy full contents from '" + sourceFile
                                    + "' to '" + destFile + "'");

                        sourceFile.delete();
                    }
                    else {
                        // Already in encrypted file storage
                        destFile = sourceFile;
                        // destFile now refers to sourceFile itself, so the UploadState reports
                        // that file's length.
                        return true;
                    }

                }
                else {
                    // The stream classes must match the file kind: iocipher files need iocipher
                    // streams, and all others use standard file streams.
                    InputStream inStream = sourceFile instanceof info.guardianproject.iocipher.File
                            ? new info.guardianproject.iocipher.FileInputStream(
                                    (info.guardianproject.iocipher.File) sourceFile)
                            : new FileInputStream(sourceFile);
                    OutputStream outStream = destFile instanceof info.guardianproject.iocipher.File
                            ? new info.guardianproject.iocipher.FileOutputStream(
                                    (info.guardianproject.iocipher.File) destFile)
                            : new FileOutputStream(destFile);
                    FileUtils.encryptStream(inStream, sourceFile.length(), outStream, message.mHash,
                                        message.mFileName, message.mKey);

                    // Only a copy fetched by download is removed; a local source file is left
                    // untouched.
                    if (message.mIsForwarding && downloaded) //remove if downloaded file
                        sourceFile.delete();
                }
            }
            else if (message.mPathType == 2) {
                // For content URIs the byte count comes from the timestamp field for a
                // FileTransferMessage and from fileSize for an ImageMessage, matching what
                // ensureHash used.
                if (message instanceof FileTransferMessage) {
                    FileTransferMessage fMessage = (FileTransferMessage) message;
                    FileUtils.encryptUriToFile(context.getContentResolver(),
                            Uri.parse(message.mStoragePath),
                            fMessage.timestamp, destFile, message.mHash,
                            message.mFileName, message.mKey);
                }

                else if (message instanceof ImageMessage) {
                    ImageMessage iMessage = (ImageMessage) message;
                    FileUtils.encryptUriToFile(context.getContentResolver(),
                            Uri.parse(message.mStoragePath),
                            iMessage.fileSize, destFile, message.mHash,
                            message.mFileName, message.mKey);
                }

                // After encryption the message refers to the stored encrypted file as path type 4.
                message.mStoragePath = destFile.getAbsolutePath();
                message.mPathType = 4;
            }

        }

        return true;
    }

    /**
     * Returns 0 when an upload id is available, 2 when the server replies "oversize", and 1 on any
     * other failure. A message that isn't being forwarded and already has an uploadId reuses it
     * without calling the server.
     */
    public final int createUpload() {

        if (!(message.mIsForwarding || TextUtils.isEmpty(uploadId)))
            return 0;

        long fileSize = -1;

        // Space is requested in whole MiB, rounded up with one spare block. For example, 2,500,000
        // bytes gives 2,500,000 / 1,048,576 = 2, then (2 + 1) × 1,048,576 = 3,145,728; exactly
        // 1,048,576 bytes asks for 2 MiB, and 0 bytes asks for 1 MiB.
        if (sourceFile != null) {
            long length = sourceFile.length();
            fileSize = (long) (Math.floor(length / 1048576L) + 1) * 1048576L;
        }
        else if (message.mPathType == 2) {

            // Content URIs use their declared byte count as it is, with no rounding.
            if (message instanceof FileTransferMessage) {
                FileTransferMessage fMessage = (FileTransferMessage) message;
                fileSize = fMessage.timestamp;
            }
            else if (message instanceof ImageMessage) {
                ImageMessage iMessage = (ImageMessage) message;
                fileSize = iMessage.fileSize;
            }

        }

        // This happens when there is no sourceFile and the message isn't a type-2
        // FileTransferMessage or ImageMessage.
        if (fileSize < 0)
            return 1;

        StorageUploadCreateReq request = new StorageUploadCreateReq
                .Builder()
                .target_ids(Arrays.asList(targetIds))
                .package_bytes(ByteString.EMPTY)
                .required_space(fileSize)
                .build();

        NetworkResponse result = null;
        try {
            // Blocks this worker thread until the call completes; an interrupted or failed call
            // leaves result null, which falls through to return 1.
            result = (NetworkResponse) CoroutineFutureKt.asCompletableFuture(
                    ServiceProvider.getAppModule().getClientApi().createUpload(request)).get();

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        if (result instanceof NetworkResponse.Success) {
            NetworkResponse.Success successResult = (NetworkResponse.Success) result;
            StorageUploadCreateResp response = (StorageUploadCreateResp) successResult.getBody();

            String status = Wire.get(response.status, "");
            if (status.equals("ok")) {
                uploadId = Wire.get(response.upload_id, null);
                message.setUploadId(uploadId);

                // An "ok" reply without an id still counts as a failure, although the empty id has
                // already been written to the message.
                return !TextUtils.isEmpty(uploadId) ? 0 : 1;
            }
            else if (status.equals("oversize"))
                return 2;

            Timber.e("Error creating upload: %s", status);
        }

        return 1;
    }

    /**
     * Wraps the finished upload for the callback; destFile must already be set by finalizeFile,
     * because its length is read here.
     */
    public final boolean buildResult() {
        if (message.mIsForwarding) {
            // A forwarded message carries no local path in its result.
            message.mStoragePath = "";
        }

        result = new UploadState(
                message, destFile, uploadId, destFile.length());
        return true;
    }


    /**
     * Reads the stored size into message.mFileSize, which download uses for the storage check, the
     * size comparison and the progress percentage. A missing reply or a size below zero throws
     * DownloadException 9.
     */
    public final void fetchFileInfo() throws DownloadException {

        StorageInfoReq request = new StorageInfoReq
                .Builder()
                .id(uploadId)
                .via_target(viaTarget)
                .build();

        NetworkResponse result = null;
        try {
            result = (NetworkResponse) CoroutineFutureKt.asCompletableFuture(
                    ServiceProvider.getAppModule().getClientApi().getStorageInfo(request)).get();

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        if (result instanceof NetworkResponse.Success) {
            NetworkResponse.Success successResult = (NetworkResponse.Success) result;
            StorageInfoResp response = (StorageInfoResp) successResult.getBody();

            message.mFileSize = Wire.get(response.size, -1L);
            if (message.mFileSize >= 0) {
                return;
            }

        }

        Timber.w("Error getting file info");

        throw new DownloadException(9);
    }

    /**
     * Fetches a forwarded file: reads its size, checks free space, pulls it in chunks of 512,000
     * bytes into a download file, and then moves it to the upload path, where it becomes
     * sourceFile. Any failure deletes both files and rethrows the original exception.
     * DownloadException is first turned into TransferException 1, while lack of space gives code
     * 8.
     */
    public final void download() throws IOException, TransferException {

        File encFile = null;

        try {
            try {
                fetchFileInfo();

                encFile = ServiceProvider.getStorageUseCase().storageCleaner
                        .createDownloadFile(uploadId, message.mFileName, message.mKey);
                // Any partial file from an earlier attempt is deleted, because downloadChunks
                // writes from offset 0 onward.
                if(encFile.exists()) encFile.delete(); //remove any previous downloaded files

                if (!FileUtils.hasEnoughStorage(encFile.getAbsolutePath(), message.mFileSize)) {
                    throw new TransferException(8);
                }

                RandomAccessFile randomAccessFile = new RandomAccessFile(encFile, "rw");

                long total = downloadChunks(randomAccessFile, 512000);

                // A cancelled, interrupted or truncated transfer ends with a smaller total and is
                // reported as code 1.
                if (total != message.mFileSize) {
                    Timber.w("Size mismatch");
                    throw new TransferException(1);
                }

                sourceFile = ServiceProvider.getStorageUseCase().storageCleaner
                        .createUploadFile(uploadId, message.mFileName, message.mKey);

                decryptAndMove(encFile, sourceFile);

                downloaded = true;

            }
            catch (DownloadException ex) {
                Timber.w(ex, "Error downloading");
                throw new TransferException(1);
            }
        }
        catch (Throwable ex) {

            // sourceFile may already point at the upload path, so it is deleted as well to leave
            // no partial copy behind.
            if (encFile != null)
                encFile.delete();

            if (sourceFile != null)
                sourceFile.delete();

            throw ex;
        }

    }

    /**
     * Requests successive ranges starting at the running total until the server sets eof, the task
     * is cancelled, or a reply is missing or empty, and returns the number of bytes written. The
     * file is always closed, and the final total is always published.
     */
    public final long downloadChunks(RandomAccessFile randomAccessFile, int chunkSize)
            throws IOException, DownloadException {

        long total = 0;

        long downloadStart = System.currentTimeMillis();
        long startTime = System.currentTimeMillis();
        long currentTemp;
        long averageSpeed = 1;
        long waitingTime = -1;

        boolean eof = false;

        int progress = 0;

        try {

            // Cancellation is checked once per chunk, so a request already running finishes first.
            while (!isCancelled() && !eof) {

                StorageGetReq request = new StorageGetReq
                        .Builder()
                        .id(uploadId)
                        .range_from(total)
                        .range_length((long)chunkSize)
                        .via_target(viaTarget)
                        .build();

                NetworkResponse result = null;
                try {
                    result = (NetworkResponse) CoroutineFutureKt.asCompletableFuture(
                            ServiceProvider.getAppModule().getClientApi().getStorage(request)).get();

                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }

                // Both a failed response and an empty data block end the loop quietly; download
                // detects the short total afterwards.
                if (result instanceof NetworkResponse.Success) {

                    NetworkResponse.Success successResult = (NetworkResponse.Success) result;
                    StorageGetResp response = (StorageGetResp) successResult.getBody();

                    // Check if it's the last chunk
                    eof = Wire.get(response.eof, false);

                    ByteString bytes = Wire.get(response.file_bytes, null);
                    if (bytes != null && bytes.size() > 0) {

                        byte[] answer = bytes.toByteArray();
                        randomAccessFile.write(answer);
                        total += answer.length;

                        currentTemp = System.currentTimeMillis();

                    }
                    else {
                        Timber.w("No data received");
                        break;
                    }
                }
                else {
                    Timber.e("No response received");
                    break;
                }

                // mFileSize comes from fetchFileInfo. For example, 1,024,000 of 2,048,000 bytes
                // gives 50.
                int percent = (int) ((total * 100) / message.mFileSize);

                // Progress is published when the percentage has risen and more than 1.5 s have
                // passed since the last update, or in any case after 5 s.
                if (!isCancelled() &&
                        ((percent > progress && currentTemp > startTime + 1500) ||
                                currentTemp > startTime + 5000)) {

                    // Bytes per millisecond using integer division. It is updated only when
                    // progress is published, so it can lag behind the most recent chunks.
                    averageSpeed = total / (currentTemp - downloadStart);
                    publishProgress(total);
                    progress = percent;
                    startTime = currentTemp;
                }

                // Check waiting
                if (averageSpeed <= 0) {
                    // A speed of 0 (below 1 byte per ms) starts a timer at the current chunk's
                    // time. If the speed is still 0 more than 5 s later, the download is stopped
                    // with code 17. Any positive speed resets the timer.
                    if (waitingTime > 0) {
                        if (System.currentTimeMillis() - waitingTime > 5000) {
                            Timber.w("Download timeouted");

                            throw new DownloadException(17);
                        }
                    }
                    else
                        waitingTime = currentTemp;
                }
                else waitingTime = -1;
            }

        } finally {
            publishProgress(total);
            try {
                randomAccessFile.close();
            } catch (IOException ignored) {
            }
        }

        return total;
    }

    /**
     * Hashes the downloaded file into mHash and renames it to the target path; the content is not
     * changed here. A null hash or a failed rename throws DownloadException 22.
     */
    public final void decryptAndMove(File in, File out) throws IOException, DownloadException {

        message.mHash = FileUtils.computeHash(in);

        if(message.mHash == null ||
                !in.renameTo(out)) {

            Timber.w("Decrypt failed");
            throw new DownloadException(22);
        }

    }

    /**
     * AsyncTask calls this on the main thread. The callback receives either the UploadState or the
     * error that was set in doInBackground.
     */
    @Override
    public void onPostExecute(Boolean success) {
        if (callback != null) {
            if (success == true)
                callback.onSuccess(result);
            else
                callback.onError(uploadId, error);
        }
    }

    /**
     * Receives the outcome of exactly one execution. onError gets the current uploadId, which may
     * be one newly assigned by createUpload.
     */
    public interface Callback {
        void onSuccess(UploadState toResult);
        void onError(String uploadId, TransferException exception);
    }
}

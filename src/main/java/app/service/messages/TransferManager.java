package app.service.messages;

import android.net.Uri;
import android.os.AsyncTask;

import app.chat.message2.TimedMediaMessage;
import app.chat.message2.TimedMessage;
import app.data.model.EncryptedFile;
import app.download.transfer.TransferException;

import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.data.message.Message;
import crypto.app.legacy.service.BiocodedService;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Handles message transfer tasks
 */
public class TransferManager {

    /**
     * Each executor has a single thread, so uploads run one at a time, downloads likewise, and the
     * two run alongside each other.
     */
    public final Executor uploadExecutor = Executors.newSingleThreadExecutor();
    public final Executor downloadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Running tasks by key; the callbacks remove entries when a task succeeds or fails.
     */
    public HashMap<String, AsyncTask> uploadTasks = new HashMap<>();
    public HashMap<String, AsyncTask> downloadTasks = new HashMap<>();
    public BiocodedService service;

    public BiocodedService getService() {
        return service;
    }

    public Executor getUploadExecutor() {
        return uploadExecutor;
    }

    public TransferManager(BiocodedService service) {
        this.service = service;
    }

    /**
     * Checks whether no tasks are running; the result is not used.
     * @param manager TransferManager
     */
    public static void clearIdleTasks(TransferManager manager) {
        if (manager.downloadTasks.isEmpty()) {
            manager.uploadTasks.isEmpty();
        }
    }

    /**
     * Creates a TimedMediaMessage from the given file and expire duration
     * @param file File
     * @param expireTimeSecs int
     * @param key byte[]
     * @return TimedMediaMessage
     */
    public static TimedMediaMessage toStoredFileMessage(File file, int expireTimeSecs, byte[] key) {
        // Path type depends on the source: 3 for iocipher files, 4 for EncryptedFile, 1 otherwise,
        // while createUriFileMessage uses 2.
        if (file instanceof info.guardianproject.iocipher.File) {
            return new TimedMediaMessage(file.getName(), file.getAbsolutePath(), 3, file.length(), expireTimeSecs, key);
        }
        if (file instanceof EncryptedFile) {
            // EncryptedFile supplies its own name and key, so the key argument is ignored for it.
            return new TimedMediaMessage(((EncryptedFile) file).fileName, file.getAbsolutePath(), 4, file.length(),
                    expireTimeSecs, ((EncryptedFile) file).keyBytes);
        }
        return new TimedMediaMessage(file.getName(), file.getAbsolutePath(), 1, file.length(), expireTimeSecs, key);
    }

    /**
     * Creates a TimedMessage for uploading
     * @param fileUri Uri
     * @param fileName String
     * @param length long
     * @return TimedMessage
     */
    public static TimedMessage createUriFileMessage(Uri fileUri, String fileName, long length) {
        // The URI string is stored as the path, and no key is given.
        return new TimedMessage(fileName, fileUri.toString(), 2, length, null);
    }

    /**
     * Listener called with results of upload process
     */
    public interface UploadListener {
        void onUploadResult(boolean success, String[] recipients, Message fileMessage, TransferException exception);

        void onFileReady(FileMessage fileMessage);
    }
}

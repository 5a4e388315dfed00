/*
 * Carries an upload on once its file has been prepared. On success it tells the listener the file
 * is ready and queues SaveUploadedMessageRunnable to store the upload record. It then creates an
 * UploadTask, registers it in the manager's upload map and runs it on the manager's single upload
 * executor. The task's handlers record status 1, 3 or 4, remove the map entry and report the
 * outcome to the listener. A preparation error removes the entry, deletes the prepared files and
 * reports failure.
 */
package app.service.messages;

import android.os.AsyncTask;

import app.core.AppController;
import app.core.FileUtils;
import app.download.transfer.TransferException;
import app.download.transfer.TransferTask;
import app.download.transfer.UploadState;
import app.download.transfer.UploadTask;
import app.log.Logger;

import crypto.app.legacy.data.message.FileMessage;

import java.util.concurrent.Executor;

public class PrepareUploadCallback implements TransferTask.Callback {
    public final TransferManager manager;
    public final TransferManager.UploadListener listener;
    public final FileMessage message;
    public final String[] recipients;
    /**
     * The key under which the started upload task is put into manager.uploadTasks and, on a
     * preparation error, removed.
     */
    public final String messageId;

    public PrepareUploadCallback(TransferManager manager, TransferManager.UploadListener listener,
            FileMessage message, String[] recipients, String messageId) {
        this.manager = manager;
        this.listener = listener;
        this.message = message;
        this.recipients = recipients;
        this.messageId = messageId;
    }

    @Override
    public void onSuccess(UploadState item) {
        Logger.DEFAULT.debug("Prepare success (%s)", item.uploadId);
        // The listener may be null; each report is then skipped, but storage and task handling
        // still run.
        if (listener != null) {
            listener.onFileReady(item.message);
        }
        // The entry is removed by the prepared message's id before the upload task is put back
        // under messageId, so for that moment the map holds no task for this upload.
        manager.uploadTasks.remove(item.message.mMessageId);

        // Store the upload record and point the chat message at it
        Executor executor = AppController.getExecutor();
        // Nothing here waits for this save before the upload below starts.
        executor.execute(new SaveUploadedMessageRunnable(this, item, message));

        // Start the file upload immediately
        AsyncTask<Void, Long, Boolean> task = new UploadTask(manager.service, item, new UploadTask.UploadListener() {

            @Override
            public void onStart(UploadTask task) {
                UploadState itemState = task.uploadInfo;
                Logger.DEFAULT.debug("Uploading (%s)", itemState.uploadId);
                AppController.getExecutor().execute(new StartUploadRunnable(itemState));
            }

            @Override
            public void onSuccess(UploadTask task) {
                UploadState itemState = task.uploadInfo;
                Logger.DEFAULT.debug("Upload complete (%s)", itemState.uploadId);
                // The map entry is dropped before the completion record is queued, so a finished
                // task is no longer listed when the listener hears of it.
                manager.uploadTasks.remove(itemState.message.mMessageId);
                AppController.getExecutor().execute(new CompleteUploadRunnable(itemState));
                TransferManager.clearIdleTasks(manager);

                if (listener != null) {
                    // Success still passes a TransferException built with 0, not null, so
                    // listeners always receive an exception object.
                    listener.onUploadResult(true, recipients, itemState.message, new TransferException(0));
                }
            }

            @Override
            public void onFailure(UploadTask task, TransferException e) {
                UploadState itemState = task.uploadInfo;
                Logger.DEFAULT.error("Upload error (%s)", itemState.uploadId);
                manager.uploadTasks.remove(itemState.message.mMessageId);
                AppController.getExecutor().execute(new FailUploadRunnable(itemState));
                TransferManager.clearIdleTasks(manager);

                if (listener != null) {
                    // Failure reports the callback's own message field, while success reports the
                    // upload state's message.
                    listener.onUploadResult(false, recipients, message, e);
                }
            }

            @Override
            public void onProgress(UploadTask task, long bytesWritten, long totalBytes) {
                // no-op
            }
        });
        // The task is registered before it is started; uploads run one after another on the
        // manager's single-thread upload executor.
        manager.uploadTasks.put(messageId, task);
        task.executeOnExecutor(manager.uploadExecutor, new Void[0]);
    }

    @Override
    public void onError(String uploadId, TransferException e) {
        Logger.DEFAULT.error("Prepare upload error (%s)", uploadId);
        manager.uploadTasks.remove(messageId);
        // Prepared files are deleted on the app executor rather than on the calling thread.
        AppController.getExecutor().execute(() -> FileUtils.deleteUploadFiles(uploadId));
        if (listener != null) {
            listener.onUploadResult(false, recipients, message, e);
        }
    }
}

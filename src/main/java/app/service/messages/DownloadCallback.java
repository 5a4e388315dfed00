/*
 * Reacts to the stages of one message's download task. Each stage writes a status to storage on
 * the app executor, and most stages broadcast through the transfer manager's service. Start marks
 * the file as downloading, and progress broadcasts the current download info. Completion and error
 * each remove the message's entry from the manager's download map before queuing their storage
 * write and broadcasting the message under a success or failure action.
 */
package app.service.messages;

import android.os.Bundle;

import app.chat.message2.ImageMessage;
import app.core.AppController;
import app.download.task.DownloadException;
import app.download.task.DownloadInfo;
import app.download.task.DownloadTask;
import app.log.Logger;

import crypto.app.legacy.data.message.FileMessage;

import java.io.FileNotFoundException;

public class DownloadCallback implements DownloadTask.DownloadListener {
    public final TransferManager manager;
    /**
     * Key of this download in manager.downloadTasks; StartDownloadRunnable stores the task under
     * the same string, its fileName.
     */
    public final String messageId;

    public DownloadCallback(TransferManager manager, String messageId) {
        this.manager = manager;
        this.messageId = messageId;
    }

    @Override
    public void onStart(DownloadTask task) {
        Logger.DEFAULT.debug("Downloading (%s)", task.info.fileId);
        AppController.getExecutor().execute(new MarkDownloadingRunnable(task));
    }

    @Override
    public void onComplete(DownloadTask task) {
        Logger.DEFAULT.debug("Download complete (%s)", task.info.fileId);
        // The entry is removed first, so a new StartDownloadRunnable for the same key is not
        // blocked by a finished task.
        manager.downloadTasks.remove(messageId);

        DownloadInfo info = task.info;
        FileMessage fileMessage = info.fileMessage;
        // Image messages are decrypted here, on the callback's thread, before the completion
        // record is queued. A missing file only prints a stack trace, and completion carries on.
        if (fileMessage instanceof ImageMessage) {
            try {
                ((ImageMessage) fileMessage).decryptFile(info.fileId);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        AppController.getExecutor().execute(new CompleteDownloadRunnable(task));

        Bundle bundle = new Bundle();
        bundle.putParcelable("msgobj", task.info.fileMessage);
        manager.service.broadcast("crypto.app.BIOCODED_MESSAGE_DOWNLOADED", bundle);
        TransferManager.clearIdleTasks(manager);
    }

    @Override
    public void onProgress(DownloadTask task, long bytesRead, long totalBytes) {
        // A new bundle is built for each progress call; only the task's info goes in, not
        // bytesRead or totalBytes.
        Bundle bundle = new Bundle();
        bundle.putParcelable("downloadingItem", task.info);
        manager.service.broadcast("crypto.app.BIOCODED_MESSAGE_DOWNLOADING", bundle);
    }

    @Override
    public void onError(DownloadTask task, DownloadException e) {
        Logger.DEFAULT.error("Download error (%s)", task.info.fileId);
        // Error handling mirrors completion but skips decryption and records status 4 through
        // FailDownloadRunnable.
        manager.downloadTasks.remove(messageId);
        AppController.getExecutor().execute(new FailDownloadRunnable(task));
        Bundle bundle = new Bundle();
        bundle.putParcelable("msgobj", task.info.fileMessage);
        manager.service.broadcast("crypto.app.BIOCODED_MESSAGE_DOWNLOAD_FAILED", bundle);
        TransferManager.clearIdleTasks(manager);
    }
}

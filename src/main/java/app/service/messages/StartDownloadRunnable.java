/*
 * Starts a file download for a message unless storage already shows it as done. It reads the
 * stored status for the message's upload id. If the file is not yet downloaded, it inserts a new
 * download record with status 0 and creates a DownloadTask that reports to DownloadCallback. The
 * task is registered in the manager's download map under the file name and run on the manager's
 * single download executor.
 */
package app.service.messages;

import android.os.AsyncTask;

import app.core.ServiceProvider;
import app.download.task.DownloadInfo;
import app.download.task.DownloadTask;
import app.log.Logger;

import crypto.app.legacy.data.message.FileMessage;

public final class StartDownloadRunnable implements Runnable {
    public final TransferManager manager;
    public final FileMessage message;
    public final String fileName;
    public final String downloadKey;

    public StartDownloadRunnable(TransferManager manager, FileMessage message, String fileName, String downloadKey) {
        this.manager = manager;
        this.message = message;
        this.fileName = fileName;
        this.downloadKey = downloadKey;
    }

    @Override
    public final void run() {
        ServiceProvider.getStorageUseCase();
        String uploadId = message.getUploadId();
        Integer fileStatus = ServiceProvider.getStorageDao().getFileStatus(uploadId);
        // A missing status counts as 4; 3 means the file is already downloaded
        if ((fileStatus != null ? fileStatus.intValue() : 4) == 3) {
            Logger.DEFAULT.debug("File downloaded (%s). Skipping download", fileName);
        } else {
            DownloadInfo downloadInfo = new DownloadInfo(message, message.getUploadId(), 0L, 0L, 0L);
            // The new record is inserted before the task starts, so progress and status updates
            // have a row to change.
            ServiceProvider.getStorageUseCase().insertItem(downloadInfo, 0);
            AsyncTask<Void, Long, Boolean> newTask = new DownloadTask(manager.service, downloadInfo,
                    new DownloadCallback(manager, fileName), true, false, downloadKey);
            // Keyed by fileName, the same string DownloadCallback uses to remove the entry when
            // the task ends; a second start with the same name replaces the map entry.
            manager.downloadTasks.put(fileName, newTask);
            // The download executor has one thread, so downloads run one after another in the
            // order they were submitted.
            newTask.executeOnExecutor(manager.downloadExecutor, new Void[0]);
        }
    }
}

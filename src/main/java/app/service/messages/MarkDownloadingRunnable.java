/*
 * Sets the stored status to 2, keyed by the task's file id, when DownloadCallback reports the
 * download started.
 */
package app.service.messages;

import app.core.ServiceProvider;
import app.download.task.DownloadTask;

public final class MarkDownloadingRunnable implements Runnable {
    public final DownloadTask task;

    public MarkDownloadingRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ServiceProvider.getStorageUseCase().updateUploadProgress(task.info.fileId, 2);
    }
}

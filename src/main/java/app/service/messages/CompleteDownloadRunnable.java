/*
 * Records a finished download by inserting the task's download info into storage with status 3,
 * the value StartDownloadRunnable treats as already downloaded.
 */
package app.service.messages;

import app.core.ServiceProvider;
import app.download.task.DownloadTask;

public final class CompleteDownloadRunnable implements Runnable {
    public final DownloadTask task;

    public CompleteDownloadRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ServiceProvider.getStorageUseCase().insertItem(task.info, 3);
    }
}

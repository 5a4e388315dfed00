/*
 * Records a failed download with status 4; because that is not 3, a later StartDownloadRunnable
 * for the same upload id will download again.
 */
package app.service.messages;

import app.core.ServiceProvider;
import app.download.task.DownloadTask;

public final class FailDownloadRunnable implements Runnable {
    public final DownloadTask task;

    public FailDownloadRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ServiceProvider.getStorageUseCase().insertItem(task.info, 4);
    }
}

/*
 * Sets the stored status to 1 when the UploadTask reports it has started; PrepareUploadCallback
 * queues it on the app executor.
 */
package app.service.messages;

import app.core.ServiceProvider;
import app.download.transfer.UploadState;

public final class StartUploadRunnable implements Runnable {
    public final UploadState item;

    public StartUploadRunnable(UploadState item) {
        this.item = item;
    }

    @Override
    public final void run() {
        ServiceProvider.getStorageUseCase().updateUploadProgress(item.uploadId, 1);
    }
}

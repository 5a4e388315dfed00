/*
 * Cleans up a failed upload: it deletes the upload's files for its id, then sets the stored status
 * to 4. PrepareUploadCallback queues it from the upload failure handler.
 */
package app.service.messages;

import app.core.FileUtils;
import app.core.ServiceProvider;
import app.download.transfer.UploadState;

public final class FailUploadRunnable implements Runnable {
    public final UploadState item;

    public FailUploadRunnable(UploadState item) {
        this.item = item;
    }

    @Override
    public final void run() {
        FileUtils.deleteUploadFiles(item.uploadId);
        ServiceProvider.getStorageUseCase().updateUploadProgress(item.uploadId, 4);
    }
}

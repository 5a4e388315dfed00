/*
 * Finishes an upload: it deletes the upload's working files for its id, then sets the stored
 * status to 3. PrepareUploadCallback queues it from the upload success handler.
 */
package app.service.messages;

import app.core.FileUtils;
import app.core.ServiceProvider;
import app.download.transfer.UploadState;

public final class CompleteUploadRunnable implements Runnable {
    public final UploadState item;

    public CompleteUploadRunnable(UploadState item) {
        this.item = item;
    }

    @Override
    public final void run() {
        FileUtils.deleteUploadFiles(item.uploadId);
        ServiceProvider.getStorageUseCase().updateUploadProgress(item.uploadId, 3);
    }
}

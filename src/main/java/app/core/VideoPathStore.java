package app.core;

import app.storage.entity.StorageDao;

/**
 * Keeps the storage container path of a live (FenleRix) video by its upload id, so the message
 * finds its recording again after the player moved it to a new container.
 */
public final class VideoPathStore {
    private final StorageDao storageDao;

    public VideoPathStore(StorageDao storageDao) {
        this.storageDao = storageDao;
    }

    public void saveVideoPath(String uploadId, String path) {
        // The DAO's updateUploadId runs "UPDATE Storage SET storagePath = ? WHERE uploadId = ?"
        // with the path first.
        storageDao.updateUploadId(uploadId, path);
    }
}

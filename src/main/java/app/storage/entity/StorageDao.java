/*
 * Declares the storage operations that the repository's tasks call. These cover inserting
 * StorageEntity rows, deleting by chat and message or deleting all, and lookups by chat, message
 * or upload id. They also cover updates of hash, key, thumbnail, data, size and status. The
 * continuations obtain an instance through ServiceProvider.getCryptoDaoB() on every run.
 */
package app.storage.entity;

import app.data.model.StorageRow;
import app.files.model.EncryptedFile;

import java.util.List;

public interface StorageDao {

    void insert(StorageEntity entity);

    void addMessages(List<? extends StorageRow> entities);

    void deleteAll();

    void deleteMessage(String chatId, String messageId);

    EncryptedFile getStorageRecord(String chatId, String messageId);

    List<StorageEntity> findByChatId(String chatId);

    StorageEntity getStorageDataByMessageId(String chatId, String messageId);

    String getMessageId(String uploadId);

    void updateMessage(String chatId, String uploadId, String messageId);

    void updateUploadId(String messageId, String uploadId);

    int countByUploadId(String uploadId);

    void saveHash(String messageId, byte[] fileHash);

    void saveKey(String messageId, byte[] key);

    /**
     * Keyed by upload id, unlike saveHash and saveKey, which take a message id.
     */
    void saveThumbnail(String uploadId, byte[] thumbnail);

    void saveData(String chatId, String messageId, byte[] data);

    /**
     * Returns an int, unlike the other update methods, which return void.
     */
    int updateFileSize(String messageId, int status, long fileSize);

    List<StorageEntity> findMediaByChatId(String chatId, int type, int limit);

    List<StorageEntity> searchMediaByChatId(String chatId, int type, int limit, String query);

    List<StorageEntity> findAttachmentsByChatId(String chatId);

    List<StorageEntity> searchAttachmentsByChatId(String chatId, String query);

    /**
     * The boxed Integer return lets the status be null; GetFileStatusContinuation maps null to 4.
     */
    Integer getFileStatus(String fileId);
}

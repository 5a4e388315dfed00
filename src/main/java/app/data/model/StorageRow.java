package app.data.model;

import android.database.Cursor;

/**
 * One row of the legacy StorageTable, read in the column order of StorageRecords.fullColumns.
 * StorageDao.addMessages turns each into a Room StorageEntity.
 */
public class StorageRow {

    public String uploadId;
    public String messageId;
    public String fileName;
    public String fileHash;
    public byte[] fileKey;
    public long fileSize;
    public int state;
    public String storagePath;
    public int storagePathType;
    public long lastUpdated;
    public byte[] meta1;
    public byte[] meta2;
    public byte[] meta3;
    public byte[] meta4;
    public byte[] meta5;
    public String chatId;
    public int messageType;

    public StorageRow(Cursor c) {
        // column 0 is the legacy row id, which Room does not keep
        this.uploadId = c.getString(1);
        this.messageId = c.getString(2);
        this.fileName = c.getString(3);
        this.fileHash = c.getString(4);
        this.fileKey = c.getBlob(5);
        this.fileSize = c.getLong(6);
        this.state = c.getInt(7);
        this.storagePath = c.getString(8);
        this.storagePathType = c.getInt(9);
        this.lastUpdated = c.getLong(10);
        this.meta1 = c.getBlob(11);
        this.meta2 = c.getBlob(12);
        this.meta3 = c.getBlob(13);
        this.meta4 = c.getBlob(14);
        this.meta5 = c.getBlob(15);
        this.chatId = c.getString(16);
        this.messageType = c.getInt(17);
    }
}

/*
 * Copies nine storage-entity fields into generically named public fields. Each subclass
 * constructor fills these through super before decoding its own meta blocks.
 */
package app.files.model;

import app.storage.entity.StorageEntity;

/* Base for the records built from a storage entity. */
public abstract class MessageRecord
{
    public String name;
    public String key;
    
    public String value;
    public String label;
    
    public byte[] payload;
    public long timestamp;
    public int flags;
    public String extra;
    public int version;
    
    
    public MessageRecord(StorageEntity entity) {
        name = entity.uploadId;
        key = entity.messageId;
        value = entity.fileName;
        label = entity.fileHash;
        payload = entity.fileKey;
        // The names do not describe the sources: timestamp receives fileSize, flags receives
        // state, and version receives storagePathType.
        timestamp = entity.fileSize;
        flags = entity.state;
        extra = entity.storagePath;
        version = entity.storagePathType;
    }
    
    
}

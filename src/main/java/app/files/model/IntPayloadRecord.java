/*
 * Builds a message record whose counter is the first four bytes of meta1 read as a big-endian int.
 * meta1 must be non-null and at least four bytes long.
 */
package app.files.model;

import app.storage.entity.StorageEntity;

import java.nio.ByteBuffer;

public class IntPayloadRecord extends MessageRecord
{
    public int counter;
    
    
    public IntPayloadRecord(StorageEntity entity) {
        super(entity);
        counter = ByteBuffer.wrap(entity.meta1).getInt();
    }
    
    
}

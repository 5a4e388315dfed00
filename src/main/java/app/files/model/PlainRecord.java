/*
 * A message record that holds only the shared base fields and decodes no meta blocks.
 */
package app.files.model;

import app.storage.entity.StorageEntity;

public class PlainRecord extends MessageRecord
{
    
    
    public PlainRecord(StorageEntity entity) {
        super(entity);
    }
    
    
}

/*
 * Builds a message record whose text is meta1 decoded as UTF-8, or an empty string when meta1 is
 * null, so text is never null after construction.
 */
package app.files.model;

import app.storage.entity.StorageEntity;

import okio.ByteString;

public class TextRecord extends MessageRecord
{
    public String text;
    
    
    public TextRecord(StorageEntity entity) {
        super(entity);
        var raw_text = entity.meta1;
        if (raw_text != null) {
            text = ByteString.of(raw_text).utf8();
        }
        else {
            text = "";
        }
    }
    
}

/*
 * Builds a message record from two meta blocks. text is meta1 decoded as UTF-8, or an empty string
 * when meta1 is null. count is meta2 read as a big-endian int, or 0 when meta2 is null.
 */
package app.files.model;

import app.storage.entity.StorageEntity;

import java.nio.ByteBuffer;

import okio.ByteString;

public class MediaRecord extends MessageRecord
{
    public String text;
    public int count;
    
    
    public MediaRecord(StorageEntity entity) {
        super(entity);
        var raw_text = entity.meta1;
        if (raw_text != null) {
            text = ByteString.of(raw_text).utf8();
        }
        else {
            text = "";
        }
        var raw_length = entity.meta2;
        if (raw_length != null) {
            count = ByteBuffer.wrap(raw_length).getInt();
        }
        else {
            count = 0;
        }
    }
    
    
}

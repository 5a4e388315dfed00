/*
 * Builds a message record with three extra fields decoded from the entity's meta blocks. label2 is
 * meta1 decoded as UTF-8 text, rank is meta2 read as a big-endian int, and numerator and
 * denominator come from meta3 text in the form a/b.
 */
package app.files.model;

import app.storage.entity.StorageEntity;

import java.nio.ByteBuffer;

import okio.ByteString;

public class DocumentRecord extends MessageRecord
{
    public String label2;
    
    public int rank = -1;
    public int numerator = -1;
    public int denominator = -1;
    
    
    public DocumentRecord(StorageEntity entity) {
        super(entity);
        
        var raw_text = entity.meta1;
        if (raw_text != null) {
            label2 = ByteString.of(raw_text).utf8();
        }
        else {
            label2 = "";
        }
        var raw_rank = entity.meta2;
        if (raw_rank != null) {
            rank = ByteBuffer.wrap(raw_rank).getInt();
        }
        // third meta block holds "numerator/denominator"
        var raw_dim = entity.meta3;
        if (raw_dim != null) {
            var parts = ByteString.of(raw_dim).utf8().split("/");
            // For 16/9 this sets 16 and 9. Text such as 16 or 1/2/3 leaves both at -1, and a
            // non-numeric part makes parseInt throw.
            if (parts.length == 2) {
                numerator = Integer.parseInt(parts[0]);
                denominator = Integer.parseInt(parts[1]);
            }
        }
        
    }
    
    
}

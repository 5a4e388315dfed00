package app.files.model;

import app.storage.entity.StorageEntity;

import m1.h;

public class TextRecord extends MessageRecord
{
    public String text;
    
    
    public TextRecord(StorageEntity entity) {
        super(entity);
        var raw_text = entity.meta1;
        // A missing meta1 leaves text as an empty string, never null.
        if (raw_text != null) {
            text = h.m(raw_text).C();
        }
        else {
            text = "";
        }
    }
    
}

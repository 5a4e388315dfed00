/*
 * Copies one message row from a database cursor into plain fields, reading the columns strictly in
 * sequence with a running index.
 */
package app.data.model;

import android.database.Cursor;

public class MessageRow {

    public String title;
    public String author;
    public String location;
    public String summary;
    public byte[] thumbnail;
    public long timestamp;
    public int status;
    public String mimeType;
    public int kind;
    public long size;
    public byte[] hash;
    public byte[] key;
    public byte[] salt;
    public byte[] iv;
    public byte[] tag;

    public int version;
    public String path;


    public MessageRow(Cursor c) {

        // The index advances after every read, so adding or removing one read shifts every later
        // column; the query must list its columns in exactly this order, with iv before tag and
        // tag before salt.
        int i = 0;
        // column 0 is read but not kept
        c.getLong(i++);

        this.title = c.getString(i++);
        this.author = c.getString(i++);
        this.location = c.getString(i++);
        this.summary = c.getString(i++);
        this.thumbnail = c.getBlob(i++);

        this.timestamp = c.getLong(i++);
        this.status = c.getInt(i++);
        this.mimeType = c.getString(i++);
        this.kind = c.getInt(i++);
        // The size column is read with getInt and widened to long.
        this.size = c.getInt(i++);

        this.hash = c.getBlob(i++);
        this.key = c.getBlob(i++);
        this.iv = c.getBlob(i++);
        this.tag = c.getBlob(i++);
        this.salt = c.getBlob(i++);

        this.path = c.getString(i++);
        this.version = c.getInt(i);
    }
}

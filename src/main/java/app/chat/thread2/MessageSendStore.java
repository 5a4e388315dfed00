/*
 * Keeps outgoing messages that are waiting to be sent in MessageSendTable, through the shared
 * encrypted connection from MessageDatabaseManager. insert2 writes a row built by buildValues, and
 * delete2 removes it again by the room id stored in content_id. Because content_id is UNIQUE with
 * ON CONFLICT REPLACE, inserting again for the same room id replaces the earlier row.
 */
package app.chat.thread2;

import android.content.ContentValues;
import android.text.TextUtils;

import crypto.app.proto.BiocodedMessage;

import app.core.AppController;
import app.chat.message.AttachmentMessage;
import app.chat.message.NotificationMessage;
import app.chat.message.StoredMessage;

import net.sqlcipher.database.SQLiteDatabase;
import timber.log.Timber;

/**
 * Persists outgoing messages that wait to be sent
 */
public class MessageSendStore {

    public final String[] COLUMNS = new String[] {
            "group_id", "content_id", "biocoded_id", "device_id",
            "message", "type", "send_epoch", "failed_count", "notify", "retry_type", "send_type" };
    public static MessageSendStore instance;
    public MessageDatabaseManager messageDatabaseManager = null;

    public MessageSendStore(AppController app) {
        messageDatabaseManager = MessageDatabaseManager.getInstance(app);
    }

    /**
     * A failed insert returns -1 and is only logged; nothing is thrown to the caller.
     */
    public synchronized void insert2(StoredMessage message) {
        String roomId = message.roomId;
        SQLiteDatabase database = messageDatabaseManager.getDatabase();

        long posted = database.insert("MessageSendTable", null, buildValues(message));
        if(posted ==-1){
            Timber.w("Error inserting message %s to table", new Object[]{message.roomId});
        }
    }

    public final ContentValues buildValues(StoredMessage message) {
        ContentValues values = new ContentValues();
        // messageId goes into group_id and roomId into content_id; delete2 relies on content_id
        // holding roomId.
        if(message.messageId == null) {
            values.putNull("group_id");
        } else {
            values.put("group_id", message.messageId);
        }
        values.put("content_id", message.roomId);

        // For notifications, biocoded_id and device_id hold the title and body. For attachments,
        // biocoded_id holds the comma-joined tags, so tags ["a","b"] store "a,b". Other messages
        // leave both columns unset.
        if(message instanceof NotificationMessage) {
            values.put("biocoded_id", ((NotificationMessage) message).title);
            values.put("device_id", ((NotificationMessage) message).body);
        } else if(message instanceof AttachmentMessage) {
            String tags = TextUtils.join(",", ((AttachmentMessage) message).tags);
            values.put("biocoded_id", tags);
        }
        // The proto is stored encoded with its Wire adapter as a blob.
        values.put("message", BiocodedMessage.ADAPTER.encode(message.message));
        values.put("type", message.notificationType.getValue());
        values.put("send_epoch", message.timestamp);
        values.put("failed_count", message.retryCount);
        values.put("notify", message.flags);
        values.put("retry_type", message.state);
        values.put("send_type", message.kind);
        return values;
    }

    /**
     * Deletes by roomId matched against content_id. Because that column is unique, 0 or 1 rows are
     * expected; any other count is logged and not thrown.
     */
    public synchronized void delete2(StoredMessage message) {
        String roomId = message.roomId;
        SQLiteDatabase database = messageDatabaseManager.getDatabase();

        int deleted = database.delete("MessageSendTable", "content_id=?", new String[] { message.roomId });
        if (deleted != 1) {
            Timber.w("Removed (%d != 1) messages in table", new Object[]{deleted});
        }
    }
}

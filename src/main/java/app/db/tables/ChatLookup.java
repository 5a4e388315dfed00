/*
 * Names the legacy chat table and its columns and reads the chat ids stored in it. chatColumns is
 * the full projection ChatLoader uses to migrate rows, and getChatIds uses the single-column
 * chatIdColumns. The constructor only attaches the MessageDatabaseManager singleton; getChatIds is
 * static and needs just an open database.
 */
package app.db.tables;

import android.database.Cursor;

import app.chat.thread2.MessageDatabaseManager;

import app.core.AppController;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Column definitions and lookups for the legacy Chat table.
 */
public class ChatLookup {
    /** Table name. */
    public static final String CHAT_TABLE_NAME = "ChatTable";

    /** Column names. */
    static final String COL_CHAT_ID     = "chat_id";
    static final String COL_TITLE       = "title";
    static final String COL_UNREAD      = "unread_count";
    static final String COL_CREATED     = "created_epoch";
    static final String COL_MESSAGE_ID  = "last_msg_id";
    static final String COL_LAST_EPOCH  = "last_epoch";
    static final String COL_STATE       = "state";
    static final String COL_TYPE        = "type";
    static final String COL_EXPIRATION  = "expiration";
    static final String COL_TITLE_RENAMED = "titleRenamed";
    static final String COL_NOTIF_TYPE  = "notificationType";
    static final String COL_LOCATION_SHARE  = "locationSharing";

    /**
     * Single-column projection, which lets getChatIds read the id at cursor index 0.
     */
    public static final String[] chatIdColumns = { // Column names that are read from this table
            COL_CHAT_ID
    };

    /**
     * The order here fixes the cursor indexes ChatLoader's ChatRecord reads: chat_id is 0 and
     * locationSharing is 11.
     */
    public static final String[] chatColumns = { // Column names that are read from this table
            COL_CHAT_ID,
            COL_TITLE,
            COL_UNREAD,
            COL_CREATED,
            COL_MESSAGE_ID,
            COL_LAST_EPOCH,
            COL_STATE,
            COL_TYPE,
            COL_EXPIRATION,
            COL_TITLE_RENAMED,
            COL_NOTIF_TYPE,
            COL_LOCATION_SHARE
    };

    public static ChatLookup instance;
    public MessageDatabaseManager store = null;

    public ChatLookup(AppController appController) {
        // Fetched from the manager's own singleton rather than created here.
        this.store = MessageDatabaseManager.getInstance(appController);
    }

    /**
     * A convenience method to return all chat ids in the database.
     *
     * @return The list of chat ids
     */
    public static ArrayList<String> getChatIds(SQLiteDatabase database) {
        ArrayList<String> chatIds = new ArrayList<String>();
        String selection = null;
        // A null selection returns every row.
        Cursor cursor = database.query(CHAT_TABLE_NAME, chatIdColumns, selection, null, null, null, null);

        if (cursor != null) {
            // For an empty table the returned list stays empty, and a null cursor also yields an
            // empty list, never null.
            if (cursor.moveToFirst()) {
                // Grows the list once to the row count before the loop adds to it.
                chatIds.ensureCapacity(cursor.getCount());

                do {
                    // Index 0 is chat_id because the projection has only that column.
                    String id = cursor.getString(0);
                    chatIds.add(id);
                } while (cursor.moveToNext());
            }

            // Only reached when the cursor is non-null.
            cursor.close();
        }

        return chatIds;
    }
}

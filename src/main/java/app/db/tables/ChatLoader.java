/*
 * Moves every row of the legacy chat table into CryptoDatabase through chatDao and then empties
 * that table, leaving the database file itself in place. It reads with the ChatLookup.chatColumns
 * projection, so ChatRecord sees the columns in that order.
 */
package app.db.tables;

import android.database.Cursor;

import app.data.model.ChatRecord;

import crypto.app.legacy.database.room.CryptoDatabase;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public final class ChatLoader implements Runnable {

    public final SQLiteDatabase database;

    public final CryptoDatabase cryptoDatabase;

    public ChatLoader(SQLiteDatabase sqLiteDatabase, CryptoDatabase cryptoDatabase) {
        this.database = sqLiteDatabase;
        this.cryptoDatabase = cryptoDatabase;

    }

    @Override
    public final void run() {
        final SQLiteDatabase database = this.database;
        final CryptoDatabase cryptoDatabase = this.cryptoDatabase;

        // No selection, so all rows are read.
        final Cursor chatCursor = database.query(ChatLookup.CHAT_TABLE_NAME, ChatLookup.chatColumns, null, null, null, null, null);
        if (chatCursor != null) {
            try {
                // An empty table skips the insert but still reaches the delete in finally.
                if (chatCursor.moveToFirst()) {
                    final List<ChatRecord> chatMessageLists = new ArrayList<>(chatCursor.getCount());

                    do {
                        ChatRecord chatRecord = new ChatRecord(chatCursor);

                        chatMessageLists.add(chatRecord);
                    } while (chatCursor.moveToNext());

                    // A single batch insert runs once the whole cursor has been read.
                    cryptoDatabase.chatDao().insertMembers(chatMessageLists);

                }
            } finally {
                chatCursor.close();
                // In finally, so the table is emptied even when insertMembers throws; with a null
                // cursor nothing is deleted.
                database.delete(ChatLookup.CHAT_TABLE_NAME, null, null);
            }
        }
    }
}

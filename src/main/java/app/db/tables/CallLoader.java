/*
 * Copies every row of the legacy call table into CryptoDatabase as call logs, then deletes the
 * whole legacy call database. CallDatabase's upgrade queues it on the executor with the database
 * being upgraded, and it reads through that handle rather than reopening.
 */
package app.db.tables;

import android.content.Context;
import android.database.Cursor;

import app.data.model.MessageGroup;

import crypto.app.legacy.database.room.CryptoDatabase;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public final class CallLoader implements Runnable {

    public final SQLiteDatabase database;

    public final CryptoDatabase cryptoDatabase;

    public final Context context;

    public CallLoader(SQLiteDatabase sqLiteDatabase, CryptoDatabase cryptoDatabase, Context context) {
        this.database = sqLiteDatabase;
        this.cryptoDatabase = cryptoDatabase;
        this.context = context;
    }

    @Override
    public final void run() {
        final SQLiteDatabase database = this.database;
        final CryptoDatabase cryptoDatabase = this.cryptoDatabase;
        final Context context = this.context;

        // All rows are read and copied before the database is
        // deleted below.
        final Cursor cursor = database.query(CallDatabase.CALL_TABLE_NAME, CallColumns.columns, null, null, null, null, null, null);
        // With a null cursor nothing is copied and the legacy database is kept.
        if (cursor != null) {
            try {
                // An empty table skips the insert but still reaches the deletion.
                if(cursor.moveToFirst()) {
                    // Sized from the row count, so a table of 40 rows allocates 40 slots.
                    final List<MessageGroup> messageGroups = new ArrayList<>(cursor.getCount());

                    do {
                        final MessageGroup messageGroup = new MessageGroup(cursor);

                        // Each group gets exactly one part, built from the same cursor row as the
                        // group.
                        messageGroup.parts.add(new MessageGroup.Part(cursor));

                        messageGroups.add(messageGroup);
                    } while(cursor.moveToNext());
                    cryptoDatabase.riskEventDao().insertCallLogs(messageGroups);
                }
                // Inside the try, so if insertCallLogs throws, the deletion is skipped and the
                // legacy rows stay on disk.
                CallDatabase.deleteCallDatabase(context);
            } finally {
                // Runs after deleteCallDatabase has closed the instance's handle and removed the
                // files.
                cursor.close();
            }
        }

    }
}

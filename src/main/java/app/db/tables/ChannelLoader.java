/*
 * Copies every row of the legacy channel table into CryptoDatabase through logDao and then deletes
 * the legacy channel database. ChannelDatabase's upgrade queues it on the executor with the
 * database being upgraded.
 */
package app.db.tables;

import android.content.Context;
import android.database.Cursor;

import app.data.model.MediaRecord;

import crypto.app.legacy.database.room.CryptoDatabase;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public final class ChannelLoader implements Runnable {

    public final SQLiteDatabase database;

    public final CryptoDatabase cryptoDatabase;

    public final Context context;

    public ChannelLoader(SQLiteDatabase sqLiteDatabase, CryptoDatabase cryptoDatabase, Context context) {
        this.database = sqLiteDatabase;
        this.cryptoDatabase = cryptoDatabase;
        this.context = context;
    }

    @Override
    public final void run() {
        final SQLiteDatabase database = this.database;
        final CryptoDatabase cryptoDatabase = this.cryptoDatabase;
        final Context context = this.context;

        // All rows are read and copied before the deletion below.
        final Cursor cursor = database.query(ChannelDatabase.CHANNEL_TABLE_NAME, ChannelColumns.columns, null, null, null, null, null, null);
        // A null cursor means no copy and no deletion.
        if (cursor != null) {
            try {
                // An empty table inserts nothing but still deletes the database.
                if(cursor.moveToFirst()) {
                    final List<MediaRecord> recordList = new ArrayList<>(cursor.getCount());

                    do {
                        recordList.add(new MediaRecord(cursor));
                    } while(cursor.moveToNext());

                    // All records are inserted in one call after the cursor has been fully read.
                    cryptoDatabase.logDao().addChannels(recordList);
                }
                // Skipped if addChannels throws, which leaves the legacy file in place.
                ChannelDatabase.deleteChannelDatabase(context);
            } finally {
                // Closed even when the insert or the deletion throws.
                cursor.close();
            }
        }
    }
}

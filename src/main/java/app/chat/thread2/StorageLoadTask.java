package app.chat.thread2;

import android.content.Context;
import android.database.Cursor;

import crypto.app.legacy.database.room.CryptoDatabase;

import app.data.model.StorageRow;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Copies all rows of StorageTable into the Room database.
 */
public final class StorageLoadTask implements Runnable {
    public final SQLiteDatabase sqliteDatabase;

    public final CryptoDatabase cryptoDatabase;

    public final Context context;

    public void run() {
        SQLiteDatabase database = this.sqliteDatabase;
        CryptoDatabase roomDatabase = this.cryptoDatabase;
        Context appContext = this.context;

        // No limit is passed, so one run reads every row, in whatever order
        // the table returns them.
        Cursor cursor = database.query("StorageTable", StorageRecords.fullColumns, null, null, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    ArrayList rows = new ArrayList(cursor.getCount());
                    do {
                        StorageRow row = new StorageRow(cursor);
                        rows.add(row);
                    } while (cursor.moveToNext());
                    // All rows read go to Room in a single addMessages call. Nothing is inserted
                    // when the cursor is empty.
                    roomDatabase.sessionDao().addMessages(rows);
                }

                // Runs whether or not any row was read. It is skipped only when the query returns
                // a null cursor.
                StorageDatabaseManager.clearDatabase(appContext, false);
            } finally {
                // Closes the cursor even if addMessages or clearDatabase throws.
                cursor.close();
            }

        }
    }

    public StorageLoadTask(SQLiteDatabase sqliteDatabase, CryptoDatabase cryptoDatabase, Context context) {
        this.sqliteDatabase = sqliteDatabase;
        this.cryptoDatabase = cryptoDatabase;
        this.context = context;
    }
}

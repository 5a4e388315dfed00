/*
 * Copies every row of the legacy settings table into CryptoDatabase through attachmentDao and then
 * deletes the legacy settings database. SettingsDatabase's upgrade queues it with the database
 * being upgraded, and each row is wrapped as a SettingsRow and then a migration Entry.
 */
package app.db.tables;

import app.main.legacy.database.migration.SettingsMigration;
import android.content.Context;
import android.database.Cursor;

import crypto.app.legacy.database.room.CryptoDatabase;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public final class SettingsLoader implements Runnable {

    public final SQLiteDatabase database;

    public final CryptoDatabase cryptoDatabase;

    public final Context context;

    public SettingsLoader(SQLiteDatabase sqLiteDatabase, CryptoDatabase cryptoDatabase, Context context) {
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
        final Cursor cursor = database.query(SettingsDatabase.SETTINGS_TABLE_NAME, SettingsColumns.columns, null, null, null, null, null, null);
        // A null cursor means no copy and no deletion.
        if(cursor != null) {
            try {
                // An empty table inserts nothing but still deletes the database.
                if(cursor.moveToFirst()) {
                    final List<SettingsMigration.Entry> settingsList = new ArrayList<>(cursor.getCount());

                    do {
                        // SettingsRow reads the cursor's current row by index, so it must be built
                        // before moveToNext.
                        settingsList.add(new SettingsMigration.Entry(new SettingsColumns.SettingsRow(cursor)));
                    } while(cursor.moveToNext());

                    // One batch insert after all rows are read.
                    cryptoDatabase.attachmentDao().insertSettings(settingsList);
                }
                // Skipped if insertSettings throws, which leaves the legacy settings on disk.
                SettingsDatabase.deleteSettingsDatabase(context);
            } finally {
                // Closed after the deletion call and on any exception.
                cursor.close();
            }
        }
    }
}

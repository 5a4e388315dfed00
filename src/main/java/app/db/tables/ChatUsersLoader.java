/*
 * Moves every row of the legacy ChatUsersTable into CryptoDatabase through contactDao and then
 * empties that table. It reads with ChatUsersColumns, so each Participant is built from the chat
 * id and contact id columns in that order.
 */
package app.db.tables;

import android.database.Cursor;

import app.data.model.Participant;

import crypto.app.legacy.database.room.CryptoDatabase;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public final class ChatUsersLoader implements Runnable {

    public final SQLiteDatabase database;

    public final CryptoDatabase cryptoDatabase;

    public ChatUsersLoader(SQLiteDatabase sqLiteDatabase, CryptoDatabase cryptoDatabase) {
        this.database = sqLiteDatabase;
        this.cryptoDatabase = cryptoDatabase;
    }

    @Override
    public final void run() {
        final SQLiteDatabase database = this.database;
        final CryptoDatabase cryptoDatabase = this.cryptoDatabase;

        // The table name is written inline here and again for the delete, so both must change
        // together.
        final Cursor cursor = database.query("ChatUsersTable", ChatUsersColumns.columns, null, null, null, null, null);
        if(cursor != null) {
            try {
                // An empty table skips the insert but is still cleared in finally.
                if(cursor.moveToFirst()) {
                    final List<Participant> settingsList = new ArrayList<>(cursor.getCount());

                    do {
                        settingsList.add(new Participant(cursor));
                    } while(cursor.moveToNext());

                    // One batch insert after the cursor has been fully read.
                    cryptoDatabase.contactDao().insertUsers(settingsList);
                }
            } finally {
                cursor.close();
                // Runs even if insertUsers throws, so the rows are removed whether or not they
                // were copied; a null cursor leaves the table untouched.
                database.delete("ChatUsersTable", null, null);
            }
        }

    }
}

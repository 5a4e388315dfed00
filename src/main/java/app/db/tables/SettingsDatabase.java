/*
 * Holds the helper and handle for the encrypted legacy settings database, with a singleton slot
 * that deleteSettingsDatabase clears. The nested helper creates the table at schema version 3.
 * When an older file is opened, it adds the five blob columns if they are missing and then queues
 * a SettingsLoader on the shared executor. That loader copies the rows into CryptoDatabase and
 * calls deleteSettingsDatabase, which closes any open handle, cancels a pending closeRunnable and
 * removes the files.
 */
package app.db.tables;

import android.content.Context;
import android.os.Handler;

import app.syvovia.BaseDatabaseHelper;
import app.syvovia.SyvoVia;

import app.core.AppController;
import app.core.FileUtils;

import crypto.app.legacy.database.room.CryptoDatabase;

import net.sqlcipher.database.SQLiteDatabase;

public class SettingsDatabase {

    public static final String SETTINGS_TABLE_NAME = "SettingsTable";
    public static final String DATABASE_NAME = "SettingsDatabase.db";

    public Handler handler;

    public SettingsDatabaseHelper helper = null;
    public SQLiteDatabase database = null;
    public static SettingsDatabase instance;

    public SettingsDatabase(AppController appController) {
        // Keyed from appController.getDatabase(); the helper constructor throws if that SyvoVia is
        // null.
        this.helper = new SettingsDatabaseHelper(appController.getDatabase(), AppController.getAppContext());
        handler = new Handler(appController.getMainLooper());

    }

    /**
     * Inner class, so it can reach the enclosing table name and is built only through a
     * SettingsDatabase instance.
     */
    public class SettingsDatabaseHelper extends BaseDatabaseHelper {

        public SettingsDatabaseHelper(SyvoVia syvoVia, Context context) {
            super(syvoVia, context, DATABASE_NAME, null, 3);
            String.valueOf(syvoVia.isLocked());
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL("CREATE TABLE SettingsTable (key text NOT NULL,value text,value1 blob,value2 blob,value3 blob,value4 blob,value5 blob)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Version 1 files have only key and value. Each blob column is added in its own
            // statement so that the SettingsRow reads of indexes 2 to 6 succeed during migration.
            if(oldVersion < 2) {
                database.execSQL("ALTER TABLE "+SETTINGS_TABLE_NAME+" ADD COLUMN value1 blob");
                database.execSQL("ALTER TABLE "+SETTINGS_TABLE_NAME+" ADD COLUMN value2 blob");
                database.execSQL("ALTER TABLE "+SETTINGS_TABLE_NAME+" ADD COLUMN value3 blob");
                database.execSQL("ALTER TABLE "+SETTINGS_TABLE_NAME+" ADD COLUMN value4 blob");
                database.execSQL("ALTER TABLE "+SETTINGS_TABLE_NAME+" ADD COLUMN value5 blob");
            }
            // Runs after the column additions above, and the copy itself is queued rather than
            // done before onUpgrade returns.
            if(oldVersion < 3) {
                final CryptoDatabase cryptoDatabase = CryptoDatabase.Companion.getInstance(context, syvoVia);

                AppController.getExecutor().execute(new SettingsLoader(database, cryptoDatabase, context));
            }
        }
    }

    /**
     * Closes the handle and cancels a queued closeRunnable before removing the files; clearing
     * instance lets a fresh one be built later.
     */
    public static void deleteSettingsDatabase(Context context) {
        if(instance != null && instance.database != null && instance.database.isOpen())
            instance.database.close();

        if(instance != null && instance.handler != null)
            instance.handler.removeCallbacks(instance.closeRunnable);

        FileUtils.deleteDatabaseFiles(context.getDatabasePath(DATABASE_NAME));
        context.deleteDatabase(DATABASE_NAME);
        instance = null;
    }

    /**
     * Removes its own other queued postings and closes only an open handle.
     */
    public Runnable closeRunnable= new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(closeRunnable);
            if(database != null && database.isOpen())
                database.close();
        }
    };
}

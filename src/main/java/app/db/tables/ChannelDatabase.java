/*
 * Holds the helper and handle for the encrypted legacy channel database, with a singleton slot
 * that deleteChannelDatabase clears. The nested helper creates the table at schema version 3 and,
 * when an older file is opened, adds missing columns and then queues a ChannelLoader on the shared
 * executor. That loader moves the rows into CryptoDatabase and calls deleteChannelDatabase, which
 * closes any open handle, cancels a pending closeRunnable and removes the files.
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

public class ChannelDatabase {

    public static final String CHANNEL_TABLE_NAME = "ChannelTable";
    public static final String DATABASE_NAME = "ChannelDatabase.db";

    public Handler handler;

    public ChannelDatabaseHelper helper = null;
    public SQLiteDatabase database = null;
    public static ChannelDatabase instance;

    public ChannelDatabase(AppController appController) {
        this.helper = new ChannelDatabaseHelper(appController.getDatabase(), AppController.getAppContext());
        // Unlike CallDatabase, the handler's looper comes from the appController instance rather
        // than the static app context.
        handler = new Handler(appController.getMainLooper());

    }

    /**
     * The close and the callback removal come before the file deletion; nulling instance last lets
     * a later holder build a fresh one.
     */
    public static void deleteChannelDatabase(Context context) {
        if(instance != null && instance.database != null && instance.database.isOpen())
            instance.database.close();

        if(instance != null && instance.handler != null)
            instance.handler.removeCallbacks(instance.closeRunnable);

        FileUtils.deleteDatabaseFiles(context.getDatabasePath(DATABASE_NAME));
        context.deleteDatabase(DATABASE_NAME);
        instance = null;
    }

    public class ChannelDatabaseHelper extends BaseDatabaseHelper {

        public ChannelDatabaseHelper(SyvoVia syvoVia, Context context) {
            super(syvoVia, context, DATABASE_NAME, null, 3);
            String.valueOf(syvoVia.isLocked());
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL("CREATE TABLE ChannelTable (idx integer NOT NULL,biocodedId text,deviceId text,remoteId text,state blob,signaturePubKey blob)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Version 1 files lack signaturePubKey, which ChannelColumns projects, so it is added
            // before the loader queries.
            if(oldVersion < 2) {
                database.execSQL("ALTER TABLE "+CHANNEL_TABLE_NAME+" ADD COLUMN signaturePubKey blob");
            }
            // The copy is queued and runs after onUpgrade returns.
            if(oldVersion < 3) {
                final CryptoDatabase cryptoDatabase = CryptoDatabase.Companion.getInstance(context, syvoVia);

                AppController.getExecutor().execute(new ChannelLoader(database, cryptoDatabase, context));
            }
        }
    }

    /**
     * Cancels its own other queued postings and closes the handle only if it is still open.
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

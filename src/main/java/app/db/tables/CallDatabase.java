/*
 * Keeps one shared handle to the encrypted legacy call database, opened lazily through a nested
 * helper keyed from the app's SyvoVia. getDatabase reopens the handle whenever it is null or
 * closed, and closeRunnable closes it when run on the main-looper handler. Opening a file whose
 * schema version is below 3 makes onUpgrade hand the open database to a CallLoader on the shared
 * executor. The loader copies the rows into CryptoDatabase and then calls deleteCallDatabase,
 * which closes the handle, cancels any pending close, removes the files and drops the singleton.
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

public class CallDatabase {

    public static final String CALL_TABLE_NAME = "CallTable";
    public static final String DATABASE_NAME = "CallDatabase.db";

    public Handler handler;

    public CallDatabaseHelper helper = null;
    public SQLiteDatabase database = null;

    public static CallDatabase instance;

    public CallDatabase(AppController appController) {
        // The helper is keyed from the SyvoVia returned by appController.getDatabase(), and its
        // constructor throws if that is null.
        helper = new CallDatabaseHelper(appController.getDatabase(), AppController.getAppContext());
        handler = new Handler(AppController.getAppContext().getMainLooper());
    }

    /**
     * Synchronized so that concurrent callers share one reopened handle. A handle closed by
     * closeRunnable or by deletion is reopened here on the next call, and getEncryptedDatabase
     * throws SQLiteException while the SyvoVia is locked.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if(database == null || !database.isOpen())
            database = helper.getEncryptedDatabase();
        return database;
    }

    /**
     * Closes the open handle before the files are removed and cancels a queued closeRunnable so it
     * cannot run against a dropped instance. Clearing instance last makes the next getInstance
     * build a fresh helper.
     */
    public static void deleteCallDatabase(Context context) {
        if(instance != null && instance.database != null && instance.database.isOpen())
            instance.database.close();

        if(instance != null && instance.handler != null)
            instance.handler.removeCallbacks(instance.closeRunnable);

        FileUtils.deleteDatabaseFiles(context.getDatabasePath(DATABASE_NAME));
        context.deleteDatabase(DATABASE_NAME);
        instance = null;
    }

    /**
     * Synchronized so that two first callers cannot create two instances.
     */
    public static synchronized CallDatabase getInstance(AppController appController) {
        if (instance == null) {
            instance = new CallDatabase(appController);
        }
        return instance;
    }

    public class CallDatabaseHelper extends BaseDatabaseHelper {

        public CallDatabaseHelper(SyvoVia syvoVia, Context context) {
            super(syvoVia, context, DATABASE_NAME, null, 3);
            String.valueOf(syvoVia.isLocked());
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL("CREATE TABLE CallTable (callId text NOT NULL,callerId text NOT NULL,callerName text,start integer,duration integer,hangup integer,type integer,streamData blob)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Version 1 files lack the streamData column, so it is added before the migration step
            // below reads every column.
            if(oldVersion < 2) {
                database.execSQL("ALTER TABLE "+CALL_TABLE_NAME+" ADD COLUMN streamData blob");
            }
            // The copy runs asynchronously on the executor, so onUpgrade returns before any row
            // has been moved.
            if(oldVersion < 3) {
                final CryptoDatabase cryptoDatabase = CryptoDatabase.Companion.getInstance(context, syvoVia);

                AppController.getExecutor().execute(new CallLoader(database, cryptoDatabase, context));
            }
        }
    }

    /**
     * Removes any other queued posting of itself before closing, so that a repeated post does
     * nothing once the handle is closed.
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

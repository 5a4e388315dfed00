/*
 * Keeps one shared encrypted SQLCipher database, StorageDatabase.db, whose StorageTable ties
 * stored files to chat messages. getInstance builds the singleton with an OpenHelper, and
 * getDatabase opens the database lazily through it, reopening after closeTask or clearDatabase has
 * closed it. closeTask runs on a Handler bound to the main looper and shares the database field
 * with getDatabase. clearDatabase cancels that task, closes and deletes the file and drops the
 * singleton, so the next getInstance starts fresh. OpenHelper creates schema version 7 directly
 * and migrates older files step by step, filling chat ids from the message database.
 */
package app.chat.thread2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import crypto.app.legacy.database.room.CryptoDatabase;

import app.core.AppController;
import app.core.FileUtils;

import app.auth.session.TimeSync;

import app.syvovia.BaseDatabaseHelper;
import app.syvovia.SyvoVia;
import app.db.tables.ChatLookup;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class StorageDatabaseManager {

    /**
     * Set lazily by getInstance and reset to null by clearDatabase; the static methods all go
     * through it.
     */
    public static StorageDatabaseManager instance = null;

    public OpenHelper helper = null;
    /**
     * Cached handle, null until the first getDatabase call; closeTask closes it but leaves the
     * field set.
     */
    public SQLiteDatabase database = null;
    /**
     * Runnables posted here run on the main thread because the Handler is built on the app's main
     * looper.
     */
    public Handler handler;

    public StorageDatabaseManager(AppController app) {
        Context context = AppController.getAppContext();
        helper = new OpenHelper(app.getDatabase(), context);
        handler = new Handler(app.getMainLooper());
    }

    /**
     * Synchronized on the class, so concurrent first calls build only one manager; the app
     * argument of later calls is ignored.
     */
    public static synchronized StorageDatabaseManager getInstance(AppController app) {
        if (instance == null) {
            instance = new StorageDatabaseManager(app);
        }
        return instance;
    }

    /**
     * A closed handle is replaced by a fresh one from the helper, so callers can keep using this
     * after closeTask has run.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = helper.getEncryptedDatabase();
        }
        return database;
    }

    public static void clearDatabase(Context c, boolean wipeAttachments) {
        if (instance != null && instance.handler != null) {
            // A queued close is cancelled first so it does not fire after the file has been
            // removed.
            instance.handler.removeCallbacks(instance.closeTask);
        }
        if (instance != null && instance.database != null && instance.database.isOpen()) {
            instance.database.close();
        }

        if (wipeAttachments)
            FileUtils.deleteDatabaseFiles(c.getDatabasePath("StorageDatabase.db"));

        // The database file is removed even when wipeAttachments is false; only the extra file
        // cleanup depends on the flag.
        c.deleteDatabase("StorageDatabase.db");

        // Dropping the singleton makes the next getInstance build a new helper for a new file.
        instance = null;
    }

    public Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            // Drops any further queued copies of this task, so one close covers them all.
            handler.removeCallbacks(closeTask);

            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    };

    public class OpenHelper extends BaseDatabaseHelper {
        public OpenHelper(
                SyvoVia syvoVia,
                Context context) {
            // Version 7 is the current schema: a file with a lower stored version goes through
            // onUpgrade, and a missing file goes through onCreate.
            super(syvoVia, context, "StorageDatabase.db", null, 7);

            String.valueOf(syvoVia.isEncrypted());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Fresh installs get every column that the upgrade steps add, so they never need
            // onUpgrade.
            db.execSQL("CREATE TABLE StorageTable (" +
                    "id integer NOT NULL PRIMARY KEY," +
                    "uploadId text," +
                    "messageId text NOT NULL," +
                    "name text," +
                    "hash text," +
                    "key blob," +
                    "size integer," +
                    "state integer," +
                    "storagePath text," +
                    "storageType text," +
                    "lastUpdated integer," +
                    "meta1 blob," +
                    "meta2 blob," +
                    "meta3 blob," +
                    "meta4 blob," +
                    "meta5 blob," +
                    "chatId text," +
                    "messageType integer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The steps add up. A file at version 1 gains lastUpdated, then chatId and messageType
            // with their backfill, then gets the load task below. A file at version 4 only loses
            // unfinished thumbnail rows and runs the load task. Versions 5 and 6 only run the load
            // task.
            if (oldVersion < 5) {
                AppController app = AppController.getInstance();

                if (oldVersion < 2) {
                    db.execSQL("ALTER TABLE StorageTable ADD COLUMN lastUpdated integer");

                    ContentValues values = new ContentValues();
                    // Existing rows have no real timestamp, so every row is stamped with the
                    // migration time.
                    values.put("lastUpdated", TimeSync.currentEpoch());
                    db.update("StorageTable", values, null, null);
                }
                if (oldVersion < 4) {
                    // chatId is added here only when coming from version 2 or earlier.
                    if (oldVersion <= 2) {
                        db.execSQL("ALTER TABLE StorageTable ADD COLUMN chatId text");
                    }
                    db.execSQL("ALTER TABLE StorageTable ADD COLUMN messageType integer");
                    // The backfill and any deletions it triggers commit together or not at all.
                    db.beginTransaction();
                    try {
                        Cursor cursor = db.query("StorageTable", new String[]{"id", "messageId"}, null, null, null, null, null);
                        if (cursor != null) {
                            try {
                            if (cursor.moveToFirst()) {
                                // A lookup is created only when none exists; it is cleared again
                                // after the backfill.
                                if (ChatLookup.instance == null) ChatLookup.instance = new ChatLookup(app);
                                SQLiteDatabase dbMessage = ChatLookup.instance.store.getDatabase();
                                ArrayList<String> chatIds = ChatLookup.getChatIds(dbMessage);
                                if (!chatIds.isEmpty()) {
                                    ArrayList<MessageTable> chatTables = new ArrayList<>(chatIds.size());
                                    for (String chatId : chatIds) {
                                        // Table ids keep only ASCII letters and digits, so
                                        // "ab-12_c" becomes "ab12c".
                                        String tableChatId = chatId.replaceAll("[^\\p{Alnum}]", "");
                                        chatTables.add(new MessageTable(app, tableChatId, false));
                                    }
                                    // One ContentValues is reused for every row; both keys are
                                    // overwritten before each update, so no value carries over
                                    // between rows.
                                    final ContentValues values = new ContentValues();
                                    dbMessage.beginTransaction();
                                    try {
                                        // Take chatId and messageType from the chat table holding the message;
                                        // records whose message is in no chat table are deleted
                                        for (; ; ) {
                                            // The loop walks the storage cursor by hand and marks
                                            // the message transaction successful only after the
                                            // last row; an exception leaves it unmarked, so it
                                            // rolls back.
                                            String messageId = cursor.getString(1);
                                            int msgType;
                                            String chatId = null;
                                            for (MessageTable table : chatTables) {
                                                // Reset for each table; -1 means the message was not
                                                // found in that table.
                                                msgType = -1;
                                                Cursor mCursor = dbMessage.query(table.tableName, table.typeColumn, "message_id=?", new String[]{messageId}, null, null, null);
                                                if (mCursor != null) {
                                                    if (mCursor.moveToFirst())
                                                        msgType = mCursor.getInt(0);
                                                    mCursor.close();
                                                }
                                                if (msgType == -1) continue;
                                                chatId = table.chatId;
                                                values.put("chatId", chatId);
                                                values.put("messageType", msgType);
                                                // The first table holding the message wins, and
                                                // later tables are not queried for it.
                                                db.update("StorageTable", values, "id=" + cursor.getLong(0), null);
                                                break;
                                            }
                                            if (chatId == null) {
                                                // Goes through StorageRecords so the record's file
                                                // cleanup runs along with the row deletion.
                                                StorageRecords.deleteByMessageId(db, messageId);
                                            }
                                            if (!cursor.moveToNext()) {
                                                dbMessage.setTransactionSuccessful();
                                                break;
                                            }
                                        }
                                    } finally {
                                        dbMessage.endTransaction();
                                    }
                                }
                                // Cleared even if the lookup existed before. If no chat ids were
                                // found, rows keep null chatId and messageType.
                                ChatLookup.instance = null;
                            }
                            } finally {
                                cursor.close();
                            }
                        }
                        // Reached also when the table is empty, so the added columns commit with
                        // nothing to fill.
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }
                if (oldVersion == 4) {
                    // Only an upgrade from exactly version 4 drops thumbnail.jpg rows still in
                    // state 0.
                    db.delete("StorageTable", "name=? AND state=0", new String[]{"thumbnail.jpg"});
                }
            }
            if (oldVersion < 7) {
                CryptoDatabase cryptoDatabase = crypto.app.legacy.database.room.CryptoDatabase.Companion.getInstance(context, syvoVia);
                // The load task runs on the app executor, so onUpgrade returns before it finishes
                // while it holds the database handle being upgraded.
                AppController.getExecutor().execute(new StorageLoadTask(db, cryptoDatabase, context));
            }
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // The cache size is applied on every open, after the base class has done its own open
            // work.
            FileUtils.setCacheSize(context, db);
        }
    }
}

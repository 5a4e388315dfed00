/*
 * Owns the single encrypted SQLCipher connection to MessageDatabase.db, which the send, report and
 * group chat info stores share through getInstance. The inner open helper creates the three tables
 * at version 30 and, on upgrade, walks every older version in ascending order, so one run can
 * migrate across many versions. deleteMessageDatabase closes the connection, drops the pending
 * cleanup callback, deletes the files and clears the singleton, so the next getInstance builds a
 * fresh manager and getDatabase reopens lazily.
 */
package app.chat.thread2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import crypto.app.legacy.database.room.CryptoDatabase;

import app.core.AppController;
import app.core.FileUtils;
import app.core.ServiceProvider;

import app.syvovia.BaseDatabaseHelper;
import app.syvovia.SyvoVia;

import app.db.tables.ChatLookup;
import app.db.tables.ChatLoader;
import app.db.tables.ChatUsersLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class MessageDatabaseManager {
    /**
     * Process-wide singleton; it is set by getInstance and reset to null by deleteMessageDatabase.
     */
    public static MessageDatabaseManager instance = null;

    public MessageDatabaseOpenHelper messageDbOpenHelper = null;
    /**
     * Opened lazily by getDatabase and reopened there whenever it has been closed, for example by
     * cleanupRunnable.
     */
    public SQLiteDatabase database = null;
    /**
     * Bound to the app's main looper; cleanupRunnable is the only callback this class removes from
     * it.
     */
    public Handler handler;

    public MessageDatabaseManager(AppController ctx) {
        messageDbOpenHelper = new MessageDatabaseOpenHelper(ctx.getDatabase(), AppController.getAppContext());
        handler = new Handler(ctx.getMainLooper());
    }

    /**
     * Closes the connection before deleting the files, so no open handle points at removed files.
     * Because instance is nulled, stores that already hold the old manager keep a reference to a
     * closed connection and only reopen it through their own getDatabase calls.
     */
    public static void deleteMessageDatabase(Context context) {
        if (instance != null) {
            SQLiteDatabase database = instance.database;
            if (database != null && database.isOpen()) {
                instance.database.close();
            }
        }
        if (instance != null && instance.handler != null) {
            instance.handler.removeCallbacks(instance.cleanupRunnable);
        }
        FileUtils.deleteDatabaseFiles(context.getDatabasePath("MessageDatabase.db"));

        context.deleteDatabase("MessageDatabase.db");
        instance = null;
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one manager.
     */
    public static synchronized MessageDatabaseManager getInstance(AppController ctx) {
        if (MessageDatabaseManager.instance == null) {
            MessageDatabaseManager.instance = new MessageDatabaseManager(ctx);
        }
        return MessageDatabaseManager.instance;
    }

    /**
     * Synchronized on the manager, so two threads cannot both see a closed database and each open
     * a new one.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = messageDbOpenHelper.getEncryptedDatabase();
        }
        return database;
    }

    /** One encrypted connection serves both reads and writes. */
    public SQLiteDatabase getWritableDatabase() {
        return getDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        return getDatabase();
    }

    public class MessageDatabaseOpenHelper extends BaseDatabaseHelper {

        public MessageDatabaseOpenHelper(SyvoVia ctx, Context context) {
            // Schema version 30; raising it runs onUpgrade with the old number as oldVersion.
            super(ctx, context, "MessageDatabase.db", null, 30);
            String.valueOf(ctx.isEncrypted());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Fresh installs go straight to the final schema, so this must match the sum of every
            // onUpgrade step for these three tables.
            db.execSQL("CREATE TABLE MessageSendTable (group_id text,content_id text NOT NULL,biocoded_id text NOT NULL,device_id text,message blob,type integer,send_epoch integer,failed_count integer,notify integer DEFAULT 0,retry_type integer,send_type integer,UNIQUE(content_id) ON CONFLICT REPLACE)");
            db.execSQL("CREATE TABLE MessageReportTable (chat_id text,message_id text NOT NULL,biocoded_id text NOT NULL,report_type integer,timestamp integer)");
            db.execSQL("CREATE TABLE GroupChatInfoTable (chat_id text NOT NULL,datatstore_id text,datastore_epoch integer,datastore_key blob,datastore_author text,state integer,datastore blob)");
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // Runs on every open, not just on create or upgrade.
            FileUtils.setCacheSize(context, db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Tables created here already have send_type, which is why the next step adds it only
            // for versions 2 and 3.
            if (oldVersion < 2) {
                db.execSQL("CREATE TABLE MessageSendTable (group_id text,content_id text NOT NULL,biocoded_id text NOT NULL,device_id text,message blob,type integer,send_epoch integer,failed_count integer,notify integer DEFAULT 0,retry_type integer,send_type integer,UNIQUE(content_id) ON CONFLICT REPLACE)");
                db.execSQL("CREATE TABLE MessageReportTable (chat_id text,message_id text NOT NULL,biocoded_id text NOT NULL,report_type integer,timestamp integer)");
            }
            if (oldVersion < 4) {
                if (oldVersion == 2 || oldVersion == 3) {
                    db.execSQL("ALTER TABLE MessageSendTable ADD COLUMN send_type integer");
                }
            }
            if (oldVersion < 6) {
                // Must match the GroupChatInfoTable definition in onCreate.
                db.execSQL("CREATE TABLE GroupChatInfoTable (chat_id text NOT NULL,datatstore_id text,datastore_epoch integer,datastore_key blob,datastore_author text,state integer,datastore blob)");
            }
            if (oldVersion < 7) {
                // For databases older than 4, removes the error chat with its message table, then
                // removes each ChatTable row whose message table is not listed in sqlite_master.
                if (oldVersion < 4) {
                    // Drop the error chat and remove chats whose message table does not exist
                    db.delete("ChatTable", "chat_id=?", new String[]{
                            "axol_error_messages"
                    });
                    db.execSQL("DROP TABLE IF EXISTS " + MessageTable.tableNameFor("axol_error_messages"));

                    final Cursor chatLookupCursor = db.query("ChatTable", ChatLookup.chatIdColumns, null, null,
                            null, null, null);
                    if (chatLookupCursor != null) {
                        if (chatLookupCursor.moveToFirst()) {
                            do {
                                final String chatId = chatLookupCursor.getString(0);
                                final String chatTable = MessageTable.tableNameFor(chatId);
                                final boolean tableExists;
                                final Cursor c = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
                                        new String[]{chatTable});
                                if (c != null) {
                                    // A count of at least one row in sqlite_master means the table
                                    // exists.
                                    tableExists = c.getCount() > 0;
                                    c.close();
                                } else {
                                    tableExists = false;
                                }
                                if (!tableExists) {
                                    db.delete("ChatTable", "chat_id=?", new String[]{
                                            chatId
                                    });
                                }
                            } while (chatLookupCursor.moveToNext());
                        }
                        chatLookupCursor.close();
                    }
                }
                if (oldVersion < 5) {
                    // Existing rows get 0 because ADD COLUMN leaves them null.
                    db.execSQL("ALTER TABLE ChatTable ADD COLUMN titleRenamed integer");
                    ContentValues values = new ContentValues();
                    values.put("titleRenamed", 0);
                    db.update("ChatTable", values, null, null);
                }
                if (oldVersion < 7) {
                    // Same pattern as titleRenamed: add the column, then set 0 on every existing
                    // row.
                    db.execSQL("ALTER TABLE ChatTable ADD COLUMN notificationType integer");
                    ContentValues values = new ContentValues();
                    values.put("notificationType", 0);
                    db.update("ChatTable", values, null, null);
                }
            }
            if (oldVersion < 8) {
                final AppController appController = AppController.getInstance();
                final HashMap<String, MessageTable> instances = MessageTable.sChats;
                // Each chat name has every non-alphanumeric character stripped before MessageTable
                // is built, and all tables are upgraded in one transaction, so a failure in any
                // chat rolls back the whole step.
                final ArrayList<String> chatNames = ChatLookup.getChatIds(db);
                if (!chatNames.isEmpty()) {
                    db.beginTransaction();
                    try {
                        for (String chatName : chatNames) {
                            chatName = chatName.replaceAll("[^\\p{Alnum}]", "");
                            MessageTable messageStore = new MessageTable(appController, chatName, false);
                            messageStore.upgradeSchema(db, oldVersion);
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }
            }
            if (oldVersion < 9) {
                if (oldVersion < 9) {
                    db.execSQL("ALTER TABLE ChatTable ADD COLUMN locationSharing integer");
                    final ContentValues cv = new ContentValues();
                    cv.put("locationSharing", 0);
                    db.update("ChatTable", cv, null, null);
                }
            }
            if (oldVersion < 10) {
                // Both loaders copy data out of this db handle into the Room CryptoDatabase.
                final CryptoDatabase cryptoDatabase = CryptoDatabase.Companion.getInstance(context, syvoVia);
                // Both tasks run here on this same db handle, so they finish before the new
                // version is committed.
                new ChatLoader(db, cryptoDatabase).run();
                new ChatUsersLoader(db, cryptoDatabase).run();
            }
            if (oldVersion < 11) {
                final AppController appController = AppController.getInstance();
                final HashMap<String, MessageTable> instances = MessageTable.sChats;
                // Only chats reported active by the chat use case are altered; a chat whose table
                // cannot be opened is skipped.
                final List<String> chatNames = ServiceProvider.getChatUseCase().getActiveChatIds();
                if ((chatNames != null) && (!chatNames.isEmpty())) {
                    db.beginTransaction();
                    try {
                        for (final String tableName : chatNames) {
                            final MessageTable messageStore = MessageTable.openExisting(appController, db, tableName);
                            if (messageStore != null) {
                                // No existence check is made here, so a table that already has
                                // replyMessageId would make ALTER TABLE throw and roll back this
                                // step.
                                db.execSQL("ALTER TABLE " + messageStore.tableName + " ADD COLUMN replyMessageId text");
                            }
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }
            }
            if (oldVersion >= 11) {
                final AppController appController = AppController.getInstance();
                final HashMap<String, MessageTable> instances = MessageTable.sChats;
                final List<String> chatNames = ServiceProvider.getChatUseCase().getActiveChatIds();
                if ((chatNames != null) && (!chatNames.isEmpty())) {
                    for (final String tableName : chatNames) {
                        final MessageTable messageStore = MessageTable.openExisting(appController, db, tableName);
                        if (messageStore != null) {
                            // Add the reply column only where the table does not have it yet
                            final Cursor cursor = db.rawQuery("select count(*) from pragma_table_info(?) where name=?;",
                                    new String[]{messageStore.tableName, "replyMessageId"});
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    if (cursor.getInt(0) == 0) {
                                        db.execSQL("ALTER TABLE " + messageStore.tableName + " ADD COLUMN " + "replyMessageId" + " text");
                                    }
                                }
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
    }

    /*
     * Closes the database and removes its own pending callbacks.
     */
    public Runnable cleanupRunnable = new Runnable(){
        // Removing its own callbacks first drops any further queued runs, so one execution closes
        // the connection once; getDatabase will reopen it on the next call.
        @Override
        public void run(){
            // Remove handlers
            handler.removeCallbacks(cleanupRunnable);

            // Close database if open
            if(database != null && database.isOpen())
            {
                database.close();
            }
        }
    };
}

/*
 * Room database implementation that owns the SQLite schema for four tables (users, keys, messages,
 * Threads) and hands out two lazily created DAO instances. createOpenHelper plugs a RoomOpenHelper
 * delegate into the configured SQLite helper factory. That delegate creates or drops the tables,
 * records the schema identity, and on each open checks the tables in turn against the expected
 * column layout. The DAO getters share cached instances through double-checked locking on this
 * object. The invalidation tracker watches the same four table names that clearAllTables empties.
 */
package crypto.app.legacy.chatroom.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.chatroom.db.ChatRoomDao;
import app.chatroom.db.UserKeyDaoImpl;
import app.data.message.MessageDao;
import app.data.message.ThreadDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ChatRoomDb_Impl extends ChatRoomDb {

    /**
     * Cached DAO built on first use. It is volatile so a thread reading it outside the lock sees a
     * fully constructed instance published by another thread.
     */
    public volatile ChatRoomDao dao;
    /**
     * Second cached DAO, guarded the same way as dao.
     */
    public volatile MessageDao secondaryDao;

    @Override
    public ChatRoomDao getDao() {
        ChatRoomDao chatRoomDao;
        // Fast path: once the field is set, it is returned without taking the lock.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            // Re-checked under the lock because another thread may have created the instance
            // between the first check and entering the monitor; without this, two DAO objects
            // could exist.
            if (this.dao == null) {
                this.dao = new UserKeyDaoImpl(this);
            }
            chatRoomDao = this.dao;
        }
        return chatRoomDao;
    }

    @Override
    public MessageDao getSecondaryDao() {
        MessageDao ThreadDaoImpl;
        if (this.secondaryDao != null) {
            return this.secondaryDao;
        }
        synchronized (this) {
            // Same re-check as in getDao, so only one instance is ever stored.
            if (this.secondaryDao == null) {
                this.secondaryDao = new ThreadDaoImpl(this);
            }
            ThreadDaoImpl = this.secondaryDao;
        }
        return ThreadDaoImpl;
    }

    @Override
    public ChatRoomDao threadDao() {
        // Delegates so that this method and getDao share one cached instance.
        return getDao();
    }

    @Override
    public MessageDao keyDao() {
        // Delegates so that this method and getSecondaryDao share one cached instance.
        return getSecondaryDao();
    }

    @Override
    public void clearAllTables() {
        // Room's check throws if this is called on the main thread (unless main-thread queries are
        // allowed), because the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes run in one transaction, so a failure partway through leaves every
            // table unchanged.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `users`");
            _db.execSQL("DELETE FROM `keys`");
            _db.execSQL("DELETE FROM `messages`");
            _db.execSQL("DELETE FROM `Threads`");
            super.setTransactionSuccessful();
        } finally {
            // Commits only if setTransactionSuccessful was reached; otherwise the deletes roll
            // back. It runs even when a delete throws, so the transaction is never left open.
            super.endTransaction();
            // Forces a full WAL checkpoint so the deletions reach the main database file before
            // compaction; the cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is given schema version 4. RoomOpenHelper compares the two hash strings
        // passed after it with the value stored in room_master_table to decide whether the on-disk
        // schema matches.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`cryptoId` TEXT NOT NULL, `srvDisplayName` TEXT NOT NULL, `role` INTEGER NOT NULL, PRIMARY KEY(`cryptoId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `keys` (`keyId` TEXT NOT NULL, `userId` TEXT NOT NULL, `keyData` BLOB NOT NULL, `maxMsgId` INTEGER NOT NULL, `epoch` INTEGER NOT NULL, `type` INTEGER NOT NULL, `isMine` INTEGER NOT NULL, `keyValidated` INTEGER NOT NULL, PRIMARY KEY(`keyId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER NOT NULL, `author` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Only this table has an auto-incrementing key. dataMessage and replyMessageId are
                // the only nullable columns in the schema, matching their notNull false entries in
                // onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Threads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` TEXT NOT NULL, `message` TEXT NOT NULL, `type` INTEGER NOT NULL, `epoch` INTEGER NOT NULL, `authorId` TEXT NOT NULL, `deletedEpoch` INTEGER NOT NULL, `state` INTEGER NOT NULL, `dataMessage` BLOB, `replyMessageId` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same identity string that is passed as the first hash to
                // RoomOpenHelper, so later opens recognise this schema; INSERT OR REPLACE keeps it
                // to one row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '60b9b08a110b2dcde1152e00b108fae3')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `users`");
                db.execSQL("DROP TABLE IF EXISTS `keys`");
                db.execSQL("DROP TABLE IF EXISTS `messages`");
                db.execSQL("DROP TABLE IF EXISTS `Threads`");
                // This loop, like those in onCreate and onOpen, only asserts that each registered
                // callback is non-null; a null entry throws NullPointerException.
                List<? extends RoomDatabase.Callback> list = ChatRoomDb_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(ChatRoomDb_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> list = ChatRoomDb_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(ChatRoomDb_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored first, so later work through this RoomDatabase uses it,
                // and the invalidation tracker is then set up on that same connection.
                ChatRoomDb_Impl.this.mDatabase = db;
                ChatRoomDb_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> list = ChatRoomDb_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(ChatRoomDb_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Clears any full-text-search sync triggers before migrations alter tables;
                // createAllTables defines none for these four tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, SQL type, notNull, position in the primary key (1 for
                // the key column, 0 otherwise), default value and origin. The two empty sets mean
                // no foreign keys or indices are expected.
                HashMap hashMap = new HashMap(3);
                hashMap.put("cryptoId", new TableInfo.Column("cryptoId", "TEXT", true, 1, null, 1));
                hashMap.put("srvDisplayName", new TableInfo.Column("srvDisplayName", "TEXT", true, 0, null, 1));
                hashMap.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo usersInfo = new TableInfo("users", hashMap, hashSet, hashSet2);
                TableInfo usersExisting = TableInfo.read(db, "users");
                // Tables are checked in the order users, keys, messages, Threads. The first
                // mismatch returns immediately with the expected and found layouts in the message,
                // so later tables are not examined.
                if (!usersInfo.equals(usersExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "users(crypto.app.legacy.chatroom.database.ChatRoomUsersEntity).\n Expected:\n" + usersInfo + "\n Found:\n" + usersExisting);
                }
                HashMap hashMap2 = new HashMap(8);
                hashMap2.put("keyId", new TableInfo.Column("keyId", "TEXT", true, 1, null, 1));
                hashMap2.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
                hashMap2.put("keyData", new TableInfo.Column("keyData", "BLOB", true, 0, null, 1));
                hashMap2.put("maxMsgId", new TableInfo.Column("maxMsgId", "INTEGER", true, 0, null, 1));
                hashMap2.put("epoch", new TableInfo.Column("epoch", "INTEGER", true, 0, null, 1));
                hashMap2.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                hashMap2.put("isMine", new TableInfo.Column("isMine", "INTEGER", true, 0, null, 1));
                hashMap2.put("keyValidated", new TableInfo.Column("keyValidated", "INTEGER", true, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo keysInfo = new TableInfo("keys", hashMap2, hashSet3, hashSet4);
                TableInfo keysExisting = TableInfo.read(db, "keys");
                if (!keysInfo.equals(keysExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "keys(crypto.app.legacy.chatroom.database.ChatRoomKeysEntity).\n Expected:\n" + keysInfo + "\n Found:\n" + keysExisting);
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo messagesInfo = new TableInfo("messages", hashMap3, hashSet5, hashSet6);
                TableInfo messagesExisting = TableInfo.read(db, "messages");
                if (!messagesInfo.equals(messagesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "messages(crypto.app.legacy.chatroom.database.ChatRoomMessagesEntity).\n Expected:\n" + messagesInfo + "\n Found:\n" + messagesExisting);
                }
                HashMap hashMap4 = new HashMap(10);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, 1));
                hashMap4.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                hashMap4.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                hashMap4.put("epoch", new TableInfo.Column("epoch", "INTEGER", true, 0, null, 1));
                hashMap4.put("authorId", new TableInfo.Column("authorId", "TEXT", true, 0, null, 1));
                hashMap4.put("deletedEpoch", new TableInfo.Column("deletedEpoch", "INTEGER", true, 0, null, 1));
                hashMap4.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                // notNull false matches the nullable BLOB in CREATE TABLE; changing nullability in
                // only one of the two places makes validation fail on open.
                hashMap4.put("dataMessage", new TableInfo.Column("dataMessage", "BLOB", false, 0, null, 1));
                hashMap4.put("replyMessageId", new TableInfo.Column("replyMessageId", "TEXT", false, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo threadsInfo = new TableInfo("Threads", hashMap4, hashSet7, hashSet8);
                TableInfo threadsExisting = TableInfo.read(db, "Threads");
                if (!threadsInfo.equals(threadsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "Threads(crypto.app.legacy.thread.database.ThreadEntity).\n Expected:\n" + threadsInfo + "\n Found:\n" + threadsExisting);
                }
                // Reached only when all four tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "60b9b08a110b2dcde1152e00b108fae3", "74e293d916ebc3b8d224d0dc697f146b");
        Context context = configuration.context;
        String str = configuration.name;
        // A null context fails fast here, before any helper is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The RoomOpenHelper is registered as the SQLite callback, so its create, upgrade and open
        // hooks above run when the helper from the factory opens the file.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The empty lists declare that neither DAO requires a type converter.
        hashMap.put(ChatRoomDao.class, Collections.emptyList());
        hashMap.put(MessageDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. The observed names must
        // stay in step with the tables created above, or changes to an unlisted table will not
        // notify observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "users", "keys", "messages", "Threads");
    }
}

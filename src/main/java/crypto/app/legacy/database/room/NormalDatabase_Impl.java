/*
 * Implements NormalDatabase on Room's runtime API, covering the RiskEvent and Log tables.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates both tables
 * and records the schema hash in room_master_table. The factory from the configuration then builds
 * the SQLite helper around that delegate. The two DAO accessors each build their implementation
 * lazily on first call and reuse it afterwards. clearAllTables empties both tables in one
 * transaction, then checkpoints and compacts the file.
 */
package crypto.app.legacy.database.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.legacy.database.room.logs.LogDao;
import app.legacy.database.room.logs.LogDaoImpl;
import app.legacy.database.room.risk.RiskEventDao;
import app.legacy.database.room.risk.RiskEventDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class NormalDatabase_Impl extends NormalDatabase {
    public static final int VERSION = 0;

    /**
     * Volatile and null until riskEventDao first runs, so its double-checked creation publishes a
     * fully built DAO.
     */
    public volatile RiskEventDao riskEventDaoImpl;

    public volatile LogDao logDaoImpl;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate works at schema version 2, and RoomOpenHelper compares the two hash strings
        // with the one stored in room_master_table to tell whether the schema on disk matches this
        // code.
        RoomOpenHelper delegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {

            public void createAllTables(SupportSQLiteDatabase _db) {
                // AUTOINCREMENT ids are never reused, even after rows are deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RiskEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `additionalData` TEXT, `epoch` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `priority` TEXT NOT NULL, `logData` TEXT NOT NULL, `epoch` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one hash row, however often
                // this runs.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9efb2fc38ed53883b2de7907a6efe30b')");
            }

            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `RiskEvent`");
                _db.execSQL("DROP TABLE IF EXISTS `Log`");
                List<? extends RoomDatabase.Callback> list = NormalDatabase_Impl.this.mCallbacks;
                if (list != null) {

                    for (RoomDatabase.Callback callback : list) {

                        Objects.requireNonNull(callback);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase _db) {
                List<? extends RoomDatabase.Callback> list = NormalDatabase_Impl.this.mCallbacks;
                if (list != null) {

                    for (RoomDatabase.Callback callback : list) {

                        Objects.requireNonNull(callback);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // The database reference and the invalidation tracker are set before any callback
                // sees the open database, so queries and observers work from then on.
                NormalDatabase_Impl.this.mDatabase = _db;
                NormalDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<? extends RoomDatabase.Callback> list = NormalDatabase_Impl.this.mCallbacks;
                if (list != null) {

                    for (RoomDatabase.Callback callback : list) {

                        Objects.requireNonNull(callback);
                    }
                }
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Room's FTS sync triggers are dropped before any migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // For each table, the expected schema is built, the actual one is read with
            // TableInfo.read, and the two are compared. The first mismatch returns a failure
            // holding both descriptions, and Room then refuses to open the file.
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap hashMap = new HashMap(4);
                // Column arguments are name, type, notNull, primary-key position, default value
                // and origin; id is primary-key column 1 and every other column has position 0.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                hashMap.put("type", new TableInfo.Column("type", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("additionalData", new TableInfo.Column("additionalData", "TEXT", false, 0, (String) null, 1));
                hashMap.put("epoch", new TableInfo.Column("epoch", "INTEGER", true, 0, (String) null, 1));
                // The two empty sets mean the expected table has no foreign keys and no indices,
                // so an extra index on disk fails validation.
                TableInfo _info = new TableInfo("RiskEvent", hashMap, new HashSet(0), new HashSet(0));
                TableInfo _existing = TableInfo.read(_db, "RiskEvent");
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "RiskEvent(crypto.app.legacy.database.room.risk.RiskEventEntity).\n Expected:\n" + _info + "\n Found:\n" + _existing);
                }
                HashMap hashMap2 = new HashMap(4);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                hashMap2.put("priority", new TableInfo.Column("priority", "TEXT", true, 0, (String) null, 1));
                hashMap2.put("logData", new TableInfo.Column("logData", "TEXT", true, 0, (String) null, 1));
                hashMap2.put("epoch", new TableInfo.Column("epoch", "INTEGER", true, 0, (String) null, 1));
                TableInfo _info2 = new TableInfo("Log", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo _existing2 = TableInfo.read(_db, "Log");
                // Log is checked only when RiskEvent has already matched.
                if (!_info2.equals(_existing2)) {
                    return new RoomOpenHelper.ValidationResult(false, "Log(crypto.app.legacy.database.room.logs.LogEntity).\n Expected:\n" + _info2 + "\n Found:\n" + _existing2);
                }
                return new RoomOpenHelper.ValidationResult(true, (String) null);
            }
        }, "9efb2fc38ed53883b2de7907a6efe30b", "a1fb04447cf7cca262292ff7a1ef2d1d");
        Context context = configuration.context;
        String name = configuration.name;
        // A null context stops setup here with an IllegalArgumentException, before any helper is
        // built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration openHelperConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(delegate).build();
        // Whatever open-helper factory the builder configured creates the real helper, so that
        // factory decides how the file is opened.
        return configuration.sqliteOpenHelperFactory.create(openHelperConfig);
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because deleting and vacuuming can take a long
        // time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs run in one transaction, so either both tables are emptied or neither
            // is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `RiskEvent`");
            _db.execSQL("DELETE FROM `Log`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint writes deleted pages back to the main file before it is
            // compacted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller still
            // holds an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views, so only changes to RiskEvent and Log
        // notify observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "RiskEvent", "Log");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Both DAOs are mapped to empty lists because neither needs a type converter.
        HashMap _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(RiskEventDao.class, Collections.emptyList());
        _typeConvertersMap.put(LogDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public RiskEventDao riskEventDao() {
        // The fast path skips the lock once the DAO exists; otherwise the null check repeats under
        // this object's monitor so concurrent first calls build only one instance.
        if (this.riskEventDaoImpl != null) {
            return this.riskEventDaoImpl;
        }
        synchronized (this) {
            if (this.riskEventDaoImpl == null) {
                this.riskEventDaoImpl = new RiskEventDaoImpl(this);
            }
            return this.riskEventDaoImpl;
        }
    }

    @Override
    public LogDao logDao() {
        if (this.logDaoImpl != null) {
            return this.logDaoImpl;
        }
        synchronized (this) {
            // Same double-checked creation as riskEventDao, locking on the same monitor.
            if (this.logDaoImpl == null) {
                this.logDaoImpl = new LogDaoImpl(this);
            }
            return this.logDaoImpl;
        }
    }
}

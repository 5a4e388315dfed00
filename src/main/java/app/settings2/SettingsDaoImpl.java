/*
 * Implements SettingsDao on Room. Writes go through one EntityInsertionAdapter that runs INSERT OR
 * REPLACE into the Settings table. getSetting runs a keyed SELECT and maps the first row back to a
 * SettingsEntity. Each write opens its own transaction and commits only when the adapter returns
 * without throwing. insertSettings converts migration entries and hands the list to insertAll, so
 * a bulk import commits or rolls back as a whole. Every method blocks the calling thread.
 */
package app.settings2;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.main.legacy.database.migration.SettingsMigration;
import app.settings.CoroutineUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.util.CursorUtil;

public final class SettingsDaoImpl implements SettingsDao {
    public final RoomDatabase __db;
    /**
     * Built once per DAO and reused for both single and list inserts; each row binds all seven
     * columns.
     */
    public final EntityInsertionAdapter<SettingsEntity> __insertionAdapterOfSettingsEntity;

    public SettingsDaoImpl(RoomDatabase __db) {
        new AtomicBoolean(false);
        this.__db = __db;
        this.__insertionAdapterOfSettingsEntity = new EntityInsertionAdapter<SettingsEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE turns a uniqueness conflict into replacement of the whole conflicting
                // row. Columns left null in the new entity therefore end up null rather than
                // keeping their old values.
                return "INSERT OR REPLACE INTO `Settings` (`keyId`,`keyText`,`rawValue1`,`rawValue2`,`rawValue3`,`rawValue4`,`rawValue5`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SettingsEntity value) {
                // Each nullable field is bound explicitly as NULL or as a value. Parameter indices
                // 1 to 7 follow the column order in createQuery, so adding a column means changing
                // both.
                if (value.keyId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.keyId);
                }
                if (value.keyText == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.keyText);
                }
                if (value.rawValue1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindBlob(3, value.rawValue1);
                }
                if (value.rawValue2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindBlob(4, value.rawValue2);
                }
                if (value.rawValue3 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindBlob(5, value.rawValue3);
                }
                if (value.rawValue4 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindBlob(6, value.rawValue4);
                }
                if (value.rawValue5 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindBlob(7, value.rawValue5);
                }
            }
        };
    }

    @Override
    public void insert(SettingsEntity settings) {
        // Room throws here if this blocking call happens inside an active suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfSettingsEntity.insert(settings);
            // The transaction is marked successful only after the insert returns; if the insert
            // throws, endTransaction in finally rolls it back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertSettings(List<? extends SettingsMigration.Entry> settings) {
        // The list is presized from the input's size through collectionSizeOrDefault, with 10 as
        // the default.
        ArrayList<SettingsEntity> _arrayList = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(settings, 10));
        for (SettingsMigration.Entry entry : settings) {
            String key = entry.key;
            // Entry.value becomes keyText, and the five raw values pass through in order. An empty
            // input list still opens and commits an empty transaction.
            _arrayList.add(new SettingsEntity(key, entry.value, entry.rawValue1, entry.rawValue2, entry.rawValue3, entry.rawValue4, entry.rawValue5));
        }
        insertAll(_arrayList);
    }

    /**
     * All rows go in one transaction, so if any insert throws, no row from the list is kept.
     */
    public void insertAll(List<SettingsEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfSettingsEntity.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public SettingsEntity getSetting(String key) {
        SettingsEntity _result;
        byte[] _tmpRawValue1;
        byte[] _tmpRawValue2;
        byte[] _tmpRawValue3;
        byte[] _rawValue4;
        // The statement is taken from Room's shared pool with one argument slot and returned to it
        // by release in finally.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Settings WHERE keyId = ? ", 1);
        _statement.bindString(1, key);
        this.__db.assertNotSuspendingTransaction();
        // Passing false keeps the live cursor instead of a copied one, so the cursor must be
        // closed in the finally block.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indices are looked up by name, so the column order of SELECT * does not
            // matter; a missing column throws here.
            int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
            int _cursorIndexOfKeyText = CursorUtil.getColumnIndexOrThrow(_cursor, "keyText");
            int _cursorIndexOfRawValue1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue1");
            int _cursorIndexOfRawValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue2");
            int _cursorIndexOfRawValue3 = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue3");
            int _cursorIndexOfRawValue4 = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue4");
            int _cursorIndexOfRawValue5 = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue5");
            // Only the first matching row is read. No match gives null, which the Get settings
            // lambdas turn into null or a default value.
            if (_cursor.moveToFirst()) {
                String _tmpKeyId = _cursor.isNull(_cursorIndexOfKeyId) ? null : _cursor.getString(_cursorIndexOfKeyId);
                String _tmpKeyText = _cursor.isNull(_cursorIndexOfKeyText) ? null : _cursor.getString(_cursorIndexOfKeyText);
                // Each column is checked with isNull before it is read, so SQL NULL maps to a Java
                // null rather than an empty array.
                if (_cursor.isNull(_cursorIndexOfRawValue1)) {
                    _tmpRawValue1 = null;
                } else {
                    _tmpRawValue1 = _cursor.getBlob(_cursorIndexOfRawValue1);
                }
                if (_cursor.isNull(_cursorIndexOfRawValue2)) {
                    _tmpRawValue2 = null;
                } else {
                    _tmpRawValue2 = _cursor.getBlob(_cursorIndexOfRawValue2);
                }
                if (_cursor.isNull(_cursorIndexOfRawValue3)) {
                    _tmpRawValue3 = null;
                } else {
                    _tmpRawValue3 = _cursor.getBlob(_cursorIndexOfRawValue3);
                }
                if (_cursor.isNull(_cursorIndexOfRawValue4)) {
                    _rawValue4 = null;
                } else {
                    _rawValue4 = _cursor.getBlob(_cursorIndexOfRawValue4);
                }
                byte[] _tmpRawValue4 = _rawValue4;
                // rawValue5 is read inline. The argument order matches the insert binding: keyId,
                // keyText, then rawValue1 to rawValue5.
                _result = new SettingsEntity(_tmpKeyId, _tmpKeyText, _tmpRawValue1, _tmpRawValue2, _tmpRawValue3, _tmpRawValue4, _cursor.isNull(_cursorIndexOfRawValue5) ? null : _cursor.getBlob(_cursorIndexOfRawValue5));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the pooled statement are released on every path, including when a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}

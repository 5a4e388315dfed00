/*
 * Implements ContactSyncDao over the ContactSync table, using Room adapters built once in the
 * constructor. Inserts and deletes take whole lists and run inside a single transaction, so an
 * exception on any element leaves the list uncommitted. Reads are one-shot queries mapped row by
 * row into ContactSyncEntity. All three methods run synchronously and refuse to run inside a
 * suspending transaction.
 */
package app.contact2;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

public final class ContactSyncDaoImpl implements ContactSyncDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<ContactSyncEntity> __insertAdapterOfContactSyncEntity;
    public final EntityDeletionOrUpdateAdapter<ContactSyncEntity> __deletionAdapterOfContactSyncEntity;

    public ContactSyncDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // isPhone and isMail are stored as 1 or 0 at positions 3 and 4. Positions must follow the
        // column list in createQuery.
        this.__insertAdapterOfContactSyncEntity = new EntityInsertionAdapter<ContactSyncEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, ContactSyncEntity value) {
                if (value.lookupId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.lookupId);
                }
                if (value.contactName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.contactName);
                }
                statement.bindLong(3, value.isPhone ? 1L : 0L);
                statement.bindLong(4, value.isMail ? 1L : 0L);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ContactSync` (`lookupId`,`contactName`,`isPhone`,`isMail`) VALUES (?,?,?,?)";
            }
        };
        // Only lookupId is bound, so rows are matched by key alone; the passed entity's name and
        // flags play no part.
        this.__deletionAdapterOfContactSyncEntity = new EntityDeletionOrUpdateAdapter<ContactSyncEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, ContactSyncEntity value) {
                if (value.lookupId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.lookupId);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `ContactSync` WHERE `lookupId` = ?";
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public void insertSyncContacts(List<ContactSyncEntity> syncContacts) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter inserts each element with the same compiled statement. An element whose
            // key clashes with a stored row replaces that row.
            this.__insertAdapterOfContactSyncEntity.insert(syncContacts);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteSyncContacts(List<ContactSyncEntity> syncContacts) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the delete once per entity, and the deleted-row count it returns
            // is not used. An entity whose lookupId has no row is passed over without error.
            this.__deletionAdapterOfContactSyncEntity.handleMultiple(syncContacts);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ContactSyncEntity> getSyncContacts(int limit) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ContactSync LIMIT ?", 1);
        // A limit of 0 returns an empty list, and a negative limit returns every row.
        _statement.bindLong(1, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfLookupId = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupId");
            int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
            int _cursorIndexOfIsPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhone");
            int _cursorIndexOfIsMail = CursorUtil.getColumnIndexOrThrow(_cursor, "isMail");
            List<ContactSyncEntity> _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpLookupId = _cursor.isNull(_cursorIndexOfLookupId) ? null : _cursor.getString(_cursorIndexOfLookupId);
                String _tmpContactName = _cursor.isNull(_cursorIndexOfContactName) ? null : _cursor.getString(_cursorIndexOfContactName);
                // Any nonzero stored value reads as true.
                boolean _tmpIsPhone = _cursor.getInt(_cursorIndexOfIsPhone) != 0;
                boolean _tmpIsMail = _cursor.getInt(_cursorIndexOfIsMail) != 0;
                // A row with a NULL lookupId or contactName throws here, since the constructor
                // requires both.
                ContactSyncEntity _item = new ContactSyncEntity(_tmpLookupId, _tmpContactName, _tmpIsPhone, _tmpIsMail);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even when mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}

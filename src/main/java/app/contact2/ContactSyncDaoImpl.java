package app.contact2;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import c1.a0.f0.b;
import c1.a0.j;
import c1.a0.k;
import c1.a0.p;
import c1.a0.y;
import c1.w.a0.c;

/**
 * Data access for the ContactSync table. Each write handles the whole list inside one try. n()
 * runs only if nothing threw, and j() runs either way.
 */
public final class ContactSyncDaoImpl implements ContactSyncDao {
    public final p __db;
    public final k<ContactSyncEntity> __insertAdapterOfContactSyncEntity;
    public final j<ContactSyncEntity> __deletionAdapterOfContactSyncEntity;

    public ContactSyncDaoImpl(p __db) {
        this.__db = __db;
        this.__insertAdapterOfContactSyncEntity = new k<ContactSyncEntity>(__db) {
            // Binds placeholders 1 to 4 in the column order of the insert SQL, storing the
            // booleans as 1 and 0.
            @Override
            public void d(SupportSQLiteStatement statement, ContactSyncEntity value) {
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

            // INSERT OR REPLACE overwrites a row that conflicts on a unique column instead of
            // failing, so syncing the same contact again updates it.
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `ContactSync` (`lookupId`,`contactName`,`isPhone`,`isMail`) VALUES (?,?,?,?)";
            }
        };
        this.__deletionAdapterOfContactSyncEntity = new j<ContactSyncEntity>(__db) {
            // Only placeholder 1 is bound, because the delete matches on lookupId alone.
            @Override
            public void d(SupportSQLiteStatement statement, ContactSyncEntity value) {
                if (value.lookupId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.lookupId);
                }
            }

            @Override
            public String b() {
                return "DELETE FROM `ContactSync` WHERE `lookupId` = ?";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * The whole list goes through one adapter call inside a single try, not one try per element.
     */
    @Override
    public void insertSyncContacts(List<ContactSyncEntity> syncContacts) {
        this.__db.b();
        this.__db.a();
        this.__db.i();
        try {
            this.__insertAdapterOfContactSyncEntity.e(syncContacts);
            this.__db.n();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public void deleteSyncContacts(List<ContactSyncEntity> syncContacts) {
        this.__db.b();
        this.__db.a();
        this.__db.i();
        try {
            this.__deletionAdapterOfContactSyncEntity.f(syncContacts);
            this.__db.n();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public List<ContactSyncEntity> getSyncContacts(int limit) {
        // There is no ORDER BY, so when the limit is smaller than the table, which rows come back
        // is not fixed by SQL. LIMIT 0 gives an empty list.
        y _statement = y.i("SELECT * FROM ContactSync LIMIT ?", 1);
        _statement.bindLong(1, limit);
        this.__db.b();
        Cursor _cursor = b.b(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfLookupId = c.i(_cursor, "lookupId");
            int _cursorIndexOfContactName = c.i(_cursor, "contactName");
            int _cursorIndexOfIsPhone = c.i(_cursor, "isPhone");
            int _cursorIndexOfIsMail = c.i(_cursor, "isMail");
            List<ContactSyncEntity> _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpLookupId = _cursor.isNull(_cursorIndexOfLookupId) ? null : _cursor.getString(_cursorIndexOfLookupId);
                String _tmpContactName = _cursor.isNull(_cursorIndexOfContactName) ? null : _cursor.getString(_cursorIndexOfContactName);
                // Any non-zero stored value reads as true, not just 1; only 0 reads as false.
                boolean _tmpIsPhone = _cursor.getInt(_cursorIndexOfIsPhone) != 0;
                boolean _tmpIsMail = _cursor.getInt(_cursorIndexOfIsMail) != 0;
                ContactSyncEntity _item = new ContactSyncEntity(_tmpLookupId, _tmpContactName, _tmpIsPhone, _tmpIsMail);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.n();
        }
    }
}

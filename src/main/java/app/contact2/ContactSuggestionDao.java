/*
 * Reads and writes the ContactSuggestions table through a RoomDatabase. One insertion adapter and
 * two shared delete statements are built once in the constructor and reused by every call. The
 * list operations open an outer transaction and call the single-row methods, whose own
 * transactions nest inside it, so an exception on any element leaves the whole list uncommitted.
 * Writes and the count query run synchronously and refuse to run inside a suspending transaction,
 * while _collectSuggestionPage returns a Flow that re-runs its query whenever the table changes.
 */
package app.contact2;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import app.contact.CryptoContact;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.internal.Intrinsics;

public final class ContactSuggestionDao implements ContactDao {
    public static final int INIT_FLAG = 0;
    public final RoomDatabase _db;
    public final EntityInsertionAdapter<ContactSuggestionEntity> _insertAdapter;
    public final SharedSQLiteStatement _deleteByAliasStatement;
    public final SharedSQLiteStatement _deleteAllStatement;

    public ContactSuggestionDao(RoomDatabase __db) {
        this._db = __db;
        // Bind positions 1 to 5 must follow the column order of the list in createQuery. Null
        // strings go in as NULL, and the two flags go in as plain integers.
        this._insertAdapter = new EntityInsertionAdapter<ContactSuggestionEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, ContactSuggestionEntity value) {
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
                if (value.alias == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.alias);
                }
                statement.bindLong(4, value.hasPhone);
                statement.bindLong(5, value.hasMail);
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes on a key or unique constraint is overwritten
                // instead of making the insert fail.
                return "INSERT OR REPLACE INTO `ContactSuggestions` (`lookupId`,`contactName`,`alias`,`hasPhone`,`hasMail`) VALUES (?,?,?,?,?)";
            }
        };
        // A shared statement is compiled once and handed out by acquire. Every caller must release
        // it afterwards so the next call can reuse it.
        this._deleteByAliasStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ContactSuggestions WHERE alias = ?";
            }
        };
        this._deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ContactSuggestions";
            }
        };
    }

    /**
     * Inserts one row in its own transaction. When called from _insertContactSuggestions, this
     * transaction nests inside the caller's.
     */
    public void _insertContactSuggestion(ContactSuggestionEntity contactSuggestion) {
        this._db.assertNotSuspendingTransaction();
        this._db.beginTransaction();
        try {
            this._insertAdapter.insert(contactSuggestion);
            this._db.setTransactionSuccessful();
        } finally {
            this._db.endTransaction();
        }
    }

    @Override
    public void _insertContactSuggestions(List<ContactSuggestionEntity> suggestions) {
        this._db.beginTransaction();
        try {
            // The null check comes after beginTransaction, so a null list still reaches the
            // finally block and the transaction is closed.
            Intrinsics.checkNotNullParameter(suggestions, "suggestions");
            Iterator<ContactSuggestionEntity> iterator = suggestions.iterator();
            // An exception from any single insert skips setTransactionSuccessful, so none of the
            // list's rows are committed.
            while (iterator.hasNext()) {
                _insertContactSuggestion(iterator.next());
            }
            this._db.setTransactionSuccessful();
        } finally {
            this._db.endTransaction();
        }
    }

    @Override
    public void _deleteContactSuggestion(String alias) {
        this._db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this._deleteByAliasStatement.acquire();
        // Binding happens before the transaction opens. The same statement object is reused across
        // calls, so each call overwrites the previous binding.
        if (alias == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, alias);
        }
        this._db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this._db.setTransactionSuccessful();
        } catch (Throwable e) {
            this._db.endTransaction();
            this._deleteByAliasStatement.release(_stmt);
            throw e;
        }
        this._db.endTransaction();
        // release the shared statement
        this._deleteByAliasStatement.release(_stmt);
    }

    @Override
    public void _deleteAllContactSuggestions() {
        this._db.assertNotSuspendingTransaction();
        // Takes no parameters, so the acquired statement is executed without binding anything.
        SupportSQLiteStatement _stmt = this._deleteAllStatement.acquire();
        this._db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this._db.setTransactionSuccessful();
        } catch (Throwable e) {
            this._db.endTransaction();
            this._deleteAllStatement.release(_stmt);
            throw e;
        }
        this._db.endTransaction();
        // release the shared statement
        this._deleteAllStatement.release(_stmt);
    }

    @Override
    public void _deleteSuggestionContacts(List<CryptoContact> contacts) {
        this._db.beginTransaction();
        try {
            // The null check runs inside the already open transaction, and the finally block
            // closes it when the check throws.
            Intrinsics.checkNotNullParameter(contacts, "contacts");
            Iterator<CryptoContact> iterator = contacts.iterator();
            while (iterator.hasNext()) {
                // The contact's cryptoId is matched against the alias column. A contact whose
                // cryptoId is null deletes nothing.
                _deleteContactSuggestion(iterator.next().cryptoId);
            }
            this._db.setTransactionSuccessful();
        } finally {
            this._db.endTransaction();
        }
    }

    @Override
    public Flow<List<ContactSuggestionEntity>> _collectSuggestionPage(int limit) {
        // The limit is bound once, when the Flow is built, and every later emission reuses it. A
        // limit of 0 yields empty lists, and SQLite treats a negative LIMIT as no upper bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ContactSuggestions LIMIT ?", 1);
        _statement.bindLong(1, limit);
        // createFlow watches the ContactSuggestions table and calls the Callable again after each
        // change, so every emission is a freshly built list. The false argument means the query is
        // not wrapped in a transaction.
        return CoroutinesRoom.createFlow(this._db, false, new String[]{"ContactSuggestions"}, new Callable<List<ContactSuggestionEntity>>() {
            @Override
            public List<ContactSuggestionEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(ContactSuggestionDao.this._db, _statement, false, null);
                try {
                    // Column indices are looked up by name on each run, so the column order of
                    // SELECT * does not matter. A missing column throws.
                    int _cursorIndexOfLookupId = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupId");
                    int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
                    int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                    int _cursorIndexOfHasPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhone");
                    int _cursorIndexOfHasMail = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMail");
                    List<ContactSuggestionEntity> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpLookupId = _cursor.isNull(_cursorIndexOfLookupId) ? null : _cursor.getString(_cursorIndexOfLookupId);
                        String _tmpContactName = _cursor.isNull(_cursorIndexOfContactName) ? null : _cursor.getString(_cursorIndexOfContactName);
                        String _tmpAlias = _cursor.isNull(_cursorIndexOfAlias) ? null : _cursor.getString(_cursorIndexOfAlias);
                        // A row whose lookupId is NULL throws here, because the entity constructor
                        // requires it. hasPhone and hasMail are passed on as the stored integers.
                        ContactSuggestionEntity _item = new ContactSuggestionEntity(_tmpLookupId, _tmpContactName, _tmpAlias, _cursor.getInt(_cursorIndexOfHasPhone), _cursor.getInt(_cursorIndexOfHasMail));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public long getCount() {
        // COUNT(lookupId) skips rows whose lookupId is NULL.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(lookupId) FROM ContactSuggestions", 0);
        this._db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this._db, _statement, false, null);
        try {
            long count = 0;
            // COUNT returns one row; if the cursor still comes back empty, the count stays at 0.
            if (_cursor.moveToFirst()) {
                count = _cursor.getLong(0);
            }
            return count;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

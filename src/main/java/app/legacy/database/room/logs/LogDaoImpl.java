/*
 * Room-backed implementation of the log DAO over the Log table, with columns id, priority, logData
 * and epoch. The constructor prepares two reusable pieces bound to the database: an insertion
 * adapter that upserts a LogEntity, and a shared delete statement. Writes run inside a transaction
 * that is committed only if setTransactionSuccessful is reached. The range read builds a pooled
 * query, maps each cursor row to a LogEntity, and releases both cursor and query in a finally
 * block. Every method first asserts it is not inside a suspending transaction.
 */
package app.legacy.database.room.logs;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class LogDaoImpl implements LogDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<LogEntity> insertionAdapter;

    /**
     * Cached delete statement; each acquire must be paired with a release so the next caller can
     * reuse it.
     */
    public final SharedSQLiteStatement deleteOlderThanStatement;

    public LogDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // OR REPLACE replaces any existing row that conflicts on a unique key, and
                // nullif(?, 0) sends NULL for the id column whenever the bound id is 0.
                return "INSERT OR REPLACE INTO `Log` (`id`,`priority`,`logData`,`epoch`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Object item) {
                final LogEntity value = (LogEntity) item;
                // Parameter indexes follow the column list above: 1 id, 2 priority, 3 logData, 4
                // epoch.
                stmt.bindLong(1, (long) value.id);
                // Null fields are bound explicitly with bindNull rather than passed to bindString.
                if (value.priority == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.priority);
                }
                if (value.logData == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.logData);
                }
                stmt.bindLong(4, value.epoch);
            }
        };
        new AtomicBoolean(false);
        this.deleteOlderThanStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes rows at or before the bound epoch, inclusive.
                return "DELETE FROM Log WHERE epoch <= ?";
            }
        };
    }

    @Override
    public void deleteOlderThan(final long epoch) {
        // Guards against running this blocking write inside a suspending Room transaction.
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.deleteOlderThanStatement.acquire();
        stmt.bindLong(1, epoch);
        this.database.beginTransaction();
        try {
            // Returns the number of affected rows, which is discarded.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran, and otherwise rolls
            // back; the statement is released in either case.
            this.database.endTransaction();
            // hand the cached statement back to the shared statement
            this.deleteOlderThanStatement.release(stmt);
        }
    }

    @Override
    public void saveLog(final LogEntity logEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter binds the entity and executes the upsert within this transaction.
            this.insertionAdapter.insert(logEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<LogEntity> getLogsByDay(final long start, final long end) {
        // Both bounds are inclusive and results come oldest first; for example, start 0 and end 99
        // returns rows at 0, 50 and 99 in that order.
        final String _sql = "SELECT * FROM Log WHERE epoch >= ? AND epoch <= ? ORDER BY epoch ASC";
        // Pooled query sized for two arguments and released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, start);
        _argIndex = 2;
        _statement.bindLong(_argIndex, end);
        database.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are looked up once by name, and a missing column throws before any
            // row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfLogData = CursorUtil.getColumnIndexOrThrow(_cursor, "logData");
            final int _cursorIndexOfEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "epoch");
            // Pre-sized to the row count; an empty range returns an empty list, never null.
            final List<LogEntity> _result = new ArrayList<LogEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpPriority;
                if (_cursor.isNull(_cursorIndexOfPriority)) {
                    _tmpPriority = null;
                } else {
                    _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
                }
                final String _tmpLogData;
                if (_cursor.isNull(_cursorIndexOfLogData)) {
                    _tmpLogData = null;
                } else {
                    _tmpLogData = _cursor.getString(_cursorIndexOfLogData);
                }
                final long _tmpEpoch;
                _tmpEpoch = _cursor.getLong(_cursorIndexOfEpoch);
                final LogEntity _item;
                // Both text columns must be non-null here, because the LogEntity constructor
                // rejects a null priority or logData.
                _item = new LogEntity(_tmpId, _tmpPriority, _tmpLogData, _tmpEpoch);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor and pooled query are released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}

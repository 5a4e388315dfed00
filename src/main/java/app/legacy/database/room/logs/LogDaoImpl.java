package app.legacy.database.room.logs;

import android.database.Cursor;

import c1.a0.a0;
import c1.a0.k;
import c1.a0.p;
import c1.a0.y;
import c1.d0.a.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements LogDao with fixed SQL over the Log table. Each write runs inside an i()/n()/j()
 * sequence: n() is reached only after the write succeeds, and j() runs in every case.
 */
public final class LogDaoImpl implements LogDao {

    public final p database;

    public final k<LogEntity> insertionAdapter;

    public final a0 deleteOlderThanStatement;

    public LogDaoImpl(final p database) {
        this.database = database;
        this.insertionAdapter = new k(database) {
            @Override
            public String b() {
                // nullif turns an id of 0 into NULL, so 0 means "unassigned" and the database
                // chooses the id. OR REPLACE makes a save with an existing id overwrite the row it
                // conflicts with.
                return "INSERT OR REPLACE INTO `Log` (`id`,`priority`,`logData`,`epoch`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void d(final f_2 stmt, final Object item) {
                final LogEntity value = (LogEntity) item;
                // Binding order must match the placeholders in b(): 1 id, 2 priority, 3 logData, 4
                // epoch.
                stmt.bindLong(1, (long) value.id);
                // Null strings are bound as SQL NULL instead of being passed to bindString.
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
        this.deleteOlderThanStatement = new a0(database) {
            @Override
            public String b() {
                // The bound epoch is inclusive, so a row stamped exactly at it is removed too.
                return "DELETE FROM Log WHERE epoch <= ?";
            }
        };
    }

    @Override
    public void deleteOlderThan(final long epoch) {
        this.database.b();
        // The statement is bound before the write sequence opens. The check in finally runs
        // whether or not the delete throws.
        final f_2 stmt = this.deleteOlderThanStatement.a();
        stmt.bindLong(1, epoch);
        this.database.a();
        this.database.i();
        try {
            stmt.executeUpdateDelete();
            // Reached only when the delete did not throw; j() in finally runs either way.
            this.database.n();
        } finally {
            this.database.j();
            // hand the cached statement back to the shared statement
            if (stmt == this.deleteOlderThanStatement.c) {
                this.deleteOlderThanStatement.a.set(false);
            }
        }
    }

    @Override
    public void saveLog(final LogEntity logEntity) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            this.insertionAdapter.f(logEntity);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    @Override
    public List<LogEntity> getLogsByDay(final long start, final long end) {
        // Both bounds are inclusive and rows come back oldest first. For example, start 1000 and
        // end 1999 return epochs 1000 through 1999. Nothing limits the span to a single day.
        final String _sql = "SELECT * FROM Log WHERE epoch >= ? AND epoch <= ? ORDER BY epoch ASC";
        final y _statement = y.i(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, start);
        _argIndex = 2;
        _statement.bindLong(_argIndex, end);
        database.b();
        final Cursor _cursor = c1.a0.f0.b.b(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = c1.w.a0.c.i(_cursor, "id");
            final int _cursorIndexOfPriority = c1.w.a0.c.i(_cursor, "priority");
            final int _cursorIndexOfLogData = c1.w.a0.c.i(_cursor, "logData");
            final int _cursorIndexOfEpoch = c1.w.a0.c.i(_cursor, "epoch");
            // Sized from the row count. An empty range gives an empty list, never null.
            final List<LogEntity> _result = new ArrayList<LogEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpPriority;
                // NULL text columns map to null fields, not empty strings.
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
                _item = new LogEntity(_tmpId, _tmpPriority, _tmpLogData, _tmpEpoch);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing here runs even if reading a row throws.
            _cursor.close();
            _statement.n();
        }
    }
}

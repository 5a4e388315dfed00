/*
 * Implements the call-record store over the Calls table of a Room database. Each write runs in its
 * own transaction and commits only if its statement finishes without throwing. Reusable compiled
 * statements are acquired, bound, run and released around that transaction. insertCallLogs
 * flattens message groups into entities and passes them to insertCalls, which replaces on
 * conflict, while insertIgnore keeps existing rows. Reads bind arguments into pooled queries and
 * map cursor columns by name into CallLogEntity objects; getAll wraps its ordered query in a paged
 * source.
 */
package app.calllog2;

import android.database.Cursor;

import app.data.model.MessageGroup;

import app.settings.CoroutineUtils;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.paging.PagingSource;
import androidx.paging.DataSource;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.collections.CollectionsKt;

public final class CallDaoImpl implements CallDao {
    /**
     * Writes with INSERT OR REPLACE and is used by insertCalls, so a row that conflicts with a
     * stored one under the table's constraints replaces it.
     */
    public final EntityInsertionAdapter<CallLogEntity> __insertionAdapterOfCallLogEntity;
    /**
     * Writes with INSERT OR IGNORE and is used by insertIgnore, so a conflicting row is dropped
     * and the stored one kept.
     */
    public final EntityInsertionAdapter<CallLogEntity> _insertionAdapterOfCallLogEntity;
    public final RoomDatabase __db;
    /**
     * Each shared statement is built once in the constructor. A method borrows it with acquire and
     * hands it back with release, always after its transaction has ended.
     */
    public final SharedSQLiteStatement __preparedStmtOfClearStreamData;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByCallId;
    public final SharedSQLiteStatement __preparedStmtOfUpdateCallerName;

    /**
     * Inserts the whole list in one transaction. If any row throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back every row of the batch.
     */
    public void insertCalls(List<CallLogEntity> items) {
        // Room's guard against running this blocking call inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCallLogEntity.insert(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts one entity inside a transaction, leaving any stored row it conflicts with untouched.
     */
    @Override
    public void insertIgnore(CallLogEntity item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this._insertionAdapterOfCallLogEntity.insert(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Sets callerName on every row whose callerId matches, binding name to placeholder 1 and
     * contactId to placeholder 2. A null name stores NULL. A null contactId makes the test
     * callerId == NULL, which SQL never counts as true, so no row changes.
     */
    @Override
    public void updateCallerName(String contactId, String name) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statementForQuery = this.__preparedStmtOfUpdateCallerName.acquire();
        if (name == null) {
            statementForQuery.bindNull(1);
        } else {
            statementForQuery.bindString(1, name);
        }
        if (contactId == null) {
            statementForQuery.bindNull(2);
        } else {
            statementForQuery.bindString(2, contactId);
        }
        this.__db.beginTransaction();
        try {
            statementForQuery.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Release sits in finally after endTransaction, so the shared statement is freed for
            // the next caller even when the update throws.
            this.__preparedStmtOfUpdateCallerName.release(statementForQuery);
        }
    }

    /**
     * Trims stored stream data. The subquery ranks rows that still hold data by start, newest
     * first (NULL start ranks last), skips 10 and takes the next 2. The outer update then nulls
     * streamData on every row with one of those callIds. Example: with 15 rows holding data, the
     * 11th and 12th newest lose it and the 13th to 15th keep theirs until a later call. With 10 or
     * fewer such rows, nothing changes.
     */
    @Override
    public void clearStreamData() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statementForQuery = this.__preparedStmtOfClearStreamData.acquire();
        this.__db.beginTransaction();
        try {
            statementForQuery.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearStreamData.release(statementForQuery);
        }
    }

    /**
     * Removes every row of Calls in one statement.
     */
    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statementForQuery = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            statementForQuery.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(statementForQuery);
        }
    }

    /**
     * Removes all rows with the given callId. A null callId compares callId = NULL, which matches
     * nothing. When called from deleteByCallIds, its transaction nests inside the outer one.
     */
    public void deleteByCallId(String callId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statementForQuery = this.__preparedStmtOfDeleteByCallId.acquire();
        if (callId == null) {
            statementForQuery.bindNull(1);
        } else {
            statementForQuery.bindString(1, callId);
        }
        this.__db.beginTransaction();
        try {
            statementForQuery.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByCallId.release(statementForQuery);
        }
    }

    /**
     * Groups the per-id deletes under one outer transaction so they commit together. If any
     * deleteByCallId throws, the outer transaction ends without success and all earlier deletes
     * roll back. A duplicate id only runs a delete that finds nothing the second time, and an
     * empty list commits nothing.
     */
    @Override
    public void deleteByCallIds(List<String> items) {
        this.__db.beginTransaction();
        try {
            Iterator<String> it = items.iterator();
            while (it.hasNext()) {
                deleteByCallId(it.next());
            }
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Builds one entity per group and inserts all of them through insertCalls, replacing on
     * conflict. Only the group's first part is read: offset becomes start, length duration, flags
     * hangup, kind type and data streamData. name goes to callerId and label to callerName. With
     * no parts, all part-derived fields stay null.
     */
    @Override
    public void insertCallLogs(List<? extends MessageGroup> callogs) {
        List<MessageGroup.Part> mDetails;
        // Only sets the starting capacity of the list. It does not limit how many groups are read.
        int size = CoroutineUtils.collectionSizeOrDefault(callogs, 10);
        ArrayList<CallLogEntity> arrayList = new ArrayList<>(size);
        Iterator<? extends MessageGroup> it = callogs.iterator();
        while (it.hasNext()) {
            MessageGroup callog = it.next();
            mDetails = callog.parts;
            MessageGroup.Part firstOrNull = CollectionsKt.firstOrNull(mDetails);
            // the first detail's id, falling back to the biocoded id
            String token = firstOrNull != null ? firstOrNull.token : null;
            if (token == null) {
                token = callog.name;
            }
            String biocodedId = callog.name;
            String label = callog.label;
            mDetails = callog.parts;
            firstOrNull = CollectionsKt.firstOrNull(mDetails);
            Integer start = firstOrNull != null ? Integer.valueOf(firstOrNull.offset) : null;
            mDetails = callog.parts;
            firstOrNull = CollectionsKt.firstOrNull(mDetails);
            Integer duration = firstOrNull != null ? Integer.valueOf(firstOrNull.length) : null;
            mDetails = callog.parts;
            firstOrNull = CollectionsKt.firstOrNull(mDetails);
            Integer hangup = firstOrNull != null ? Integer.valueOf(firstOrNull.flags) : null;
            mDetails = callog.parts;
            firstOrNull = CollectionsKt.firstOrNull(mDetails);
            Integer kind = firstOrNull != null ? Integer.valueOf(firstOrNull.kind) : null;
            mDetails = callog.parts;
            MessageGroup.Part firstOrNull2 = CollectionsKt.firstOrNull(mDetails);
            byte[] streamData = firstOrNull2 != null ? firstOrNull2.data : null;
            // id 0, so the database assigns the id
            arrayList.add(new CallLogEntity(0, token, biocodedId, label, start, duration, hangup, kind, streamData));
        }
        insertCalls(arrayList);
    }

    /**
     * Creates the two insertion adapters and four shared statements against the one database every
     * method uses.
     */
    public CallDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCallLogEntity = new EntityInsertionAdapter<CallLogEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL instead of an id of 0, so entities built with id 0
                // leave the id to the database. Any other id is written as given.
                return "INSERT OR REPLACE INTO `Calls` (`id`,`callId`,`callerId`,`callerName`,`start`,`duration`,`hangup`,`type`,`streamData`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallLogEntity value) {
                // Placeholders follow the column list: 1 id, 2 callId, 3 callerId, 4 callerName, 5
                // start, 6 duration, 7 hangup, 8 type, 9 streamData. Unset fields bind NULL, and
                // Integer fields are widened to long.
                stmt.bindLong(1, (long) value.id);
                if (value.callId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.callId);
                }
                if (value.callerId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.callerId);
                }
                if (value.callerName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.callerName);
                }
                if (value.start == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, (long) value.start.intValue());
                }
                if (value.duration == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, (long) value.duration.intValue());
                }
                if (value.hangup == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, (long) value.hangup.intValue());
                }
                if (value.type == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, (long) value.type.intValue());
                }
                if (value.streamData == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindBlob(9, value.streamData);
                }
            }
        };
        this._insertionAdapterOfCallLogEntity = new EntityInsertionAdapter<CallLogEntity>(database) {
            @Override
            public String createQuery() {
                // Same column list and bindings as the replace adapter; only the conflict clause
                // differs, so a column change must be made in both.
                return "INSERT OR IGNORE INTO `Calls` (`id`,`callId`,`callerId`,`callerName`,`start`,`duration`,`hangup`,`type`,`streamData`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallLogEntity value) {
                stmt.bindLong(1, (long) value.id);
                if (value.callId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.callId);
                }
                if (value.callerId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.callerId);
                }
                if (value.callerName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.callerName);
                }
                if (value.start == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, (long) value.start.intValue());
                }
                if (value.duration == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, (long) value.duration.intValue());
                }
                if (value.hangup == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, (long) value.hangup.intValue());
                }
                if (value.type == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, (long) value.type.intValue());
                }
                if (value.streamData == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindBlob(9, value.streamData);
                }
            }
        };
        this.__preparedStmtOfUpdateCallerName = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new name and 2 the callerId, matching the bind order in
                // updateCallerName.
                return "UPDATE Calls SET callerName = ? WHERE callerId == ?";
            }
        };
        this.__preparedStmtOfClearStreamData = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE Calls SET streamData = null WHERE callId IN (SELECT callId FROM Calls WHERE streamData IS NOT NULL ORDER BY start DESC LIMIT 2 OFFSET 10 )";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from Calls";
            }
        };
        this.__preparedStmtOfDeleteByCallId = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from Calls WHERE callId = ?";
            }
        };
    }

    /**
     * Returns the first row with this callId, or null when none matches; a null callId never
     * matches. Columns are found by name, so their table order does not matter, but a missing
     * column throws.
     */
    @Override
    public CallLogEntity findByCallId(String callId) {
        byte[] blob = null;
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM Calls WHERE callId == ?", 1);
        if (callId == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, callId);
        }
        this.__db.assertNotSuspendingTransaction();
        CallLogEntity _result = null;
        Cursor _cursor = DBUtil.query(this.__db, sql, false, null);
        try {
            int _cursorId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
            int _cursorCallerId = CursorUtil.getColumnIndexOrThrow(_cursor, "callerId");
            int _cursorCallerName = CursorUtil.getColumnIndexOrThrow(_cursor, "callerName");
            int _cursorStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            int _cursorDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorHangup = CursorUtil.getColumnIndexOrThrow(_cursor, "hangup");
            int _cursorType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorStreamData = CursorUtil.getColumnIndexOrThrow(_cursor, "streamData");
            if (_cursor.moveToFirst()) {
                // Each NULL column becomes a null field, while id is read as a plain int.
                CallLogEntity _item = new CallLogEntity(_cursor.getInt(_cursorId), _cursor.isNull(_cursorCallId) ? null : _cursor.getString(_cursorCallId), _cursor.isNull(_cursorCallerId) ? null : _cursor.getString(_cursorCallerId), _cursor.isNull(_cursorCallerName) ? null : _cursor.getString(_cursorCallerName), _cursor.isNull(_cursorStart) ? null : Integer.valueOf(_cursor.getInt(_cursorStart)), _cursor.isNull(_cursorDuration) ? null : Integer.valueOf(_cursor.getInt(_cursorDuration)), _cursor.isNull(_cursorHangup) ? null : Integer.valueOf(_cursor.getInt(_cursorHangup)), _cursor.isNull(_cursorType) ? null : Integer.valueOf(_cursor.getInt(_cursorType)), !_cursor.isNull(_cursorStreamData) ? _cursor.getBlob(_cursorStreamData) : blob);
                _result = _item;
            }
        } finally {
            // Closing the cursor and releasing the pooled query in finally frees both even if
            // mapping throws.
            _cursor.close();
            sql.release();
        }
        return _result;
    }

    /**
     * Pages every row by start, newest first, with NULL start last. The anonymous factory makes a
     * CallPagingSource over the one acquired query, and asPagingSourceFactory().invoke() turns
     * that factory into the returned PagingSource.
     */
    @Override
    public PagingSource<Integer, CallLogEntity> getAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Calls ORDER BY start DESC", 0);
        return (PagingSource) new DataSource.Factory<Integer, CallLogEntity>() {
            @Override
            public DataSource create() {
                return new CallPagingSource(this, CallDaoImpl.this.__db, query, false, "Calls");
            }
        }.asPagingSourceFactory().invoke();
    }

    /**
     * Returns up to limit rows for this callerId, newest start first. A limit of 0 gives an empty
     * list, and in SQLite a negative LIMIT sets no bound. A null contactId matches no row.
     */
    @Override
    public List<CallLogEntity> findRecentByCallerId(String contactId, int limit) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM Calls WHERE callerId == ? ORDER BY start DESC LIMIT ?", 2);
        if (contactId == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, contactId);
        }
        sql.bindLong(2, (long) limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, sql, false, null);
        List<CallLogEntity> _result;
        try {
            int _cursorId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
            int _cursorCallerId = CursorUtil.getColumnIndexOrThrow(_cursor, "callerId");
            int _cursorCallerName = CursorUtil.getColumnIndexOrThrow(_cursor, "callerName");
            int _cursorStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            int _cursorDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorHangup = CursorUtil.getColumnIndexOrThrow(_cursor, "hangup");
            int _cursorType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorStreamData = CursorUtil.getColumnIndexOrThrow(_cursor, "streamData");
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                int _tmpId = _cursor.getInt(_cursorId);
                String _tmpCallId = _cursor.isNull(_cursorCallId) ? null : _cursor.getString(_cursorCallId);
                String _tmpCallerId = _cursor.isNull(_cursorCallerId) ? null : _cursor.getString(_cursorCallerId);
                String _tmpCallerName = _cursor.isNull(_cursorCallerName) ? null : _cursor.getString(_cursorCallerName);
                Integer _tmpStart = _cursor.isNull(_cursorStart) ? null : Integer.valueOf(_cursor.getInt(_cursorStart));
                Integer _tmpDuration = _cursor.isNull(_cursorDuration) ? null : Integer.valueOf(_cursor.getInt(_cursorDuration));
                Integer _tmpHangup = _cursor.isNull(_cursorHangup) ? null : Integer.valueOf(_cursor.getInt(_cursorHangup));
                Integer _tmpType = _cursor.isNull(_cursorType) ? null : Integer.valueOf(_cursor.getInt(_cursorType));
                byte[] _tmpStreamData = _cursor.isNull(_cursorStreamData) ? null : _cursor.getBlob(_cursorStreamData);
                _result.add(new CallLogEntity(_tmpId, _tmpCallId, _tmpCallerId, _tmpCallerName, _tmpStart, _tmpDuration, _tmpHangup, _tmpType, _tmpStreamData));
            }
        } finally {
            _cursor.close();
            sql.release();
        }
        return _result;
    }
}

/*
 * Maps ThreadEntity objects to and from a `Threads` table through Room. Writes go through an
 * INSERT OR REPLACE insertion adapter, an UPDATE adapter keyed on id, and three shared statements:
 * delete by messageId, delete by epoch cutoff, and set state by messageId. Reads build a
 * RoomSQLiteQuery with positional arguments and use it in one of three ways: read a cursor at
 * once, wrap it in a Flow that re-runs when `Threads` changes, or hand it to a paging-source
 * factory. Every write method wraps its work in beginTransaction, setTransactionSuccessful and
 * endTransaction. insertMessage combines updateThread and updateMessage into an upsert.
 */
package app.data.message;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.paging.PagingSource;
import androidx.paging.DataSource;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

/**
 * Holds no state beyond the database and the statement objects built in the constructor, so the
 * same instance serves every call.
 */
public final class ThreadDaoImpl implements MessageDao {
    /**
     * The one database that every adapter, shared statement, query, Flow and transaction here runs
     * against.
     */
    public final RoomDatabase db;
    /**
     * Used only by updateMessage; it binds the ten entity fields to positions 1 to 10 of the
     * INSERT.
     */
    public final EntityInsertionAdapter<ThreadEntity> insertionAdapter;
    /**
     * Used only by updateThread; handle() binds the entity and reports how many rows the UPDATE
     * changed.
     */
    public final EntityDeletionOrUpdateAdapter<ThreadEntity> updateAdapter;
    /**
     * Each shared statement follows the same cycle: acquire it, bind arguments, execute, then
     * release it so the next caller can reuse it.
     */
    public final SharedSQLiteStatement deleteByMessageIdStatement;
    public final SharedSQLiteStatement deleteOlderStatement;
    public final SharedSQLiteStatement updateStateStatement;

    /**
     * Only creates the adapter and statement objects; the SQL strings are supplied here but
     * nothing is executed.
     */
    public ThreadDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<ThreadEntity>(db) {
            @Override
            public void bind(SupportSQLiteStatement s, ThreadEntity e) {
                // Position 1 feeds nullif(?, 0) in the INSERT, so an entity whose entityId is 0 is
                // written with a NULL id instead of 0.
                s.bindLong(1, e.entityId);
                // Each nullable reference gets an explicit bindNull. The order of positions must
                // match the column list returned by createQuery, or values land in the wrong
                // columns.
                if (e.messageId == null) s.bindNull(2); else s.bindString(2, e.messageId);
                if (e.textMessage == null) s.bindNull(3); else s.bindString(3, e.textMessage);
                s.bindLong(4, e.type);
                s.bindLong(5, e.epoch);
                if (e.authorId == null) s.bindNull(6); else s.bindString(6, e.authorId);
                s.bindLong(7, e.deletedEpoch);
                s.bindLong(8, e.state);
                // The byte array is stored as a BLOB unchanged.
                if (e.dataMessage == null) s.bindNull(9); else s.bindBlob(9, e.dataMessage);
                if (e.replyMessageId == null) s.bindNull(10); else s.bindString(10, e.replyMessageId);
            }

            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts with an existing row on a uniqueness
                // constraint replaces it instead of failing the insert.
                return "INSERT OR REPLACE INTO `Threads` (`id`,`messageId`,`message`,`type`,`epoch`,`authorId`,`deletedEpoch`,`state`,`dataMessage`,`replyMessageId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ThreadEntity>(db) {
            @Override
            public void bind(SupportSQLiteStatement s, ThreadEntity e) {
                // Positions 1 to 10 repeat the insert binding; only position 11 differs.
                s.bindLong(1, e.entityId);
                if (e.messageId == null) s.bindNull(2); else s.bindString(2, e.messageId);
                if (e.textMessage == null) s.bindNull(3); else s.bindString(3, e.textMessage);
                s.bindLong(4, e.type);
                s.bindLong(5, e.epoch);
                if (e.authorId == null) s.bindNull(6); else s.bindString(6, e.authorId);
                s.bindLong(7, e.deletedEpoch);
                s.bindLong(8, e.state);
                if (e.dataMessage == null) s.bindNull(9); else s.bindBlob(9, e.dataMessage);
                if (e.replyMessageId == null) s.bindNull(10); else s.bindString(10, e.replyMessageId);
                // Position 11 is the WHERE id = ? key, so the row whose id equals entityId has
                // every column rewritten. When no row has that id, nothing changes and handle()
                // returns 0.
                s.bindLong(11, e.entityId);
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw and undo this statement, so the
                // surrounding transaction never reaches setTransactionSuccessful.
                return "UPDATE OR ABORT `Threads` SET `id` = ?,`messageId` = ?,`message` = ?,`type` = ?,`epoch` = ?,`authorId` = ?,`deletedEpoch` = ?,`state` = ?,`dataMessage` = ?,`replyMessageId` = ? WHERE `id` = ?";
            }
        };
        this.deleteByMessageIdStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // With NULL bound, `messageId = NULL` is never true in SQL, so a null id deletes
                // nothing.
                return "DELETE FROM Threads WHERE messageId = ?";
            }
        };
        this.deleteOlderStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Inclusive cutoff: bound to 100, it removes rows with epoch 100 and below and
                // keeps 101.
                return "DELETE FROM Threads WHERE epoch <= ?";
            }
        };
        new AtomicBoolean(false);
        this.updateStateStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Every row carrying that messageId gets the new state, not just the first one.
                return "UPDATE Threads SET state = ? WHERE messageId = ?";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    // Reads a row leniently: missing columns fall back to 0 or null.
    public static ThreadEntity readThread(ThreadDaoImpl outer, Cursor cursor) {
        // Throws NullPointerException for a null outer before any column is read.
        Objects.requireNonNull(outer);
        // getColumnIndex returns -1 for a column that is absent, unlike getColumnIndexOrThrow used
        // elsewhere. This lets the caller-supplied queries in observeMessagesByQuery and
        // observeAllMessages select only some columns.
        int idIndex = cursor.getColumnIndex("id");
        int messageIdIndex = cursor.getColumnIndex("messageId");
        int messageIndex = cursor.getColumnIndex("message");
        int typeIndex = cursor.getColumnIndex("type");
        int epochIndex = cursor.getColumnIndex("epoch");
        int authorIdIndex = cursor.getColumnIndex("authorId");
        int deletedEpochIndex = cursor.getColumnIndex("deletedEpoch");
        int stateIndex = cursor.getColumnIndex("state");
        int dataMessageIndex = cursor.getColumnIndex("dataMessage");
        int replyMessageIdIndex = cursor.getColumnIndex("replyMessageId");
        // Integer columns are checked only for absence, not for SQL NULL, before getInt is called.
        int entityId = idIndex == -1 ? 0 : cursor.getInt(idIndex);
        // Reference fields become null either when the column is missing or when the stored value
        // is SQL NULL.
        String messageId = messageIdIndex == -1 || cursor.isNull(messageIdIndex) ? null : cursor.getString(messageIdIndex);
        String textMessage = messageIndex == -1 || cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex);
        int type = typeIndex == -1 ? 0 : cursor.getInt(typeIndex);
        int epoch = epochIndex == -1 ? 0 : cursor.getInt(epochIndex);
        String authorId = authorIdIndex == -1 || cursor.isNull(authorIdIndex) ? null : cursor.getString(authorIdIndex);
        int deletedEpoch = deletedEpochIndex == -1 ? 0 : cursor.getInt(deletedEpochIndex);
        int state = stateIndex == -1 ? 0 : cursor.getInt(stateIndex);
        byte[] dataMessage = dataMessageIndex == -1 || cursor.isNull(dataMessageIndex) ? null : cursor.getBlob(dataMessageIndex);
        String replyMessageId = replyMessageIdIndex == -1 || cursor.isNull(replyMessageIdIndex) ? null : cursor.getString(replyMessageIdIndex);
        // Argument order matches the ThreadEntity constructor used by the strict readers below.
        return new ThreadEntity(entityId, messageId, textMessage, type, epoch, authorId, deletedEpoch, state, dataMessage, replyMessageId);
    }

    /**
     * Opens one outer transaction and calls deleteByAuthor for each id; each call opens its own
     * transaction inside this one. The deletions therefore commit together when the outer
     * transaction ends, and roll back together if any call throws. An empty list commits with no
     * change.
     */
    @Override
    public void deleteMessages(List<String> l) {
        RoomDatabase db = this.db;
        db.beginTransaction();
        try {
            // The null check sits inside the try, so a null list still reaches endTransaction in
            // the finally block, without marking the transaction successful.
            Intrinsics.checkNotNullParameter(l, "messageIds");
            Iterator<String> iter = l.iterator();
            while (iter.hasNext()) {
                String mId = iter.next();
                // For ["a", "b"], this runs DELETE FROM Threads WHERE messageId = ? twice, first
                // bound to "a" and then to "b".
                deleteByAuthor(mId);
            }
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Acts as an upsert in one transaction: update by id first, then insert when nothing matched.
     * An entity with id 0 normally matches no row, so it is inserted with a NULL id. An entity
     * whose id exists is rewritten in place.
     */
    @Override
    public void insertMessage(ThreadEntity threadEntity) {
        RoomDatabase db = this.db;
        db.beginTransaction();
        try {
            Intrinsics.checkNotNullParameter(threadEntity, "threadEntity");
            // Inserts the row when no existing row was updated.
            if (updateThread(threadEntity) <= 0) {
                // updateMessage opens its own transaction, which nests inside this one, so the
                // insert commits only when this method's transaction commits.
                updateMessage(threadEntity);
            }
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one entity through insertionAdapter. assertNotSuspendingTransaction is
     * Room's check against running this blocking call inside a coroutine-based transaction.
     */
    @Override
    public void updateMessage(ThreadEntity threadEntity) {
        this.db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            this.insertionAdapter.insert(threadEntity);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Binds the argument to deleteOlderStatement, so it removes every row whose epoch is at or
     * below that value. For example, 100 deletes rows with epoch 50 and 100 and keeps 101.
     */
    @Override
    public void deleteMessageById(int messageId) {
        this.db.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteOlderStatement;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // The int is widened to a long for the SQLite binding.
        acquire.bindLong(1, messageId);
        db.beginTransaction();
        try {
            // The count of deleted rows returned here is not passed back to the caller.
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Releases the shared statement.
            SharedSQLiteStatement sharedSQLiteStatement2 = this.deleteOlderStatement;
            sharedSQLiteStatement2.release(acquire);
        }
    }

    /**
     * The placeholder count follows the list size. For l = [1, 2] and str = "%hi%", the SQL
     * becomes `type IN (?,?) AND message LIKE ?` with three arguments: 1 and 2 at positions 1 and
     * 2, and the pattern at position 3.
     */
    @Override
    public PagingSource<Integer, ThreadEntity> pageMessagesFiltered(List<Integer> l, String str) {
        StringBuilder newBuilder = new StringBuilder("SELECT * FROM Threads WHERE type IN (");
        int size = l.size();
        StringUtil.appendPlaceholders(newBuilder, size);
        // The pattern is bound as given, so the caller must supply any % or _ wildcards; "hi"
        // alone matches only text equal to it, ignoring ASCII case.
        newBuilder.append(") AND message LIKE ");
        newBuilder.append("?");
        // The LIKE argument always takes the position right after the last type value.
        int i = size + 1;
        // id DESC breaks ties between rows with the same epoch, giving a fixed newest-first order
        // for paging.
        newBuilder.append(" ORDER BY epoch DESC, id DESC");
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newBuilder.toString(), i);
        int i2 = 1;
        for (Integer num : l) {
            // A null element binds NULL, which never equals any type in an IN list, so it adds no
            // rows.
            if (num == null) {
                acquire.bindNull(i2);
            } else {
                acquire.bindLong(i2, num.intValue());
            }
            i2++;
        }
        // A null pattern makes `message LIKE NULL` evaluate to NULL, so the source yields no rows.
        if (str == null) {
            acquire.bindNull(i);
        } else {
            acquire.bindString(i, str);
        }
        // The bound query is captured by the factory and is not released in this method.
        // asPagingSourceFactory().invoke() produces a single PagingSource from it.
        return (PagingSource) new MessageDaoImpl.PageSourceAFactory() {
            @Override
            public DataSource create() {
                return new MessagePageSourceA(this, ThreadDaoImpl.this.db, acquire, false, "Threads");
            }
        }.asPagingSourceFactory().invoke();
    }

    /**
     * Pages rows whose type is in the list, newest first, with no text filter. For [0], the SQL is
     * `type IN (?)` bound to 0.
     */
    @Override
    public PagingSource<Integer, ThreadEntity> pageMessagesByTypes(List<Integer> l) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM Threads WHERE type IN (");
        int size = l.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") ORDER BY epoch DESC, id DESC");
        // The argument count equals the list size exactly, because the IN list has the only
        // placeholders.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int i = 1;
        for (Integer num : l) {
            if (num == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindLong(i, num.intValue());
            }
            i++;
        }
        return (PagingSource) new MessageDaoImpl.PageSourceBFactory() {
            @Override
            public DataSource create() {
                return new MessagePageSourceB(this, ThreadDaoImpl.this.db, acquire, false, "Threads");
            }
        }.asPagingSourceFactory().invoke();
    }

    /**
     * Builds the same SQL and bindings as pageMessagesFiltered but returns a Flow.
     * CoroutinesRoom.createFlow runs the Callable once and runs it again whenever the `Threads`
     * table is reported changed. The false flag means the query is not run inside a transaction.
     */
    @Override
    public Flow<List<ThreadEntity>> observeMessagesFiltered(List<Integer> l, String str) {
        StringBuilder newBuilder = new StringBuilder("SELECT * FROM Threads WHERE type IN (");
        int size = l.size();
        StringUtil.appendPlaceholders(newBuilder, size);
        newBuilder.append(") AND message LIKE ");
        newBuilder.append("?");
        int i = size + 1;
        newBuilder.append(" ORDER BY epoch DESC, id DESC");
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newBuilder.toString(), i);
        int i2 = 1;
        for (Integer num : l) {
            if (num == null) {
                acquire.bindNull(i2);
            } else {
                acquire.bindLong(i2, num.intValue());
            }
            i2++;
        }
        if (str == null) {
            acquire.bindNull(i);
        } else {
            acquire.bindString(i, str);
        }
        return CoroutinesRoom.createFlow(this.db, false, new String[]{"Threads"}, new Callable<List<ThreadEntity>>() {
            @Override
            public List<ThreadEntity> call() throws Exception {
                // Each run opens a fresh cursor from the same bound query, and the finally block
                // closes it.
                Cursor query = DBUtil.query(ThreadDaoImpl.this.db, acquire, false, null);
                try {
                    // Unlike readThread, this lookup throws when any of the ten columns is missing
                    // from the result.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "messageId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "message");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "epoch");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "authorId");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "deletedEpoch");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "state");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "dataMessage");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "replyMessageId");
                    // Sized to the row count so the list need not grow while filling.
                    ArrayList<ThreadEntity> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        // Integer fields are read directly, and reference fields are set to null
                        // when the stored value is NULL.
                        arrayList.add(new ThreadEntity(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getBlob(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            // The Flow may re-run the query any number of times, so it cannot be released after
            // one call. It goes back to Room only when the Callable is finalized.
            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Builds `type IN (...)` from the list, so it pages rows whose type is in the list, newest
     * first. The result is handed to MessagePageSourceC.
     */
    @Override
    public PagingSource<Integer, ThreadEntity> pageMessagesExcluding(List<Integer> l) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM Threads WHERE type IN (");
        int size = l.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") ORDER BY epoch DESC, id DESC");
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int i = 1;
        for (Integer num : l) {
            if (num == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindLong(i, num.intValue());
            }
            i++;
        }
        return (PagingSource) new MessageDaoImpl.PageSourceCFactory() {
            @Override
            public DataSource create() {
                return new MessagePageSourceC(this, ThreadDaoImpl.this.db, acquire, false, "Threads");
            }
        }.asPagingSourceFactory().invoke();
    }

    /**
     * Binds state at position 1 and messageId at position 2, then updates every row with that
     * messageId. A null messageId matches no row.
     */
    @Override
    public void updateState(String messageId, int state) {
        this.db.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.updateStateStatement;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindLong(1, state);
        if (messageId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, messageId);
        }
        db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            SharedSQLiteStatement sharedSQLiteStatement2 = this.updateStateStatement;
            sharedSQLiteStatement2.release(acquire);
        }
    }

    /**
     * Deletes every row whose messageId equals the argument. The statement is released on both
     * paths: the catch ends the transaction and releases before rethrowing, and the normal path
     * does the same after the try.
     */
    @Override
    public void deleteByAuthor(String msgId) {
        this.db.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteByMessageIdStatement;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        if (msgId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, msgId);
        }
        db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            // Reached only when the delete did not throw; without it, endTransaction rolls the
            // delete back.
            this.db.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.db.endTransaction();
            this.deleteByMessageIdStatement.release(acquire);
            // Rethrowing the caught Throwable needs no throws clause, because the try body throws
            // no checked exceptions (Java precise rethrow).
            throw throwable;
        }
        this.db.endTransaction();
        SharedSQLiteStatement sharedSQLiteStatement2 = this.deleteByMessageIdStatement;
        sharedSQLiteStatement2.release(acquire);
    }

    /**
     * The list is matched against the type column. The Flow emits a newest-first list of those
     * rows each time `Threads` changes, and an empty list when none match.
     */
    @Override
    public Flow<List<ThreadEntity>> observeMessagesByIds(List<Integer> l) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM Threads WHERE type IN (");
        int size = l.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") ORDER BY epoch DESC, id DESC");
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int i = 1;
        for (Integer num : l) {
            if (num == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindLong(i, num.intValue());
            }
            i++;
        }
        return CoroutinesRoom.createFlow(this.db, false, new String[]{"Threads"}, new Callable<List<ThreadEntity>>() {
            @Override
            public List<ThreadEntity> call() throws Exception {
                // As in observeMessagesFiltered, every emission opens and closes its own cursor
                // over the one bound query.
                Cursor query = DBUtil.query(ThreadDaoImpl.this.db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "messageId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "message");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "epoch");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "authorId");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "deletedEpoch");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "state");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "dataMessage");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "replyMessageId");
                    ArrayList<ThreadEntity> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new ThreadEntity(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getBlob(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Returns the number of rows the UPDATE changed, and 0 when no row has the entity's id.
     * insertMessage relies on that 0 to decide to insert.
     */
    public int updateThread(ThreadEntity threadEntity) {
        this.db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            int handle = this.updateAdapter.handle(threadEntity) + 0;
            this.db.setTransactionSuccessful();
            // The value is returned from inside the try, but the finally block still runs
            // endTransaction first, so the commit happens before the caller sees the count.
            return handle;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Runs a query the caller builds and binds. Only `Threads` is watched, so changes to any other
     * table the query reads do not trigger a new emission. There is no finalize override, so the
     * query object is never released here.
     */
    @Override
    public Flow<List<ThreadEntity>> observeMessagesByQuery(SupportSQLiteQuery supportSQLiteQuery) {
        final SupportSQLiteQuery supportSQLiteQuery2 = supportSQLiteQuery;
        return CoroutinesRoom.createFlow(this.db, false, new String[]{"Threads"}, new Callable<List<ThreadEntity>>() {
            @Override
            public List<ThreadEntity> call() throws Exception {
                Cursor query = DBUtil.query(ThreadDaoImpl.this.db, supportSQLiteQuery2, false, null);
                try {
                    ArrayList<ThreadEntity> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        // readThread tolerates missing columns, so a query that selects only some
                        // columns still maps to entities with zero or null defaults.
                        arrayList.add(readThread(ThreadDaoImpl.this, query));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    /**
     * Synchronous lookup that returns the first matching row, or null when none match. The SQL has
     * no ORDER BY, so when several rows share a messageId, SQLite decides which comes first. A
     * null messageId matches nothing and returns null.
     */
    @Override
    public ThreadEntity findMessageByMessageId(String messageId) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Threads WHERE messageId = ?", 1);
        if (messageId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, messageId);
        }
        // The suspend-transaction check runs after binding and just before the cursor is opened.
        this.db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "messageId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "message");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "epoch");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "authorId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "deletedEpoch");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "state");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "dataMessage");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "replyMessageId");
            ThreadEntity threadEntity = null;
            if (query.moveToFirst()) {
                threadEntity = new ThreadEntity(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getBlob(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10));
            }
            return threadEntity;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * The argument is compared with epoch, not id. The Flow emits the newest row with type 0 and
     * epoch strictly above it, or null when there is none. Bound to 100, a type-0 row at epoch 101
     * qualifies and one at 100 does not.
     */
    @Override
    public Flow<ThreadEntity> observeMessage(final int messageId) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Threads WHERE epoch > ? AND type = 0 ORDER BY epoch DESC, id DESC LIMIT 1", 1);
        acquire.bindLong(1, messageId);
        return CoroutinesRoom.createFlow(this.db, false, new String[]{"Threads"}, new Callable<ThreadEntity>() {
            @Override
            public ThreadEntity call() throws Exception {
                ThreadEntity threadEntity;
                Cursor query = DBUtil.query(ThreadDaoImpl.this.db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "messageId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "message");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "epoch");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "authorId");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "deletedEpoch");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "state");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "dataMessage");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "replyMessageId");
                    // Reset on every run so that a re-run finding no row emits null instead of an
                    // earlier entity.
                    threadEntity = null;
                    if (query.moveToFirst()) {
                        threadEntity = new ThreadEntity(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getBlob(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10));
                    }
                    return threadEntity;
                } finally {
                    query.close();
                }
            }

            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Pages rows whose epoch is strictly greater than the argument, newest first, with no type
     * filter. Bound to 100, epoch 101 is included and 100 is excluded.
     */
    @Override
    public PagingSource<Integer, ThreadEntity> pageMessagesBefore(int messageId) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Threads WHERE epoch > ? ORDER BY epoch DESC, id DESC", 1);
        acquire.bindLong(1, messageId);
        return (PagingSource) new MessageDaoImpl.PageSourceDFactory() {
            @Override
            public DataSource create() {
                return new MessagePageSourceD(this, ThreadDaoImpl.this.db, acquire, false, "Threads");
            }
        }.asPagingSourceFactory().invoke();
    }

    /**
     * Same behaviour as observeMessagesByQuery: a caller-built query, lenient mapping through
     * readThread, and re-runs on `Threads` changes only.
     */
    @Override
    public Flow<List<ThreadEntity>> observeAllMessages(SupportSQLiteQuery supportSQLiteQuery) {
        final SupportSQLiteQuery supportSQLiteQuery2 = supportSQLiteQuery;
        return CoroutinesRoom.createFlow(this.db, false, new String[]{"Threads"}, new Callable<List<ThreadEntity>>() {
            @Override
            public List<ThreadEntity> call() throws Exception {
                Cursor query = DBUtil.query(ThreadDaoImpl.this.db, supportSQLiteQuery2, false, null);
                try {
                    ArrayList<ThreadEntity> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(readThread(ThreadDaoImpl.this, query));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    /**
     * A query with no arguments that pages the whole table, newest first, with id DESC as the
     * tie-breaker.
     */
    @Override
    public PagingSource<Integer, ThreadEntity> pageAllMessages() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Threads ORDER BY epoch DESC, id DESC", 0);
        return (PagingSource) new MessageDaoImpl.PageSourceEFactory() {
            @Override
            public DataSource create() {
                return new MessagePageSourceE(this, ThreadDaoImpl.this.db, acquire, false, "Threads");
            }
        }.asPagingSourceFactory().invoke();
    }

    /**
     * The argument is bound to `type != ?`, so this returns the newest row whose type differs from
     * it, or null. Bound to 0, it returns the latest row of any non-zero type.
     */
    @Override
    public ThreadEntity getMessageById(int messageId) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Threads WHERE type != ? ORDER BY epoch DESC, id DESC LIMIT 1", 1);
        acquire.bindLong(1, messageId);
        this.db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "messageId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "message");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "epoch");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "authorId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "deletedEpoch");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "state");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "dataMessage");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "replyMessageId");
            ThreadEntity threadEntity = null;
            if (query.moveToFirst()) {
                threadEntity = new ThreadEntity(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getBlob(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10));
            }
            return threadEntity;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * The argument is bound to the type column, not epoch. It returns every row of that type,
     * newest first, and an empty list when none match.
     */
    @Override
    public List<ThreadEntity> getMessagesByEpoch(int epoch) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Threads WHERE type = ? ORDER BY epoch DESC, id DESC", 1);
        acquire.bindLong(1, epoch);
        this.db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "messageId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "message");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "epoch");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "authorId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "deletedEpoch");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "state");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "dataMessage");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "replyMessageId");
            ArrayList<ThreadEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new ThreadEntity(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getBlob(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the newest row with epoch at or below the argument, or null. With rows (epoch 90, id
     * 3), (100, 5), (100, 7) and (120, 9), bound to 100, epoch 120 is excluded and the tie at 100
     * goes to id 7.
     */
    @Override
    public ThreadEntity getLatestMessage(int epoch) {
        // The repeated `id DESC` sorts by the same key twice, so it does not change the order.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Threads WHERE epoch <= ? ORDER BY epoch DESC, id DESC, id DESC LIMIT 1", 1);
        acquire.bindLong(1, epoch);
        this.db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "messageId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "message");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "epoch");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "authorId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "deletedEpoch");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "state");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "dataMessage");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "replyMessageId");
            ThreadEntity threadEntity = null;
            if (query.moveToFirst()) {
                threadEntity = new ThreadEntity(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getBlob(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10));
            }
            return threadEntity;
        } finally {
            query.close();
            // The query is single-use here, so it is returned to Room's pool right after the
            // cursor closes.
            acquire.release();
        }
    }
}

/*
 * Room data-access code for one SQLite table, `Storage`, whose rows hold 17 columns describing an
 * uploaded file and the chat message it belongs to. The constructor builds one insertion adapter
 * and nine reusable update or delete statements over the shared `db`. Each write method follows
 * the same order: check the calling context, acquire a statement, bind it, run it in a
 * transaction, commit, then release the statement. Read methods fill a pooled `RoomSQLiteQuery`,
 * run it through `DBUtil.query`, and map cursor rows into `StorageEntity`, `EncryptedFile`,
 * `Integer` or `String` results. Every read closes its cursor and releases its query in a
 * `finally` block.
 */
package app.storage.entity;

import android.database.Cursor;

import app.data.model.StorageRow;
import app.files.model.EncryptedFile;
import app.settings.CoroutineUtils;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UploadStorageDaoImpl implements StorageDao {
    public static final int INIT_FLAG = 0;

    /**
     * This is assigned in the static block, not at its declaration, so under Java rules it is not
     * a compile-time constant and its value is not copied into other classes that read it.
     */
    public static final int ZERO;

    /**
     * Every method here runs against this database. Writes open and close its transactions, and
     * reads pass their queries to it through `DBUtil.query`.
     */
    public final RoomDatabase db;

    /**
     * `insert` and `insertEntities` share this adapter. It binds all 17 columns of a
     * `StorageEntity` into one `INSERT OR REPLACE` statement.
     */
    public final EntityInsertionAdapter<StorageEntity> insertAdapter;

    /**
     * Only `updateFileSize` uses this statement. Despite that method's name, the statement changes
     * `state` and `lastUpdated`, not `fileSize`.
     */
    public final SharedSQLiteStatement updateStateStatement;

    /**
     * Only `updateUploadId` uses this statement. It rewrites `storagePath` and leaves `uploadId`
     * itself unchanged.
     */
    public final SharedSQLiteStatement updateStoragePathStatement;

    /**
     * `saveThumbnail` uses this statement to write `meta2` for the row with a given `uploadId`.
     */
    public final SharedSQLiteStatement updateMeta2Statement;

    /**
     * `saveKey` uses this statement. The key bytes go into `meta1`, not into the `fileKey` column.
     */
    public final SharedSQLiteStatement updateMeta1Statement;

    /**
     * `saveHash` uses this statement. The hash bytes go into `meta3`, not into the `fileHash`
     * column.
     */
    public final SharedSQLiteStatement updateMeta3Statement;

    /**
     * This statement also writes `meta2`, like `updateMeta2Statement`, but it finds the row by the
     * (chatId, messageId) pair instead of by `uploadId`.
     */
    public final SharedSQLiteStatement updateMeta2ByMessageStatement;

    /**
     * `updateMessage` uses this statement to replace `fileName` on rows that match both chatId and
     * messageId.
     */
    public final SharedSQLiteStatement updateFileNameStatement;

    /**
     * `deleteMessage` uses this statement. It removes every row with the given chatId and
     * messageId, not just the first one.
     */
    public final SharedSQLiteStatement deleteByMessageStatement;

    /**
     * `deleteAll` uses this statement. It has no WHERE clause, so it empties the whole table.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    static {
        ZERO = 0;
    }

    /**
     * Each statement below is an anonymous subclass that supplies only its SQL. Room prepares and
     * caches that SQL when the statement is acquired, so constructing this object runs no queries.
     */
    public UploadStorageDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertAdapter = new EntityInsertionAdapter<StorageEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, StorageEntity entity) {
                // Bind positions 1 to 17 must follow the column list in `createQuery` exactly.
                // Reordering either side without the other would write values into the wrong
                // columns. Reference fields bind SQL NULL when null. The primitive fields
                // `messageType`, `fileSize`, `state`, `storagePathType` and `lastUpdated` always
                // bind as integers.
                if (entity.uploadId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.uploadId);
                }
                if (entity.messageId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.messageId);
                }
                if (entity.chatId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.chatId);
                }
                // The int `messageType` widens to long here, because integer binding only takes a
                // long.
                statement.bindLong(4, entity.messageType);
                if (entity.fileName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.fileName);
                }
                statement.bindLong(6, entity.fileSize);
                // `fileKey` is stored as a BLOB, while `fileHash` just below is stored as TEXT.
                // The read methods later use `getBlob` and `getString` to match these storage
                // types.
                if (entity.fileKey == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindBlob(7, entity.fileKey);
                }
                if (entity.fileHash == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.fileHash);
                }
                statement.bindLong(9, entity.state);
                if (entity.storagePath == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.storagePath);
                }
                statement.bindLong(11, entity.storagePathType);
                statement.bindLong(12, entity.lastUpdated);
                // `meta1` to `meta5` are byte arrays bound as BLOBs. The `save*` methods below
                // overwrite `meta1`, `meta2` and `meta3` one at a time after the row exists.
                if (entity.meta1 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindBlob(13, entity.meta1);
                }
                if (entity.meta2 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindBlob(14, entity.meta2);
                }
                if (entity.meta3 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindBlob(15, entity.meta3);
                }
                if (entity.meta4 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindBlob(16, entity.meta4);
                }
                if (entity.meta5 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindBlob(17, entity.meta5);
                }
            }

            @Override
            public String createQuery() {
                // In SQLite, `INSERT OR REPLACE` deletes any existing row that breaks a unique or
                // primary-key constraint and then inserts the new row. A repeat insert therefore
                // replaces a row instead of failing. A new column must be added to this list, the
                // placeholders and `bind` together.
                return "INSERT OR REPLACE INTO `Storage` (`uploadId`,`messageId`,`chatId`,`messageType`,`fileName`,`fileSize`,`fileKey`,`fileHash`,`state`,`storagePath`,`storagePathType`,`lastUpdated`,`meta1`,`meta2`,`meta3`,`meta4`,`meta5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);

        this.updateStateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Bind order is state, then lastUpdated, then uploadId. `updateFileSize` binds
                // them in that order.
                return "UPDATE Storage SET state = ?, lastUpdated = ? WHERE uploadId = ?";
            }
        };

        this.updateStoragePathStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Position 1 receives the new path value and position 2 receives the uploadId that
                // selects the row.
                return "UPDATE Storage SET storagePath = ? WHERE uploadId = ?";
            }
        };

        this.updateMeta2Statement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE Storage SET meta2 = ? WHERE uploadId = ?";
            }
        };

        this.updateMeta1Statement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE Storage SET meta1 = ? WHERE uploadId = ?";
            }
        };

        this.updateMeta3Statement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE Storage SET meta3 = ? WHERE uploadId = ?";
            }
        };

        this.updateMeta2ByMessageStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // This finds rows by the chat and message pair. A row stored with an empty chatId
                // or messageId only matches when "" is passed here.
                return "UPDATE Storage SET meta2 = ? WHERE chatId = ? AND messageId = ?";
            }
        };

        this.updateFileNameStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // This uses the same (chatId, messageId) key as the `meta2` update above. A null
                // `fileName` passed by the caller stores SQL NULL.
                return "UPDATE Storage SET fileName = ? WHERE chatId = ? AND messageId = ?";
            }
        };

        this.deleteByMessageStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Storage WHERE chatId = ? AND messageId = ?";
            }
        };

        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Storage";
            }
        };
    }

    @Override
    public void deleteAll() {
        // Room's guard: this blocking call fails at once if it is made inside a suspending
        // (coroutine) Room transaction, which would otherwise block.
        db.assertNotSuspendingTransaction();
        // `acquire` hands out the cached compiled statement when it is free. Each acquire must be
        // paired with a `release`, or later callers have to compile a fresh statement.
        final SupportSQLiteStatement deleteAllStatement = this.deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            deleteAllStatement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            // When the delete throws, the transaction ends without being marked successful, so it
            // rolls back. The statement is still released before the exception is rethrown to the
            // caller.
            db.endTransaction();
            this.deleteAllStatement.release(deleteAllStatement);
            throw e;
        }
        // On the normal path the transaction was marked successful, so ending it commits the
        // delete.
        db.endTransaction();
        // Release the shared statement
        this.deleteAllStatement.release(deleteAllStatement);
    }

    @Override
    public void addMessages(List<? extends StorageRow> data) {
        // Convert List<StorageRow> to List<StorageEntity>
        final List<StorageEntity> converted = new ArrayList<>(
            CoroutineUtils.collectionSizeOrDefault(data, 10));
        for (StorageRow item : data) {
            // A null `messageId`, `chatId` or `fileName` becomes "", and every other field is
            // copied as is. For example, a row with a null chatId is stored with chatId "". Later
            // lookups that pass chatId "" find it, and lookups that pass null find nothing,
            // because `= NULL` never matches in SQL.
            converted.add(new StorageEntity(
                item.uploadId,
                item.messageId != null ? item.messageId : "",
                item.chatId != null ? item.chatId : "",
                item.messageType,
                item.fileName != null ? item.fileName : "",
                item.fileSize,
                item.fileKey,
                item.fileHash,
                item.state,
                item.storagePath,
                item.storagePathType,
                item.lastUpdated,
                item.meta1,
                item.meta2,
                item.meta3,
                item.meta4,
                item.meta5
            ));
        }
        // All converted rows are written in a single transaction. If one insert throws, none of
        // them are kept.
        insertEntities(converted);
    }

    @Override
    public void updateUploadId(String oldUploadId, String newUploadId) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement updateStoragePathStatement = this.updateStoragePathStatement.acquire();
        // Both ids are bound without a null check, so callers must pass non-null strings.
        updateStoragePathStatement.bindString(1, newUploadId);
        updateStoragePathStatement.bindString(2, oldUploadId);
        db.beginTransaction();
        try {
            // If no row has `oldUploadId`, the update touches zero rows and the method still
            // returns normally.
            updateStoragePathStatement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            this.updateStoragePathStatement.release(updateStoragePathStatement);
            throw e;
        }
        db.endTransaction();
        this.updateStoragePathStatement.release(updateStoragePathStatement);
    }

    @Override
    public void deleteMessage(String chatId, String messageId) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement deleteByMessageStatement = this.deleteByMessageStatement.acquire();
        if (chatId == null) {
            deleteByMessageStatement.bindNull(1);
        } else {
            deleteByMessageStatement.bindString(1, chatId);
        }
        if (messageId == null) {
            deleteByMessageStatement.bindNull(2);
        } else {
            deleteByMessageStatement.bindString(2, messageId);
        }
        db.beginTransaction();
        try {
            deleteByMessageStatement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            // This follows the same rollback, release and rethrow order as `deleteAll`. The
            // release must come after `endTransaction` on both paths.
            db.endTransaction();
            this.deleteByMessageStatement.release(deleteByMessageStatement);
            throw e;
        }
        db.endTransaction();
        this.deleteByMessageStatement.release(deleteByMessageStatement);
    }

    @Override
    public void saveKey(String uploadId, byte[] fileKey) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement updateMeta1Statement = this.updateMeta1Statement.acquire();
        // `fileKey` is bound without a null check, so the caller must pass a non-null array.
        updateMeta1Statement.bindBlob(1, fileKey);
        // A null `uploadId` binds NULL, so the update matches no rows and nothing changes.
        if (uploadId == null) {
            updateMeta1Statement.bindNull(2);
        } else {
            updateMeta1Statement.bindString(2, uploadId);
        }
        db.beginTransaction();
        try {
            updateMeta1Statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            this.updateMeta1Statement.release(updateMeta1Statement);
            throw e;
        }
        db.endTransaction();
        this.updateMeta1Statement.release(updateMeta1Statement);
    }

    @Override
    public void saveThumbnail(String uploadId, byte[] thumbnail) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement updateMeta2Statement = this.updateMeta2Statement.acquire();
        // `thumbnail` is bound without a null check, so the caller must pass a non-null array.
        updateMeta2Statement.bindBlob(1, thumbnail);
        if (uploadId == null) {
            updateMeta2Statement.bindNull(2);
        } else {
            updateMeta2Statement.bindString(2, uploadId);
        }
        db.beginTransaction();
        try {
            updateMeta2Statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            this.updateMeta2Statement.release(updateMeta2Statement);
            throw e;
        }
        db.endTransaction();
        this.updateMeta2Statement.release(updateMeta2Statement);
    }

    @Override
    public void saveData(String chatId, String messageId, byte[] data) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement updateMeta2ByMessageStatement = this.updateMeta2ByMessageStatement.acquire();
        // `data` is bound directly as a BLOB, so the caller must pass a non-null array.
        updateMeta2ByMessageStatement.bindBlob(1, data);
        if (chatId == null) {
            updateMeta2ByMessageStatement.bindNull(2);
        } else {
            updateMeta2ByMessageStatement.bindString(2, chatId);
        }
        if (messageId == null) {
            updateMeta2ByMessageStatement.bindNull(3);
        } else {
            updateMeta2ByMessageStatement.bindString(3, messageId);
        }
        db.beginTransaction();
        try {
            updateMeta2ByMessageStatement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            this.updateMeta2ByMessageStatement.release(updateMeta2ByMessageStatement);
            throw e;
        }
        db.endTransaction();
        this.updateMeta2ByMessageStatement.release(updateMeta2ByMessageStatement);
    }

    @Override
    public int updateFileSize(String uploadId, int state, long lastUpdated) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement updateStateStatement = this.updateStateStatement.acquire();
        // The int `state` widens to long for binding, in the column order of the UPDATE: state,
        // then lastUpdated, then uploadId.
        updateStateStatement.bindLong(1, state);
        updateStateStatement.bindLong(2, lastUpdated);
        if (uploadId == null) {
            updateStateStatement.bindNull(3);
        } else {
            updateStateStatement.bindString(3, uploadId);
        }
        db.beginTransaction();
        try {
            // The row count is captured before the transaction ends. The commit happens in the
            // `finally` block after the value is chosen, but before the method actually returns.
            final int result = updateStateStatement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return result;
        } finally {
            // Unlike the other writers, this method uses `finally`, so `endTransaction` and
            // `release` run once on both the success path and the failure path.
            db.endTransaction();
            this.updateStateStatement.release(updateStateStatement);
        }
    }

    @Override
    public void insert(StorageEntity entity) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The adapter binds all 17 columns through `bind` above. Any conflicting row is
            // replaced.
            insertAdapter.insert(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateMessage(String chatId, String messageId, String fileName) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement updateFileNameStatement = this.updateFileNameStatement.acquire();
        if (fileName == null) {
            updateFileNameStatement.bindNull(1);
        } else {
            updateFileNameStatement.bindString(1, fileName);
        }
        if (chatId == null) {
            updateFileNameStatement.bindNull(2);
        } else {
            updateFileNameStatement.bindString(2, chatId);
        }
        if (messageId == null) {
            updateFileNameStatement.bindNull(3);
        } else {
            updateFileNameStatement.bindString(3, messageId);
        }
        db.beginTransaction();
        try {
            updateFileNameStatement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            this.updateFileNameStatement.release(updateFileNameStatement);
            throw e;
        }
        db.endTransaction();
        this.updateFileNameStatement.release(updateFileNameStatement);
    }

    @Override
    public void saveHash(String uploadId, byte[] fileHash) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement updateMeta3Statement = this.updateMeta3Statement.acquire();
        // `fileHash` is bound without a null check, so the caller must pass a non-null array.
        updateMeta3Statement.bindBlob(1, fileHash);
        if (uploadId == null) {
            updateMeta3Statement.bindNull(2);
        } else {
            updateMeta3Statement.bindString(2, uploadId);
        }
        db.beginTransaction();
        try {
            updateMeta3Statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            this.updateMeta3Statement.release(updateMeta3Statement);
            throw e;
        }
        db.endTransaction();
        this.updateMeta3Statement.release(updateMeta3Statement);
    }

    /**
     * Writes all given entities in one transaction through the shared adapter. An empty list runs
     * an empty transaction that commits without effect.
     */
    public void insertEntities(List<StorageEntity> entities) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The adapter runs the insert once per element. If any element throws, the `finally`
            // block ends the transaction without marking it successful, and every insert from this
            // call rolls back.
            insertAdapter.insert(entities);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<StorageEntity> searchMediaByChatId(String chatId, int offset, int limit, String query) {
        // The second argument, 4, is the number of placeholders. It must equal the count of `?` in
        // the SQL, or binding position 4 fails.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM Storage WHERE chatId = ? AND messageType IN (1, 13) AND fileName LIKE ? ORDER BY lastUpdated DESC LIMIT ? OFFSET ?", 4);
        // `bind` moves through the placeholders in the order they appear in the SQL: chatId, the
        // LIKE pattern, limit, then offset.
        int bind = 1;
        if (chatId == null) {
            statement.bindNull(bind);
        } else {
            statement.bindString(bind, chatId);
        }
        bind++;
        if (query == null) {
            statement.bindNull(bind);
        } else {
            // The pattern is used exactly as given. Any `%` or `_` wildcards must come from the
            // caller. Without them, SQLite's LIKE acts as an equality test that ignores ASCII
            // letter case.
            statement.bindString(bind, query);
        }
        bind++;
        // Limit is bound before offset to match `LIMIT ? OFFSET ?`, even though the parameters are
        // declared as (offset, limit). For example, offset 20 and limit 10 return the 21st to 30th
        // newest rows. In SQLite, a negative limit means no limit.
        statement.bindLong(bind, limit);
        bind++;
        statement.bindLong(bind, offset);
        // The guard runs after binding and before the query touches the database.
        db.assertNotSuspendingTransaction();
        // The `false` argument asks for no copy of the cursor, and `null` passes no cancellation
        // signal.
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. This keeps the mapping
            // correct whatever order `SELECT *` returns the columns in, and fails fast if a column
            // is missing.
            final int uploadIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "uploadId");
            final int messageIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
            final int chatIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "chatId");
            final int messageTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            final int fileNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            final int fileSizeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            final int fileKeyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileKey");
            final int fileHashIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileHash");
            final int stateIdx = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            final int storagePathIdx = CursorUtil.getColumnIndexOrThrow(cursor, "storagePath");
            final int storagePathTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "storagePathType");
            final int lastUpdatedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
            final int meta1Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta1");
            final int meta2Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta2");
            final int meta3Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta3");
            final int meta4Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta4");
            final int meta5Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta5");
            // The list is presized to the cursor's row count, which can be 0. An empty result
            // returns an empty list, never null.
            final List<StorageEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final StorageEntity item;
                // Nullable columns are checked with `isNull` first. The five primitive columns are
                // read directly with no null check.
                final String uploadId = cursor.isNull(uploadIdIdx) ? null : cursor.getString(uploadIdIdx);
                final String messageId = cursor.isNull(messageIdIdx) ? null : cursor.getString(messageIdIdx);
                // The suffix keeps this local from clashing with the `chatId` parameter.
                final String chatId2 = cursor.isNull(chatIdIdx) ? null : cursor.getString(chatIdIdx);
                final int messageType = cursor.getInt(messageTypeIdx);
                final String fileName = cursor.isNull(fileNameIdx) ? null : cursor.getString(fileNameIdx);
                final long fileSize = cursor.getLong(fileSizeIdx);
                final byte[] fileKey = cursor.isNull(fileKeyIdx) ? null : cursor.getBlob(fileKeyIdx);
                final String fileHash = cursor.isNull(fileHashIdx) ? null : cursor.getString(fileHashIdx);
                final int state = cursor.getInt(stateIdx);
                final String storagePath = cursor.isNull(storagePathIdx) ? null : cursor.getString(storagePathIdx);
                final int storagePathType = cursor.getInt(storagePathTypeIdx);
                final long lastUpdated = cursor.getLong(lastUpdatedIdx);
                final byte[] meta1 = cursor.isNull(meta1Idx) ? null : cursor.getBlob(meta1Idx);
                final byte[] meta2 = cursor.isNull(meta2Idx) ? null : cursor.getBlob(meta2Idx);
                final byte[] meta3 = cursor.isNull(meta3Idx) ? null : cursor.getBlob(meta3Idx);
                final byte[] meta4 = cursor.isNull(meta4Idx) ? null : cursor.getBlob(meta4Idx);
                final byte[] meta5 = cursor.isNull(meta5Idx) ? null : cursor.getBlob(meta5Idx);
                // The constructor arguments follow the same 17-column order that `bind` uses for
                // inserts.
                item = new StorageEntity(uploadId, messageId, chatId2, messageType, fileName, fileSize, fileKey, fileHash, state, storagePath, storagePathType, lastUpdated, meta1, meta2, meta3, meta4, meta5);
                result.add(item);
            }
            return result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws, so
            // neither one leaks.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<StorageEntity> searchAttachmentsByChatId(String chatId, String query) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM Storage WHERE chatId = ? AND messageType IN (2, 3) AND fileName LIKE ? ORDER BY lastUpdated DESC", 2);
        int bind = 1;
        if (chatId == null) {
            statement.bindNull(bind);
        } else {
            statement.bindString(bind, chatId);
        }
        bind++;
        if (query == null) {
            statement.bindNull(bind);
        } else {
            statement.bindString(bind, query);
        }
        db.assertNotSuspendingTransaction();
        // The rows come back newest `lastUpdated` first. Rows with equal timestamps come in no
        // guaranteed order.
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            final int uploadIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "uploadId");
            final int messageIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
            final int chatIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "chatId");
            final int messageTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            final int fileNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            final int fileSizeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            final int fileKeyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileKey");
            final int fileHashIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileHash");
            final int stateIdx = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            final int storagePathIdx = CursorUtil.getColumnIndexOrThrow(cursor, "storagePath");
            final int storagePathTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "storagePathType");
            final int lastUpdatedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
            final int meta1Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta1");
            final int meta2Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta2");
            final int meta3Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta3");
            final int meta4Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta4");
            final int meta5Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta5");
            final List<StorageEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final StorageEntity item;
                final String uploadId = cursor.isNull(uploadIdIdx) ? null : cursor.getString(uploadIdIdx);
                final String messageId = cursor.isNull(messageIdIdx) ? null : cursor.getString(messageIdIdx);
                final String chatId2 = cursor.isNull(chatIdIdx) ? null : cursor.getString(chatIdIdx);
                final int messageType = cursor.getInt(messageTypeIdx);
                final String fileName = cursor.isNull(fileNameIdx) ? null : cursor.getString(fileNameIdx);
                final long fileSize = cursor.getLong(fileSizeIdx);
                final byte[] fileKey = cursor.isNull(fileKeyIdx) ? null : cursor.getBlob(fileKeyIdx);
                final String fileHash = cursor.isNull(fileHashIdx) ? null : cursor.getString(fileHashIdx);
                final int state = cursor.getInt(stateIdx);
                final String storagePath = cursor.isNull(storagePathIdx) ? null : cursor.getString(storagePathIdx);
                final int storagePathType = cursor.getInt(storagePathTypeIdx);
                final long lastUpdated = cursor.getLong(lastUpdatedIdx);
                final byte[] meta1 = cursor.isNull(meta1Idx) ? null : cursor.getBlob(meta1Idx);
                final byte[] meta2 = cursor.isNull(meta2Idx) ? null : cursor.getBlob(meta2Idx);
                final byte[] meta3 = cursor.isNull(meta3Idx) ? null : cursor.getBlob(meta3Idx);
                final byte[] meta4 = cursor.isNull(meta4Idx) ? null : cursor.getBlob(meta4Idx);
                final byte[] meta5 = cursor.isNull(meta5Idx) ? null : cursor.getBlob(meta5Idx);
                item = new StorageEntity(uploadId, messageId, chatId2, messageType, fileName, fileSize, fileKey, fileHash, state, storagePath, storagePathType, lastUpdated, meta1, meta2, meta3, meta4, meta5);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public Integer getFileStatus(String uploadId) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT state FROM Storage WHERE uploadId = ?", 1);
        if (uploadId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uploadId);
        }
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            final Integer result;
            // Only the first row is read. If several rows shared the uploadId, which one comes
            // first would be unspecified, because the query has no ORDER BY.
            if (cursor.moveToFirst()) {
                final Integer tmp;
                if (cursor.isNull(0)) {
                    tmp = null;
                } else {
                    tmp = cursor.getInt(0);
                }
                result = tmp;
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public int countByUploadId(String uploadId) {
        // `COUNT(uploadId)` counts only non-null values. A null argument matches no rows and
        // returns 0.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(uploadId) FROM Storage WHERE uploadId = ?", 1);
        if (uploadId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uploadId);
        }
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            final int result;
            // COUNT always produces exactly one row, so the 0 fallback only covers an empty
            // cursor.
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            } else {
                result = 0;
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<StorageEntity> findByChatId(String chatId) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Storage WHERE chatId = ?", 1);
        if (chatId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, chatId);
        }
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            final int uploadIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "uploadId");
            final int messageIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
            final int chatIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "chatId");
            final int messageTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            final int fileNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            final int fileSizeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            final int fileKeyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileKey");
            final int fileHashIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileHash");
            final int stateIdx = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            final int storagePathIdx = CursorUtil.getColumnIndexOrThrow(cursor, "storagePath");
            final int storagePathTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "storagePathType");
            final int lastUpdatedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
            final int meta1Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta1");
            final int meta2Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta2");
            final int meta3Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta3");
            final int meta4Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta4");
            final int meta5Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta5");
            final List<StorageEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final StorageEntity item;
                final String uploadId = cursor.isNull(uploadIdIdx) ? null : cursor.getString(uploadIdIdx);
                final String messageId = cursor.isNull(messageIdIdx) ? null : cursor.getString(messageIdIdx);
                final String chatId2 = cursor.isNull(chatIdIdx) ? null : cursor.getString(chatIdIdx);
                final int messageType = cursor.getInt(messageTypeIdx);
                final String fileName = cursor.isNull(fileNameIdx) ? null : cursor.getString(fileNameIdx);
                final long fileSize = cursor.getLong(fileSizeIdx);
                final byte[] fileKey = cursor.isNull(fileKeyIdx) ? null : cursor.getBlob(fileKeyIdx);
                final String fileHash = cursor.isNull(fileHashIdx) ? null : cursor.getString(fileHashIdx);
                final int state = cursor.getInt(stateIdx);
                final String storagePath = cursor.isNull(storagePathIdx) ? null : cursor.getString(storagePathIdx);
                final int storagePathType = cursor.getInt(storagePathTypeIdx);
                final long lastUpdated = cursor.getLong(lastUpdatedIdx);
                final byte[] meta1 = cursor.isNull(meta1Idx) ? null : cursor.getBlob(meta1Idx);
                final byte[] meta2 = cursor.isNull(meta2Idx) ? null : cursor.getBlob(meta2Idx);
                final byte[] meta3 = cursor.isNull(meta3Idx) ? null : cursor.getBlob(meta3Idx);
                final byte[] meta4 = cursor.isNull(meta4Idx) ? null : cursor.getBlob(meta4Idx);
                final byte[] meta5 = cursor.isNull(meta5Idx) ? null : cursor.getBlob(meta5Idx);
                item = new StorageEntity(uploadId, messageId, chatId2, messageType, fileName, fileSize, fileKey, fileHash, state, storagePath, storagePathType, lastUpdated, meta1, meta2, meta3, meta4, meta5);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public StorageEntity getStorageDataByMessageId(String chatId, String messageId) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Storage WHERE chatId = ? AND messageId = ?", 2);
        int bind = 1;
        if (chatId == null) {
            statement.bindNull(bind);
        } else {
            statement.bindString(bind, chatId);
        }
        bind++;
        if (messageId == null) {
            statement.bindNull(bind);
        } else {
            statement.bindString(bind, messageId);
        }
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            final int uploadIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "uploadId");
            final int messageIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
            final int chatIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "chatId");
            final int messageTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            final int fileNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            final int fileSizeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            final int fileKeyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileKey");
            final int fileHashIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileHash");
            final int stateIdx = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            final int storagePathIdx = CursorUtil.getColumnIndexOrThrow(cursor, "storagePath");
            final int storagePathTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "storagePathType");
            final int lastUpdatedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
            final int meta1Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta1");
            final int meta2Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta2");
            final int meta3Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta3");
            final int meta4Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta4");
            final int meta5Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta5");
            final StorageEntity result;
            // Only the first row is mapped. Any further rows with the same pair are ignored, and
            // the query has no ORDER BY, so which row comes first is unspecified.
            if (cursor.moveToFirst()) {
                final String uploadId = cursor.isNull(uploadIdIdx) ? null : cursor.getString(uploadIdIdx);
                final String messageIdVal = cursor.isNull(messageIdIdx) ? null : cursor.getString(messageIdIdx);
                final String chatIdVal = cursor.isNull(chatIdIdx) ? null : cursor.getString(chatIdIdx);
                final int messageType = cursor.getInt(messageTypeIdx);
                final String fileName = cursor.isNull(fileNameIdx) ? null : cursor.getString(fileNameIdx);
                final long fileSize = cursor.getLong(fileSizeIdx);
                final byte[] fileKey = cursor.isNull(fileKeyIdx) ? null : cursor.getBlob(fileKeyIdx);
                final String fileHash = cursor.isNull(fileHashIdx) ? null : cursor.getString(fileHashIdx);
                final int state = cursor.getInt(stateIdx);
                final String storagePath = cursor.isNull(storagePathIdx) ? null : cursor.getString(storagePathIdx);
                final int storagePathType = cursor.getInt(storagePathTypeIdx);
                final long lastUpdated = cursor.getLong(lastUpdatedIdx);
                final byte[] meta1 = cursor.isNull(meta1Idx) ? null : cursor.getBlob(meta1Idx);
                final byte[] meta2 = cursor.isNull(meta2Idx) ? null : cursor.getBlob(meta2Idx);
                final byte[] meta3 = cursor.isNull(meta3Idx) ? null : cursor.getBlob(meta3Idx);
                final byte[] meta4 = cursor.isNull(meta4Idx) ? null : cursor.getBlob(meta4Idx);
                final byte[] meta5 = cursor.isNull(meta5Idx) ? null : cursor.getBlob(meta5Idx);
                result = new StorageEntity(uploadId, messageIdVal, chatIdVal, messageType, fileName, fileSize, fileKey, fileHash, state, storagePath, storagePathType, lastUpdated, meta1, meta2, meta3, meta4, meta5);
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<StorageEntity> findMediaByChatId(String chatId, int offset, int limit) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM Storage WHERE chatId = ? AND messageType IN (1, 13) ORDER BY lastUpdated DESC LIMIT ? OFFSET ?", 3);
        int bind = 1;
        if (chatId == null) {
            statement.bindNull(bind);
        } else {
            statement.bindString(bind, chatId);
        }
        bind++;
        // `limit` fills the first numeric placeholder and `offset` the second, which is the
        // reverse of the parameter order.
        statement.bindLong(bind, limit);
        bind++;
        statement.bindLong(bind, offset);
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            final int uploadIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "uploadId");
            final int messageIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
            final int chatIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "chatId");
            final int messageTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            final int fileNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            final int fileSizeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            final int fileKeyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileKey");
            final int fileHashIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileHash");
            final int stateIdx = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            final int storagePathIdx = CursorUtil.getColumnIndexOrThrow(cursor, "storagePath");
            final int storagePathTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "storagePathType");
            final int lastUpdatedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
            final int meta1Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta1");
            final int meta2Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta2");
            final int meta3Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta3");
            final int meta4Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta4");
            final int meta5Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta5");
            final List<StorageEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final StorageEntity item;
                final String uploadId = cursor.isNull(uploadIdIdx) ? null : cursor.getString(uploadIdIdx);
                final String messageId = cursor.isNull(messageIdIdx) ? null : cursor.getString(messageIdIdx);
                final String chatId2 = cursor.isNull(chatIdIdx) ? null : cursor.getString(chatIdIdx);
                final int messageType = cursor.getInt(messageTypeIdx);
                final String fileName = cursor.isNull(fileNameIdx) ? null : cursor.getString(fileNameIdx);
                final long fileSize = cursor.getLong(fileSizeIdx);
                final byte[] fileKey = cursor.isNull(fileKeyIdx) ? null : cursor.getBlob(fileKeyIdx);
                final String fileHash = cursor.isNull(fileHashIdx) ? null : cursor.getString(fileHashIdx);
                final int state = cursor.getInt(stateIdx);
                final String storagePath = cursor.isNull(storagePathIdx) ? null : cursor.getString(storagePathIdx);
                final int storagePathType = cursor.getInt(storagePathTypeIdx);
                final long lastUpdated = cursor.getLong(lastUpdatedIdx);
                final byte[] meta1 = cursor.isNull(meta1Idx) ? null : cursor.getBlob(meta1Idx);
                final byte[] meta2 = cursor.isNull(meta2Idx) ? null : cursor.getBlob(meta2Idx);
                final byte[] meta3 = cursor.isNull(meta3Idx) ? null : cursor.getBlob(meta3Idx);
                final byte[] meta4 = cursor.isNull(meta4Idx) ? null : cursor.getBlob(meta4Idx);
                final byte[] meta5 = cursor.isNull(meta5Idx) ? null : cursor.getBlob(meta5Idx);
                item = new StorageEntity(uploadId, messageId, chatId2, messageType, fileName, fileSize, fileKey, fileHash, state, storagePath, storagePathType, lastUpdated, meta1, meta2, meta3, meta4, meta5);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<StorageEntity> findAttachmentsByChatId(String chatId) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM Storage WHERE chatId = ? AND messageType IN (2, 3) ORDER BY lastUpdated DESC", 1);
        if (chatId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, chatId);
        }
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            final int uploadIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "uploadId");
            final int messageIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
            final int chatIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "chatId");
            final int messageTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            final int fileNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            final int fileSizeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            final int fileKeyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileKey");
            final int fileHashIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileHash");
            final int stateIdx = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            final int storagePathIdx = CursorUtil.getColumnIndexOrThrow(cursor, "storagePath");
            final int storagePathTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "storagePathType");
            final int lastUpdatedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
            final int meta1Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta1");
            final int meta2Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta2");
            final int meta3Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta3");
            final int meta4Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta4");
            final int meta5Idx = CursorUtil.getColumnIndexOrThrow(cursor, "meta5");
            final List<StorageEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final StorageEntity item;
                final String uploadId = cursor.isNull(uploadIdIdx) ? null : cursor.getString(uploadIdIdx);
                final String messageId = cursor.isNull(messageIdIdx) ? null : cursor.getString(messageIdIdx);
                final String chatId2 = cursor.isNull(chatIdIdx) ? null : cursor.getString(chatIdIdx);
                final int messageType = cursor.getInt(messageTypeIdx);
                final String fileName = cursor.isNull(fileNameIdx) ? null : cursor.getString(fileNameIdx);
                final long fileSize = cursor.getLong(fileSizeIdx);
                final byte[] fileKey = cursor.isNull(fileKeyIdx) ? null : cursor.getBlob(fileKeyIdx);
                final String fileHash = cursor.isNull(fileHashIdx) ? null : cursor.getString(fileHashIdx);
                final int state = cursor.getInt(stateIdx);
                final String storagePath = cursor.isNull(storagePathIdx) ? null : cursor.getString(storagePathIdx);
                final int storagePathType = cursor.getInt(storagePathTypeIdx);
                final long lastUpdated = cursor.getLong(lastUpdatedIdx);
                final byte[] meta1 = cursor.isNull(meta1Idx) ? null : cursor.getBlob(meta1Idx);
                final byte[] meta2 = cursor.isNull(meta2Idx) ? null : cursor.getBlob(meta2Idx);
                final byte[] meta3 = cursor.isNull(meta3Idx) ? null : cursor.getBlob(meta3Idx);
                final byte[] meta4 = cursor.isNull(meta4Idx) ? null : cursor.getBlob(meta4Idx);
                final byte[] meta5 = cursor.isNull(meta5Idx) ? null : cursor.getBlob(meta5Idx);
                item = new StorageEntity(uploadId, messageId, chatId2, messageType, fileName, fileSize, fileKey, fileHash, state, storagePath, storagePathType, lastUpdated, meta1, meta2, meta3, meta4, meta5);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public EncryptedFile getStorageRecord(String pathPrefix, String idPrefix) {
        // There are four placeholders: `pathPrefix` is tested against storagePath and meta1, then
        // `idPrefix` against the same two columns. The conditions are joined by OR, so a hit on
        // any one returns the row.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
            "SELECT fileName, fileSize, fileKey, fileHash FROM Storage WHERE storagePath LIKE ? OR meta1 LIKE ? OR storagePath LIKE ? OR meta1 LIKE ?", 4);
        int bind = 1;
        // Both patterns are bound as plain strings with no null branch, and no wildcards are
        // added, so callers supply any `%` themselves.
        statement.bindString(bind, pathPrefix);
        bind++;
        statement.bindString(bind, pathPrefix);
        bind++;
        statement.bindString(bind, idPrefix);
        bind++;
        statement.bindString(bind, idPrefix);
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            final int fileNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            final int fileSizeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            final int fileKeyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileKey");
            final int fileHashIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fileHash");
            final EncryptedFile result;
            // Only the first matching row is used. With several matches and no ORDER BY, which row
            // is returned is unspecified.
            if (cursor.moveToFirst()) {
                final String fileName = cursor.isNull(fileNameIdx) ? null : cursor.getString(fileNameIdx);
                // `fileSize` has no null check, unlike the three nullable columns around it.
                final long fileSize = cursor.getLong(fileSizeIdx);
                final byte[] fileKey = cursor.isNull(fileKeyIdx) ? null : cursor.getBlob(fileKeyIdx);
                final String fileHash = cursor.isNull(fileHashIdx) ? null : cursor.getString(fileHashIdx);
                final EncryptedFile encryptedFile = new EncryptedFile(fileName, fileSize, fileKey, fileHash);
                result = encryptedFile;
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public String getMessageId(String uploadId) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT messageId FROM Storage WHERE uploadId = ?", 1);
        if (uploadId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uploadId);
        }
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            final String result;
            // Only column 0, the single selected column, is read, and only from the first row.
            if (cursor.moveToFirst()) {
                final String value;
                if (cursor.isNull(0)) {
                    value = null;
                } else {
                    value = cursor.getString(0);
                }
                result = value;
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

}

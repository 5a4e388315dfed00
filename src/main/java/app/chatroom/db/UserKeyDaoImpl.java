/*
 * Implements ChatRoomDao over a Room database with two tables: users (crypto id, display name,
 * role) and keys (key id, owner, key blob, counters, type and two flags). The constructor builds
 * insert adapters and shared statements once. Statement-based writes acquire one, bind arguments,
 * execute it in a transaction and release it in finally; adapter-based writes call insert inside a
 * transaction. Reads bind a pooled RoomSQLiteQuery, run it through CoroutinesRoom.execute as a
 * suspend call, map cursor rows to entities and release the query. observeUsers instead returns a
 * Flow that re-queries whenever the users table changes.
 */
package app.chatroom.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.core.FileUtils;

import crypto.app.proto.ChatRoomUserPermissions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;

public final class UserKeyDaoImpl implements ChatRoomDao {
    /**
     * Turns stored role integers back into permission values for every users read. Unknown
     * integers become crup_none.
     */
    public final PermissionsConverter permissionsConverter = new PermissionsConverter();
    /**
     * All adapters, statements and queries below are bound to this database and use it for
     * transactions.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<ChatRoomUserEntity> __insertionAdapterOfChatRoomUsersEntity;
    public final EntityInsertionAdapter<ChatRoomKeyEntity> __insertionAdapterOfChatRoomKeyEntity;
    public final SharedSQLiteStatement __updateAdapterOfChatRoomKeyEntity;
    public final SharedSQLiteStatement __preparedStmtOfDeleteChatRoom;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllChatRooms;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllUsers;

    /**
     * Each adapter and statement is built once here and shared by all calls.
     * SharedSQLiteStatement.acquire returns the cached compiled statement when it is free, or
     * compiles a new one otherwise, so every acquire must be paired with release.
     */
    public UserKeyDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChatRoomUsersEntity = new EntityInsertionAdapter(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                ChatRoomUserEntity entity = (ChatRoomUserEntity) value;
                // Null strings are bound as SQL NULL. Positions 1 to 3 follow the column order in
                // createQuery.
                if (entity.cryptoId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.cryptoId);
                }
                if (entity.srvDisplayName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.srvDisplayName);
                }
                // The role is stored as its numeric value and read back through
                // PermissionsConverter. A value with no matching permission comes back as
                // crup_none.
                stmt.bindLong(3, entity.role.getValue());
            }

            @Override
            public String createQuery() {
                // OR REPLACE deletes any row that conflicts on a unique or primary key before
                // inserting. Saving a user that already exists therefore overwrites its display
                // name and role instead of failing.
                return "INSERT OR REPLACE INTO `users` (`cryptoId`,`srvDisplayName`,`role`) VALUES (?,?,?)";
            }
        };
        this.__insertionAdapterOfChatRoomKeyEntity = new EntityInsertionAdapter(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                // Binds positions 1 to 8 in the same order as the column list in createQuery, so
                // adding or reordering a column needs both places changed.
                ChatRoomKeyEntity entity = (ChatRoomKeyEntity) value;
                if (entity.keyId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.keyId);
                }
                if (entity.userId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.userId);
                }
                if (entity.keyData == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindBlob(3, entity.keyData);
                }
                stmt.bindLong(4, entity.maxMsgId);
                stmt.bindLong(5, entity.epoch);
                // KeyType is stored by ordinal; reading uses KeyType.values()[n]. Reordering or
                // inserting constants changes the meaning of rows already stored.
                stmt.bindLong(6, entity.type.ordinal());
                // Booleans are stored as 1 or 0; reads treat any nonzero value as true.
                stmt.bindLong(7, (long) (entity.isMine ? 1 : 0));
                stmt.bindLong(8, (long) (entity.keyValidated ? 1 : 0));
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `keys` (`keyId`,`userId`,`keyData`,`maxMsgId`,`epoch`,`type`,`isMine`,`keyValidated`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        // Changes only keyData and maxMsgId of an existing key row. Parameters: 1 is keyData, 2 is
        // maxMsgId, 3 is the keyId that selects the row.
        this.__updateAdapterOfChatRoomKeyEntity = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE keys SET keyData = ?, maxMsgId = ? WHERE keyId = ?";
            }
        };
        // Removes the key row whose keyId matches the single bound parameter.
        this.__preparedStmtOfDeleteChatRoom = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM keys WHERE keyId = ?";
            }
        };
        this.__preparedStmtOfDeleteAllChatRooms = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM keys";
            }
        };
        this.__preparedStmtOfDeleteAllUsers = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM users";
            }
        };
    }

    @Override
    public Object getChatRoomKey(String chatRoomId, Continuation<? super String> $completion) {
        // The second argument is the number of bind parameters. The query looks for a users row
        // whose cryptoId equals the argument and returns that cryptoId.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT cryptoId FROM users WHERE cryptoId = ?", 1);
        int _argIndex = 1;
        if (chatRoomId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chatRoomId);
        }
        // Lets a cancelled coroutine abort the running query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false means the read runs without a surrounding transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
            @Override
            public String call() throws Exception {
                String _result = null;
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Only the first row is read. With no matching row the result stays null, and
                    // a NULL cryptoId column also gives null.
                    if (_cursor.moveToFirst()) {
                        final String _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        _result = _tmp;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the query returned to Room's pool whether or not
                    // reading throws. The pooled query must not be used after release.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteChatRoom(final String keyId, Continuation<? super Unit> $completion) {
        // true runs the callable on Room's transaction executor, so it does not interleave with
        // other transactional writes.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Binding happens on the acquired statement before the transaction begins. A null
                // keyId is bound as NULL, and in SQL that never equals any key, so nothing is
                // deleted.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChatRoom.acquire();
                int _argIndex = 1;
                if (keyId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, keyId);
                }
                __db.beginTransaction();
                try {
                    // executeUpdateDelete returns the affected row count, which is ignored here. A
                    // keyId with no row is a silent no-op.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction rolls back unless setTransactionSuccessful already ran, for
                    // example when the delete throws. The statement is released afterwards so the
                    // next caller can reuse it.
                    __db.endTransaction();
                    __preparedStmtOfDeleteChatRoom.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getUsers(Continuation<? super List<ChatRoomUserEntity>> $completion) {
        // No bind parameters, so the count is 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users", 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatRoomUserEntity>>() {
            @Override
            public List<ChatRoomUserEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // getColumnIndexOrThrow resolves columns by name from SELECT *, so column
                    // order in the table does not matter, but a renamed or missing column throws.
                    final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
                    final int _cursorIndexOfSrvDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "srvDisplayName");
                    final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
                    // Presized to the row count so the list does not grow during the loop. An
                    // empty table yields an empty list, never null.
                    final List<ChatRoomUserEntity> _result = new ArrayList<ChatRoomUserEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ChatRoomUserEntity _item;
                        final String _tmpCryptoId;
                        if (_cursor.isNull(_cursorIndexOfCryptoId)) {
                            _tmpCryptoId = null;
                        } else {
                            _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
                        }
                        final String _tmpSrvDisplayName;
                        if (_cursor.isNull(_cursorIndexOfSrvDisplayName)) {
                            _tmpSrvDisplayName = null;
                        } else {
                            _tmpSrvDisplayName = _cursor.getString(_cursorIndexOfSrvDisplayName);
                        }
                        final int _tmpRole;
                        // The role is read as an int, then mapped; an int with no matching
                        // permission becomes crup_none.
                        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                        final ChatRoomUserPermissions _tmpRole_1;
                        _tmpRole_1 = permissionsConverter.toPermissions(_tmpRole);
                        // The entity constructor rejects null strings. A row whose cryptoId or
                        // srvDisplayName is NULL therefore makes this call throw, and the finally
                        // block still closes the cursor.
                        _item = new ChatRoomUserEntity(_tmpCryptoId, _tmpSrvDisplayName, _tmpRole_1);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object saveChatRoom(String keyId, byte[] keyData,
            long maxMsgId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Parameters are bound in the order the UPDATE uses them: keyData at 1, maxMsgId
                // at 2, keyId at 3. A null keyData stores NULL in the row.
                final SupportSQLiteStatement _stmt = __updateAdapterOfChatRoomKeyEntity.acquire();
                int _argIndex = 1;
                if (keyData == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindBlob(_argIndex, keyData);
                }
                _argIndex = 2;
                _stmt.bindLong(_argIndex, maxMsgId);
                _argIndex = 3;
                if (keyId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, keyId);
                }
                __db.beginTransaction();
                try {
                    // This only updates. When no row has the given keyId, zero rows change and no
                    // row is created; new keys go through saveUserKey.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __updateAdapterOfChatRoomKeyEntity.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAllChatRooms(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement has no parameters, so it runs as acquired and removes every row in
                // keys.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllChatRooms.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAllChatRooms.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<ChatRoomUserEntity>> observeUsers() {
        // Unlike the one-shot reads, this query is not released after each run; the existing note
        // on finalize explains why.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users", 0);
        // Room's invalidation tracker re-runs the callable and emits a new list each time the
        // users table is written to. Collectors receive the current rows first and a fresh list
        // after each change.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"users"}, new Callable<List<ChatRoomUserEntity>>() {
            @Override
            public List<ChatRoomUserEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
                    final int _cursorIndexOfSrvDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "srvDisplayName");
                    final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
                    final List<ChatRoomUserEntity> _result = new ArrayList<ChatRoomUserEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ChatRoomUserEntity _item;
                        final String _tmpCryptoId;
                        if (_cursor.isNull(_cursorIndexOfCryptoId)) {
                            _tmpCryptoId = null;
                        } else {
                            _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
                        }
                        final String _tmpSrvDisplayName;
                        if (_cursor.isNull(_cursorIndexOfSrvDisplayName)) {
                            _tmpSrvDisplayName = null;
                        } else {
                            _tmpSrvDisplayName = _cursor.getString(_cursorIndexOfSrvDisplayName);
                        }
                        final int _tmpRole;
                        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                        final ChatRoomUserPermissions _tmpRole_1;
                        _tmpRole_1 = permissionsConverter.toPermissions(_tmpRole);
                        _item = new ChatRoomUserEntity(_tmpCryptoId, _tmpSrvDisplayName, _tmpRole_1);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per emission, so the bound query stays usable for
                    // the next run.
                    _cursor.close();
                }
            }

            // The query is reused for every emission, so it is released only when the callable is collected
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object saveUsers(List<ChatRoomUserEntity> users,
            Continuation<? super Unit> $completion) {
        // withTransaction runs the block as one Room transaction. Every database change
        // FileUtils.syncItems makes through this DAO is committed together, or rolled back if it
        // throws.
        return RoomDatabaseKt.withTransaction(__db, new Function1() {
            @Override
            public Object invoke(Object param1) {
                // Room passes the block its continuation as the single argument; it is forwarded
                // so syncItems can suspend inside the transaction.
                Continuation continuation = (Continuation) param1;
                return FileUtils.syncItems(UserKeyDaoImpl.this, users, continuation);
            }
        }, $completion);
    }

    @Override
    public Object saveUserKey(final ChatRoomKeyEntity key,
            Continuation<? super Unit> $completion) {
        // Inserts or replaces one key row in its own transaction. An existing row with a
        // conflicting key is overwritten in full, not merged.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // The adapter binds all eight columns from the entity and runs INSERT OR
                    // REPLACE on keys.
                    __insertionAdapterOfChatRoomKeyEntity.insert(key);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object removeUsers(final List<ChatRoomUserEntity> users,
            Continuation<? super Unit> $completion) {
        // Runs on the transaction executor, so the whole list is written as one unit.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Passes the whole list to the users insertion adapter, which runs INSERT OR
                    // REPLACE for each entity. One transaction covers the whole list, so if any
                    // row throws, none of the list is kept.
                    __insertionAdapterOfChatRoomUsersEntity.insert(users);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object fetchChatRoomDao(KeyType type,
            Continuation<? super ChatRoomKeyEntity> $completion) {
        // Picks the lowest-epoch key of the requested type. For example, two TYPE_SNDK_MSG rows
        // with epochs 5 and 2 yield the epoch-2 row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from keys WHERE type = ? ORDER BY epoch ASC LIMIT 1", 1);
        int _argIndex = 1;
        final int _tmp;
        // The type is bound by ordinal to match how keys are stored. For example, TYPE_SNDK_MSG
        // binds 1.
        _tmp = type.ordinal();
        _statement.bindLong(_argIndex, _tmp);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatRoomKeyEntity>() {
            @Override
            public ChatRoomKeyEntity call() throws Exception {
                ChatRoomKeyEntity _result = null;
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // All eight column positions are resolved before the row check, so a missing
                    // column throws even when no row matches.
                    final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfKeyData = CursorUtil.getColumnIndexOrThrow(_cursor, "keyData");
                    final int _cursorIndexOfMaxMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxMsgId");
                    final int _cursorIndexOfEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "epoch");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfIsMine = CursorUtil.getColumnIndexOrThrow(_cursor, "isMine");
                    final int _cursorIndexOfKeyValidated = CursorUtil.getColumnIndexOrThrow(_cursor, "keyValidated");
                    // With no key of that type the result stays null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpKeyId;
                        if (_cursor.isNull(_cursorIndexOfKeyId)) {
                            _tmpKeyId = null;
                        } else {
                            _tmpKeyId = _cursor.getString(_cursorIndexOfKeyId);
                        }
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final byte[] _tmpKeyData;
                        if (_cursor.isNull(_cursorIndexOfKeyData)) {
                            _tmpKeyData = null;
                        } else {
                            _tmpKeyData = _cursor.getBlob(_cursorIndexOfKeyData);
                        }
                        final long _tmpMaxMsgId;
                        _tmpMaxMsgId = _cursor.getLong(_cursorIndexOfMaxMsgId);
                        final int _tmpEpoch;
                        // The epoch is read as an int while maxMsgId is read as a long.
                        _tmpEpoch = _cursor.getInt(_cursorIndexOfEpoch);
                        final KeyType _tmpType;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfType);
                        // Converts the stored ordinal back to KeyType. A stored value outside 0 to
                        // 3 throws ArrayIndexOutOfBoundsException, because values() has four
                        // entries.
                        _tmpType = KeyType.values()[_tmp];
                        final boolean _tmpIsMine;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMine);
                        // Any nonzero stored value counts as true, matching the 1 or 0 that the
                        // insert adapter writes.
                        _tmpIsMine = _tmp_1 != 0;
                        final boolean _tmpKeyValidated;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfKeyValidated);
                        _tmpKeyValidated = _tmp_2 != 0;
                        _result = new ChatRoomKeyEntity(_tmpKeyId, _tmpUserId, _tmpKeyData, _tmpMaxMsgId, _tmpEpoch, _tmpType, _tmpIsMine, _tmpKeyValidated);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object findChatRoom(String keyId,
            Continuation<? super ChatRoomKeyEntity> $completion) {
        // A null keyId binds NULL, and in SQL that equals nothing, so the result is null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from keys WHERE keyId = ?", 1);
        int _argIndex = 1;
        if (keyId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatRoomKeyEntity>() {
            @Override
            public ChatRoomKeyEntity call() throws Exception {
                ChatRoomKeyEntity _result = null;
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfKeyData = CursorUtil.getColumnIndexOrThrow(_cursor, "keyData");
                    final int _cursorIndexOfMaxMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxMsgId");
                    final int _cursorIndexOfEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "epoch");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfIsMine = CursorUtil.getColumnIndexOrThrow(_cursor, "isMine");
                    final int _cursorIndexOfKeyValidated = CursorUtil.getColumnIndexOrThrow(_cursor, "keyValidated");
                    // Only the first matching row is mapped; the result is null when none matches.
                    if (_cursor.moveToFirst()) {
                        final String _tmpKeyId;
                        if (_cursor.isNull(_cursorIndexOfKeyId)) {
                            _tmpKeyId = null;
                        } else {
                            _tmpKeyId = _cursor.getString(_cursorIndexOfKeyId);
                        }
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final byte[] _tmpKeyData;
                        if (_cursor.isNull(_cursorIndexOfKeyData)) {
                            _tmpKeyData = null;
                        } else {
                            _tmpKeyData = _cursor.getBlob(_cursorIndexOfKeyData);
                        }
                        final long _tmpMaxMsgId;
                        _tmpMaxMsgId = _cursor.getLong(_cursorIndexOfMaxMsgId);
                        final int _tmpEpoch;
                        _tmpEpoch = _cursor.getInt(_cursorIndexOfEpoch);
                        final KeyType _tmpType;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfType);
                        // Same ordinal-to-KeyType mapping as fetchChatRoomDao; an out-of-range
                        // stored value throws.
                        _tmpType = KeyType.values()[_tmp];
                        final boolean _tmpIsMine;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMine);
                        _tmpIsMine = _tmp_1 != 0;
                        final boolean _tmpKeyValidated;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfKeyValidated);
                        _tmpKeyValidated = _tmp_2 != 0;
                        _result = new ChatRoomKeyEntity(_tmpKeyId, _tmpUserId, _tmpKeyData, _tmpMaxMsgId, _tmpEpoch, _tmpType, _tmpIsMine, _tmpKeyValidated);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getUsersByPermissions(ChatRoomUserPermissions role,
            Continuation<? super List<ChatRoomUserEntity>> $completion) {
        // Returns every user whose stored role equals the requested permission's numeric value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE role = ?", 1);
        int _argIndex = 1;
        final int _tmp;
        // Binds the same getValue number the insert adapter stores. Stored roles with no matching
        // permission read back as crup_none, but this query only matches exact stored values.
        _tmp = role.getValue();
        _statement.bindLong(_argIndex, _tmp);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatRoomUserEntity>>() {
            @Override
            public List<ChatRoomUserEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
                    final int _cursorIndexOfSrvDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "srvDisplayName");
                    final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
                    // An empty list comes back when no user has the role. Each row is built the
                    // same way as in getUsers, so NULL strings make the constructor throw.
                    final List<ChatRoomUserEntity> _result = new ArrayList<ChatRoomUserEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ChatRoomUserEntity _item;
                        final String _tmpCryptoId;
                        if (_cursor.isNull(_cursorIndexOfCryptoId)) {
                            _tmpCryptoId = null;
                        } else {
                            _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
                        }
                        final String _tmpSrvDisplayName;
                        if (_cursor.isNull(_cursorIndexOfSrvDisplayName)) {
                            _tmpSrvDisplayName = null;
                        } else {
                            _tmpSrvDisplayName = _cursor.getString(_cursorIndexOfSrvDisplayName);
                        }
                        final int _tmpRole;
                        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                        final ChatRoomUserPermissions _tmpRole_1;
                        _tmpRole_1 = permissionsConverter.toPermissions(_tmpRole);
                        _item = new ChatRoomUserEntity(_tmpCryptoId, _tmpSrvDisplayName, _tmpRole_1);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}

package app.chatroom.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import c1.a0.a0;
import c1.a0.k;
import c1.a0.p;
import c1.a0.y;

import app.ChatRoomDaoDefaults;

import crypto.app.proto.ChatRoomUserPermissions;

import j1.m;
import j1.p.d;
import j1.s.a.l;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO over the `users` and `keys` tables. Values written here must use the same
 * encodings the read paths decode: role as getValue(), key type as ordinal, and booleans as 1 or
 * 0.
 */
public final class UserKeyDaoImpl implements ChatRoomDao {
    /**
     * Shared by every users read path, so any role value read from the database goes through the
     * same fallback.
     */
    public final PermissionsConverter permissionsConverter = new PermissionsConverter();
    public final p __db;
    public final k<ChatRoomUserEntity> __insertionAdapterOfChatRoomUsersEntity;
    public final k<ChatRoomKeyEntity> __insertionAdapterOfChatRoomKeyEntity;
    public final a0 __updateAdapterOfChatRoomKeyEntity;
    public final a0 __preparedStmtOfDeleteChatRoom;
    public final a0 __preparedStmtOfDeleteAllChatRooms;
    public final a0 __preparedStmtOfDeleteAllUsers;

    public UserKeyDaoImpl(p __db) {
        this.__db = __db;
        // Bind positions 1 to 3 follow the column order in the INSERT text. Reordering either one
        // without the other puts values in the wrong columns.
        this.__insertionAdapterOfChatRoomUsersEntity = new k(__db) {
            @Override
            public void d(c1.d0.a.f_2 stmt, Object value) {
                ChatRoomUserEntity entity = (ChatRoomUserEntity) value;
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
                // The role is stored as its numeric value. On read, toPermissions turns any value
                // it does not recognise into crup_none.
                stmt.bindLong(3, entity.role.getValue());
            }

            @Override
            public String b() {
                // A new row that clashes with an existing row on a unique key replaces that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `users` (`cryptoId`,`srvDisplayName`,`role`) VALUES (?,?,?)";
            }
        };
        this.__insertionAdapterOfChatRoomKeyEntity = new k(__db) {
            @Override
            public void d(c1.d0.a.f_2 stmt, Object value) {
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
                // The type is stored by ordinal, so each stored number depends on where the
                // constant sits in KeyType.
                stmt.bindLong(6, entity.type.ordinal());
                // Booleans are stored as 1 or 0. The read paths treat any nonzero value as true.
                stmt.bindLong(7, (long) (entity.isMine ? 1 : 0));
                stmt.bindLong(8, (long) (entity.keyValidated ? 1 : 0));
            }

            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `keys` (`keyId`,`userId`,`keyData`,`maxMsgId`,`epoch`,`type`,`isMine`,`keyValidated`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.__updateAdapterOfChatRoomKeyEntity = new a0(__db) {
            @Override
            public String b() {
                // This only changes an existing row. If no row has the keyId, nothing is written
                // and no row is created.
                return "UPDATE keys SET keyData = ?, maxMsgId = ? WHERE keyId = ?";
            }
        };
        this.__preparedStmtOfDeleteChatRoom = new a0(__db) {
            @Override
            public String b() {
                return "DELETE FROM keys WHERE keyId = ?";
            }
        };
        this.__preparedStmtOfDeleteAllChatRooms = new a0(__db) {
            @Override
            public String b() {
                return "DELETE FROM keys";
            }
        };
        this.__preparedStmtOfDeleteAllUsers = new a0(__db) {
            @Override
            public String b() {
                return "DELETE FROM users";
            }
        };
    }

    @Override
    public Object getChatRoomKey(String chatRoomId, d<? super String> $completion) {
        // Returns the cryptoId itself when a users row with that id exists, and null otherwise.
        final y _statement = y.i("SELECT cryptoId FROM users WHERE cryptoId = ?", 1);
        int _argIndex = 1;
        // A null id binds SQL NULL. `cryptoId = NULL` is never true, so a null argument always
        // yields null.
        if (chatRoomId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chatRoomId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return c1.a0.g.b(__db, false, _cancellationSignal, new Callable<String>() {
            @Override
            public String call() throws Exception {
                String _result = null;
                final Cursor _cursor = c1.a0.f0.b.b(__db, _statement, false, null);
                try {
                    // With no matching row, moveToFirst is false and _result stays null.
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
                    _cursor.close();
                    _statement.n();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteChatRoom(final String keyId, d<? super m> $completion) {
        // Removes the keys row whose keyId matches. An unknown or null keyId deletes nothing and
        // does not fail.
        return c1.a0.g.c(__db, true, new Callable<m>() {
            @Override
            public m call() throws Exception {
                final c1.d0.a.f_2 _stmt = __preparedStmtOfDeleteChatRoom.a();
                int _argIndex = 1;
                if (keyId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, keyId);
                }
                __db.a();
                __db.i();
                // The call after executeUpdateDelete is reached only when the delete did not
                // throw. The finally block runs either way, so the statement is handed back even
                // on failure.
                try {
                    _stmt.executeUpdateDelete();
                    __db.n();
                    return m.a;
                } finally {
                    __db.j();
                    __preparedStmtOfDeleteChatRoom.c(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getUsers(d<? super List<ChatRoomUserEntity>> $completion) {
        // Returns every users row. An empty table gives an empty list, never null.
        final y _statement = y.i("SELECT * FROM users", 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return c1.a0.g.b(__db, false, _cancellationSignal, new Callable<List<ChatRoomUserEntity>>() {
            @Override
            public List<ChatRoomUserEntity> call() throws Exception {
                final Cursor _cursor = c1.a0.f0.b.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCryptoId = c1.w.a0.c.i(_cursor, "cryptoId");
                    final int _cursorIndexOfSrvDisplayName = c1.w.a0.c.i(_cursor, "srvDisplayName");
                    final int _cursorIndexOfRole = c1.w.a0.c.i(_cursor, "role");
                    // The list is presized to the row count so that adding rows never grows it.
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
                        // A stored role with no matching permission becomes crup_none, so _item
                        // never carries a null role from here.
                        _tmpRole_1 = permissionsConverter.toPermissions(_tmpRole);
                        _item = new ChatRoomUserEntity(_tmpCryptoId, _tmpSrvDisplayName, _tmpRole_1);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.n();
                }
            }
        }, $completion);
    }

    @Override
    public Object saveChatRoom(String keyId, byte[] keyData,
            long maxMsgId, d<? super m> $completion) {
        // Overwrites keyData and maxMsgId on the keys row named by keyId. Other columns keep their
        // values.
        return c1.a0.g.c(__db, true, new Callable<m>() {
            @Override
            public m call() throws Exception {
                final c1.d0.a.f_2 _stmt = __updateAdapterOfChatRoomKeyEntity.a();
                int _argIndex = 1;
                // Binds follow the placeholder order in the UPDATE text: keyData is 1, maxMsgId is
                // 2, keyId is 3.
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
                __db.a();
                __db.i();
                try {
                    _stmt.executeUpdateDelete();
                    __db.n();
                    return m.a;
                } finally {
                    __db.j();
                    __updateAdapterOfChatRoomKeyEntity.c(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAllChatRooms(d<? super m> $completion) {
        // Clears every keys row. The users table is not touched.
        return c1.a0.g.c(__db, true, new Callable<m>() {
            @Override
            public m call() throws Exception {
                final c1.d0.a.f_2 _stmt = __preparedStmtOfDeleteAllChatRooms.a();
                __db.a();
                __db.i();
                try {
                    _stmt.executeUpdateDelete();
                    __db.n();
                    return m.a;
                } finally {
                    __db.j();
                    __preparedStmtOfDeleteAllChatRooms.c(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public x0.a.l2.f_2<List<ChatRoomUserEntity>> observeUsers() {
        final y _statement = y.i("SELECT * FROM users", 0);
        // Unlike the one-shot reads, this callable can run more than once, and each run reads the
        // users table afresh.
        return c1.a0.g.a(__db, false, new String[] {"users"}, new Callable<List<ChatRoomUserEntity>>() {
            @Override
            public List<ChatRoomUserEntity> call() throws Exception {
                final Cursor _cursor = c1.a0.f0.b.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCryptoId = c1.w.a0.c.i(_cursor, "cryptoId");
                    final int _cursorIndexOfSrvDisplayName = c1.w.a0.c.i(_cursor, "srvDisplayName");
                    final int _cursorIndexOfRole = c1.w.a0.c.i(_cursor, "role");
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
                    // Only the cursor is closed on each run. The statement stays bound so that
                    // later runs can reuse it.
                    _cursor.close();
                }
            }

            // The query is reused for every emission, so it is released only when the callable is collected
            @Override
            public void finalize() {
                _statement.n();
            }
        });
    }

    @Override
    public Object saveUsers(List<ChatRoomUserEntity> users,
            d<? super m> $completion) {
        // The list and continuation go to ChatRoomDaoDefaults.syncUsers, together with this DAO
        // instance.
        return c1.w.a0.c.r(__db, new l() {
            @Override
            public Object n(Object param1) {
                d continuation = (d) param1;
                return ChatRoomDaoDefaults.syncUsers(UserKeyDaoImpl.this, users, continuation);
            }
        }, $completion);
    }

    @Override
    public Object saveUserKey(final ChatRoomKeyEntity key,
            d<? super m> $completion) {
        return c1.a0.g.c(__db, true, new Callable<m>() {
            @Override
            public m call() throws Exception {
                __db.a();
                __db.i();
                try {
                    // Written through the INSERT OR REPLACE adapter, so a key that clashes on a
                    // unique key replaces the stored row.
                    __insertionAdapterOfChatRoomKeyEntity.f(key);
                    __db.n();
                    return m.a;
                } finally {
                    __db.j();
                }
            }
        }, $completion);
    }

    @Override
    public Object removeUsers(final List<ChatRoomUserEntity> users,
            d<? super m> $completion) {
        return c1.a0.g.c(__db, true, new Callable<m>() {
            @Override
            public m call() throws Exception {
                __db.a();
                __db.i();
                try {
                    __insertionAdapterOfChatRoomUsersEntity.e(users);
                    __db.n();
                    return m.a;
                } finally {
                    __db.j();
                }
            }
        }, $completion);
    }

    @Override
    public Object fetchChatRoomDao(KeyType type,
            d<? super ChatRoomKeyEntity> $completion) {
        // Picks the key of the given type with the lowest epoch. Among equal epochs, SQL does not
        // fix which row comes first. With no row of that type, the result is null.
        final y _statement = y.i("SELECT * from keys WHERE type = ? ORDER BY epoch ASC LIMIT 1", 1);
        int _argIndex = 1;
        final int _tmp;
        // The type must be non-null. It is matched by ordinal, the same encoding the insert
        // adapter writes.
        _tmp = type.ordinal();
        _statement.bindLong(_argIndex, _tmp);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return c1.a0.g.b(__db, false, _cancellationSignal, new Callable<ChatRoomKeyEntity>() {
            @Override
            public ChatRoomKeyEntity call() throws Exception {
                ChatRoomKeyEntity _result = null;
                final Cursor _cursor = c1.a0.f0.b.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfKeyId = c1.w.a0.c.i(_cursor, "keyId");
                    final int _cursorIndexOfUserId = c1.w.a0.c.i(_cursor, "userId");
                    final int _cursorIndexOfKeyData = c1.w.a0.c.i(_cursor, "keyData");
                    final int _cursorIndexOfMaxMsgId = c1.w.a0.c.i(_cursor, "maxMsgId");
                    final int _cursorIndexOfEpoch = c1.w.a0.c.i(_cursor, "epoch");
                    final int _cursorIndexOfType = c1.w.a0.c.i(_cursor, "type");
                    final int _cursorIndexOfIsMine = c1.w.a0.c.i(_cursor, "isMine");
                    final int _cursorIndexOfKeyValidated = c1.w.a0.c.i(_cursor, "keyValidated");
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
                        // A stored number outside 0 to 3 makes this index throw
                        // ArrayIndexOutOfBoundsException.
                        _tmpType = KeyType.values()[_tmp];
                        final boolean _tmpIsMine;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMine);
                        // Any nonzero stored value reads as true, not only 1.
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
                    _statement.n();
                }
            }
        }, $completion);
    }

    @Override
    public Object findChatRoom(String keyId,
            d<? super ChatRoomKeyEntity> $completion) {
        // Looks up one key by keyId. The result is null when no row matches, or when keyId is
        // null, since `= NULL` never matches.
        final y _statement = y.i("SELECT * from keys WHERE keyId = ?", 1);
        int _argIndex = 1;
        if (keyId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return c1.a0.g.b(__db, false, _cancellationSignal, new Callable<ChatRoomKeyEntity>() {
            @Override
            public ChatRoomKeyEntity call() throws Exception {
                ChatRoomKeyEntity _result = null;
                final Cursor _cursor = c1.a0.f0.b.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfKeyId = c1.w.a0.c.i(_cursor, "keyId");
                    final int _cursorIndexOfUserId = c1.w.a0.c.i(_cursor, "userId");
                    final int _cursorIndexOfKeyData = c1.w.a0.c.i(_cursor, "keyData");
                    final int _cursorIndexOfMaxMsgId = c1.w.a0.c.i(_cursor, "maxMsgId");
                    final int _cursorIndexOfEpoch = c1.w.a0.c.i(_cursor, "epoch");
                    final int _cursorIndexOfType = c1.w.a0.c.i(_cursor, "type");
                    final int _cursorIndexOfIsMine = c1.w.a0.c.i(_cursor, "isMine");
                    final int _cursorIndexOfKeyValidated = c1.w.a0.c.i(_cursor, "keyValidated");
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
                    _statement.n();
                }
            }
        }, $completion);
    }

    @Override
    public Object getUsersByPermissions(ChatRoomUserPermissions role,
            d<? super List<ChatRoomUserEntity>> $completion) {
        final y _statement = y.i("SELECT * FROM users WHERE role = ?", 1);
        int _argIndex = 1;
        final int _tmp;
        // The role must be non-null. It is compared by getValue(), so rows whose stored value
        // toPermissions would map to crup_none match only that exact number.
        _tmp = role.getValue();
        _statement.bindLong(_argIndex, _tmp);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return c1.a0.g.b(__db, false, _cancellationSignal, new Callable<List<ChatRoomUserEntity>>() {
            @Override
            public List<ChatRoomUserEntity> call() throws Exception {
                final Cursor _cursor = c1.a0.f0.b.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCryptoId = c1.w.a0.c.i(_cursor, "cryptoId");
                    final int _cursorIndexOfSrvDisplayName = c1.w.a0.c.i(_cursor, "srvDisplayName");
                    final int _cursorIndexOfRole = c1.w.a0.c.i(_cursor, "role");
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
                    _statement.n();
                }
            }
        }, $completion);
    }
}

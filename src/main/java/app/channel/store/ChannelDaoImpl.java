/*
 * Reads and writes the Channels table through Room on a RoomDatabase. Reads acquire a pooled
 * query, bind arguments with Java null mapped to SQL NULL, run it with DBUtil.query and turn
 * cursor rows into Channel objects, closing the cursor and releasing the query in finally. Writes
 * go through the insertion and deletion adapters or through shared statements built in the
 * constructor, each run between beginTransaction and endTransaction so a thrown exception leaves
 * the batch uncommitted. Shared statements must be released after each use so the next call can
 * acquire them again.
 */
package app.channel.store;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.MediaRecord;
import app.settings.CoroutineUtils;

import java.util.ArrayList;
import java.util.List;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDaoImpl implements ChannelDao {
  // Every query, statement and transaction in this class runs on this database; the adapters and
  // shared statements below are built against it.
  public final RoomDatabase __db;

  // Binds a whole Channel to the INSERT OR REPLACE statement; used by insertChannels.
  public final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;

  // Deletes rows by index only; the other Channel fields are never bound.
  public final EntityDeletionOrUpdateAdapter<Channel> __deletionAdapterOfChannel;

  // Shared statements are handed out by acquire and must be given back with release after each
  // use, which the callers do in finally blocks.
  public final SharedSQLiteStatement __preparedStmtOfUpdateChannelRow;

  public final SharedSQLiteStatement __preparedStmtOfUpdateState;

  public final SharedSQLiteStatement __preparedStmtOfDeleteBeforeIndex;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByRemoteId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only stores the database and builds the adapter and statement objects; no query runs here.
  public ChannelDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannel = new EntityInsertionAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a Channel whose index already exists overwrite that row instead of
        // failing. The bind positions below follow this column order, from index at 1 to pubIdk at
        // 7.
        return "INSERT OR REPLACE INTO `Channels` (`index`,`cryptoId`,`deviceId`,`remoteId`,`state`,`signaturePubkey`,`pubIdk`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Channel value) {
        // index is a primitive long, so it is bound with no null check; every other column maps a
        // Java null to SQL NULL.
        stmt.bindLong(1, value.index);
        if (value.cryptoId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cryptoId);
        }
        if (value.deviceId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.deviceId);
        }
        if (value.remoteId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.remoteId);
        }
        if (value.state == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.state);
        }
        if (value.signaturePubkey == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, value.signaturePubkey);
        }
        if (value.pubIdk == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.pubIdk);
        }
      }
    };
    this.__deletionAdapterOfChannel = new EntityDeletionOrUpdateAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        // Only the index picks the row, so a Channel whose other fields differ from the stored row
        // still deletes it.
        return "DELETE FROM `Channels` WHERE `index` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Channel value) {
        stmt.bindLong(1, value.index);
      }
    };
    this.__preparedStmtOfUpdateChannelRow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 6 set the columns in this order and 7 is the index in the WHERE
        // clause; in SQLite == and = are the same comparison.
        final String _query = "UPDATE Channels SET cryptoId = ?, deviceId = ?, remoteId = ?, state = ?, signaturePubkey = ?, pubIdk = ?  WHERE `index` == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // state is placeholder 1 and the index placeholder 2, which is the bind order updateState
        // uses.
        final String _query = "UPDATE Channels SET state = ? WHERE `index` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBeforeIndex = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than, so the row at the given index itself is kept.
        final String _query = "DELETE FROM Channels WHERE cryptoId = ? AND deviceId = ? AND `index` < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByRemoteId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Channels WHERE remoteId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Channels";
        return _query;
      }
    };
  }

  // Returns the remoteId of each row with the given cryptoId, in no fixed order since the query
  // has no ORDER BY. A row with a NULL remoteId adds a null entry rather than being skipped. A
  // null cryptoId is bound as NULL, and since NULL never compares equal in SQL the result is then
  // an empty list.
  @Override
  public List<String> getRemoteIds(final String cryptoId) {
    final String _sql = "SELECT remoteId FROM Channels WHERE cryptoId == ?";
    // acquire takes the SQL and its placeholder count and returns a pooled query object, which
    // release hands back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cryptoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cryptoId);
    }
    // Room's guard against running this blocking read from inside a suspending transaction; it
    // throws instead of running the query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount only presizes the list; rows are still added one by one as the cursor advances.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query sit in finally so an exception while reading a
      // row leaks neither.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row whose index matches, or null when none does; only the first cursor row is
  // read.
  @Override
  public Channel getChannelByIndex(final long index) {
    final String _sql = "SELECT * FROM Channels WHERE `index` == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, index);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the result lacks the named column, so a schema missing any
      // of these seven columns fails here before any row is read.
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSignaturePubkey = CursorUtil.getColumnIndexOrThrow(_cursor, "signaturePubkey");
      final int _cursorIndexOfPubIdk = CursorUtil.getColumnIndexOrThrow(_cursor, "pubIdk");
      final Channel _result;
      // moveToFirst is false on an empty result, which is how the null return arises.
      if(_cursor.moveToFirst()) {
        final long _tmpIndex;
        _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
        final String _tmpCryptoId;
        if (_cursor.isNull(_cursorIndexOfCryptoId)) {
          _tmpCryptoId = null;
        } else {
          _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
        }
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final byte[] _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getBlob(_cursorIndexOfState);
        }
        final byte[] _tmpSignaturePubkey;
        if (_cursor.isNull(_cursorIndexOfSignaturePubkey)) {
          _tmpSignaturePubkey = null;
        } else {
          _tmpSignaturePubkey = _cursor.getBlob(_cursorIndexOfSignaturePubkey);
        }
        final byte[] _tmpPubIdk;
        if (_cursor.isNull(_cursorIndexOfPubIdk)) {
          _tmpPubIdk = null;
        } else {
          _tmpPubIdk = _cursor.getBlob(_cursorIndexOfPubIdk);
        }
        _result = new Channel(_tmpIndex,_tmpCryptoId,_tmpDeviceId,_tmpRemoteId,_tmpState,_tmpSignaturePubkey,_tmpPubIdk);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns each non-null signaturePubkey stored for the cryptoId, highest index first; for
  // example rows with index 2 and 9 give the key of row 9 and then the key of row 2.
  @Override
  public List<byte[]> getSignaturePubkeys(final String cryptoId) {
    final String _sql = "SELECT signaturePubkey FROM Channels WHERE cryptoId == ? AND signaturePubkey IS NOT NULL ORDER BY `index` DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cryptoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cryptoId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<byte[]> _result = new ArrayList<byte[]>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final byte[] _item;
        // The query's IS NOT NULL filter means every row reaching here carries a blob, so this
        // branch adds no null entries for this query.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getBlob(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the pubIdk of the highest-index row for the cryptoId and deviceId pair, or null if no
  // row matches. Only that newest row is read: with index 3 holding a key and index 7 holding
  // NULL, the result is null, not the key at 3.
  @Override
  public byte[] getPubIdk(final String cryptoId, final String deviceId) {
    // The first comparison uses == and the second =; SQLite treats both as equality, so both
    // filters apply the same way.
    final String _sql = "SELECT pubIdk FROM Channels WHERE cryptoId == ? AND deviceId = ? ORDER BY `index` DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (cryptoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cryptoId);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final byte[] _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getBlob(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all rows for the cryptoId and deviceId pair in no fixed order; a null for either
  // argument gives an empty list because NULL never compares equal in SQL.
  @Override
  public List<Channel> getChannels(final String cryptoId, final String deviceId) {
    final String _sql = "SELECT * FROM Channels WHERE cryptoId == ? AND deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (cryptoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cryptoId);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSignaturePubkey = CursorUtil.getColumnIndexOrThrow(_cursor, "signaturePubkey");
      final int _cursorIndexOfPubIdk = CursorUtil.getColumnIndexOrThrow(_cursor, "pubIdk");
      final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Channel _item;
        final long _tmpIndex;
        _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
        final String _tmpCryptoId;
        if (_cursor.isNull(_cursorIndexOfCryptoId)) {
          _tmpCryptoId = null;
        } else {
          _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
        }
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final byte[] _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getBlob(_cursorIndexOfState);
        }
        final byte[] _tmpSignaturePubkey;
        if (_cursor.isNull(_cursorIndexOfSignaturePubkey)) {
          _tmpSignaturePubkey = null;
        } else {
          _tmpSignaturePubkey = _cursor.getBlob(_cursorIndexOfSignaturePubkey);
        }
        final byte[] _tmpPubIdk;
        if (_cursor.isNull(_cursorIndexOfPubIdk)) {
          _tmpPubIdk = null;
        } else {
          _tmpPubIdk = _cursor.getBlob(_cursorIndexOfPubIdk);
        }
        _item = new Channel(_tmpIndex,_tmpCryptoId,_tmpDeviceId,_tmpRemoteId,_tmpState,_tmpSignaturePubkey,_tmpPubIdk);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one row with the given remoteId, or null. The query has no ORDER BY, so if several
  // rows share the remoteId, which one is returned is up to SQLite.
  @Override
  public Channel getChannelByRemoteId(final String remoteId) {
    final String _sql = "SELECT * FROM Channels WHERE remoteId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (remoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSignaturePubkey = CursorUtil.getColumnIndexOrThrow(_cursor, "signaturePubkey");
      final int _cursorIndexOfPubIdk = CursorUtil.getColumnIndexOrThrow(_cursor, "pubIdk");
      final Channel _result;
      if(_cursor.moveToFirst()) {
        final long _tmpIndex;
        _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
        final String _tmpCryptoId;
        if (_cursor.isNull(_cursorIndexOfCryptoId)) {
          _tmpCryptoId = null;
        } else {
          _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
        }
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final byte[] _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getBlob(_cursorIndexOfState);
        }
        final byte[] _tmpSignaturePubkey;
        if (_cursor.isNull(_cursorIndexOfSignaturePubkey)) {
          _tmpSignaturePubkey = null;
        } else {
          _tmpSignaturePubkey = _cursor.getBlob(_cursorIndexOfSignaturePubkey);
        }
        final byte[] _tmpPubIdk;
        if (_cursor.isNull(_cursorIndexOfPubIdk)) {
          _tmpPubIdk = null;
        } else {
          _tmpPubIdk = _cursor.getBlob(_cursorIndexOfPubIdk);
        }
        _result = new Channel(_tmpIndex,_tmpCryptoId,_tmpDeviceId,_tmpRemoteId,_tmpState,_tmpSignaturePubkey,_tmpPubIdk);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts the whole list in one transaction: if any row throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back every row of the batch. Under INSERT OR REPLACE, two
  // entries with the same index in one list leave the later one stored. An empty list just commits
  // an empty transaction.
  @Override
  public void insertChannels(final List<Channel> channels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannel.insert(channels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChannels(final List<Channel> channels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per channel, binding only its index; a channel whose
      // index is absent deletes nothing.
      __deletionAdapterOfChannel.handleMultiple(channels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of each channel's row, found by index, inside one outer transaction so
  // the rows commit together. Each updateChannelRow call opens its own transaction nested in this
  // one; an exception from any row skips setTransactionSuccessful here, and endTransaction rolls
  // back the rows already updated. A channel whose index is not in the table changes nothing and
  // is not inserted.
  @Override
  public void updateChannels(final List<Channel> channels) {
    __db.beginTransaction();
    try {
      for(Channel channel : channels) {
          this.updateChannelRow(channel.index, channel.cryptoId, channel.deviceId, channel.remoteId,
                  channel.state, channel.signaturePubkey, channel.pubIdk);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binds each argument to its placeholder in the update statement, then runs it in a transaction.
  // Positions 1 to 6 are the SET columns in their SQL order and position 7 is the WHERE index, so
  // swapping two binds would write a value into the wrong column. Every column is overwritten, so
  // passing null for one stores NULL rather than keeping the old value.
  public void updateChannelRow(final long index, final String cryptoId, final String deviceId,
      final String remoteId, final byte[] state, final byte[] signaturePubKey,
      final byte[] publicIdentityKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChannelRow.acquire();
    int _argIndex = 1;
    if (cryptoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cryptoId);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    _argIndex = 3;
    if (remoteId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remoteId);
    }
    _argIndex = 4;
    if (state == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, state);
    }
    _argIndex = 5;
    if (signaturePubKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, signaturePubKey);
    }
    _argIndex = 6;
    if (publicIdentityKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, publicIdentityKey);
    }
    _argIndex = 7;
    _stmt.bindLong(_argIndex, index);
    // Binding happens before the transaction starts; only the execute runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran and otherwise rolls back; the
      // statement is released in either case.
      __db.endTransaction();
      // Release the shared statement for reuse
      __preparedStmtOfUpdateChannelRow.release(_stmt);
    }
  }

  // Replaces only the state blob of the row with this index; a null state stores NULL, and an
  // index with no row updates zero rows without error.
  @Override
  public void updateState(final long index, final byte[] state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    int _argIndex = 1;
    if (state == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, state);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, index);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release the shared statement for reuse
      __preparedStmtOfUpdateState.release(_stmt);
    }
  }

  // Returns every row with the given cryptoId across all its deviceIds, in no fixed order.
  @Override
  public List<Channel> getChannelsByCryptoId(final String cryptoId) {
    final String _sql = "SELECT * FROM Channels WHERE cryptoId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cryptoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cryptoId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSignaturePubkey = CursorUtil.getColumnIndexOrThrow(_cursor, "signaturePubkey");
      final int _cursorIndexOfPubIdk = CursorUtil.getColumnIndexOrThrow(_cursor, "pubIdk");
      final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Channel _item;
        final long _tmpIndex;
        _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
        final String _tmpCryptoId;
        if (_cursor.isNull(_cursorIndexOfCryptoId)) {
          _tmpCryptoId = null;
        } else {
          _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
        }
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final byte[] _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getBlob(_cursorIndexOfState);
        }
        final byte[] _tmpSignaturePubkey;
        if (_cursor.isNull(_cursorIndexOfSignaturePubkey)) {
          _tmpSignaturePubkey = null;
        } else {
          _tmpSignaturePubkey = _cursor.getBlob(_cursorIndexOfSignaturePubkey);
        }
        final byte[] _tmpPubIdk;
        if (_cursor.isNull(_cursorIndexOfPubIdk)) {
          _tmpPubIdk = null;
        } else {
          _tmpPubIdk = _cursor.getBlob(_cursorIndexOfPubIdk);
        }
        _item = new Channel(_tmpIndex,_tmpCryptoId,_tmpDeviceId,_tmpRemoteId,_tmpState,_tmpSignaturePubkey,_tmpPubIdk);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows for the cryptoId whose signaturePubkey is NULL, the rows that
  // getSignaturePubkeys leaves out for the same cryptoId.
  @Override
  public List<Channel> getChannelsWithoutSignaturePubkey(final String cryptoId) {
    final String _sql = "SELECT * FROM Channels WHERE cryptoId == ? AND signaturePubkey IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cryptoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cryptoId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSignaturePubkey = CursorUtil.getColumnIndexOrThrow(_cursor, "signaturePubkey");
      final int _cursorIndexOfPubIdk = CursorUtil.getColumnIndexOrThrow(_cursor, "pubIdk");
      final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Channel _item;
        final long _tmpIndex;
        _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
        final String _tmpCryptoId;
        if (_cursor.isNull(_cursorIndexOfCryptoId)) {
          _tmpCryptoId = null;
        } else {
          _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
        }
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final byte[] _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getBlob(_cursorIndexOfState);
        }
        final byte[] _tmpSignaturePubkey;
        if (_cursor.isNull(_cursorIndexOfSignaturePubkey)) {
          _tmpSignaturePubkey = null;
        } else {
          _tmpSignaturePubkey = _cursor.getBlob(_cursorIndexOfSignaturePubkey);
        }
        final byte[] _tmpPubIdk;
        if (_cursor.isNull(_cursorIndexOfPubIdk)) {
          _tmpPubIdk = null;
        } else {
          _tmpPubIdk = _cursor.getBlob(_cursorIndexOfPubIdk);
        }
        _item = new Channel(_tmpIndex,_tmpCryptoId,_tmpDeviceId,_tmpRemoteId,_tmpState,_tmpSignaturePubkey,_tmpPubIdk);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Removes every row of the table in one statement; it has no placeholders, so nothing is bound
  // before it runs.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release the shared statement for reuse
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Deletes all rows with this remoteId, however many there are; a null remoteId matches none
  // because SQL NULL is never equal to anything.
  @Override
  public void deleteByRemoteId(final String remoteId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRemoteId.acquire();
    int _argIndex = 1;
    if (remoteId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remoteId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release the shared statement for reuse
      __preparedStmtOfDeleteByRemoteId.release(_stmt);
    }
  }

  // Deletes all rows whose remoteId is in the list, in one statement with one placeholder per id.
  // For three ids the SQL becomes DELETE FROM Channels WHERE remoteId IN (?,?,?), and the ids bind
  // to positions 1, 2 and 3 in list order.
  @Override
  public void deleteByRemoteIds(final List<String> remoteIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM Channels WHERE remoteId IN (");
    final int _inputSize = remoteIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled for this call instead of taken from a shared statement, since the placeholder count
    // depends on the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : remoteIds) {
      if (_item == null) {
        // A null id is bound as NULL, which IN never matches, so that entry deletes nothing.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the rows of the cryptoId and deviceId pair whose index is below the given one. With
  // index 5, rows 1 to 4 of that pair go, row 5 and above stay, and rows of other pairs are
  // untouched.
  @Override
  public void deleteBeforeIndex(final String cryptoId, final String deviceId, final long index) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBeforeIndex.acquire();
    int _argIndex = 1;
    if (cryptoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cryptoId);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, index);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release the shared statement for reuse
      __preparedStmtOfDeleteBeforeIndex.release(_stmt);
    }
  }

  // Same selection as getPubIdk but for signaturePubkey: the key of the pair's highest-index row,
  // or null when that row stores NULL or no row matches.
  @Override
  public byte[] getSignaturePubkey(final String cryptoId, final String deviceId) {
    final String _sql = "SELECT signaturePubkey FROM Channels WHERE cryptoId == ? AND deviceId = ? ORDER BY `index` DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (cryptoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cryptoId);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final byte[] _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getBlob(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the largest index in the table, or null when the table is empty; the query has no
  // placeholders, hence the argument count of 0.
  @Override
  public Long getLastIndex() {
    // ORDER BY with LIMIT 1 reads a single row instead of loading every index.
    final String _sql = "SELECT `index` FROM Channels ORDER BY `index` DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Converts each record into a Channel field by field and inserts them all through insertChannels
  // in one transaction. The mapping is id to index, title to cryptoId, mimeType to deviceId, path
  // to remoteId, thumbnail to state and hash to signaturePubkey, with pubIdk left null. Because
  // the insert uses OR REPLACE, a record whose id matches an existing index overwrites that whole
  // row, clearing its pubIdk.
  @Override
  public void addChannels(List<? extends MediaRecord> records) {
    // The capacity comes from CoroutineUtils.collectionSizeOrDefault with 10 as its second
    // argument; it only presizes the list and does not limit how many records are added.
    List<Channel> channels = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(records, 10));
    for (MediaRecord record : records) {
      channels.add(new Channel(record.id, record.title, record.mimeType, record.path, record.thumbnail, record.hash, null));
    }
    insertChannels(channels);
  }
}

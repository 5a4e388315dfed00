/*
 * Reads and writes rows of the SQLite Contact table through a RoomDatabase, mapping each row to a
 * twenty-column ContactEntity whose booleans are stored as 1 or 0. Writes go through an
 * insert-or-replace adapter, a delete adapter keyed on cryptoId, sourceId and sourceType, reusable
 * prepared statements for single-column updates, and statements built per call with one
 * placeholder per list element. Each write opens its own transaction, and syncContactIds and
 * replaceContacts nest several writes inside one outer transaction. Reads return plain lists,
 * single rows, paging sources, or Flows that rerun their query whenever Contact (and, for
 * observeContactDetails, also ContactCircle) changes. Most list queries collapse rows to one per
 * cryptoId and sort favorites first, then by display name or first name, then by last name.
 * observeContactDetails first gathers its row's sourceId, has loadCircles fill matching
 * ContactCircle rows into per-key lists, and only then builds its result.
 */
package app.contact2;

import android.database.Cursor;

import app.contact.ContactSyncKey;
import app.contact.ContactWithCircles;
import app.contact.ContactWithPhoto;
import androidx.paging.PagingSource;


import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.collection.ArrayMap;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;

/**
 * Implements ContactDao2 on top of a single RoomDatabase. Apart from the statement holders, which
 * hand out one compiled statement at a time, an instance keeps no state between calls. The holders
 * are why every method that acquires a statement must also release it.
 */
public final class ContactDao3 implements ContactDao2 {
  /**
   * The value bound for a false boolean. The readers below treat any non-zero integer as true, so
   * only 0 means false.
   */
  public static final int ZERO = 0;

  /**
   * Every query, statement and transaction in this class runs against this database. The Flows and
   * paging sources built below also capture it and use it after the creating method has returned.
   */
  public final RoomDatabase db;

  /**
   * Writes whole entities with INSERT OR REPLACE. An entity that collides with an existing row on
   * a uniqueness constraint replaces that row instead of raising a constraint error.
   */
  public final EntityInsertionAdapter<ContactEntity> insertionAdapter;

  /**
   * Removes rows that match an entity on all three of cryptoId, sourceId and sourceType. The other
   * columns of the entity play no part in the match.
   */
  public final EntityDeletionOrUpdateAdapter<ContactEntity> deletionAdapter;

  /**
   * Shared statement that sets isFavorite for one cryptoId. acquire and release must be paired,
   * and setFavorite does the release in its finally block so the holder gets the statement back
   * even after an exception.
   */
  public final SharedSQLiteStatement setFavoriteStatement;

  /**
   * Shared statement that rewrites displayName for one cryptoId. updateDisplayName binds both of
   * its placeholders on each use.
   */
  public final SharedSQLiteStatement updateDisplayNameStatement;

  /**
   * Shared statement with no placeholders that clears isContactEditable and nameInConflict on
   * every row. It is the first step of syncContactIds and must run before either mark method.
   */
  public final SharedSQLiteStatement resetConflictFlagsStatement;

  /**
   * Shared statement that rewrites photoUri for one cryptoId. That is the column getSources later
   * filters on.
   */
  public final SharedSQLiteStatement updatePhotoUriStatement;

  /**
   * Shared statement that empties the Contact table. clear runs it inside its own transaction.
   */
  public final SharedSQLiteStatement clearStatement;

  /**
   * Only builds the adapters and statement holders; no SQL runs here. Each holder supplies its SQL
   * through createQuery, and the library compiles it when a statement is first needed.
   */
  public ContactDao3(final RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<ContactEntity>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes the placeholder numbers used in bind below, from
        // cryptoId at 1 to photoUri at 20. Adding or moving a column means renumbering every bind
        // index after it.
        return "INSERT OR REPLACE INTO `Contact` (`cryptoId`,`firstName`,`middleName`,`lastName`,`nickname`,`displayName`,`isFavorite`,`isAccepted`,`isBlocked`,`isPending`,`isHidden`,`primaryBiocodedId`,`externalId`,`sourceId`,`sourceType`,`isCircleEditable`,`isContactEditable`,`syncedAt`,`nameInConflict`,`photoUri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the twenty placeholders. Nullable strings get an explicit NULL, and
      // primitives are bound directly.
      @Override
      public void bind(SupportSQLiteStatement statement, ContactEntity value2) {
        // A null text field binds SQL NULL rather than an empty string. The queries below treat
        // NULL and '' alike only where they test for both, as the displayName ordering and
        // getSources do.
        if (value2.cryptoId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value2.cryptoId);
        }
        if (value2.firstName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value2.firstName);
        }
        if (value2.middleName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value2.middleName);
        }
        if (value2.lastName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value2.lastName);
        }
        if (value2.nickname == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value2.nickname);
        }
        if (value2.displayName == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value2.displayName);
        }
        // Booleans are written as 1 or ZERO, so every row this adapter writes holds only those two
        // values in flag columns. Readers accept any non-zero value as true.
        statement.bindLong(7, value2.isFavorite ? 1 : ZERO);
        statement.bindLong(8, value2.isAccepted ? 1 : ZERO);
        statement.bindLong(9, value2.isBlocked ? 1 : ZERO);
        statement.bindLong(10, value2.isPending ? 1 : ZERO);
        statement.bindLong(11, value2.isHidden ? 1 : ZERO);
        if (value2.primaryBiocodedId == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value2.primaryBiocodedId);
        }
        if (value2.externalId == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value2.externalId);
        }
        if (value2.sourceId == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value2.sourceId);
        }
        if (value2.sourceType == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value2.sourceType);
        }
        // isCircleEditable and isContactEditable are written with the entity's current values, so
        // an insert or replace overwrites whatever syncContactIds last set for that row.
        statement.bindLong(16, value2.isCircleEditable ? 1 : ZERO);
        statement.bindLong(17, value2.isContactEditable ? 1 : ZERO);
        // syncedAt is a primitive long, so it has no null case and is bound as is.
        statement.bindLong(18, value2.syncedAt);
        statement.bindLong(19, value2.nameInConflict ? 1 : ZERO);
        // photoUri takes the last placeholder, 20, which matches the end of the column list in
        // createQuery.
        if (value2.photoUri == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value2.photoUri);
        }
      }
    };
    // The adapter for deleteContacts. Its bind fills only the three key columns and ignores the
    // rest of the entity.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ContactEntity>(__db) {
      @Override
      public String createQuery() {
        // SQL's = never matches NULL, so an entity whose cryptoId, sourceId or sourceType is null
        // deletes no row, even one that stores NULL in the same column.
        return "DELETE FROM `Contact` WHERE `cryptoId` = ? AND `sourceId` = ? AND `sourceType` = ?";
      }

      // Binds in WHERE order: cryptoId at 1, sourceId at 2, sourceType at 3.
      @Override
      public void bind(SupportSQLiteStatement statement, ContactEntity value2) {
        if (value2.cryptoId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value2.cryptoId);
        }
        if (value2.sourceId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value2.sourceId);
        }
        if (value2.sourceType == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value2.sourceType);
        }
      }
    };
    new AtomicBoolean(false);
    // Holder for clear. The statement has no arguments, so nothing is bound before it runs.
    this.clearStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every Contact row but leaves ContactCircle untouched.
        String _query = "DELETE FROM Contact";
        return _query;
      }
    };
    // Holder for setPhotoUri, whose SQL takes photoUri first and cryptoId second.
    this.updatePhotoUriStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE Contact SET photoUri = ? WHERE cryptoId = ?";
        return _query;
      }
    };
    // Holder for resetConflictFlags. It needs no bindings, so the same compiled statement can be
    // executed again after each acquire.
    this.resetConflictFlagsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row loses both flags, including rows that no later
        // mark in syncContactIds will set again.
        String _query = "UPDATE Contact SET isContactEditable = 0, nameInConflict = 0";
        return _query;
      }
    };
    new AtomicBoolean(false);
    // Holder for updateDisplayName. Its argument order is displayName, then cryptoId.
    this.updateDisplayNameStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE Contact SET displayName = ? WHERE cryptoId = ?";
        return _query;
      }
    };
    // Holder for setFavorite. Its argument order is the flag value, then cryptoId.
    this.setFavoriteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE Contact SET isFavorite = ? WHERE cryptoId = ?";
        return _query;
      }
    };
  }

  /**
   * Rebuilds the two flags from scratch: every row is reset to 0, then only ids in conflictIds get
   * nameInConflict = 1 and only ids in editableIds get isContactEditable = 1. Example: conflictIds
   * {a} and editableIds {b, c} leave a as (conflict 1, editable 0), b and c as (0, 1), and every
   * other row as (0, 0).
   */
  @Override
  public void syncContactIds(Set<String> conflictIds, Set<String> editableIds) {
    // Resets the flags and applies both updates in one transaction.
    this.db.beginTransaction();
    try {
      // The reset has to come first. If it ran after the marks, it would clear the flags that were
      // just set.
      resetConflictFlags();
      // An empty set skips its update, so no statement with an empty IN list is compiled or
      // executed.
      if (!conflictIds.isEmpty()) {
        markNameInConflict(conflictIds);
      }
      // Runs after the conflict marks. The two updates touch different columns, so their relative
      // order does not change the outcome.
      if (!editableIds.isEmpty()) {
        markContactEditable(editableIds);
      }
      // Each inner method begins and commits its own nested transaction. With Android's nested
      // transactions nothing is committed until this outer transaction ends successfully, and an
      // exception in any step rolls back the reset too.
      this.db.setTransactionSuccessful();
    } finally {
      // Closes the outer transaction. It commits only if the line above was reached; otherwise the
      // reset and both marks are rolled back.
      this.db.endTransaction();
    }
  }

  /**
   * Deletes all contacts in one transaction through the shared statement.
   */
  @Override
  public void clear() {
    // Fails fast when this blocking method is invoked from inside a coroutine-based transaction,
    // where it must not run.
    this.db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and returned in the finally block, so the
    // holder gets it back even when the delete throws.
    final SupportSQLiteStatement _stmt = this.clearStatement.acquire();
    this.db.beginTransaction();
    try {
      // The number of deleted rows is not used; clear returns nothing.
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      // Released after endTransaction, so the statement is not handed to another caller while this
      // transaction is still open.
      this.clearStatement.release(_stmt);
    }
  }

  /**
   * Writes the whole list in one transaction, so if an insert fails partway the earlier rows are
   * rolled back as well. An empty list just commits an empty transaction.
   */
  public void insertContacts(List<ContactEntity> contacts) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Inserts each entity with INSERT OR REPLACE, binding it through the adapter's bind method.
      this.insertionAdapter.insert(contacts);
      this.db.setTransactionSuccessful();
    } finally {
      // Without setTransactionSuccessful having run, this ends the transaction as a rollback.
      this.db.endTransaction();
    }
  }

  /**
   * Runs the three-column delete once for each entity inside one transaction. Entities that match
   * no row are passed over without error.
   */
  public void deleteContacts(List<ContactEntity> contacts) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // handleMultiple returns the number of affected rows, but that count is dropped here, so
      // callers cannot tell how many rows matched.
      this.deletionAdapter.handleMultiple(contacts);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Applies a batch of additions and removals atomically. Because the inserts run before the
   * deletes, an entity present in both lists ends up deleted: add [x] with remove [x] leaves no
   * row with x's cryptoId, sourceId and sourceType.
   */
  @Override
  public void replaceContacts(List<ContactEntity> add, List<ContactEntity> remove) {
    // Inserts and deletes in one transaction.
    this.db.beginTransaction();
    try {
      // Each call opens its own nested transaction inside the one begun above.
      insertContacts(add);
      // Deletes run against the table as it stands after the inserts above, which is why the order
      // of these two calls matters.
      deleteContacts(remove);
      // If insertContacts or deleteContacts throws, this line is skipped and endTransaction rolls
      // back both the inserts and the deletes.
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Deletes every row whose sourceId is in sourceIds and whose sourceType is in sourceTypes. The
   * two tests are independent, so any pairing counts: sourceIds [s1, s2] with sourceTypes [t1]
   * deletes rows (s1, t1) and (s2, t1).
   */
  @Override
  public void markSynced(final List<String> sourceIds, final List<String> sourceTypes) {
    // Like the other blocking writes, this refuses to run inside a suspending transaction.
    this.db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM Contact WHERE sourceId IN (");
    final int _inputSize = sourceIds.size();
    // appendPlaceholders writes one ? per element, separated by commas, so two ids produce IN
    // (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND sourceType IN (");
    final int _inputSize_1 = sourceTypes.size();
    // The second list gets its own run of placeholders, so the statement has sourceIds.size() plus
    // sourceTypes.size() arguments in total.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call because the placeholder count depends on the list sizes, so it
    // cannot come from a shared holder.
    final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : sourceIds) {
      // A null element binds SQL NULL, which an IN test never matches, so a null adds no rows to
      // the delete.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Type placeholders continue numbering after the ids. With 2 ids and 3 types, the ids bind at
    // 1 and 2 and the types at 3, 4 and 5.
    _argIndex = 1 + _inputSize;
    for (String _item_1 : sourceTypes) {
      if (_item_1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // The delete runs in its own transaction, which nests inside any transaction the caller has
    // already opened.
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Sets nameInConflict = 1 for every row whose cryptoId is in the set. Other rows keep their
   * current value, which is why syncContactIds resets first.
   */
  public void markNameInConflict(final Set<String> cId) {
    this.db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE Contact SET nameInConflict = 1 WHERE cryptoId IN (");
    final int _inputSize = cId.size();
    // One placeholder per id; a set of three ids gives WHERE cryptoId IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound in the set's iteration order. Which id lands on which placeholder does not
    // affect which rows are updated.
    for (String _item : cId) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The update runs in its own transaction. Inside syncContactIds that transaction is nested in
    // the outer one.
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Same shape as markNameInConflict but sets isContactEditable = 1. With ids {a, b} it compiles
   * UPDATE ... WHERE cryptoId IN (?,?) and binds a and b to the two slots in set order.
   */
  public void markContactEditable(final Set<String> cId) {
    this.db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE Contact SET isContactEditable = 1 WHERE cryptoId IN (");
    final int _inputSize = cId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
    int _argIndex = 1;
    // A null id binds NULL, which never equals any cryptoId, so it marks nothing.
    for (String _item : cId) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Clears both flags on every row through the shared statement. Called on its own, it leaves no
   * contact marked; syncContactIds follows it with the mark updates.
   */
  public void resetConflictFlags() {
    this.db.assertNotSuspendingTransaction();
    // The statement needs no bindings, so it is executed straight after acquire.
    final SupportSQLiteStatement _stmt = this.resetConflictFlagsStatement.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.resetConflictFlagsStatement.release(_stmt);
    }
  }

  /**
   * Binds displayName first and cryptoId second, matching SET ... WHERE. A null or empty
   * displayName makes the ordered queries sort the row by firstName instead. An unknown cryptoId
   * updates no rows and raises nothing.
   */
  @Override
  public void updateDisplayName(final String cId, final String displayName) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateDisplayNameStatement.acquire();
    int _argIndex = 1;
    // Both placeholders are bound on every call, overwriting whatever the shared statement held
    // from its previous use.
    if (displayName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, displayName);
    }
    // The cryptoId slot is 2 because the SQL names the new value before the WHERE key.
    _argIndex = 2;
    if (cId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cId);
    }
    // The single-row update still gets its own transaction and commits when it ends.
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.updateDisplayNameStatement.release(_stmt);
    }
  }

  /**
   * Stores a photo URI for one cryptoId. getSources only reports rows whose photoUri is neither
   * NULL nor '', so storing an empty string removes the contact from that list.
   */
  @Override
  public void setPhotoUri(final String cId, final String photoUri) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updatePhotoUriStatement.acquire();
    int _argIndex = 1;
    // Argument 1 is the new URI, as in the UPDATE's SET clause.
    _stmt.bindString(_argIndex, photoUri);
    _argIndex = 2;
    // Argument 2 selects the row by cryptoId. An id that matches nothing leaves the table
    // unchanged.
    _stmt.bindString(_argIndex, cId);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.updatePhotoUriStatement.release(_stmt);
    }
  }

  /**
   * Sets or clears the favorite flag for one cryptoId. Favorites sort first in the ordered
   * queries, and they are the only rows pagedFavorites returns.
   */
  @Override
  public void setFavorite(final String cId, final boolean isFavorite) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.setFavoriteStatement.acquire();
    int _argIndex = 1;
    // true binds 1 and false binds ZERO, the same encoding the insertion adapter uses.
    _stmt.bindLong(_argIndex, isFavorite ? 1 : ZERO);
    _argIndex = 2;
    // A null cryptoId binds NULL, and cryptoId = NULL is never true, so the update touches no row.
    if (cId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cId);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.setFavoriteStatement.release(_stmt);
    }
  }

  /**
   * Returns every row with no grouping and no ordering. Several rows that share a cryptoId all
   * appear, in whatever order SQLite scans them.
   */
  @Override
  public List<ContactEntity> getAllContacts() {
    final String _sql = "SELECT * FROM Contact";
    // The second argument is the placeholder count, 0 here. The pooled query object is returned
    // through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    // The query runs outside any transaction, right after the blocking-call check on the line
    // above.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop. A missing column throws here
      // instead of reading the wrong data.
      final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
      final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfPrimaryBiocodedId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryBiocodedId");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfIsCircleEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCircleEditable");
      final int _cursorIndexOfIsContactEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isContactEditable");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      final int _cursorIndexOfNameInConflict = CursorUtil.getColumnIndexOrThrow(_cursor, "nameInConflict");
      final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
      // getCount sizes the list to the exact row count, so adding rows never grows the list.
      final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
      // moveToNext starts before the first row; an empty table skips the loop and returns an empty
      // list, never null.
      while (_cursor.moveToNext()) {
        final ContactEntity _item;
        final String _tmpCryptoId;
        // Each nullable text column is checked with isNull first, so SQL NULL becomes a Java null
        // rather than going through getString.
        if (_cursor.isNull(_cursorIndexOfCryptoId)) {
          _tmpCryptoId = null;
        } else {
          _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpMiddleName;
        if (_cursor.isNull(_cursorIndexOfMiddleName)) {
          _tmpMiddleName = null;
        } else {
          _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final int _tmpIsFavorite;
        // Flag columns are read as int and compared with 0, so 1, 2 and -1 all read as true and
        // only 0 reads as false.
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        final boolean _tmpIsFavorite_1;
        _tmpIsFavorite_1 = _tmpIsFavorite != 0;
        final int _tmpIsAccepted;
        _tmpIsAccepted = _cursor.getInt(_cursorIndexOfIsAccepted);
        final boolean _tmpIsAccepted_1;
        _tmpIsAccepted_1 = _tmpIsAccepted != 0;
        final int _tmpIsBlocked;
        _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
        final boolean _tmpIsBlocked_1;
        _tmpIsBlocked_1 = _tmpIsBlocked != 0;
        final int _tmpIsPending;
        _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending);
        final boolean _tmpIsPending_1;
        _tmpIsPending_1 = _tmpIsPending != 0;
        final int _tmpIsHidden;
        _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
        final boolean _tmpIsHidden_1;
        _tmpIsHidden_1 = _tmpIsHidden != 0;
        final String _tmpPrimaryBiocodedId;
        if (_cursor.isNull(_cursorIndexOfPrimaryBiocodedId)) {
          _tmpPrimaryBiocodedId = null;
        } else {
          _tmpPrimaryBiocodedId = _cursor.getString(_cursorIndexOfPrimaryBiocodedId);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(_cursorIndexOfExternalId)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        }
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final String _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
        }
        final int _tmpIsCircleEditable;
        _tmpIsCircleEditable = _cursor.getInt(_cursorIndexOfIsCircleEditable);
        final boolean _tmpIsCircleEditable_1;
        _tmpIsCircleEditable_1 = _tmpIsCircleEditable != 0;
        final int _tmpIsContactEditable;
        _tmpIsContactEditable = _cursor.getInt(_cursorIndexOfIsContactEditable);
        final boolean _tmpIsContactEditable_1;
        _tmpIsContactEditable_1 = _tmpIsContactEditable != 0;
        final long _tmpSyncedAt;
        // syncedAt is read as a long, the same width the insertion adapter uses to bind it.
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        final int _tmpNameInConflict;
        _tmpNameInConflict = _cursor.getInt(_cursorIndexOfNameInConflict);
        final boolean _tmpNameInConflict_1;
        _tmpNameInConflict_1 = _tmpNameInConflict != 0;
        final String _tmpPhotoUri;
        if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
          _tmpPhotoUri = null;
        } else {
          _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
        }
        // Arguments follow ContactEntity's constructor order, which also matches the insert column
        // order from cryptoId through photoUri.
        _item = new ContactEntity(_tmpCryptoId,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpNickname,_tmpDisplayName,_tmpIsFavorite_1,_tmpIsAccepted_1,_tmpIsBlocked_1,_tmpIsPending_1,_tmpIsHidden_1,_tmpPrimaryBiocodedId,_tmpExternalId,_tmpSourceId,_tmpSourceType,_tmpIsCircleEditable_1,_tmpIsContactEditable_1,_tmpSyncedAt,_tmpNameInConflict_1,_tmpPhotoUri);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even when mapping throws, so the database resources behind it are
      // freed.
      _cursor.close();
      // Returns the pooled query object for reuse. It is not touched again after this point.
      _statement.release();
    }
  }

  /**
   * Returns one row per cryptoId among ids that match the LIKE pattern and are not in cryptoIds,
   * in the shared favorite/name order. The pattern is used as given, so % and _ act as wildcards:
   * 'ab%' with cryptoIds [ab1] returns ab2 and ab3 but not ab1. SQLite's LIKE ignores ASCII case.
   */
  @Override
  public List<ContactEntity> findByIdsAndSource(final List<String> cryptoIds, final String cryptoIdPattern) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM Contact WHERE cryptoId LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cryptoId NOT IN (");
    final int _inputSize = cryptoIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // isFavorite DESC puts 1 before 0. Next, the sort name is firstName when displayName is NULL
    // or '', otherwise displayName, compared without case; lastName breaks ties. Example: {display
    // '', first 'bob'} and {display 'Amy'} sort Amy then bob, and a favorite Zed precedes both.
    // GROUP BY keeps one row per cryptoId.
    _stringBuilder.append(") GROUP BY cryptoId ORDER BY isFavorite DESC, CASE displayName == '' OR displayName IS NULL WHEN 1 THEN firstName ELSE displayName END COLLATE NOCASE ASC, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // One slot for the pattern plus one per excluded id, so three ids give four arguments.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null pattern binds NULL. LIKE NULL is never true, so the query then returns an empty list.
    if (cryptoIdPattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cryptoIdPattern);
    }
    // The excluded ids start at index 2 because index 1 holds the pattern.
    _argIndex = 2;
    for (String _item : cryptoIds) {
      // A NULL inside NOT IN makes the test unknown for every row, so a single null element
      // empties the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The check runs after binding but before any database access, so a disallowed caller fails
    // before the query runs.
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // SELECT * places columns in table order; looking them up by name keeps the mapping correct
      // if that order changes.
      final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
      final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfPrimaryBiocodedId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryBiocodedId");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfIsCircleEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCircleEditable");
      final int _cursorIndexOfIsContactEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isContactEditable");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      final int _cursorIndexOfNameInConflict = CursorUtil.getColumnIndexOrThrow(_cursor, "nameInConflict");
      final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
      final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
      // Rows are mapped in ORDER BY order, so the returned list keeps favorites first.
      while (_cursor.moveToNext()) {
        final ContactEntity _item_1;
        final String _tmpCryptoId;
        if (_cursor.isNull(_cursorIndexOfCryptoId)) {
          _tmpCryptoId = null;
        } else {
          _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpMiddleName;
        if (_cursor.isNull(_cursorIndexOfMiddleName)) {
          _tmpMiddleName = null;
        } else {
          _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final int _tmpIsFavorite;
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        final boolean _tmpIsFavorite_1;
        _tmpIsFavorite_1 = _tmpIsFavorite != 0;
        final int _tmpIsAccepted;
        _tmpIsAccepted = _cursor.getInt(_cursorIndexOfIsAccepted);
        final boolean _tmpIsAccepted_1;
        _tmpIsAccepted_1 = _tmpIsAccepted != 0;
        final int _tmpIsBlocked;
        _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
        final boolean _tmpIsBlocked_1;
        _tmpIsBlocked_1 = _tmpIsBlocked != 0;
        final int _tmpIsPending;
        _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending);
        final boolean _tmpIsPending_1;
        _tmpIsPending_1 = _tmpIsPending != 0;
        final int _tmpIsHidden;
        _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
        final boolean _tmpIsHidden_1;
        _tmpIsHidden_1 = _tmpIsHidden != 0;
        final String _tmpPrimaryBiocodedId;
        if (_cursor.isNull(_cursorIndexOfPrimaryBiocodedId)) {
          _tmpPrimaryBiocodedId = null;
        } else {
          _tmpPrimaryBiocodedId = _cursor.getString(_cursorIndexOfPrimaryBiocodedId);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(_cursorIndexOfExternalId)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        }
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final String _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
        }
        final int _tmpIsCircleEditable;
        _tmpIsCircleEditable = _cursor.getInt(_cursorIndexOfIsCircleEditable);
        final boolean _tmpIsCircleEditable_1;
        _tmpIsCircleEditable_1 = _tmpIsCircleEditable != 0;
        final int _tmpIsContactEditable;
        _tmpIsContactEditable = _cursor.getInt(_cursorIndexOfIsContactEditable);
        final boolean _tmpIsContactEditable_1;
        _tmpIsContactEditable_1 = _tmpIsContactEditable != 0;
        final long _tmpSyncedAt;
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        final int _tmpNameInConflict;
        _tmpNameInConflict = _cursor.getInt(_cursorIndexOfNameInConflict);
        final boolean _tmpNameInConflict_1;
        _tmpNameInConflict_1 = _tmpNameInConflict != 0;
        final String _tmpPhotoUri;
        if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
          _tmpPhotoUri = null;
        } else {
          _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
        }
        _item_1 = new ContactEntity(_tmpCryptoId,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpNickname,_tmpDisplayName,_tmpIsFavorite_1,_tmpIsAccepted_1,_tmpIsBlocked_1,_tmpIsPending_1,_tmpIsHidden_1,_tmpPrimaryBiocodedId,_tmpExternalId,_tmpSourceId,_tmpSourceType,_tmpIsCircleEditable_1,_tmpIsContactEditable_1,_tmpSyncedAt,_tmpNameInConflict_1,_tmpPhotoUri);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same grouping and ordering as findByIdsAndSource but with no pattern: every contact except
   * those whose cryptoId is listed. An empty list produces NOT IN () with no placeholders, which
   * SQLite accepts and which excludes nothing.
   */
  @Override
  public List<ContactEntity> getContactsExcluding(final List<String> excludedIds) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM Contact WHERE cryptoId NOT IN (");
    final int _inputSize = excludedIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") GROUP BY cryptoId ORDER BY isFavorite DESC, CASE displayName == '' OR displayName IS NULL WHEN 1 THEN firstName ELSE displayName END COLLATE NOCASE ASC, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // The argument count is just the list size because this query has no other placeholder.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : excludedIds) {
      // As in findByIdsAndSource, one null element turns NOT IN into an unknown test for every row
      // and empties the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
      final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfPrimaryBiocodedId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryBiocodedId");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfIsCircleEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCircleEditable");
      final int _cursorIndexOfIsContactEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isContactEditable");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      final int _cursorIndexOfNameInConflict = CursorUtil.getColumnIndexOrThrow(_cursor, "nameInConflict");
      final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
      final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
      // The loop preserves the sorted order; the method returns an empty list rather than null
      // when every contact is excluded.
      while (_cursor.moveToNext()) {
        final ContactEntity _item_1;
        final String _tmpCryptoId;
        if (_cursor.isNull(_cursorIndexOfCryptoId)) {
          _tmpCryptoId = null;
        } else {
          _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpMiddleName;
        if (_cursor.isNull(_cursorIndexOfMiddleName)) {
          _tmpMiddleName = null;
        } else {
          _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final int _tmpIsFavorite;
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        final boolean _tmpIsFavorite_1;
        _tmpIsFavorite_1 = _tmpIsFavorite != 0;
        final int _tmpIsAccepted;
        _tmpIsAccepted = _cursor.getInt(_cursorIndexOfIsAccepted);
        final boolean _tmpIsAccepted_1;
        _tmpIsAccepted_1 = _tmpIsAccepted != 0;
        final int _tmpIsBlocked;
        _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
        final boolean _tmpIsBlocked_1;
        _tmpIsBlocked_1 = _tmpIsBlocked != 0;
        final int _tmpIsPending;
        _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending);
        final boolean _tmpIsPending_1;
        _tmpIsPending_1 = _tmpIsPending != 0;
        final int _tmpIsHidden;
        _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
        final boolean _tmpIsHidden_1;
        _tmpIsHidden_1 = _tmpIsHidden != 0;
        final String _tmpPrimaryBiocodedId;
        if (_cursor.isNull(_cursorIndexOfPrimaryBiocodedId)) {
          _tmpPrimaryBiocodedId = null;
        } else {
          _tmpPrimaryBiocodedId = _cursor.getString(_cursorIndexOfPrimaryBiocodedId);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(_cursorIndexOfExternalId)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        }
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final String _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
        }
        final int _tmpIsCircleEditable;
        _tmpIsCircleEditable = _cursor.getInt(_cursorIndexOfIsCircleEditable);
        final boolean _tmpIsCircleEditable_1;
        _tmpIsCircleEditable_1 = _tmpIsCircleEditable != 0;
        final int _tmpIsContactEditable;
        _tmpIsContactEditable = _cursor.getInt(_cursorIndexOfIsContactEditable);
        final boolean _tmpIsContactEditable_1;
        _tmpIsContactEditable_1 = _tmpIsContactEditable != 0;
        final long _tmpSyncedAt;
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        final int _tmpNameInConflict;
        _tmpNameInConflict = _cursor.getInt(_cursorIndexOfNameInConflict);
        final boolean _tmpNameInConflict_1;
        _tmpNameInConflict_1 = _tmpNameInConflict != 0;
        final String _tmpPhotoUri;
        if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
          _tmpPhotoUri = null;
        } else {
          _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
        }
        _item_1 = new ContactEntity(_tmpCryptoId,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpNickname,_tmpDisplayName,_tmpIsFavorite_1,_tmpIsAccepted_1,_tmpIsBlocked_1,_tmpIsPending_1,_tmpIsHidden_1,_tmpPrimaryBiocodedId,_tmpExternalId,_tmpSourceId,_tmpSourceType,_tmpIsCircleEditable_1,_tmpIsContactEditable_1,_tmpSyncedAt,_tmpNameInConflict_1,_tmpPhotoUri);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns contacts matching the LIKE pattern that are not pending, not blocked and have a
   * non-zero isAccepted, grouped and ordered as the other lists. With no wildcard in the argument,
   * it matches only ids equal to it (ignoring ASCII case).
   */
  @Override
  public List<ContactEntity> getContactsByGroup(final String cryptoId) {
    final String _sql = "SELECT * FROM Contact WHERE cryptoId LIKE ? AND isPending = 0 AND isAccepted != 0 AND isBlocked = 0 GROUP BY cryptoId ORDER BY isFavorite DESC, CASE displayName == '' OR displayName IS NULL WHEN 1 THEN firstName ELSE displayName END COLLATE NOCASE ASC, lastName COLLATE NOCASE ASC";
    // The single argument is the pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cryptoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cryptoId);
    }
    // The blocking-call check comes after binding and before the query opens a cursor.
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
      final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfPrimaryBiocodedId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryBiocodedId");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfIsCircleEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCircleEditable");
      final int _cursorIndexOfIsContactEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isContactEditable");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      final int _cursorIndexOfNameInConflict = CursorUtil.getColumnIndexOrThrow(_cursor, "nameInConflict");
      final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
      final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
      // Every surviving row becomes an entity, so the list length equals the number of distinct
      // matching cryptoIds.
      while (_cursor.moveToNext()) {
        final ContactEntity _item;
        final String _tmpCryptoId;
        if (_cursor.isNull(_cursorIndexOfCryptoId)) {
          _tmpCryptoId = null;
        } else {
          _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpMiddleName;
        if (_cursor.isNull(_cursorIndexOfMiddleName)) {
          _tmpMiddleName = null;
        } else {
          _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final int _tmpIsFavorite;
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        final boolean _tmpIsFavorite_1;
        _tmpIsFavorite_1 = _tmpIsFavorite != 0;
        final int _tmpIsAccepted;
        _tmpIsAccepted = _cursor.getInt(_cursorIndexOfIsAccepted);
        final boolean _tmpIsAccepted_1;
        _tmpIsAccepted_1 = _tmpIsAccepted != 0;
        final int _tmpIsBlocked;
        _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
        final boolean _tmpIsBlocked_1;
        _tmpIsBlocked_1 = _tmpIsBlocked != 0;
        final int _tmpIsPending;
        _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending);
        final boolean _tmpIsPending_1;
        _tmpIsPending_1 = _tmpIsPending != 0;
        final int _tmpIsHidden;
        _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
        final boolean _tmpIsHidden_1;
        _tmpIsHidden_1 = _tmpIsHidden != 0;
        final String _tmpPrimaryBiocodedId;
        if (_cursor.isNull(_cursorIndexOfPrimaryBiocodedId)) {
          _tmpPrimaryBiocodedId = null;
        } else {
          _tmpPrimaryBiocodedId = _cursor.getString(_cursorIndexOfPrimaryBiocodedId);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(_cursorIndexOfExternalId)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        }
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final String _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
        }
        final int _tmpIsCircleEditable;
        _tmpIsCircleEditable = _cursor.getInt(_cursorIndexOfIsCircleEditable);
        final boolean _tmpIsCircleEditable_1;
        _tmpIsCircleEditable_1 = _tmpIsCircleEditable != 0;
        final int _tmpIsContactEditable;
        _tmpIsContactEditable = _cursor.getInt(_cursorIndexOfIsContactEditable);
        final boolean _tmpIsContactEditable_1;
        _tmpIsContactEditable_1 = _tmpIsContactEditable != 0;
        final long _tmpSyncedAt;
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        final int _tmpNameInConflict;
        _tmpNameInConflict = _cursor.getInt(_cursorIndexOfNameInConflict);
        final boolean _tmpNameInConflict_1;
        _tmpNameInConflict_1 = _tmpNameInConflict != 0;
        final String _tmpPhotoUri;
        if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
          _tmpPhotoUri = null;
        } else {
          _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
        }
        _item = new ContactEntity(_tmpCryptoId,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpNickname,_tmpDisplayName,_tmpIsFavorite_1,_tmpIsAccepted_1,_tmpIsBlocked_1,_tmpIsPending_1,_tmpIsHidden_1,_tmpPrimaryBiocodedId,_tmpExternalId,_tmpSourceId,_tmpSourceType,_tmpIsCircleEditable_1,_tmpIsContactEditable_1,_tmpSyncedAt,_tmpNameInConflict_1,_tmpPhotoUri);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages through contacts that are not pending and have a non-zero isAccepted, in the shared
   * order. Unlike getContactsByGroup and getContactsSnapshot, blocked contacts are not filtered
   * out.
   */
  @Override
  public PagingSource<Integer, ContactEntity> pagedContacts() {
    final String _sql = "SELECT * FROM Contact WHERE isPending = 0 AND isAccepted != 0 GROUP BY cryptoId ORDER BY isFavorite DESC, CASE displayName == '' OR displayName IS NULL WHEN 1 THEN firstName ELSE displayName END COLLATE NOCASE ASC, lastName COLLATE NOCASE ASC";
    // The statement is created once here and captured by the factory below, which hands it to each
    // DataSource it creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The raw cast drops the generic types. asPagingSourceFactory().invoke() turns the
    // DataSource.Factory into a factory function and calls it once, so each call returns a new
    // PagingSource.
    return (PagingSource) new ContactDao2_Impl.ContactSuggestionSourceFactory() {
      @Override
      public DataSource create() {
        // The data source receives the factory itself, the database, the shared statement, and the
        // table name Contact.
        return new ContactSuggestionDataSource(this, ContactDao3.this.db, _statement, false, "Contact");
      }
    }.asPagingSourceFactory().invoke();
  }

  /**
   * Pages only rows with a non-zero isFavorite. Every row this class writes stores 1 there, so the
   * first sort key has no effect and the name keys decide the order.
   */
  @Override
  public PagingSource<Integer, ContactEntity> pagedFavorites() {
    // Takes no arguments, so nothing is bound before the statement is passed on.
    final String _sql = "SELECT * FROM Contact WHERE isFavorite != 0 GROUP BY cryptoId ORDER BY isFavorite DESC, CASE displayName == '' OR displayName IS NULL WHEN 1 THEN firstName ELSE displayName END COLLATE NOCASE ASC, lastName COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Built the same way as in pagedContacts, but through a different factory and data source
    // type.
    return (PagingSource) new ContactDao2_Impl.SyncContactSourceFactory() {
      @Override
      public DataSource create() {
        return new SyncContactDataSource(this, ContactDao3.this.db, _statement, false, "Contact");
      }
    }.asPagingSourceFactory().invoke();
  }

  /**
   * Emits the full contact list, one row per cryptoId in the shared order, and emits again after
   * any change to Contact. No status filter is applied.
   */
  @Override
  public Flow<List<ContactEntity>> observeContactList() {
    final String _sql = "SELECT * FROM Contact GROUP BY cryptoId ORDER BY isFavorite DESC, CASE displayName == '' OR displayName IS NULL WHEN 1 THEN firstName ELSE displayName END COLLATE NOCASE ASC, lastName COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs each query outside a transaction, and the table array lists what invalidates the
    // Flow: only Contact.
    return CoroutinesRoom.createFlow(this.db, false, new String[] {"Contact"}, new Callable<List<ContactEntity>>() {
      // Runs once for each emission and reads through the same bound statement, so that statement
      // has to stay alive across reruns.
      @Override
      public List<ContactEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(ContactDao3.this.db, _statement, false, null);
        try {
          final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final int _cursorIndexOfPrimaryBiocodedId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryBiocodedId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfIsCircleEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCircleEditable");
          final int _cursorIndexOfIsContactEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isContactEditable");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
          final int _cursorIndexOfNameInConflict = CursorUtil.getColumnIndexOrThrow(_cursor, "nameInConflict");
          final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
          // A fresh list is built on each rerun, so every emission is a separate object.
          final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactEntity _item;
            final String _tmpCryptoId;
            if (_cursor.isNull(_cursorIndexOfCryptoId)) {
              _tmpCryptoId = null;
            } else {
              _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpMiddleName;
            if (_cursor.isNull(_cursorIndexOfMiddleName)) {
              _tmpMiddleName = null;
            } else {
              _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final int _tmpIsFavorite;
            _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
            final boolean _tmpIsFavorite_1;
            _tmpIsFavorite_1 = _tmpIsFavorite != 0;
            final int _tmpIsAccepted;
            _tmpIsAccepted = _cursor.getInt(_cursorIndexOfIsAccepted);
            final boolean _tmpIsAccepted_1;
            _tmpIsAccepted_1 = _tmpIsAccepted != 0;
            final int _tmpIsBlocked;
            _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
            final boolean _tmpIsBlocked_1;
            _tmpIsBlocked_1 = _tmpIsBlocked != 0;
            final int _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending);
            final boolean _tmpIsPending_1;
            _tmpIsPending_1 = _tmpIsPending != 0;
            final int _tmpIsHidden;
            _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
            final boolean _tmpIsHidden_1;
            _tmpIsHidden_1 = _tmpIsHidden != 0;
            final String _tmpPrimaryBiocodedId;
            if (_cursor.isNull(_cursorIndexOfPrimaryBiocodedId)) {
              _tmpPrimaryBiocodedId = null;
            } else {
              _tmpPrimaryBiocodedId = _cursor.getString(_cursorIndexOfPrimaryBiocodedId);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final String _tmpSourceId;
            if (_cursor.isNull(_cursorIndexOfSourceId)) {
              _tmpSourceId = null;
            } else {
              _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final int _tmpIsCircleEditable;
            _tmpIsCircleEditable = _cursor.getInt(_cursorIndexOfIsCircleEditable);
            final boolean _tmpIsCircleEditable_1;
            _tmpIsCircleEditable_1 = _tmpIsCircleEditable != 0;
            final int _tmpIsContactEditable;
            _tmpIsContactEditable = _cursor.getInt(_cursorIndexOfIsContactEditable);
            final boolean _tmpIsContactEditable_1;
            _tmpIsContactEditable_1 = _tmpIsContactEditable != 0;
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            final int _tmpNameInConflict;
            _tmpNameInConflict = _cursor.getInt(_cursorIndexOfNameInConflict);
            final boolean _tmpNameInConflict_1;
            _tmpNameInConflict_1 = _tmpNameInConflict != 0;
            final String _tmpPhotoUri;
            if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
              _tmpPhotoUri = null;
            } else {
              _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
            }
            _item = new ContactEntity(_tmpCryptoId,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpNickname,_tmpDisplayName,_tmpIsFavorite_1,_tmpIsAccepted_1,_tmpIsBlocked_1,_tmpIsPending_1,_tmpIsHidden_1,_tmpPrimaryBiocodedId,_tmpExternalId,_tmpSourceId,_tmpSourceType,_tmpIsCircleEditable_1,_tmpIsContactEditable_1,_tmpSyncedAt,_tmpNameInConflict_1,_tmpPhotoUri);
            _result.add(_item);
          }
          // Hands the list to the Flow. An empty table emits an empty list rather than null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when the callable itself is finalized, because every
      // rerun of the Flow reads through it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits one row per cryptoId with pending contacts (isPending 1) before the rest. Within each
   * group the order is left to SQLite.
   */
  @Override
  public Flow<List<ContactEntity>> observeContacts() {
    // Unlike the other observed lists, this one ignores favorites and names when ordering.
    final String _sql = "SELECT * FROM Contact GROUP BY cryptoId ORDER BY isPending DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(this.db, false, new String[] {"Contact"}, new Callable<List<ContactEntity>>() {
      @Override
      public List<ContactEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(ContactDao3.this.db, _statement, false, null);
        try {
          final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final int _cursorIndexOfPrimaryBiocodedId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryBiocodedId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfIsCircleEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCircleEditable");
          final int _cursorIndexOfIsContactEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isContactEditable");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
          final int _cursorIndexOfNameInConflict = CursorUtil.getColumnIndexOrThrow(_cursor, "nameInConflict");
          final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
          final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactEntity _item;
            final String _tmpCryptoId;
            if (_cursor.isNull(_cursorIndexOfCryptoId)) {
              _tmpCryptoId = null;
            } else {
              _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpMiddleName;
            if (_cursor.isNull(_cursorIndexOfMiddleName)) {
              _tmpMiddleName = null;
            } else {
              _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final int _tmpIsFavorite;
            _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
            final boolean _tmpIsFavorite_1;
            _tmpIsFavorite_1 = _tmpIsFavorite != 0;
            final int _tmpIsAccepted;
            _tmpIsAccepted = _cursor.getInt(_cursorIndexOfIsAccepted);
            final boolean _tmpIsAccepted_1;
            _tmpIsAccepted_1 = _tmpIsAccepted != 0;
            final int _tmpIsBlocked;
            _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
            final boolean _tmpIsBlocked_1;
            _tmpIsBlocked_1 = _tmpIsBlocked != 0;
            final int _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending);
            final boolean _tmpIsPending_1;
            _tmpIsPending_1 = _tmpIsPending != 0;
            final int _tmpIsHidden;
            _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
            final boolean _tmpIsHidden_1;
            _tmpIsHidden_1 = _tmpIsHidden != 0;
            final String _tmpPrimaryBiocodedId;
            if (_cursor.isNull(_cursorIndexOfPrimaryBiocodedId)) {
              _tmpPrimaryBiocodedId = null;
            } else {
              _tmpPrimaryBiocodedId = _cursor.getString(_cursorIndexOfPrimaryBiocodedId);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final String _tmpSourceId;
            if (_cursor.isNull(_cursorIndexOfSourceId)) {
              _tmpSourceId = null;
            } else {
              _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final int _tmpIsCircleEditable;
            _tmpIsCircleEditable = _cursor.getInt(_cursorIndexOfIsCircleEditable);
            final boolean _tmpIsCircleEditable_1;
            _tmpIsCircleEditable_1 = _tmpIsCircleEditable != 0;
            final int _tmpIsContactEditable;
            _tmpIsContactEditable = _cursor.getInt(_cursorIndexOfIsContactEditable);
            final boolean _tmpIsContactEditable_1;
            _tmpIsContactEditable_1 = _tmpIsContactEditable != 0;
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            final int _tmpNameInConflict;
            _tmpNameInConflict = _cursor.getInt(_cursorIndexOfNameInConflict);
            final boolean _tmpNameInConflict_1;
            _tmpNameInConflict_1 = _tmpNameInConflict != 0;
            final String _tmpPhotoUri;
            if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
              _tmpPhotoUri = null;
            } else {
              _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
            }
            _item = new ContactEntity(_tmpCryptoId,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpNickname,_tmpDisplayName,_tmpIsFavorite_1,_tmpIsAccepted_1,_tmpIsBlocked_1,_tmpIsPending_1,_tmpIsHidden_1,_tmpPrimaryBiocodedId,_tmpExternalId,_tmpSourceId,_tmpSourceType,_tmpIsCircleEditable_1,_tmpIsContactEditable_1,_tmpSyncedAt,_tmpNameInConflict_1,_tmpPhotoUri);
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

  /**
   * Emits the contact with the given cryptoId together with its circles, or null when no such row
   * exists. It reruns when either Contact or ContactCircle changes.
   */
  @Override
  public Flow<ContactWithCircles> observeContactDetails(final String cId) {
    // GROUP BY cryptoId leaves at most one row for the single id asked for.
    final String _sql = "SELECT * FROM Contact WHERE cryptoId == ? GROUP BY cryptoId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and == NULL matches nothing, so the Flow emits null.
    if (cId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cId);
    }
    // true makes each read run in a transaction, so the contact query and the circle query see the
    // same state of the database.
    return CoroutinesRoom.createFlow(this.db, true, new String[] {"ContactCircle","Contact"}, new Callable<ContactWithCircles>() {
      @Override
      public ContactWithCircles call() throws Exception {
        // Opens the transaction that spans both the contact query and loadCircles.
        ContactDao3.this.db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(ContactDao3.this.db, _statement, true, null);
          try {
            final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
            final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
            final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
            final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
            final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
            final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
            final int _cursorIndexOfPrimaryBiocodedId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryBiocodedId");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
            final int _cursorIndexOfIsCircleEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCircleEditable");
            final int _cursorIndexOfIsContactEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isContactEditable");
            final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
            final int _cursorIndexOfNameInConflict = CursorUtil.getColumnIndexOrThrow(_cursor, "nameInConflict");
            final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
            // Circles are keyed by the contact's sourceId.
            final ArrayMap<String, ArrayList<CircleEntity>> _collectionCircle = new ArrayMap<String, ArrayList<CircleEntity>>();
            // First pass: registers an empty list for each distinct sourceId among the matched
            // rows, so loadCircles knows which keys to fetch and where to put the results.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              // A NULL sourceId comes back as a null key, which ArrayMap accepts, so such a row
              // still gets a list, though no circle can match it.
              _tmpKey = _cursor.getString(_cursorIndexOfSourceId);
              ArrayList<CircleEntity> _tmpCircleCollection = _collectionCircle.get(_tmpKey);
              if (_tmpCircleCollection == null) {
                _tmpCircleCollection = new ArrayList<CircleEntity>();
                _collectionCircle.put(_tmpKey, _tmpCircleCollection);
              }
            }
            // Puts the cursor back before the first row after the key pass.
            _cursor.moveToPosition(-1);
            // Fills the lists inside _collectionCircle in place. The lookup further down reads the
            // same map.
            loadCircles(_collectionCircle);
            final ContactWithCircles _result;
            // Only the first row is mapped. An empty cursor leaves _result null, and that null is
            // what the Flow emits.
            if(_cursor.moveToFirst()) {
              final ContactEntity _tmpContact;
              // The contact is null only when every column of the row is NULL; any single non-null
              // column produces an entity.
              if ( ! (_cursor.isNull(_cursorIndexOfCryptoId) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfMiddleName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfNickname) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfIsAccepted) && _cursor.isNull(_cursorIndexOfIsBlocked) && _cursor.isNull(_cursorIndexOfIsPending) && _cursor.isNull(_cursorIndexOfIsHidden) && _cursor.isNull(_cursorIndexOfPrimaryBiocodedId) && _cursor.isNull(_cursorIndexOfExternalId) && _cursor.isNull(_cursorIndexOfSourceId) && _cursor.isNull(_cursorIndexOfSourceType) && _cursor.isNull(_cursorIndexOfIsCircleEditable) && _cursor.isNull(_cursorIndexOfIsContactEditable) && _cursor.isNull(_cursorIndexOfSyncedAt) && _cursor.isNull(_cursorIndexOfNameInConflict) && _cursor.isNull(_cursorIndexOfPhotoUri))) {
                final String _tmpCryptoId;
                if (_cursor.isNull(_cursorIndexOfCryptoId)) {
                  _tmpCryptoId = null;
                } else {
                  _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
                }
                final String _tmpFirstName;
                if (_cursor.isNull(_cursorIndexOfFirstName)) {
                  _tmpFirstName = null;
                } else {
                  _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                }
                final String _tmpMiddleName;
                if (_cursor.isNull(_cursorIndexOfMiddleName)) {
                  _tmpMiddleName = null;
                } else {
                  _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
                }
                final String _tmpLastName;
                if (_cursor.isNull(_cursorIndexOfLastName)) {
                  _tmpLastName = null;
                } else {
                  _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                }
                final String _tmpNickname;
                if (_cursor.isNull(_cursorIndexOfNickname)) {
                  _tmpNickname = null;
                } else {
                  _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                }
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                  _tmpDisplayName = null;
                } else {
                  _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                final int _tmpIsFavorite;
                _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
                final boolean _tmpIsFavorite_1;
                _tmpIsFavorite_1 = _tmpIsFavorite != 0;
                final int _tmpIsAccepted;
                _tmpIsAccepted = _cursor.getInt(_cursorIndexOfIsAccepted);
                final boolean _tmpIsAccepted_1;
                _tmpIsAccepted_1 = _tmpIsAccepted != 0;
                final int _tmpIsBlocked;
                _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
                final boolean _tmpIsBlocked_1;
                _tmpIsBlocked_1 = _tmpIsBlocked != 0;
                final int _tmpIsPending;
                _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending);
                final boolean _tmpIsPending_1;
                _tmpIsPending_1 = _tmpIsPending != 0;
                final int _tmpIsHidden;
                _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
                final boolean _tmpIsHidden_1;
                _tmpIsHidden_1 = _tmpIsHidden != 0;
                final String _tmpPrimaryBiocodedId;
                if (_cursor.isNull(_cursorIndexOfPrimaryBiocodedId)) {
                  _tmpPrimaryBiocodedId = null;
                } else {
                  _tmpPrimaryBiocodedId = _cursor.getString(_cursorIndexOfPrimaryBiocodedId);
                }
                final String _tmpExternalId;
                if (_cursor.isNull(_cursorIndexOfExternalId)) {
                  _tmpExternalId = null;
                } else {
                  _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
                }
                final String _tmpSourceId;
                if (_cursor.isNull(_cursorIndexOfSourceId)) {
                  _tmpSourceId = null;
                } else {
                  _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
                }
                final String _tmpSourceType;
                if (_cursor.isNull(_cursorIndexOfSourceType)) {
                  _tmpSourceType = null;
                } else {
                  _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
                }
                final int _tmpIsCircleEditable;
                _tmpIsCircleEditable = _cursor.getInt(_cursorIndexOfIsCircleEditable);
                final boolean _tmpIsCircleEditable_1;
                _tmpIsCircleEditable_1 = _tmpIsCircleEditable != 0;
                final int _tmpIsContactEditable;
                _tmpIsContactEditable = _cursor.getInt(_cursorIndexOfIsContactEditable);
                final boolean _tmpIsContactEditable_1;
                _tmpIsContactEditable_1 = _tmpIsContactEditable != 0;
                final long _tmpSyncedAt;
                _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
                final boolean _tmpNameInConflict;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNameInConflict);
                _tmpNameInConflict = _tmp != 0;
                final String _tmpPhotoUri;
                if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
                  _tmpPhotoUri = null;
                } else {
                  _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
                }
                _tmpContact = new ContactEntity(_tmpCryptoId,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpNickname,_tmpDisplayName,_tmpIsFavorite_1,_tmpIsAccepted_1,_tmpIsBlocked_1,_tmpIsPending_1,_tmpIsHidden_1,_tmpPrimaryBiocodedId,_tmpExternalId,_tmpSourceId,_tmpSourceType,_tmpIsCircleEditable_1,_tmpIsContactEditable_1,_tmpSyncedAt,_tmpNameInConflict,_tmpPhotoUri);
              } else {
                _tmpContact = null;
              }
              // Looks up circles with the same sourceId key the first pass used, so the contact
              // gets exactly the list loadCircles filled.
              final ArrayList<CircleEntity> _tmpCircleCollection_1 = _collectionCircle.get(_cursor.getString(_cursorIndexOfSourceId));
              final List<CircleEntity> _tmpCircles;
              if (_tmpCircleCollection_1 != null) {
                _tmpCircles = _tmpCircleCollection_1;
              } else {
                // A missing list becomes an empty one, so ContactWithCircles never receives null
                // for its circles.
                _tmpCircles = new ArrayList<CircleEntity>();
              }
              _result = new ContactWithCircles(_tmpContact,_tmpCircles);
            } else {
              _result = null;
            }
            // Marks the read transaction successful before returning. The endTransaction in the
            // outer finally then closes it.
            ContactDao3.this.db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Runs after the cursor is closed, so the transaction always outlives the cursor.
          ContactDao3.this.db.endTransaction();
        }
      }

      // Released here rather than after each query because the Flow keeps rerunning the same bound
      // statement.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits at most limit contacts that have isAccepted = 0 and isPending = 0, in the shared order.
   * A limit of 0 gives an empty list; in SQLite a negative LIMIT means no upper bound.
   */
  @Override
  public Flow<List<ContactEntity>> observeRecent(final int limit) {
    final String _sql = "SELECT * FROM Contact WHERE isAccepted = 0 AND isPending = 0 GROUP BY cryptoId ORDER BY isFavorite DESC, CASE displayName == '' OR displayName IS NULL WHEN 1 THEN firstName ELSE displayName END COLLATE NOCASE ASC, lastName COLLATE NOCASE ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound once, when the Flow is created, so every rerun uses the same value.
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(this.db, false, new String[] {"Contact"}, new Callable<List<ContactEntity>>() {
      @Override
      public List<ContactEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(ContactDao3.this.db, _statement, false, null);
        try {
          final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final int _cursorIndexOfPrimaryBiocodedId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryBiocodedId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfIsCircleEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCircleEditable");
          final int _cursorIndexOfIsContactEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isContactEditable");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
          final int _cursorIndexOfNameInConflict = CursorUtil.getColumnIndexOrThrow(_cursor, "nameInConflict");
          final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
          final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactEntity _item;
            final String _tmpCryptoId;
            if (_cursor.isNull(_cursorIndexOfCryptoId)) {
              _tmpCryptoId = null;
            } else {
              _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpMiddleName;
            if (_cursor.isNull(_cursorIndexOfMiddleName)) {
              _tmpMiddleName = null;
            } else {
              _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final int _tmpIsFavorite;
            _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
            final boolean _tmpIsFavorite_1;
            _tmpIsFavorite_1 = _tmpIsFavorite != 0;
            final int _tmpIsAccepted;
            _tmpIsAccepted = _cursor.getInt(_cursorIndexOfIsAccepted);
            final boolean _tmpIsAccepted_1;
            _tmpIsAccepted_1 = _tmpIsAccepted != 0;
            final int _tmpIsBlocked;
            _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
            final boolean _tmpIsBlocked_1;
            _tmpIsBlocked_1 = _tmpIsBlocked != 0;
            final int _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending);
            final boolean _tmpIsPending_1;
            _tmpIsPending_1 = _tmpIsPending != 0;
            final int _tmpIsHidden;
            _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
            final boolean _tmpIsHidden_1;
            _tmpIsHidden_1 = _tmpIsHidden != 0;
            final String _tmpPrimaryBiocodedId;
            if (_cursor.isNull(_cursorIndexOfPrimaryBiocodedId)) {
              _tmpPrimaryBiocodedId = null;
            } else {
              _tmpPrimaryBiocodedId = _cursor.getString(_cursorIndexOfPrimaryBiocodedId);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final String _tmpSourceId;
            if (_cursor.isNull(_cursorIndexOfSourceId)) {
              _tmpSourceId = null;
            } else {
              _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final int _tmpIsCircleEditable;
            _tmpIsCircleEditable = _cursor.getInt(_cursorIndexOfIsCircleEditable);
            final boolean _tmpIsCircleEditable_1;
            _tmpIsCircleEditable_1 = _tmpIsCircleEditable != 0;
            final int _tmpIsContactEditable;
            _tmpIsContactEditable = _cursor.getInt(_cursorIndexOfIsContactEditable);
            final boolean _tmpIsContactEditable_1;
            _tmpIsContactEditable_1 = _tmpIsContactEditable != 0;
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            final int _tmpNameInConflict;
            _tmpNameInConflict = _cursor.getInt(_cursorIndexOfNameInConflict);
            final boolean _tmpNameInConflict_1;
            _tmpNameInConflict_1 = _tmpNameInConflict != 0;
            final String _tmpPhotoUri;
            if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
              _tmpPhotoUri = null;
            } else {
              _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
            }
            _item = new ContactEntity(_tmpCryptoId,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpNickname,_tmpDisplayName,_tmpIsFavorite_1,_tmpIsAccepted_1,_tmpIsBlocked_1,_tmpIsPending_1,_tmpIsHidden_1,_tmpPrimaryBiocodedId,_tmpExternalId,_tmpSourceId,_tmpSourceType,_tmpIsCircleEditable_1,_tmpIsContactEditable_1,_tmpSyncedAt,_tmpNameInConflict_1,_tmpPhotoUri);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Keeps the bound limit alive for the life of the Flow and releases it only when the
      // callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Pages over a query that the caller supplies, so the caller controls its SQL and bindings. The
   * data sources are told the table is Contact.
   */
  @Override
  public PagingSource<Integer, ContactEntity> queryPaged(final SupportSQLiteQuery query) {
    return (PagingSource) new ContactDaoImpl.DataSourceFactory() {
      @Override
      public DataSource create() {
        // The caller's query object goes straight to each new data source; this class does not
        // bind it or copy it.
        return new ContactListQuery(this, ContactDao3.this.db, query, false, "Contact");
      }
    }.asPagingSourceFactory().invoke();
  }

  /**
   * One-shot list of accepted, non-pending, non-blocked contacts in the shared order. It uses the
   * same filter as getContactsByGroup without the pattern.
   */
  @Override
  public List<ContactEntity> getContactsSnapshot() {
    // No placeholders, so the statement is acquired with an argument count of 0.
    final String _sql = "SELECT * FROM Contact WHERE isPending = 0 AND isAccepted != 0 AND isBlocked = 0 GROUP BY cryptoId ORDER BY isFavorite DESC, CASE displayName == '' OR displayName IS NULL WHEN 1 THEN firstName ELSE displayName END COLLATE NOCASE ASC, lastName COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
      final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfPrimaryBiocodedId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryBiocodedId");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfIsCircleEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCircleEditable");
      final int _cursorIndexOfIsContactEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isContactEditable");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      final int _cursorIndexOfNameInConflict = CursorUtil.getColumnIndexOrThrow(_cursor, "nameInConflict");
      final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
      final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactEntity _item;
        final String _tmpCryptoId;
        if (_cursor.isNull(_cursorIndexOfCryptoId)) {
          _tmpCryptoId = null;
        } else {
          _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpMiddleName;
        if (_cursor.isNull(_cursorIndexOfMiddleName)) {
          _tmpMiddleName = null;
        } else {
          _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final int _tmpIsFavorite;
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        final boolean _tmpIsFavorite_1;
        _tmpIsFavorite_1 = _tmpIsFavorite != 0;
        final int _tmpIsAccepted;
        _tmpIsAccepted = _cursor.getInt(_cursorIndexOfIsAccepted);
        final boolean _tmpIsAccepted_1;
        _tmpIsAccepted_1 = _tmpIsAccepted != 0;
        final int _tmpIsBlocked;
        _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
        final boolean _tmpIsBlocked_1;
        _tmpIsBlocked_1 = _tmpIsBlocked != 0;
        final int _tmpIsPending;
        _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending);
        final boolean _tmpIsPending_1;
        _tmpIsPending_1 = _tmpIsPending != 0;
        final int _tmpIsHidden;
        _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
        final boolean _tmpIsHidden_1;
        _tmpIsHidden_1 = _tmpIsHidden != 0;
        final String _tmpPrimaryBiocodedId;
        if (_cursor.isNull(_cursorIndexOfPrimaryBiocodedId)) {
          _tmpPrimaryBiocodedId = null;
        } else {
          _tmpPrimaryBiocodedId = _cursor.getString(_cursorIndexOfPrimaryBiocodedId);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(_cursorIndexOfExternalId)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        }
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final String _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
        }
        final int _tmpIsCircleEditable;
        _tmpIsCircleEditable = _cursor.getInt(_cursorIndexOfIsCircleEditable);
        final boolean _tmpIsCircleEditable_1;
        _tmpIsCircleEditable_1 = _tmpIsCircleEditable != 0;
        final int _tmpIsContactEditable;
        _tmpIsContactEditable = _cursor.getInt(_cursorIndexOfIsContactEditable);
        final boolean _tmpIsContactEditable_1;
        _tmpIsContactEditable_1 = _tmpIsContactEditable != 0;
        final long _tmpSyncedAt;
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        final int _tmpNameInConflict;
        _tmpNameInConflict = _cursor.getInt(_cursorIndexOfNameInConflict);
        final boolean _tmpNameInConflict_1;
        _tmpNameInConflict_1 = _tmpNameInConflict != 0;
        final String _tmpPhotoUri;
        if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
          _tmpPhotoUri = null;
        } else {
          _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
        }
        _item = new ContactEntity(_tmpCryptoId,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpNickname,_tmpDisplayName,_tmpIsFavorite_1,_tmpIsAccepted_1,_tmpIsBlocked_1,_tmpIsPending_1,_tmpIsHidden_1,_tmpPrimaryBiocodedId,_tmpExternalId,_tmpSourceId,_tmpSourceType,_tmpIsCircleEditable_1,_tmpIsContactEditable_1,_tmpSyncedAt,_tmpNameInConflict_1,_tmpPhotoUri);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits at most limit contacts with a non-zero isPending, favorites first, then by name. The
   * same LIMIT rules as in observeRecent apply.
   */
  @Override
  public Flow<List<ContactEntity>> observeTopContacts(final int limit) {
    // Of the observed lists, this is the only filter that keeps pending rows.
    final String _sql = "SELECT * FROM Contact WHERE isPending != 0 GROUP BY cryptoId ORDER BY isFavorite DESC, CASE displayName == '' OR displayName IS NULL WHEN 1 THEN firstName ELSE displayName END COLLATE NOCASE ASC, lastName COLLATE NOCASE ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once; a different limit needs a new Flow.
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(this.db, false, new String[] {"Contact"}, new Callable<List<ContactEntity>>() {
      @Override
      public List<ContactEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(ContactDao3.this.db, _statement, false, null);
        try {
          final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final int _cursorIndexOfPrimaryBiocodedId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryBiocodedId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfIsCircleEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCircleEditable");
          final int _cursorIndexOfIsContactEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isContactEditable");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
          final int _cursorIndexOfNameInConflict = CursorUtil.getColumnIndexOrThrow(_cursor, "nameInConflict");
          final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
          final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactEntity _item;
            final String _tmpCryptoId;
            if (_cursor.isNull(_cursorIndexOfCryptoId)) {
              _tmpCryptoId = null;
            } else {
              _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpMiddleName;
            if (_cursor.isNull(_cursorIndexOfMiddleName)) {
              _tmpMiddleName = null;
            } else {
              _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final int _tmpIsFavorite;
            _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
            final boolean _tmpIsFavorite_1;
            _tmpIsFavorite_1 = _tmpIsFavorite != 0;
            final int _tmpIsAccepted;
            _tmpIsAccepted = _cursor.getInt(_cursorIndexOfIsAccepted);
            final boolean _tmpIsAccepted_1;
            _tmpIsAccepted_1 = _tmpIsAccepted != 0;
            final int _tmpIsBlocked;
            _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
            final boolean _tmpIsBlocked_1;
            _tmpIsBlocked_1 = _tmpIsBlocked != 0;
            final int _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending);
            final boolean _tmpIsPending_1;
            _tmpIsPending_1 = _tmpIsPending != 0;
            final int _tmpIsHidden;
            _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
            final boolean _tmpIsHidden_1;
            _tmpIsHidden_1 = _tmpIsHidden != 0;
            final String _tmpPrimaryBiocodedId;
            if (_cursor.isNull(_cursorIndexOfPrimaryBiocodedId)) {
              _tmpPrimaryBiocodedId = null;
            } else {
              _tmpPrimaryBiocodedId = _cursor.getString(_cursorIndexOfPrimaryBiocodedId);
            }
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final String _tmpSourceId;
            if (_cursor.isNull(_cursorIndexOfSourceId)) {
              _tmpSourceId = null;
            } else {
              _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final int _tmpIsCircleEditable;
            _tmpIsCircleEditable = _cursor.getInt(_cursorIndexOfIsCircleEditable);
            final boolean _tmpIsCircleEditable_1;
            _tmpIsCircleEditable_1 = _tmpIsCircleEditable != 0;
            final int _tmpIsContactEditable;
            _tmpIsContactEditable = _cursor.getInt(_cursorIndexOfIsContactEditable);
            final boolean _tmpIsContactEditable_1;
            _tmpIsContactEditable_1 = _tmpIsContactEditable != 0;
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            final int _tmpNameInConflict;
            _tmpNameInConflict = _cursor.getInt(_cursorIndexOfNameInConflict);
            final boolean _tmpNameInConflict_1;
            _tmpNameInConflict_1 = _tmpNameInConflict != 0;
            final String _tmpPhotoUri;
            if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
              _tmpPhotoUri = null;
            } else {
              _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
            }
            _item = new ContactEntity(_tmpCryptoId,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpNickname,_tmpDisplayName,_tmpIsFavorite_1,_tmpIsAccepted_1,_tmpIsBlocked_1,_tmpIsPending_1,_tmpIsHidden_1,_tmpPrimaryBiocodedId,_tmpExternalId,_tmpSourceId,_tmpSourceType,_tmpIsCircleEditable_1,_tmpIsContactEditable_1,_tmpSyncedAt,_tmpNameInConflict_1,_tmpPhotoUri);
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

  /**
   * Returns the first row with this exact cryptoId, or null. With no GROUP BY or ORDER BY, if
   * several rows share the id, SQLite decides which comes first.
   */
  @Override
  public ContactEntity getContactById(final String cryptoId) {
    // == is an exact comparison, unlike the LIKE used by findByIdsAndSource and
    // getContactsByGroup, so % and _ are not wildcards here.
    final String _sql = "SELECT * FROM Contact WHERE cryptoId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, which == never matches, so the method returns null.
    if (cryptoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cryptoId);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
      final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfPrimaryBiocodedId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryBiocodedId");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfIsCircleEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCircleEditable");
      final int _cursorIndexOfIsContactEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isContactEditable");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
      final int _cursorIndexOfNameInConflict = CursorUtil.getColumnIndexOrThrow(_cursor, "nameInConflict");
      final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
      final ContactEntity _result;
      // moveToFirst is false on an empty result, which leads to the null branch below.
      if(_cursor.moveToFirst()) {
        final String _tmpCryptoId;
        if (_cursor.isNull(_cursorIndexOfCryptoId)) {
          _tmpCryptoId = null;
        } else {
          _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpMiddleName;
        if (_cursor.isNull(_cursorIndexOfMiddleName)) {
          _tmpMiddleName = null;
        } else {
          _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final int _tmpIsFavorite;
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        final boolean _tmpIsFavorite_1;
        _tmpIsFavorite_1 = _tmpIsFavorite != 0;
        final int _tmpIsAccepted;
        _tmpIsAccepted = _cursor.getInt(_cursorIndexOfIsAccepted);
        final boolean _tmpIsAccepted_1;
        _tmpIsAccepted_1 = _tmpIsAccepted != 0;
        final int _tmpIsBlocked;
        _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
        final boolean _tmpIsBlocked_1;
        _tmpIsBlocked_1 = _tmpIsBlocked != 0;
        final int _tmpIsPending;
        _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending);
        final boolean _tmpIsPending_1;
        _tmpIsPending_1 = _tmpIsPending != 0;
        final int _tmpIsHidden;
        _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
        final boolean _tmpIsHidden_1;
        _tmpIsHidden_1 = _tmpIsHidden != 0;
        final String _tmpPrimaryBiocodedId;
        if (_cursor.isNull(_cursorIndexOfPrimaryBiocodedId)) {
          _tmpPrimaryBiocodedId = null;
        } else {
          _tmpPrimaryBiocodedId = _cursor.getString(_cursorIndexOfPrimaryBiocodedId);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(_cursorIndexOfExternalId)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        }
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final String _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
        }
        final int _tmpIsCircleEditable;
        _tmpIsCircleEditable = _cursor.getInt(_cursorIndexOfIsCircleEditable);
        final boolean _tmpIsCircleEditable_1;
        _tmpIsCircleEditable_1 = _tmpIsCircleEditable != 0;
        final int _tmpIsContactEditable;
        _tmpIsContactEditable = _cursor.getInt(_cursorIndexOfIsContactEditable);
        final boolean _tmpIsContactEditable_1;
        _tmpIsContactEditable_1 = _tmpIsContactEditable != 0;
        final long _tmpSyncedAt;
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        final boolean _tmpNameInConflict;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNameInConflict);
        _tmpNameInConflict = _tmp != 0;
        final String _tmpPhotoUri;
        if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
          _tmpPhotoUri = null;
        } else {
          _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
        }
        _result = new ContactEntity(_tmpCryptoId,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpNickname,_tmpDisplayName,_tmpIsFavorite_1,_tmpIsAccepted_1,_tmpIsBlocked_1,_tmpIsPending_1,_tmpIsHidden_1,_tmpPrimaryBiocodedId,_tmpExternalId,_tmpSourceId,_tmpSourceType,_tmpIsCircleEditable_1,_tmpIsContactEditable_1,_tmpSyncedAt,_tmpNameInConflict,_tmpPhotoUri);
      } else {
        // No matching row: the method returns null rather than throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pairs of cryptoId and photoUri for rows with a non-empty photo URI. The filter excludes both
   * NULL and '', so neither reaches ContactWithPhoto.
   */
  @Override
  public List<ContactWithPhoto> getSources() {
    // Only these two columns are selected, so the name lookups below cover just them.
    final String _sql = "SELECT cryptoId, photoUri FROM Contact WHERE photoUri IS NOT NULL AND photoUri != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
      final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
      // Rows are not grouped, so a cryptoId stored in several rows with photos appears once for
      // each of those rows.
      final List<ContactWithPhoto> _result = new ArrayList<ContactWithPhoto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactWithPhoto _item;
        final String _tmpCryptoId;
        if (_cursor.isNull(_cursorIndexOfCryptoId)) {
          _tmpCryptoId = null;
        } else {
          _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
        }
        final String _tmpPhotoUri;
        if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
          _tmpPhotoUri = null;
        } else {
          _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
        }
        _item = new ContactWithPhoto(_tmpCryptoId,_tmpPhotoUri);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pairs of cryptoId and externalId for rows whose externalId is neither NULL nor '', returned as
   * ContactSyncKey values in scan order.
   */
  @Override
  public List<ContactSyncKey> getSourceDetails() {
    // Like getSources, this query has no GROUP BY, so one cryptoId can appear several times.
    final String _sql = "SELECT cryptoId, externalId FROM Contact WHERE externalId IS NOT NULL AND externalId != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfCryptoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoId");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      // The list is sized to the row count, and an empty result returns an empty list.
      final List<ContactSyncKey> _result = new ArrayList<ContactSyncKey>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactSyncKey _item;
        final String _tmpCryptoId;
        if (_cursor.isNull(_cursorIndexOfCryptoId)) {
          _tmpCryptoId = null;
        } else {
          _tmpCryptoId = _cursor.getString(_cursorIndexOfCryptoId);
        }
        final String _tmpExternalId;
        if (_cursor.isNull(_cursorIndexOfExternalId)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        }
        _item = new ContactSyncKey(_tmpCryptoId,_tmpExternalId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills each list in _map with ContactCircle rows whose circleId equals its key;
   * observeContactDetails uses contacts' sourceIds as the keys. Lists are filled in place and
   * nothing is returned, so the caller keeps using the map it passed.
   */
  public final void loadCircles(final ArrayMap<String, ArrayList<CircleEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map returns without building or running a query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks of at most 999 keys to stay within SQLite's bind parameter limit.
    if(_map.size() > 999) {
      // Example: 2100 keys become chunks of 999, 999 and 102, and each chunk recurses into the
      // single-query path below.
      ArrayMap<String, ArrayList<CircleEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<CircleEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk holds the same list objects as _map, so rows added through the chunk show up
        // in the caller's map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is queried at once, then replaced with a new empty map for the next keys.
        if(_tmpIndex == 999) {
          loadCircles(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<CircleEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk. When the size is an exact multiple of 999, the counter is
      // 0 here and nothing more runs.
      if(_tmpIndex > 0) {
        loadCircles(_tmpInnerMap);
      }
      // Returns so the full map is not queried again below with more than 999 placeholders.
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    // Reads only the three columns CircleEntity is built from.
    _stringBuilder.append("SELECT `circleId`,`name`,`type` FROM `ContactCircle` WHERE `circleId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of keys, at most 999 on this path.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order; a null key binds NULL and matches no circle.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs inside the caller's transaction; this method does not open one of its own.
    final Cursor _cursor = DBUtil.query(this.db, _stmt, false, null);
    try {
      // Returns -1 rather than throwing when the column is absent.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "circleId");
      // If the result has no circleId column, the lists are left as they were.
      if(_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circleId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        // Each row is routed to a list by its circleId.
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // A row whose circleId is not a key in this map is skipped.
        final ArrayList<CircleEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final CircleEntity _item_1;
          final String _tmpCircleId;
          if (_cursor.isNull(_cursorIndexOfCircleId)) {
            _tmpCircleId = null;
          } else {
            _tmpCircleId = _cursor.getString(_cursorIndexOfCircleId);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _item_1 = new CircleEntity(_tmpCircleId,_tmpName,_tmpType);
          // Each matching row appends a new CircleEntity, so two rows with the same circleId give
          // two entries in the list.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return above.
      _cursor.close();
    }
  }
}

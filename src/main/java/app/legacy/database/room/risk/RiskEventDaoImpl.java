/*
 * Room-backed implementation of the risk event DAO over the RiskEvent table, with columns id,
 * type, additionalData and epoch. addRiskEvents opens an outer transaction, converts each
 * ClientRiskEvent to a RiskEventEntity and passes it to insert. insert opens its own nested
 * transaction around the adapter's upsert, and all rows commit together when the outer transaction
 * ends successfully. deleteAll reuses a shared statement, and getRiskEvents maps a capped,
 * newest-first query into entities.
 */
package app.legacy.database.room.risk;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import crypto.app.proto.ClientRiskEvent;

import java.util.ArrayList;
import java.util.List;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.jvm.internal.Intrinsics;

public final class RiskEventDaoImpl implements RiskEventDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<RiskEventEntity> insertionAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    public RiskEventDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends NULL for an id of 0, and OR REPLACE replaces any row that
                // conflicts on a unique key.
                return "INSERT OR REPLACE INTO `RiskEvent` (`id`,`type`,`additionalData`,`epoch`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Object item) {
                final RiskEventEntity value = (RiskEventEntity) item;
                // Indexes follow the column list: 1 id, 2 type, 3 additionalData, 4 epoch; only
                // additionalData may be bound as NULL.
                stmt.bindLong(1, (long) value.id);
                stmt.bindLong(2, (long) value.type);
                if (value.additionalData == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.additionalData);
                }
                stmt.bindLong(4, (long) value.epoch);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM RiskEvent";
            }
        };
    }

    @Override
    public void addRiskEvents(final List<ClientRiskEvent> list) {
        this.database.beginTransaction();
        try {
            // A null list throws here, inside the try, so the finally still ends the transaction
            // without marking it successful.
            Intrinsics.checkNotNullParameter(list, "events");
            for (final ClientRiskEvent event : list) {
                // Each insert nests a transaction inside this one, so if any insert throws, none
                // of the list's rows are committed.
                insert(new RiskEventEntity(event));
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Opens its own transaction, so a direct call commits one row, while a call from addRiskEvents
     * joins the outer transaction.
     */
    public void insert(final RiskEventEntity riskEventEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(riskEventEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // Deletes every row; an already empty table is not an error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable e) {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
            throw e;
        }
        this.database.endTransaction();
        // hand the cached statement back to the shared statement
        this.deleteAllStatement.release(_stmt);
    }

    @Override
    public List<RiskEventEntity> getRiskEvents() {
        // Returns at most the 100 rows with the largest epoch, newest first; older rows stay
        // stored but are not read here.
        final String _sql = "SELECT * FROM RiskEvent ORDER BY epoch DESC LIMIT 100";
        // Zero bind arguments, since the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAdditionalData = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalData");
            final int _cursorIndexOfEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "epoch");
            // An empty table gives an empty list.
            final List<RiskEventEntity> _result = new ArrayList<RiskEventEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpAdditionalData;
                if (_cursor.isNull(_cursorIndexOfAdditionalData)) {
                    _tmpAdditionalData = null;
                } else {
                    _tmpAdditionalData = _cursor.getString(_cursorIndexOfAdditionalData);
                }
                final int _tmpEpoch;
                // epoch is read as an int, matching the entity field.
                _tmpEpoch = _cursor.getInt(_cursorIndexOfEpoch);
                final RiskEventEntity _item;
                _item = new RiskEventEntity(_tmpId, _tmpType, _tmpAdditionalData, _tmpEpoch);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor and pooled query are freed even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}

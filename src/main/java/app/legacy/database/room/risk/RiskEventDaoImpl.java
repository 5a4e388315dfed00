package app.legacy.database.room.risk;

import android.database.Cursor;

import c1.a0.a0;
import c1.a0.k;
import c1.a0.p;
import c1.a0.y;
import c1.d0.a.f_2;

import crypto.app.proto.ClientRiskEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RiskEventDao with fixed SQL over the RiskEvent table, using the same i()/n()/j()
 * write sequence as the log DAO.
 */
public final class RiskEventDaoImpl implements RiskEventDao {

    public final p database;

    public final k<RiskEventEntity> insertionAdapter;

    public final a0 deleteAllStatement;

    public RiskEventDaoImpl(final p database) {
        this.database = database;
        this.insertionAdapter = new k(database) {
            @Override
            public String b() {
                // Events built from ClientRiskEvent carry id 0, which nullif binds as NULL. Each
                // one therefore becomes a new row instead of replacing one.
                return "INSERT OR REPLACE INTO `RiskEvent` (`id`,`type`,`additionalData`,`epoch`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void d(final f_2 stmt, final Object item) {
                final RiskEventEntity value = (RiskEventEntity) item;
                stmt.bindLong(1, (long) value.id);
                stmt.bindLong(2, (long) value.type);
                if (value.additionalData == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.additionalData);
                }
                // epoch is an int field, widened to long for binding.
                stmt.bindLong(4, (long) value.epoch);
            }
        };
        this.deleteAllStatement = new a0(database) {
            @Override
            public String b() {
                return "DELETE FROM RiskEvent";
            }
        };
    }

    @Override
    public void addRiskEvents(final List<ClientRiskEvent> list) {
        // The outer sequence covers the whole list, and insert() opens its own nested sequence per
        // event. The outer n() is reached only if every insert succeeded.
        this.database.a();
        this.database.i();
        try {
            j1.s.b.k.g(list, "events");
            // An empty list inserts nothing but still reaches n().
            for (final ClientRiskEvent event : list) {
                insert(new RiskEventEntity(event));
            }
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    public void insert(final RiskEventEntity riskEventEntity) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            this.insertionAdapter.f(riskEventEntity);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    @Override
    public void deleteAll() {
        this.database.b();
        final f_2 _stmt = this.deleteAllStatement.a();
        this.database.a();
        this.database.i();
        try {
            _stmt.executeUpdateDelete();
            this.database.n();
        } catch (Throwable e) {
            this.database.j();
            this.deleteAllStatement.c(_stmt);
            throw e;
        }
        this.database.j();
        // hand the cached statement back to the shared statement
        if (_stmt == this.deleteAllStatement.c) {
            this.deleteAllStatement.a.set(false);
        }
    }

    @Override
    public List<RiskEventEntity> getRiskEvents() {
        // Newest first and capped at 100. Older rows stay stored but are never returned here, and
        // rows with equal epochs come back in no defined order.
        final String _sql = "SELECT * FROM RiskEvent ORDER BY epoch DESC LIMIT 100";
        final y _statement = y.i(_sql, 0);
        this.database.b();
        final Cursor _cursor = c1.a0.f0.b.b(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = c1.w.a0.c.i(_cursor, "id");
            final int _cursorIndexOfType = c1.w.a0.c.i(_cursor, "type");
            final int _cursorIndexOfAdditionalData = c1.w.a0.c.i(_cursor, "additionalData");
            final int _cursorIndexOfEpoch = c1.w.a0.c.i(_cursor, "epoch");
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
                // Read as int to match the int epoch field.
                _tmpEpoch = _cursor.getInt(_cursorIndexOfEpoch);
                final RiskEventEntity _item;
                _item = new RiskEventEntity(_tmpId, _tmpType, _tmpAdditionalData, _tmpEpoch);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.n();
        }
    }
}

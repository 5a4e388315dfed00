package app.calllog2;

import android.database.Cursor;

import c1.a0.p;
import c1.a0.y;
import c1.x.o;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are mapped with the same columns and CallLogEntity argument order as the finders in
 * CallDaoImpl, so a schema change must update both.
 */
public class CallPagingSource extends c1.a0.e0.a<CallLogEntity> {

    /**
     * The factory argument is accepted but neither stored nor passed on.
     */
    public CallPagingSource(o.b<Integer, CallLogEntity> factory, p db, y query, boolean inTransaction, String... tableNames) {
        super(db, query, inTransaction, tableNames);
    }

    @Override
    public List<CallLogEntity> c(Cursor cursor) {
        int idColumn = c1.w.a0.c.i(cursor, "id");
        int callIdColumn = c1.w.a0.c.i(cursor, "callId");
        int callerIdColumn = c1.w.a0.c.i(cursor, "callerId");
        int callerNameColumn = c1.w.a0.c.i(cursor, "callerName");
        int startColumn = c1.w.a0.c.i(cursor, "start");
        int durationColumn = c1.w.a0.c.i(cursor, "duration");
        int hangupColumn = c1.w.a0.c.i(cursor, "hangup");
        int typeColumn = c1.w.a0.c.i(cursor, "type");
        int streamDataColumn = c1.w.a0.c.i(cursor, "streamData");
        ArrayList<CallLogEntity> arrayList = new ArrayList<>(cursor.getCount());
        // Reading runs from the cursor's current position to its end, one entity per row, and
        // every column but id maps NULL to null.
        while (cursor.moveToNext()) {
            // id is read as a primitive int, so it has no null case.
            int id = cursor.getInt(idColumn);
            String callId = cursor.isNull(callIdColumn) ? null : cursor.getString(callIdColumn);
            String callerId = cursor.isNull(callerIdColumn) ? null : cursor.getString(callerIdColumn);
            String callerName = cursor.isNull(callerNameColumn) ? null : cursor.getString(callerNameColumn);
            Integer start = cursor.isNull(startColumn) ? null : Integer.valueOf(cursor.getInt(startColumn));
            Integer duration = cursor.isNull(durationColumn) ? null : Integer.valueOf(cursor.getInt(durationColumn));
            Integer hangup = cursor.isNull(hangupColumn) ? null : Integer.valueOf(cursor.getInt(hangupColumn));
            Integer type = cursor.isNull(typeColumn) ? null : Integer.valueOf(cursor.getInt(typeColumn));
            byte[] streamData = cursor.isNull(streamDataColumn) ? null : cursor.getBlob(streamDataColumn);
            arrayList.add(new CallLogEntity(id, callId, callerId, callerName, start, duration, hangup, type, streamData));
        }
        return arrayList;
    }
}

/*
 * Maps Calls rows, one page at a time, into CallLogEntity objects on top of Room's
 * LimitOffsetDataSource. The base class runs the given query in LIMIT/OFFSET windows and watches
 * the named tables for changes. This subclass only supplies convertRows, which turns each window's
 * cursor into a list. CallDaoImpl.getAll creates it over a query ordered by start.
 */
package app.calllog2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.paging.DataSource;

import java.util.ArrayList;
import java.util.List;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

public class CallPagingSource extends LimitOffsetDataSource<CallLogEntity> {

    /**
     * Passes the database, query, transaction flag and the table names to watch straight to the
     * base class.
     */
    public CallPagingSource(DataSource.Factory<Integer, CallLogEntity> factory, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, String... tableNames) {
        super(db, query, inTransaction, tableNames);
    }

    /**
     * Reads from the cursor's current position to its end with moveToNext, so it expects a cursor
     * that has not yet been advanced. Columns are looked up by name on every page, and a missing
     * one throws. NULL columns become null fields, while id is read as a plain int.
     */
    @Override
    public List<CallLogEntity> convertRows(Cursor cursor) {
        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int callIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "callId");
        int callerIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "callerId");
        int callerNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "callerName");
        int startColumn = CursorUtil.getColumnIndexOrThrow(cursor, "start");
        int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        int hangupColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hangup");
        int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        int streamDataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "streamData");
        ArrayList<CallLogEntity> arrayList = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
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

/*
 * Room's LimitOffsetDataSource drives this page loader: it queries one LIMIT/OFFSET window at a
 * time and passes the cursor to convertRows. convertRows maps each row to a ThreadEntity, reading
 * text and blob columns as null where the database holds NULL. The tables named in the constructor
 * are the ones the base class watches to invalidate the loaded pages.
 */
package app.data.message;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

public class MessagePageSourceB extends LimitOffsetDataSource<ThreadEntity> {
    public MessagePageSourceB(MessageDaoImpl.PageSourceBFactory factory, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        // With inTransaction set, the base class wraps its count query and its first page load in
        // a single transaction.
        super(database, query, inTransaction, tables);
    }

    @Override
    public List<ThreadEntity> convertRows(Cursor cursor) {
        // All ten columns are looked up by name on each page, so the query must select every one
        // of them or this lookup throws.
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
        int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        int epochIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epoch");
        int authorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorId");
        int deletedEpochIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedEpoch");
        int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
        int dataMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dataMessage");
        int replyMessageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "replyMessageId");
        // getCount covers only the current window, which gives the list its exact final size up
        // front.
        ArrayList<ThreadEntity> rows = new ArrayList<>(cursor.getCount());

        // moveToNext starts from the position before the first row, so each row is read once and
        // an empty window returns an empty list.
        while(cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            String messageId;
            // The isNull test keeps a NULL messageId as Java null; the same pattern is used for
            // every text and blob column.
            if (cursor.isNull(messageIdIndex)) {
                messageId = null;
            } else {
                messageId = cursor.getString(messageIdIndex);
            }

            String message;
            if (cursor.isNull(messageIndex)) {
                message = null;
            } else {
                message = cursor.getString(messageIndex);
            }

            // type, epoch, deletedEpoch and state are read with getInt directly, with no isNull
            // test.
            int type = cursor.getInt(typeIndex);
            int epoch = cursor.getInt(epochIndex);
            String authorId;
            if (cursor.isNull(authorIdIndex)) {
                authorId = null;
            } else {
                authorId = cursor.getString(authorIdIndex);
            }

            int deletedEpoch = cursor.getInt(deletedEpochIndex);
            int state = cursor.getInt(stateIndex);
            byte[] dataMessage;
            if (cursor.isNull(dataMessageIndex)) {
                dataMessage = null;
            } else {
                dataMessage = cursor.getBlob(dataMessageIndex);
            }

            String replyMessageId;
            if (cursor.isNull(replyMessageIdIndex)) {
                replyMessageId = null;
            } else {
                replyMessageId = cursor.getString(replyMessageIdIndex);
            }

            // The constructor order is fixed: id, messageId, message, type, epoch, authorId,
            // deletedEpoch, state, dataMessage, replyMessageId. Reordering arguments of the same
            // type compiles but stores values in the wrong fields.
            rows.add(new ThreadEntity(id, messageId, message, type, epoch, authorId, deletedEpoch, state, dataMessage, replyMessageId));
        }

        return rows;
    }
}

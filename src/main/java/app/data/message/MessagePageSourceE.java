package app.data.message;

import android.database.Cursor;

import c1.a0.p;
import c1.a0.y;

import java.util.ArrayList;
import java.util.List;

public class MessagePageSourceE extends c1.a0.e0.a<ThreadEntity> {
    public MessagePageSourceE(MessageDaoImpl.PageSourceEFactory factory, p database, y query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
    }

    @Override
    public List<ThreadEntity> c(Cursor cursor) {
        // Column positions are resolved once by name, so the query may order its columns freely.
        int idIndex = c1.w.a0.c.i(cursor, "id");
        int messageIdIndex = c1.w.a0.c.i(cursor, "messageId");
        int messageIndex = c1.w.a0.c.i(cursor, "message");
        int typeIndex = c1.w.a0.c.i(cursor, "type");
        int epochIndex = c1.w.a0.c.i(cursor, "epoch");
        int authorIdIndex = c1.w.a0.c.i(cursor, "authorId");
        int deletedEpochIndex = c1.w.a0.c.i(cursor, "deletedEpoch");
        int stateIndex = c1.w.a0.c.i(cursor, "state");
        int dataMessageIndex = c1.w.a0.c.i(cursor, "dataMessage");
        int replyMessageIdIndex = c1.w.a0.c.i(cursor, "replyMessageId");
        // Pre-sized to the row count. The loop starts with moveToNext, so the cursor must sit
        // before the first row.
        ArrayList<ThreadEntity> rows = new ArrayList<>(cursor.getCount());

        while(cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            String messageId;
            // Nullable text and blob columns check isNull first, so SQL NULL becomes Java null.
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

            // Integer columns are read without a null check.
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

            // Argument order must match the ThreadEntity constructor. Rows keep cursor order.
            rows.add(new ThreadEntity(id, messageId, message, type, epoch, authorId, deletedEpoch, state, dataMessage, replyMessageId));
        }

        return rows;
    }
}

/*
 * Stores delivery and read reports for messages in MessageReportTable, using the shared connection
 * from MessageDatabaseManager. getReadMessageIds answers, for one chat, which of a given list of
 * messages have read reports. buildValues maps a report message and its metadata onto one table
 * row.
 */
package app.chat.thread2;

import android.content.ContentValues;
import android.database.Cursor;

import com.squareup.wire.Wire;

import crypto.app.legacy.data.message.Message;
import crypto.app.proto.BiocodedMessageReportType;
import crypto.app.proto.ReportMetaData;

import app.core.AppController;
import app.chat.message.ReportMessage;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Persists the message reports
 */
public class MessageReportStore {

    public final String[] COLUMNS = new String[] {"report_type", "timestamp", "biocoded_id"};
    public static MessageReportStore instance;
    public MessageDatabaseManager messageDatabaseManager = null;

    public MessageReportStore(AppController app) {
        messageDatabaseManager = MessageDatabaseManager.getInstance(app);
    }

    /**
     * Binds the chat id and one placeholder per message, then groups by message_id and
     * biocoded_id. A message read by two users therefore appears twice, and a message with no read
     * report is absent.
     */
    public synchronized List<String> getReadMessageIds(String chatId, List<Message> messages) {
        SQLiteDatabase database = messageDatabaseManager.getDatabase();
        StringBuilder messageIdsBuilder = new StringBuilder();
        int n = messages.size();
        // Slot 0 holds chatId for "chat_id=?"; slots 1..n follow the message order. For three
        // messages, the IN clause is "?,?,?" and args has 4 entries.
        String[] args = new String[n + 1];
        args[0] = chatId;
        for(int i = 0; i < n; i++) {
            if (i > 0)
                messageIdsBuilder.append(",");

            messageIdsBuilder.append("?");
            args[i+1] = messages.get(i).mMessageId;
        }
        // Only the read report type is selected; its numeric value is concatenated in, while every
        // id is passed as a bound argument.
        String query = "chat_id=? AND report_type=" + BiocodedMessageReportType.bmrt_read.getValue()
                + " AND message_id IN (" + messageIdsBuilder.toString() + ") ";
        Cursor cursor = database.query("MessageReportTable", new String[]{"message_id"}, query, args, "message_id,biocoded_id", null, null);

        List<String> result = new ArrayList<>(1000);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String messageId = cursor.getString(0);
                    result.add(messageId);
                } while(cursor.moveToNext());
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Missing proto fields fall back to an empty message id, the delivered type and timestamp 0.
     */
    public final ContentValues buildValues(ReportMessage message, ReportMetaData reportMeta) {
        ContentValues values = new ContentValues();
        values.put("chat_id", message.groupId);
        values.put("message_id", Wire.get(reportMeta.message_id, ""));
        values.put("biocoded_id", message.ownerId);
        values.put("report_type", Wire.get(reportMeta.type, BiocodedMessageReportType.bmrt_delivered).getValue());
        values.put("timestamp", Wire.get(reportMeta.timestamp, 0));
        return values;
    }
}

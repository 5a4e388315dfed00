/*
 * Maps the cursor of each page loaded by Room's LimitOffsetDataSource into a list of ChatEntity,
 * one entity per row in cursor order. It reads the same sixteen columns and decodes them the same
 * way as ChatListDataSource. The base class handles the limit and offset query and calls
 * convertRows for each page. Enum codes go through the converters of the ChatDaoImpl passed in, so
 * that reference must be set before loading starts.
 */
package app.chat.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

public class ChatPagingDataSource extends LimitOffsetDataSource<app.chat.db.ChatEntity> {
    /**
     * Holds the converters that convertRows needs; assigned only in the constructor.
     */
    public final ChatDaoImpl factory;
    
    @java.lang.Override
    public java.util.List<app.chat.db.ChatEntity> convertRows(android.database.Cursor cursor) {
        // Looking columns up by name each page keeps the mapping independent of SELECT order;
        // getColumnIndexOrThrow fails fast if a column is absent.
        int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatId");
        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int unreadCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unreadCount");
        int createEpochIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createEpoch");
        int lastMessageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageId");
        int lastMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageType");
        int lastEpochIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastEpoch");
        int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        int expirationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expiration");
        int titleRenamedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "titleRenamed");
        int notificationTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationType");
        int locationSharingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locationSharing");
        int drainSeqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drainSeq");
        int chatConfigIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatConfig");
        int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
        // Initial capacity equals the row count, so the list never resizes while filling.
        ArrayList<ChatEntity> list = new ArrayList<>(cursor.getCount());
        // An empty result skips the loop and returns an empty list.
        while (cursor.moveToNext()) {
            boolean chatIdNull = cursor.isNull(chatIdIndex);
            byte[] chatConfig = null;
            String chatId = chatIdNull ? null : cursor.getString(chatIdIndex);
            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
            int unreadCount = cursor.getInt(unreadCountIndex);
            int createEpoch = cursor.getInt(createEpochIndex);
            String lastMessageId = cursor.isNull(lastMessageIdIndex) ? null : cursor.getString(lastMessageIdIndex);
            // Integer rather than int so a NULL lastMessageType survives as null.
            Integer lastMessageType = cursor.isNull(lastMessageTypeIndex) ? null : Integer.valueOf(cursor.getInt(lastMessageTypeIndex));
            int lastEpoch = cursor.getInt(lastEpochIndex);
            int stateValue = cursor.getInt(stateIndex);
            // state, type and notificationType are int codes decoded by the converters of the
            // ChatDaoImpl.
            ChatEntity.ChatState state = factory.converters.chatStateFromOrdinal(stateValue);
            int typeValue = cursor.getInt(typeIndex);
            ChatEntity.ChatType type = factory.converters.chatTypeFromOrdinal(typeValue);
            int expiration = cursor.getInt(expirationIndex);
            // Nonzero means true: a stored 0 gives false, while 1 or any other value gives true.
            boolean titleRenamed = cursor.getInt(titleRenamedIndex) != 0;
            int notificationTypeValue = cursor.getInt(notificationTypeIndex);
            ChatEntity.NotificationType notificationType = factory.converters.notificationTypeFromOrdinal(notificationTypeValue);
            int locationSharing = cursor.getInt(locationSharingIndex);
            // Read with getLong, unlike the int epoch columns, so values beyond the int range
            // aren't cut.
            long drainSeq = cursor.getLong(drainSeqIndex);
            // Left null for a NULL chatConfig instead of an empty byte array.
            if (!cursor.isNull(chatConfigIndex)) {
                chatConfig = cursor.getBlob(chatConfigIndex);
            }
            boolean pinned;
            if (cursor.getInt(pinnedIndex) != 0) {
                pinned = true;
            } else {
                pinned = false;
            }
            list.add(new ChatEntity(chatId, title, unreadCount, createEpoch, lastMessageId, lastMessageType, lastEpoch, state, type, expiration, titleRenamed, notificationType, locationSharing, drainSeq, chatConfig, pinned));
        }
        return list;
    }
    
    /**
     * The tables are handed to LimitOffsetDataSource, which watches them to invalidate pages after
     * writes.
     */
    public ChatPagingDataSource(ChatDaoImpl factory, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
        this.factory = factory;
    }
}

package app.chat.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Same row mapping as ChatListDataSource, built from ChatPagingFactory. Keep the column reads and
 * the ChatEntity argument order identical in both.
 */
public class ChatPagingDataSource extends c1.a0.e0.a<app.chat.db.ChatEntity> {
    public final ChatDaoImpl.ChatPagingFactory factory;
    
    @java.lang.Override
    public java.util.List<app.chat.db.ChatEntity> c(android.database.Cursor cursor) {
        int chatIdIndex = c1.w.a0.c.i(cursor, "chatId");
        int titleIndex = c1.w.a0.c.i(cursor, "title");
        int unreadCountIndex = c1.w.a0.c.i(cursor, "unreadCount");
        int createEpochIndex = c1.w.a0.c.i(cursor, "createEpoch");
        int lastMessageIdIndex = c1.w.a0.c.i(cursor, "lastMessageId");
        int lastMessageTypeIndex = c1.w.a0.c.i(cursor, "lastMessageType");
        int lastEpochIndex = c1.w.a0.c.i(cursor, "lastEpoch");
        int stateIndex = c1.w.a0.c.i(cursor, "state");
        int typeIndex = c1.w.a0.c.i(cursor, "type");
        int expirationIndex = c1.w.a0.c.i(cursor, "expiration");
        int titleRenamedIndex = c1.w.a0.c.i(cursor, "titleRenamed");
        int notificationTypeIndex = c1.w.a0.c.i(cursor, "notificationType");
        int locationSharingIndex = c1.w.a0.c.i(cursor, "locationSharing");
        int drainSeqIndex = c1.w.a0.c.i(cursor, "drainSeq");
        int chatConfigIndex = c1.w.a0.c.i(cursor, "chatConfig");
        int pinnedIndex = c1.w.a0.c.i(cursor, "pinned");
        // Capacity is the cursor's full row count, never less than what the loop appends.
        ArrayList<ChatEntity> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            boolean chatIdNull = cursor.isNull(chatIdIndex);
            byte[] chatConfig = null;
            String chatId = chatIdNull ? null : cursor.getString(chatIdIndex);
            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
            int unreadCount = cursor.getInt(unreadCountIndex);
            int createEpoch = cursor.getInt(createEpochIndex);
            String lastMessageId = cursor.isNull(lastMessageIdIndex) ? null : cursor.getString(lastMessageIdIndex);
            // Null stays null here so that "no last message" is not confused with message type 0.
            Integer lastMessageType = cursor.isNull(lastMessageTypeIndex) ? null : Integer.valueOf(cursor.getInt(lastMessageTypeIndex));
            int lastEpoch = cursor.getInt(lastEpochIndex);
            int stateValue = cursor.getInt(stateIndex);
            // state, type and notificationType are int codes decoded by chatConverters on the
            // enclosing ChatDaoImpl.
            ChatEntity.ChatState state = factory.this$0.chatConverters.toChatState(stateValue);
            int typeValue = cursor.getInt(typeIndex);
            ChatEntity.ChatType type = factory.this$0.chatConverters.toChatType(typeValue);
            int expiration = cursor.getInt(expirationIndex);
            boolean titleRenamed = cursor.getInt(titleRenamedIndex) != 0;
            int notificationTypeValue = cursor.getInt(notificationTypeIndex);
            ChatEntity.NotificationType notificationType = factory.this$0.chatConverters.toNotificationType(notificationTypeValue);
            int locationSharing = cursor.getInt(locationSharingIndex);
            // drainSeq is the only column read as long. The epochs are read as int.
            long drainSeq = cursor.getLong(drainSeqIndex);
            if (!cursor.isNull(chatConfigIndex)) {
                chatConfig = cursor.getBlob(chatConfigIndex);
            }
            boolean pinned;
            // Stored as an integer: 0 is unpinned, and any other value, e.g. -1 or 2, is pinned.
            // titleRenamed uses the same test.
            if (cursor.getInt(pinnedIndex) != 0) {
                pinned = true;
            } else {
                pinned = false;
            }
            list.add(new ChatEntity(chatId, title, unreadCount, createEpoch, lastMessageId, lastMessageType, lastEpoch, state, type, expiration, titleRenamed, notificationType, locationSharing, drainSeq, chatConfig, pinned));
        }
        return list;
    }
    
    public ChatPagingDataSource(ChatDaoImpl.ChatPagingFactory factory, c1.a0.p database, c1.a0.y query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
        this.factory = factory;
    }
}

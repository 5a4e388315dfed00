package app.chat.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns result rows into ChatEntity objects. ChatPagingDataSource repeats the same row mapping, so
 * a column or constructor change must go into both.
 */
public class ChatListDataSource extends c1.a0.e0.a<app.chat.db.ChatEntity> {
    public final ChatDaoImpl.ChatListFactory factory;
    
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
        // Presized to the cursor's total row count, which is an upper bound on what the loop adds.
        ArrayList<ChatEntity> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            boolean chatIdNull = cursor.isNull(chatIdIndex);
            byte[] chatConfig = null;
            String chatId = chatIdNull ? null : cursor.getString(chatIdIndex);
            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
            int unreadCount = cursor.getInt(unreadCountIndex);
            int createEpoch = cursor.getInt(createEpochIndex);
            String lastMessageId = cursor.isNull(lastMessageIdIndex) ? null : cursor.getString(lastMessageIdIndex);
            // Boxed so that a row with no last message stays null instead of collapsing into type
            // 0.
            Integer lastMessageType = cursor.isNull(lastMessageTypeIndex) ? null : Integer.valueOf(cursor.getInt(lastMessageTypeIndex));
            int lastEpoch = cursor.getInt(lastEpochIndex);
            int stateValue = cursor.getInt(stateIndex);
            // Enums are stored as int codes and mapped back through chatConverters on the
            // factory's enclosing ChatDaoImpl.
            ChatEntity.ChatState state = factory.this$0.chatConverters.toChatState(stateValue);
            int typeValue = cursor.getInt(typeIndex);
            ChatEntity.ChatType type = factory.this$0.chatConverters.toChatType(typeValue);
            int expiration = cursor.getInt(expirationIndex);
            // Booleans are stored as integers, and any nonzero value, e.g. 2, reads as true.
            // pinned below follows the same rule.
            boolean titleRenamed = cursor.getInt(titleRenamedIndex) != 0;
            int notificationTypeValue = cursor.getInt(notificationTypeIndex);
            ChatEntity.NotificationType notificationType = factory.this$0.chatConverters.toNotificationType(notificationTypeValue);
            int locationSharing = cursor.getInt(locationSharingIndex);
            long drainSeq = cursor.getLong(drainSeqIndex);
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
    
    public ChatListDataSource(ChatDaoImpl.ChatListFactory factory, c1.a0.p database, c1.a0.y query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
        this.factory = factory;
    }
}

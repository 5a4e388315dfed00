package app.data.model;

import android.database.Cursor;

/**
 * A ChatTable row read in the column order of ChatLookup.chatColumns.
 */
public class ChatRecord extends ChatModel {

    public ChatRecord(Cursor cursor) {
        chatId = cursor.getString(0);
        title = cursor.getString(1);
        unreadCount = cursor.getInt(2);
        createEpoch = cursor.getInt(3);
        lastMessageId = cursor.getString(4);
        lastEpoch = cursor.getInt(5);
        stateOrdinal = cursor.getInt(6);
        typeOrdinal = cursor.getInt(7);
        expiration = cursor.getInt(8);
        // Columns added by upgrades hold 0 for older rows (a NULL also reads as 0).
        titleRenamed = cursor.getInt(9) != 0;
        notificationTypeOrdinal = cursor.getInt(10);
        locationSharing = cursor.getInt(11);
    }
}

/*
 * Converts three ChatEntity enums to their ordinals and back. The int therefore follows
 * declaration order, so reordering or inserting constants changes what a given int means.
 */
package app.calls.convert;

import app.chat.db.ChatEntity;

public final class EnumOrdinalMapper {
    public final int ordinalOfChatState(ChatEntity.ChatState chatState) {
        return chatState.ordinal();
    }

    public final int ordinalOfChatType(ChatEntity.ChatType type) {
        return type.ordinal();
    }

    public final int ordinalOfNotificationType(ChatEntity.NotificationType NotificationType) {
        return NotificationType.ordinal();
    }

    /**
     * Any int outside 0 to count minus 1 throws ArrayIndexOutOfBoundsException.
     */
    public final ChatEntity.ChatState chatStateFromOrdinal(int i) {
        return ChatEntity.ChatState.values()[i];
    }

    public final ChatEntity.ChatType chatTypeFromOrdinal(int i) {
        return ChatEntity.ChatType.values()[i];
    }

    public final ChatEntity.NotificationType notificationTypeFromOrdinal(int i) {
        return ChatEntity.NotificationType.values()[i];
    }
}

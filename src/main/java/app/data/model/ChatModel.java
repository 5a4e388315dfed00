package app.data.model;

/**
 * One chat as the legacy ChatTable stored it: the enum values are kept as ordinals, and
 * ChatDaoImpl.insertMembers turns each into a Room ChatEntity.
 */
public class ChatModel {

    public String chatId;
    public String title;
    public int unreadCount;
    public int createEpoch;
    public String lastMessageId;
    public int lastEpoch;
    public int stateOrdinal;
    public int typeOrdinal;
    public int expiration;
    public boolean titleRenamed;
    public int notificationTypeOrdinal;
    public int locationSharing;
}

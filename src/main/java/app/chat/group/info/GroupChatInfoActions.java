/*
 * Callbacks for adding or removing a member and for renaming or leaving a chat, each keyed by an
 * id.
 */
package app.chat.group.info;

public interface GroupChatInfoActions {
    public void onAddMember(String contactId);

    public void onRemoveMember(String contactId);

    public void onRenameChat(String chatId);

    public void onLeaveChat(String chatId);
}

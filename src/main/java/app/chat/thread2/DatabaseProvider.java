/*
 * Supplies the message table for one room and the shared group chat info store.
 */
package app.chat.thread2;

public interface DatabaseProvider {

    MessageTable getChatStore(String roomId);

    GroupChatInfoStore getGroupChatInfoStore();
}

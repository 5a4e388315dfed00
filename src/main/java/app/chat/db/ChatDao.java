/*
 * Declares the chat store's operations, nearly all keyed by a chat id string, with bulk forms
 * (insertAll, updateChats, deleteAll, getAllChatIds), a Flow for watching one chat and
 * PagingSource results for paged chat lists. The coroutine classes in this package reach it
 * through ServiceProvider.chatDao() to delete chats, test whether a chat exists and turn off
 * location sharing.
 */
package app.chat.db;

import app.data.model.ChatModel;
import androidx.paging.PagingSource;

import java.util.List;
import kotlinx.coroutines.flow.Flow;

public interface ChatDao {
    void insertMembers(List<? extends ChatModel> members);

    void updateLastEpoch(String chatId, long lastEpoch);

    void setNotificationType(String chatId, ChatEntity.NotificationType type);

    void setState(String chatId, ChatEntity.ChatState state);

    String getTitle(String chatId);

    void deleteAll();

    Flow<ChatEntity> observeChat(String chatId);

    List<String> getChatIdsByType(List<? extends ChatEntity.ChatType> types);

    /**
     * ChatExistsCoroutine reads a null result as the chat being absent.
     */
    ChatEntity getChat(String chatId);

    void clearHistory(String chatId);

    int getUnreadCount(String chatId);

    void updateState(String chatId, ChatEntity.ChatState state);

    void updateLocationSharing(String chatId, int locationSharing);

    void insert(ChatDbKeyEntity key);

    String getActiveChat();

    byte[] getChatConfig(String chatId);

    PagingSource<Integer, ChatEntity> getChatsPagedDataSource(List<? extends ChatEntity.ChatType> types);

    ChatDbKeyEntity getChatMember(String chatId);

    long getDrainSeq(String chatId);

    void setConfig(String chatId, byte[] config);

    void setPinned(String chatId, int pinned);

    List<String> getAllChatIds();

    void setTitle(String chatId, String title);

    /**
     * ChatDeleteCoroutine calls deleteMessages for the same id before calling this.
     */
    void deleteChat(String chatId);

    void clearDrafts(String chatId);

    void disableAllLocationSharing();

    void insertAll(List<ChatEntity> chats);

    void updateLastMessage(String chatId, String messageId, int messageType, int epoch);

    void deleteMessages(String chatId);

    PagingSource<Integer, ChatEntity> getAllChatsPaged();

    void insert(ChatEntity chat);

    void updateChats(List<ChatEntity> chats);
}

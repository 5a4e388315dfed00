/*
 * Non-suspend reads run on the caller's thread and return the dao's value directly, while writes
 * and the location check are suspend functions moved to Dispatchers.IO.
 */
package app.chat.db

import app.core.ServiceProvider
import app.chatuser.ChatUserRepository
import androidx.paging.PagingSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * The app's store of chats (the Chats and chatDbKeys tables), reached through
 * ServiceProvider.getChatRepository(). Every call goes to the ChatDao of the open database.
 */
class ChatRepository {

    /**
     * This is a getter rather than a stored field, so each call asks ServiceProvider again and
     * uses whatever dao it hands out at that moment.
     */
    private val dao: ChatDao
        get() = ServiceProvider.chatDao()

    val chatUserRepository: ChatUserRepository
        get() = ServiceProvider.getChatUserRepository()

    fun getChat(chatId: String): ChatEntity? = dao.getChat(chatId)

    fun getChatFlow(chatId: String): Flow<ChatEntity?> = dao.observeChat(chatId)

    /**
     * Returns the dao's paged source filtered to the given types; getChatState adds the unfiltered
     * case.
     */
    fun getChats(types: List<ChatEntity.ChatType>): PagingSource<Int, ChatEntity> = dao.getChatsPagedDataSource(types)

    // The share screen passes no types and gets every chat.
    fun getChatState(types: List<ChatEntity.ChatType>?): PagingSource<Int, ChatEntity> =
        if (types == null) dao.getAllChatsPaged() else dao.getChatsPagedDataSource(types)

    /**
     * The result may be null, as the dao's return type allows.
     */
    fun getAllChatIds(types: List<ChatEntity.ChatType>): List<String>? = dao.getChatIdsByType(types)

    fun getChatDbKey(chatId: String): ChatDbKeyEntity? = dao.getChatMember(chatId)

    /**
     * Runs on Dispatchers.IO, so callers on the main thread do not block on the database.
     */
    suspend fun saveChat(chat: ChatEntity) = withContext(Dispatchers.IO) { dao.insert(chat) }

    suspend fun updateState(chatId: String, state: ChatEntity.ChatState) = withContext(Dispatchers.IO) { dao.updateState(chatId, state) }

    suspend fun updateTitle(chatId: String, title: String) = withContext(Dispatchers.IO) { dao.setTitle(chatId, title) }

    suspend fun updateChatConfig(chatId: String, config: ByteArray) = withContext(Dispatchers.IO) { dao.setConfig(chatId, config) }

    suspend fun resetUnreadCount(chatId: String) = withContext(Dispatchers.IO) { dao.clearDrafts(chatId) }

    suspend fun enableLocationSharing(chatId: String, locationSharing: Int) =
        withContext(Dispatchers.IO) { dao.updateLocationSharing(chatId, locationSharing) }

    /**
     * True when getActiveChat returns any row, and false when it returns null.
     */
    suspend fun isForAnyChatLocationEnabled(): Boolean = withContext(Dispatchers.IO) { dao.getActiveChat() != null }

    suspend fun togglePinChat(chatId: String) = withContext(Dispatchers.IO) { dao.clearHistory(chatId) }

    suspend fun deleteAllChats() = withContext(Dispatchers.IO) { dao.deleteAll() }

    /**
     * Unlike saveConfig, this read is not moved off the caller's thread.
     */
    fun getChatConfig(chatId: String): ByteArray? = dao.getChatConfig(chatId)

    suspend fun saveConfig(chatId: String, config: ByteArray?) = withContext(Dispatchers.IO) { dao.setConfig(chatId, config) }

    /**
     * These three methods run task objects (SaveDbChatKeyTask and the others) as the block of
     * withContext; each is built with a null completion and cast to the suspend block type.
     */
    suspend fun insertDbChatKey(chatKey: ChatDbKeyEntity) {
        withContext(Dispatchers.IO, SaveDbChatKeyTask(chatKey, null) as suspend CoroutineScope.() -> Any?)
    }

    suspend fun updateDrainSequence(chatId: String, sequence: Long) {
        withContext(Dispatchers.IO, UpdateDrainSequenceTask(chatId, sequence, null) as suspend CoroutineScope.() -> Any?)
    }

    suspend fun updateChatExpiration(chatId: String, expiration: Int) {
        withContext(Dispatchers.IO, UpdateExpirationTask(chatId, expiration, null) as suspend CoroutineScope.() -> Any?)
    }
}

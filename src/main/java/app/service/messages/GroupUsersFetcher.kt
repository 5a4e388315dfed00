package app.service.messages

import app.chat.db.ChatEntity
import app.core.ServiceProvider

class GroupUsersFetcher(private val chat: ChatEntity) {
    /**
     * Returns every user the repository stores under this chat's chatId.
     */
    suspend fun fetch(): List<ChatUser> {
        return ServiceProvider.getChatUserRepository().getAllUsers(chat.chatId)
    }
}

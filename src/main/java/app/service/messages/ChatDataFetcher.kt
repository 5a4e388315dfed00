/*
 * Loads the chat entity for one chat id from the chat repository, or null.
 */
package app.service.messages

import app.chat.db.ChatEntity
import app.core.ServiceProvider

class ChatDataFetcher(private val chatId: String) {
    suspend fun fetch(): ChatEntity? {
        return ServiceProvider.getChatRepository().getChat(this.chatId)
    }
}

/*
 * Tells whether a chat is a group chat by reading its type on the IO dispatcher.
 */
package app.service.messages

import app.chat.db.ChatEntity
import app.service.messages.GetChatType
import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IsGroupChatCoroutine(private val chatId: String) {
    suspend operator fun invoke(): Boolean {
        ServiceProvider.getChatRepository()
        val chatType = withContext(Dispatchers.IO) {
            GetChatType(chatId).invoke()
        }
        // Any result other than the Group type gives false.
        return chatType == ChatEntity.ChatType.Group
    }
}

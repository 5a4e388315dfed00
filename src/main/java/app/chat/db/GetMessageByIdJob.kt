/*
 * Looks up one message of a chat. It returns null when the chat row is missing or is a ChatRoom,
 * and otherwise asks that chat's store from AppController for the message.
 */
package app.chat.db

import app.core.AppController
import crypto.app.legacy.data.message.Message
import timber.log.Timber

class GetMessageByIdJob(private val repository: ChatRepository, private val chatId: String, private val messageId: String){
    suspend fun run(): Message?  {
        val chatEntity = repository.getChat(chatId) ?: return null

        if (chatEntity.type == ChatEntity.ChatType.ChatRoom) {
            Timber.d("getMessageById for chatroom")
            return null
        }

        val chatStore = AppController.getInstance().getChatStore(chatId)

        return chatStore.getMessage(messageId)
    }
}

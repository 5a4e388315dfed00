/*
 * Renames a chat according to its type. Group chats get their stored title and in-memory entity
 * updated, then a chat-info message is sent into the chat. Chat rooms are handed to the chat-room
 * use case and return without a message. Other types return unchanged.
 */
package app.service.messages

import app.chat.db.ChatEntity
import app.chat.message2.ChatInfoMessage
import app.core.ServiceProvider

suspend fun ServiceMessageHelper.renameChat(chatId: String, newName: String) {
    val chatEntity = this.getChatEntity(chatId)
    if (chatEntity == null) return
    when (chatEntity.type) {
        ChatEntity.ChatType.Group -> {
            ServiceProvider.getChatRepository().updateTitle(chatEntity.chatId, newName)
            chatEntity.titleRenamed = true
            chatEntity.title = newName
        }

        ChatEntity.ChatType.ChatRoom -> {
            ServiceProvider.getChatRoomUseCase().renameChannel(chatId, newName, false)
            return
        }

        else -> {
            return
        }
    }
    
    val chatInfo = this.buildChatInfo(chatEntity, null, newName)
    val chatInfoMessage = ChatInfoMessage(8, newName, chatInfo)

    // The chat is read again after the title update, and that copy is the one the message is sent
    // to.
    val chat = this.getChatEntity(chatId)
    val message = this.createMessage(chatInfoMessage, chatId, 0, 0, null)
    this.sendToChat(chat, message)
    this.cleanupChat(chatId)
}

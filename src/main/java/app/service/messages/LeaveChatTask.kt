/*
 * Leaves a group chat and records the change in the chat before deleting it. The database leave
 * task runs on the IO dispatcher, and the member list is then loaded, also on IO. The chat info is
 * rebuilt from that list and saved as an info message under the current user's id. Only after that
 * is the chat deleted through the helper.
 */
package app.service.messages

import app.chat.db.ChatEntity
import app.core.ServiceProvider
import app.chat.db.LeaveChatTask as LeaveChatDbTask
import app.chat.message2.ChatInfoMessage
import app.auth.session.NativeBridge as UserDataHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LeaveChatTask(
    private val helper: ServiceMessageHelper,
    private val chatId: String,
) {
    suspend fun run() {
        val chat = helper.getChat(chatId)
        // A missing chat gives a null type, so unknown chats and non-group chats both return
        // before anything is changed.
        if (chat?.type != ChatEntity.ChatType.Group) return
        ServiceProvider.getChatRepository()
        withContext(Dispatchers.IO) {
            LeaveChatDbTask(chatId, null).run()
        }
        val allUsers = withContext(Dispatchers.IO) {
            ServiceProvider.getChatUserRepository().getAllUsers(chatId)
        }
        val info = helper.buildChatInfo(chat, allUsers, null)
        val chatInfoMessage = ChatInfoMessage(10, UserDataHolder.baseUserData.userId, info)
        val currentChat = helper.getChat(chatId)
        val message = helper.createMessage(
            chatInfoMessage,
            chatId,
            0L,
            0L,
            null,
        )
        helper.saveMessage(currentChat, message)
        helper.deleteChat(chatId)
    }
}

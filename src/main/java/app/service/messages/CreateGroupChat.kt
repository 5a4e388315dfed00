/*
 * Creates a group chat, stores its members and saves a group-info message into it. The storage and
 * message steps run on the IO dispatcher after the chat exists, because they use its chatId.
 */
package app.service.messages

import app.chat.message2.ChatInfoMessage
import app.core.ServiceProvider
import app.contact.CryptoContact
import app.data.model.Participant
import app.auth.session.NativeBridge.baseUserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateGroupChat(
    private val service: ServiceMessageHelper,
    private val chatId: String,
    private val memberIds: ArrayList<CryptoContact>,
    private val chatName: String
) {
    suspend fun run() {
        val chat = service.createChat(chatId, memberIds, 0, chatName, true)
        val me = baseUserData.getCryptoId()
        // Shadows the constructor's chatName: the info message carries the members' crypto ids
        // joined by commas, so ids a and b give "a,b".
        val chatName = memberIds.joinToString(",") { it.cryptoId }
        withContext(Dispatchers.IO) {
            // This list is read before addUsers, so it holds only the users already stored for the
            // chat.
            val users = ServiceProvider.getChatUserRepository().getAllUsers(chat.chatId)
            // The current user is added to the stored members as a participant
            val allUsers = users + Participant(chat.chatId, CryptoContact(me, me))
            ServiceProvider.getChatUserRepository().addUsers(chat.chatId, memberIds)
            val chatInfoData = service.buildGroupChatInfo(chat, allUsers, picture = null)
            val chatInfoMessage = ChatInfoMessage(9, chatName, chatInfoData)
            val chatWithInfo = service.loadChat(chat.chatId)
            val message = service.buildMessage(chatInfoMessage, chat.chatId, 0, 0, null)
            service.saveMessage(chatWithInfo, message)
        }
    }
}

/*
 * Removes a member from a group chat by building the participant list without that member, sending
 * a chat-info message about the removal into the chat, and then deleting the member from the chat
 * user repository. The message is built from that explicit list, not from stored membership, and
 * the chat is processed and cleaned up last.
 */
package app.service.messages

import app.auth.session.NativeBridge
import app.chat.db.ChatEntity
import app.chat.message2.ChatInfoMessage
import app.chatuser.ChatUserRemoveContactAction
import app.contact.CryptoContact
import app.core.ServiceProvider
import app.data.model.Participant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ServiceMessageHelper.removeGroupChatUser(chatId: String, removedUserId: String) {
    val chatEntity = this.getChatEntity(chatId)
    // Unknown chats and chats of any other type are ignored without sending anything.
    if (chatEntity == null || chatEntity.type != ChatEntity.ChatType.Group) return
    val me = NativeBridge.baseUserData.getOsVersion()

    // Remaining participants without the removed user, plus the current user
    val updatedParticipants = withContext(Dispatchers.IO) {
        val existingParticipants = ServiceProvider.getChatUserRepository().getAllUsers(chatId)
            .filter { it.uuid != removedUserId }

        existingParticipants + Participant(chatEntity.chatId, CryptoContact(me, me))
    }

    val chatInfo = this.buildChatInfo(chatEntity, updatedParticipants, null)
    val chatInfoMessage = ChatInfoMessage(10, removedUserId, chatInfo)
    val message = this.createMessage(chatInfoMessage, chatId, 0, 0, null)
    this.sendToChat(chatEntity, message)

    // The repository removal runs only after sending, so if sending throws, the member stays
    // stored.
    withContext(Dispatchers.IO) {
        ServiceProvider.getChatUserRepository().action(ChatUserRemoveContactAction(chatId, removedUserId))
    }

    this.processChat(chatEntity)
    this.cleanupChat(chatId)
}

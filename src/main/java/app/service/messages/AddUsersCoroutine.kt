/*
 * Adds contacts to a group chat, refusing the whole batch if any are already members or if one is
 * the current user. The membership check, local save and chat-info send all run on the IO
 * dispatcher. State sync and the added-users notification follow on the caller's context.
 */
package app.service.messages

import app.chat.db.ChatEntity
import app.chat.message2.ChatInfoMessage
import app.chatuser.CheckUsersInChatCoroutine
import app.contact.CryptoContact
import app.core.ServiceProvider
import app.data.model.Participant
import app.auth.session.NativeBridge as UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddUsersCoroutine(
    private val service: ServiceMessageHelper,
    private val chatId: String,
    private val userIds: ArrayList<CryptoContact>
) {
    suspend fun addUsers() {
        // A missing chat or a non-group chat ends the call silently, without reporting an error.
        val chat = service.getChat(chatId) ?: return
        if (chat.type != ChatEntity.ChatType.Group) return

        // 1. Проверяем, нет ли дублей
        val existingUsers: String? = withContext(Dispatchers.IO) {
            ServiceProvider.getChatUserRepository()
            withContext(Dispatchers.IO, CheckUsersInChatCoroutine(userIds, chatId))
        }

        // Any non-empty result counts as a failure, and its text is passed to reportError.
        if (!existingUsers.isNullOrEmpty()) {
            service.reportError(chatId, existingUsers)
            return
        }

        // 3. Пришло время добавлять!
        val uid = UserSession.baseUserData.getCryptoId()
        val newUsers = ArrayList<Participant>()

        for (user in userIds) {
            // Защита от попыток добавить самого себя
            if (user.cryptoId == uid) {
                service.reportError(chatId, uid)
                return
            }
            newUsers.add(Participant(chatId, user))
        }

        // For example, contacts with ids a and b give "a,b".
        val stringIds = userIds.joinToString(",") { it.cryptoId }

        // Формируем новый список пользователей и сохраняем
        withContext(Dispatchers.IO) {
            val existingParticipants = ServiceProvider.getChatUserRepository().getAllUsers(chatId)
            // This combined list, which also includes the current user, is used only to build the
            // chat info. Only userIds are persisted.
            val updatedParticipants = existingParticipants + newUsers + Participant(chat.chatId, CryptoContact(uid, uid))
            // Сохраняем в локальную БД
            ServiceProvider.getChatUserRepository().addUsersToChat(chatId, userIds)

            val proto = service.buildChatInfo(chat, updatedParticipants, null)
            val chatInfoMessage = ChatInfoMessage(9, stringIds, proto)
            // Упаковываем и отправляем
            val latestChat = service.getChat(chatId)
            val message = service.createMessage(chatInfoMessage, chatId, 0, 0, null)
            service.sendMessage(latestChat, message)
        }

        // 4. Перестраиваем DataStore и рассылаем обновленную инфу
        service.syncChatState(chat)
        service.notifyUsersAdded(chatId)
    }
}

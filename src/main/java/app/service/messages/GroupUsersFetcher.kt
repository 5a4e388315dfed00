/*
 * Returns every participant of the given chat, as the chat user repository lists them.
 */
package app.service.messages

import app.chat.db.ChatEntity
import app.core.ServiceProvider
import app.data.model.Participant

class GroupUsersFetcher(private val chat: ChatEntity) {
    suspend fun fetch(): List<Participant> {
        return ServiceProvider.getChatUserRepository().getAllUsers(chat.chatId)
    }
}

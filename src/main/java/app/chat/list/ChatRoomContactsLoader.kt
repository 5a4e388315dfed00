package app.chat.list

import app.chat.db.ChatEntity
import app.contact.CryptoContact
import app.core.ServiceProvider

/**
 * Loads contacts that belongs to given chat
 */
class ChatRoomContactsLoader(private val room: ChatEntity) {

    /**
     * Group rooms take their contacts from the room use case instead.
     */
    suspend operator fun invoke(): List<CryptoContact> =
        ServiceProvider.getChatRoomUseCase().getBiocodedContacts(room.chatId)
}

/*
 * Turns a chat's users into contacts, one per user, in the order the chat user repository returns
 * them.
 */
package app.chat.list

import app.chat.db.ChatEntity
import app.contact.CryptoContact
import app.core.ServiceProvider

/**
 * Loads contacts that belongs to given chat
 */
class ChatContactsLoader(private val room: ChatEntity) {

    /**
     * A chat with no users gives an empty list.
     */
    suspend operator fun invoke(): List<CryptoContact> =
        ServiceProvider.getChatUserRepository().getAllUsers(room.chatId).map { user ->
            ServiceProvider.getContactRepository().getContactWithFallback(user.mContactId)
        }
}

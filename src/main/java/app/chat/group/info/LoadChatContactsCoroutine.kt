/*
 * Resolves every user of a chat to a contact by contact id, using the repository's fallback lookup
 * and keeping order.
 */
package app.chat.group.info

import app.contact.CryptoContact
import app.core.ServiceProvider

suspend fun loadChatContacts(roomId: String): List<CryptoContact> {
    return ServiceProvider.chatUserRepository.getAllUsers(roomId).map { user ->
        ServiceProvider.contactRepository.getContactWithFallback(user.mContactId)
    }
}

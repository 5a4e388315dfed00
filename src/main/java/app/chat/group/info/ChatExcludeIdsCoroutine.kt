/*
 * Returns the contact id of every user stored for the given chat, in repository order.
 */
package app.chat.group.info

import app.core.ServiceProvider

suspend fun getChatExcludeIds(chatId: String): List<String> {
    return ServiceProvider.chatUserRepository.getAllUsers(chatId).map { user -> user.mContactId }
}

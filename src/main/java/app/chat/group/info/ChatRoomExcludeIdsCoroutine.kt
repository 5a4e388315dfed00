/*
 * Lists the crypto ids of a chat room's users, reading the room on the IO dispatcher.
 */
package app.chat.group.info

import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getChatRoomExcludeIds(roomId: String): List<String> {
    val chatRoomUseCase = ServiceProvider.chatRoomUseCase
    return withContext(Dispatchers.IO) {
        // A missing room DAO or null user list yields an empty list instead of failing.
        chatRoomUseCase.getChatRoomDao(roomId)?.getUsers().orEmpty()
    }.map {
        it.cryptoId
    }
}

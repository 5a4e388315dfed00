/*
 * Asks the chat room use case from ServiceProvider to remove users from one room, passing a filter
 * built from the one contact id.
 */
package app.chat.group.info

import app.core.ServiceProvider
import app.chatroom.ExcludeUsersFilter

class RemoveContactCoroutine(
    private val roomId: String,
    private val contactId: String
) {

    suspend fun invoke() {
        val chatRepository = ServiceProvider.getChatRoomUseCase()
        // A one-element list, because ExcludeUsersFilter is built from a list of ids.
        val contactsToDelete = listOf(contactId)
        // The fourth parameter keeps its default value
        chatRepository.removeUsers(
            roomId, null, true,
            filter = ExcludeUsersFilter(contactsToDelete)
        )
    }
}

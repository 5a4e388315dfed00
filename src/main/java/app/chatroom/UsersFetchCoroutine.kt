package app.chatroom

import app.chatroom.db.ChatRoomUserEntity

/**
 * Fetches the list of users in a chat room.
 *
 * Returns an empty list if no chat room DAO is available for the room.
 */
class UsersFetchCoroutine(
    private val useCase: ChatRoomUseCase,
    private val roomId: String,
) {
    suspend fun getUsers(): List<ChatRoomUserEntity> {
        // A missing DAO and a null user list both give an empty list, which callers cannot tell
        // apart.
        val dao = useCase.getChatRoomDao(roomId) ?: return emptyList()
        val users = dao.getUsers()
        return users ?: emptyList()
    }
}

/*
 * A function object that adds incoming users as new room user entities, but only those whose
 * cryptoId is not already in the current list.
 */
package app.chatroom

import app.chatroom.db.ChatRoomUserEntity
import app.chatroom.ChatRepository.ChatRoomUser2

class AddMissingUsers(private val users: List<ChatRoomUser2>) : (List<ChatRoomUserEntity>) -> List<ChatRoomUserEntity>{
    override fun invoke(currentUsers: List<ChatRoomUserEntity>): List<ChatRoomUserEntity> {
        // Entries already present are never updated, even if their name or role has changed.
        val usersMissing = users.filter { user -> currentUsers.none { it.cryptoId == user.cryptoId } }
        val addedUsers = usersMissing.map { ChatRoomUserEntity(it.cryptoId, it.srvDisplayName, it.role) }
        return currentUsers.plus(addedUsers)
    }
}

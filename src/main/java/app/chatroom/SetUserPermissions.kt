/*
 * Returns the room user list with each entry matching userId replaced by a new entity carrying the
 * given permissions; entries that don't match, and the list order, stay the same.
 */
package app.chatroom

import app.chatroom.db.ChatRoomUserEntity
import crypto.app.proto.ChatRoomUserPermissions

class SetUserPermissions(private val userId: CryptoId, private val permissions: ChatRoomUserPermissions) : (List<ChatRoomUserEntity>) -> List<ChatRoomUserEntity> {
    override fun invoke(currentUsers: List<ChatRoomUserEntity>): List<ChatRoomUserEntity> {
        return currentUsers.map { when(it.cryptoId == userId){
                true -> ChatRoomUserEntity(it.cryptoId, it.srvDisplayName, permissions)
                false -> it
            }
        }
    }
}

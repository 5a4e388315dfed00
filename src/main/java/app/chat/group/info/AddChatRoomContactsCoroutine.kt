/*
 * Adds the given contacts to a chat room in one use-case call; every added user gets the same
 * permissions.
 */
package app.chat.group.info

import app.chatroom.ChatRoomUseCase
import app.contact.CryptoContact
import app.core.ServiceProvider
import crypto.app.proto.ChatRoomUserPermissions

suspend fun addChatRoomContacts(
    isAdmin: Boolean,
    roomId: String,
    contacts: List<CryptoContact>
) {
    // True gives each user room-admin permissions; false gives none.
    val permissions = if (isAdmin)
        ChatRoomUserPermissions.crup_room_admin
    else
        ChatRoomUserPermissions.crup_none
    ServiceProvider.chatRoomUseCase.addUsers(
        roomId,
        contacts.map { ChatRoomUseCase.ChatRoomAddUser(it.cryptoId, it.displayName, permissions) }
    )
}

/*
 * Grants the given user crup_room_admin in the view model's current chat through the chat room use
 * case.
 */
package app.chat.group.info

import app.core.ServiceProvider
import crypto.app.proto.ChatRoomUserPermissions

internal suspend fun makeAdmin(viewModel: GroupChatInfoViewModel, userId: String) {
    ServiceProvider.getChatRoomUseCase().setUserRole(
        viewModel.getChatId(),
        userId,
        ChatRoomUserPermissions.crup_room_admin,
    )
}

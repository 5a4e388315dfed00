/*
 * Sets the user's role in the current chat to crup_none, the role loadContacts lists under members
 * instead of selectedMembers.
 */
package app.chat.group.info

import app.core.ServiceProvider
import crypto.app.proto.ChatRoomUserPermissions

internal suspend fun removeAdmin(viewModel: GroupChatInfoViewModel, userId: String) {
    ServiceProvider.getChatRoomUseCase().setUserRole(
        viewModel.getChatId(),
        userId,
        ChatRoomUserPermissions.crup_none,
    )
}

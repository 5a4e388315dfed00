/*
 * Leaves the chat room with the given id through the chat room use case.
 */
package app.chat.group.info

import app.core.ServiceProvider

suspend fun leaveChatRoom(roomId: String) {
    ServiceProvider.chatRoomUseCase.leaveChat(roomId)
}

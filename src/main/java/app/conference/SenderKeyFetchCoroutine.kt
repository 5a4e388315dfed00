/*
 * Fetches a device's chat room key through the conference's DAO, or null without one.
 */
package app.conference

import app.chatroom.db.ChatRoomKeyEntity

suspend fun getSenderKey(useCases: ConferenceRoomUseCases, conferenceId: String, deviceId: String): ChatRoomKeyEntity? {
    return useCases
        .chatRoomUseCase
        .getChatRoomDao(conferenceId)
        ?.findChatRoom(deviceId)
}

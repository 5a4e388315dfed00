/*
 * Fetches the room's chat room DAO and deletes the entry for senderId, returning null when the
 * room has no DAO.
 */
package app.conference

internal suspend inline fun DeleteSenderKeyCoroutine(
    useCases: ConferenceRoomUseCases,
    roomId: String,
    senderId: String
): Unit? = useCases.chatRoomUseCase.getChatRoomDao(roomId)?.deleteChatRoom(senderId)

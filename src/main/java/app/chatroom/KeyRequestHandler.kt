package app.chatroom

import app.auth.session.NativeBridge as UserSession

/**
 * Handles a key request for [targetUserId] in the chat room.
 *
 * Validates that both the current user and the target are members of the chat.
 * Returns an empty list if any validation step fails.
 */
class KeyRequestHandler(
    private val useCase: ChatRoomUseCase,
    private val roomId: String,
    private val targetUserId: String,
) {
    suspend fun handleKeyRequest(): Any? {
        val myCryptoId = UserSession.baseUserData.cryptoId

        val chat = useCase.chatRepository.getChat(roomId) ?: return emptyList<Any>()
        val dao = useCase.getChatRoomDao(roomId) ?: return emptyList<Any>()
        val participants = dao.getUsers()

        // Membership is matched by crypto ID; both the current user and the target must appear, or
        // the request yields an empty list.
        val myUser = participants.find { it.cryptoId == myCryptoId }
        val targetUser = participants.find { it.cryptoId == targetUserId }

        if (myUser == null || targetUser == null) {
            return emptyList<Any>()
        }

        // Roles come from the room's stored participants, not from the caller.
        return useCase.processKeyRequest(
            chat = chat,
            myInfo = dao,
            requesterRole = myUser.role,
            targetRole = targetUser.role,
        )
    }
}

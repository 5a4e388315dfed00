package app.chatroom

import app.auth.session.NativeBridge as UserSession
import crypto.app.proto.BiocodedMessageMeta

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
    suspend fun handleKeyRequest(): List<BiocodedMessageMeta> {
        val myCryptoId = UserSession.baseUserData.cryptoId

        val chat = useCase.chatRepository.getChat(roomId) ?: return emptyList()
        val dao = useCase.getChatRoomDao(roomId) ?: return emptyList()
        val participants = dao.getUsers()

        // Membership is matched by crypto ID; both the current user and the target must appear, or
        // the request yields an empty list.
        val myUser = participants.find { it.cryptoId == myCryptoId }
        val targetUser = participants.find { it.cryptoId == targetUserId }

        if (myUser == null || targetUser == null) {
            return emptyList()
        }

        // Roles come from the room's stored participants, not from the caller.
        return useCase.generateKeyMeta(
            chat = chat,
            dao = dao,
            role = myUser.role,
            roleCompare = targetUser.role,
        )
    }
}

package app.chatroom

import app.chat.message.StoredMessage
import crypto.app.legacy.data.message.Message

/**
 * Handles a sent message.
 *
 * Updates the message's kind and returns the updated message from the
 * thread helper, or null if no thread helper exists for the room.
 */
class MessageSentCoroutine(
    private val useCase: ChatRoomUseCase,
    private val sendParams: StoredMessage,
    private val isFirstMessage: Boolean,
) {
    suspend fun messageSent(): Message? {
        // The send record keeps the room in its messageId slot and the message in roomId (StoredMessageGroup.kt).
        val roomId = sendParams.messageId
        val messageId = sendParams.roomId
        // isFirstMessage carries whether the send went through (sendRoomMessage's isSent): a sent row gets state 1, a failed one 2.
        val kind = if (isFirstMessage) 1 else 2

        // Without a thread helper the kind is never updated.
        val helper = useCase.getThreadDbHelper(roomId) ?: return null
        helper.threadDao.updateState(messageId, kind)

        // Read again after the update so the returned message carries the new kind.
        val updatedMessage = helper.getMessageById(messageId)

        return updatedMessage
    }
}

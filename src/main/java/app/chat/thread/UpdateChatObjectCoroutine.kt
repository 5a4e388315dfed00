package app.chat.thread

import app.chat.db.ChatEntity
import app.core.ServiceProvider
import crypto.app.legacy.chat.ChatObject

/**
 * Rebuilds the chat object from [chatEntity] and the participants; a single chat without
 * participants falls back to its contact.
 */
class UpdateChatObjectCoroutine(
    private val viewModel: ChatViewModel,
    private val chatEntity: ChatEntity
) {
    suspend fun invokeSuspend() {
        // Copied into a new list, so the fallback contact is not added to the view model's own
        // list.
        // Loaded again from the store, so members who joined since are shown.
        val participants = viewModel.loadParticipants().toMutableList()
        val currentChatObject = viewModel.chatObjectLiveData.value
        if (currentChatObject is ChatObject.SingleChat) {
            // The contact is added only for a single chat with no participants. Otherwise the list
            // is used as returned.
            if (participants.isEmpty()) {
                participants.add(currentChatObject.contact)
            }
        }
        val chatObject = ServiceProvider.chatUseCase().toChatObject(chatEntity, participants)
        viewModel.chatObjectLiveData.setValue(chatObject)
    }
}

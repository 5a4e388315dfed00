package app.chat.thread

import app.core.ServiceProvider
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce

/**
 * Collects the stored chat with [chatId], rate-limited over 200 ms, and passes each non-null value to the view model.
 */
class ObserveChatEntityCoroutine(
    private val viewModel: ChatViewModel,
    private val chatId: String
) {
    suspend fun invokeSuspend() {
        val flow = ServiceProvider.chatRepository().getChatFlow(chatId).debounce(200L)
        // Null values are skipped, so the conversation state keeps the last chat received. This
        // suspends for as long as the flow emits.
        flow.collect { chatEntity ->
            if (chatEntity != null) {
                viewModel.conversationState.setValue(chatEntity)
            }
        }
    }
}

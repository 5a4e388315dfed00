/*
 * Copies each non-null chat emitted for the given id into the view model's currentChat, suspending
 * until the flow ends or is cancelled.
 */
package app.location

import app.core.ServiceProvider
import kotlinx.coroutines.flow.collect

suspend fun observeChatEntity(viewModel: LocationViewModel, chatEntityId: String) {
    val chatListenerFlow = ServiceProvider.getChatRepository().getChatFlow(chatEntityId)
    chatListenerFlow.collect { chatItem ->
        if (chatItem != null) {
            viewModel.currentChat.value = chatItem
        }
    }
}

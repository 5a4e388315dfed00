/*
 * Mirrors each emission of the chat's flow into the view model; collect suspends until the flow
 * ends.
 */
package app.chat.group.info

import app.chat.db.ChatEntity
import app.core.ServiceProvider
import kotlinx.coroutines.flow.collect

suspend fun loadChat(viewModel: GroupChatInfoViewModel, chatId: String) {
    ServiceProvider.chatRepository.getChatFlow(chatId).collect { chat ->
        viewModel.chatInfo.value = chat
        // Any chat that isn't a ChatRoom marks the user as admin; ChatRoom chats leave the flag
        // unchanged.
        if (viewModel.chatInfo.value?.type != ChatEntity.ChatType.ChatRoom)
            viewModel.amIAdmin.value = true
    }
}

/*
 * Reads the view model's active call state, stores it in the chat room cache under the current
 * chat id, and then runs a chat room state update for that chat on the IO dispatcher.
 */
package app.chat.thread

import app.core.ServiceProvider
import app.chatroom.ChatRoomActiveData
import app.chatroom.ChatRoomCache
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Fetches the active state of the chat room, caches it and hands it to the chat room use case.
 */
class CheckChatRoomStateCoroutine(private val viewModel: ThreadChatRoomViewModel) {
    suspend fun invokeSuspend() {
        val state = viewModel.getActiveState()
        // A null state ends the call with nothing cached and nothing updated.
        if (state != null) {
            ChatRoomCache.putChatRoom(
                ChatRoomActiveData(
                    viewModel.currentChatId(),
                    state.isCallActive,
                    state.callStartEpoch,
                    state.inCallUsers
                )
            )
            val chatRoomUseCase = ServiceProvider.getChatRoomUseCase()
            val chatId = viewModel.currentChatId()
            // The cache write above has already happened even when this id is null.
            if (chatId != null) {
                withContext(Dispatchers.IO) {
                    app.chatroom.ChatRoomActiveStateUpdate(chatRoomUseCase, kotlin.jvm.internal.Ref.ObjectRef<String>().also { it.element = chatId }, state, chatId).run()
                }
            }
        }
    }
}

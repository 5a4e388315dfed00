package app.chat.thread

import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetExpirationContinuation(private val viewModel: ChatViewModel2,private val expiration: Int) {

    suspend operator fun invoke() {
        // Without a current chat id nothing is written. The expiration update runs on the IO
        // dispatcher.
        val chatId = viewModel.currentChatId() ?: return
        val chatRepository = ServiceProvider.getChatUseCase().chatRepository
        withContext(Dispatchers.IO) {
            // a new chat has no row until its first message stores it: stored here, so the expiry has a row to hold it
            if (chatRepository.getChat(chatId) == null) viewModel.chatObjectLiveData.value?.let { ServiceProvider.getChatUseCase().saveChat(it) }
            chatRepository.updateChatExpiration(chatId, expiration)
        }
    }
}

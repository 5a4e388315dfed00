package app.chat.list

import app.core.ServiceProvider

class TogglePinAction(private val chatId: String) {

    /**
     * Takes only the id; the repository decides the new pin state.
     */
    suspend operator fun invoke() {
        ServiceProvider.getChatRepository().togglePinChat(chatId)
    }
}

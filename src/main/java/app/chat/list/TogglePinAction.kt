package app.chat.list

import app.core.ServiceProvider
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class TogglePinAction(private val chatId: String) : suspend (CoroutineScope) -> Unit {

    /**
     * The form the chat list launches; the completion argument is the launcher's and unused.
     */
    constructor(chatId: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(chatId)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Takes only the id; the repository decides the new pin state.
     */
    suspend operator fun invoke() {
        ServiceProvider.getChatRepository().togglePinChat(chatId)
    }
}

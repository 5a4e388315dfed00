package app.chat.share

import android.content.Intent
import android.os.Bundle
import app.chat.db.ChatEntity
import app.core.ServiceProvider
import crypto.app.legacy.data.message.Message
import crypto.app.legacy.service.BiocodedService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ForwardMessageToChat(
    private val viewModel: ShareViewModel,
    private val chat: ChatEntity,
    private val message: Message
) : suspend (CoroutineScope) -> Unit {
    /**
     * The form the Java click handler launches; the continuation argument is not used.
     */
    constructor(viewModel: ShareViewModel, chat: ChatEntity, message: Message, continuation: Continuation<*>?) : this(viewModel, chat, message)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Suspends while the chat's members are loaded; they are needed to build the chat object.
        val users = ServiceProvider.chatUserRepository.getAllUsers(chat.chatId)
        val contacts = ServiceProvider.chatUseCase.mapChatUsersToBiocodedContacts(users)
        val bundle = Bundle().apply {
            // These extra keys must match the names the service reads for this action.
            putString("chatId", chat.chatId)
            putParcelable(
                "chatObject",
                ServiceProvider.chatUseCase.toChatObject(chat, contacts)
            )
            putParcelable("msgobj", message)
        }
        // Explicit intent: the action string picks forwarding, the class targets BiocodedService,
        // and no data URI is set.
        val intent = Intent(
            "crypto.app.ACTION_FORWARD_MSG",
            null,
            viewModel.appContext,
            BiocodedService::class.java
        ).also { it.putExtras(bundle) }
        // The service is not started here; the intent is posted as an event for the observer to
        // start.
        // Set on the main thread: a value posted from here could be replaced, before it is delivered, by the toast the click posts.
        withContext(Dispatchers.Main) {
            viewModel.events.value = ShareViewModel.ShareEvent.StartService(intent)
        }
    }
}

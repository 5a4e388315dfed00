/*
 * Makes a single pass that lists a chat's stored attachment keys, filtered by the query, and then
 * fetches the matching messages from the chat store. It ends by setting the view model's message
 * list on the main thread. Unlike the room loader, it does not observe later changes.
 */
package app.chat.attachments

import app.core.AppController
import app.core.ServiceProvider
import app.auth.session.NativeBridge as UserDataHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SingleFilesLoader(private val viewModel: AttachmentsViewModel, private val query: String?) : suspend (CoroutineScope) -> Unit {
    /**
     * The form the view model launches; the completion argument is the launcher's and unused.
     */
    constructor(viewModel: AttachmentsViewModel, query: String?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel, query)

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val appController = AppController.getInstance()
        // Without a chat id it returns and leaves the messages unchanged.
        val chatId = viewModel.chatId ?: return

        val storageUseCase = ServiceProvider.getStorageUseCase()
        // A null query is passed as an empty string.
        val list : List<String> =
            storageUseCase.getStorageAttachments(chatId, query.orEmpty()).map { it.key }

        val chatStore = appController.getChatStore(chatId)
        val messagesByIds = chatStore.getMessagesByIds(
            UserDataHolder.baseUserData.getUserId(),
            list,
            false,
            true
        )
        // LiveData's setValue must run on the main thread, hence the switch before publishing.
        withContext(Dispatchers.Main) {
            viewModel.messages.setValue(messagesByIds.inbox)
        }
    }
}

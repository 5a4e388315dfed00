/*
 * Loads a chat's attachment messages from the local thread database and keeps the view model's
 * message list in step with the stored rows. The loader is itself a suspend function of a
 * CoroutineScope, and invoking it just runs load. Once started, load stays suspended in collection
 * for as long as the database flow keeps emitting.
 */
package app.chat.attachments

import app.core.ServiceProvider
import crypto.app.legacy.data.message.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.distinctUntilChanged

class RoomFilesLoader(private val viewModel: AttachmentsViewModel, private val query: String?) : suspend (CoroutineScope) -> Unit {
    /**
     * The form the view model launches; the completion argument is the launcher's and unused.
     */
    constructor(viewModel: AttachmentsViewModel, query: String?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel, query)

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // Without a chat id or a thread helper it returns before anything is posted.
        val chatId = viewModel.chatId ?: return

        val chatRepository = ServiceProvider.getChatRoomUseCase()
        val chatManager = chatRepository.getThreadDbHelper(chatId) ?: return

        // Coroutine context switch
        withContext(Dispatchers.IO) {
            val threadTypes = listOf(2, 3)
            val localAttachmentsFlow = if (query.isNullOrEmpty()) {
                chatManager.threadDao.observeMessagesByIds(threadTypes)
            } else {
                // The query is wrapped in percent signs, the LIKE wildcard form, so that it
                // matches anywhere in the text; a query of "pdf" becomes "%pdf%".
                chatManager.threadDao.observeMessagesFiltered(threadTypes, "%$query%")
            }
            // Emissions equal to the previous one are dropped, so the list is not reposted when
            // nothing changed.
            localAttachmentsFlow.distinctUntilChanged().collect { entities ->
                val list: List<Message?> = entities.map { chatManager.createMessageFromThreadEntity(it) }
                // The code is still on the IO dispatcher here, so postValue is used; setValue is
                // only allowed on the main thread.
                viewModel.messages.postValue(list)
            }
        }
    }
}

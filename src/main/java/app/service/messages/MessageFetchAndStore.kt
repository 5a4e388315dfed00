/*
 * Loads one message by id from the chat repository on the IO dispatcher and, if one is found, has
 * the helper save it under the same chat id.
 */
package app.service.messages

import app.chat.db.GetMessageByIdJob
import app.core.ServiceProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Helper class that fetches message by ID and stores it
 */
class MessageFetchAndStore(
    private val helper: ServiceMessageHelper,
    private val chatId: String,
    private val messageId: Ref.ObjectRef<String>
) {
    /** ParseMessageJob: the message stored under messageId in the job's chat. */
    constructor(job: ParseMessageJob, messageId: String) : this(job.helper, job.chatId, Ref.ObjectRef<String>().also { it.element = messageId })

    /**
     * run only delegates to fetchAndStore, so both do the same work.
     */
    suspend fun run() = fetchAndStore()

    suspend fun fetchAndStore() {
        val context = helper.context
        val chatRepository = ServiceProvider.getChatRepository()
        // A null result ends the call early, and nothing is saved.
        val message = withContext(
            Dispatchers.IO) {
            GetMessageByIdJob(
                chatRepository,
                chatId,
                messageId.element
            ).run()
        } ?: return

        helper.saveMessage(chatId, message)
    }
}

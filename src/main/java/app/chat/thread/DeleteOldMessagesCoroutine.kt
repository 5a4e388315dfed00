package app.chat.thread

import app.data.message.ThreadDbHelper
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Deletes old messages of the thread off the calling dispatcher.
 */
class DeleteOldMessagesCoroutine(
    private val repository: ThreadDbHelper,
    private val retainLimit: Int
) {
    suspend fun invokeSuspend() {
        // The caller suspends until the deletion finishes on this dispatcher.
        withContext(Dispatchers.IO) {
            repository.threadDao.deleteMessageById(retainLimit)
        }
    }
}

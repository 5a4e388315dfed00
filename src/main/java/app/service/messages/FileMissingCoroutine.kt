/*
 * Reads a message's file status and advances it to the next state only when it matches. Both
 * storage calls run under Dispatchers.IO, off the caller's thread.
 */
package app.service.messages

import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class FileMissingCoroutine(private val messageId: String) {

    suspend fun invokeSuspend() {
        val storageUseCase = ServiceProvider.getStorageUseCase()
        // only a file in state 3 is moved on to state 4
        val status: Int = withContext(Dispatchers.IO) {
            storageUseCase.getFileStatus(messageId = messageId) }
        // Any other status leaves storage untouched and ends with only a debug log.
        if (status != 3) {
            Timber.d("Already in progress or waiting")
            return
        }
        withContext(Dispatchers.IO) { storageUseCase.updateState(4, messageId) }
    }

}

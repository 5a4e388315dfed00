/*
 * Records a downloaded chunk's offset and size through the storage use case, then announces the
 * download on the event bus with the given bundle.
 */
package app.service.messages

import android.os.Bundle
import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FenleRixChunkDownloadCoroutine(
    private val messageHelper: ServiceMessageHelper,
    private val chunkId: String,
    private val chunkOffset: Int,
    private val chunkSize: Int,
    private val eventData: Bundle
) {
    suspend operator fun invoke() {
        ServiceProvider.storageUseCase().updateStatus(chunkId, chunkOffset, chunkSize)
        // The event is posted on the main dispatcher, and only after updateStatus has returned.
        withContext(Dispatchers.Main) {
            messageHelper.eventBus.post("crypto.app.BIOCODED_FENLERIX_CHUNK_DOWNLOADED", eventData)
        }
    }
}

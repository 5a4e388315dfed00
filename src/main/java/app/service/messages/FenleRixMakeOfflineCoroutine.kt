/*
 * Marks a chunk as offline for one chat through the event bus's chunk tracker, then posts the
 * chunk-downloaded event with the given bundle on the main dispatcher.
 */
package app.service.messages

import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FenleRixMakeOfflineCoroutine(
    private val messageHelper: ServiceMessageHelper,
    private val chunkId: String,
    private val chatId: String,
    private val eventData: Bundle
) {
    suspend operator fun invoke() {
        val tracker = messageHelper.eventBus.getChunkTracker(chunkId)
        tracker.markOffline(chatId, 0, 0)
        withContext(Dispatchers.Main) {
            messageHelper.eventBus.post("crypto.app.BIOCODED_FENLERIX_CHUNK_DOWNLOADED", eventData)
        }
    }
}

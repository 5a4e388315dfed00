/*
 * Runs ServiceProvider.createCryptoKeys on the caller's context, then builds a ChannelBatchCreator
 * of the given batch size on the IO dispatcher and returns it.
 */
package app.auth

import app.core.ServiceProvider
import app.legacy.axol.ChannelBatchCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun createCryptoKeysCoroutine(batchSize: Int): ChannelBatchCreator{
    ServiceProvider.createCryptoKeys()
    return withContext(Dispatchers.IO) {
        val keysCreation = ChannelBatchCreator(batchSize)
        return@withContext keysCreation
    }
}

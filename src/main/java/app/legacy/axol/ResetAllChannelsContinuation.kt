/*
 * Asks the crypto service to reset channels and, on an "ok" reply, deletes all stored channels and
 * then requests a fresh batch through createNewBatch, returning its result.
 */
package app.legacy.axol

import com.haroldadmin.cnradapter.NetworkResponse as ApiResult
import app.core.ServiceProvider
import timber.log.Timber
import crypto.app.proto.CryptoResetChannelsReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChannelsUseCase.resetAllChannels(): Boolean {
    val cryptoApi = ServiceProvider.getAppModule().cryptoApi()
    val response = cryptoApi.resetChannels(CryptoResetChannelsReq())
    Timber.d("Response is %s", response)

    // Both exits clear busy, so this failure path resets it before returning false.
    if (response !is ApiResult.Success || response.body?.status != "ok") {
        busy = false
        return false
    }

    withContext(Dispatchers.IO) {
        channelRepository.deleteAll()
    }

    return withContext(Dispatchers.IO) {
        createNewBatch()
    }.also {
        busy = false
    }
}

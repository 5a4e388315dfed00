/*
 * Fetches the crypto service state and, if it reports "ok" with a positive batch_size, creates a
 * channel batch of that size on the IO dispatcher.
 */
package app.legacy.axol

import com.haroldadmin.cnradapter.NetworkResponse as ApiResult
import app.core.ServiceProvider
import timber.log.Timber
import crypto.app.proto.CryptoStateReq
import crypto.app.proto.CryptoStateResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChannelsUseCase.createNewBatch(): Boolean {
    val cryptoApi = ServiceProvider.getAppModule().cryptoApi()
    val response = cryptoApi.getState(CryptoStateReq())
    Timber.d("Response is %s", response)

    // A failed call, a null body or a status other than "ok" returns false.
    if (response !is ApiResult.Success || (response.body as CryptoStateResp?)?.status != "ok")
    {
        return false
    }

    // A null, zero or negative batch_size also returns false.
    val batchSize = (response.body as CryptoStateResp).batch_size?.takeIf { it > 0 } ?: return false

    return withContext(Dispatchers.IO) {
        val coroutine = ChannelBatchCreator(batchSize)
        coroutine.createBatch()
    }
}

/*
 * Reports a remote's stored channel ids to the crypto service as bad and, on an "ok" reply,
 * removes them locally; the optional callback gets the outcome, and busy is cleared on every
 * return.
 */
package app.legacy.axol

import com.haroldadmin.cnradapter.NetworkResponse as ApiResult
import app.core.ServiceProvider
import timber.log.Timber
import crypto.app.proto.CryptoBadRemoteReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChannelsUseCase.resetChannels(
    remoteId: String,
    callback: ((Boolean) -> Unit)?
) {
    val channelIds = withContext(Dispatchers.IO) {
        channelRepository.getRemoteIds(remoteId)
    }

    // With no ids there is nothing to report, so it succeeds without calling the service.
    if (channelIds.isEmpty())
    {
        callback?.invoke(true)
        busy = false
        return
    }

    val cryptoApi = ServiceProvider.getAppModule().cryptoApi()
    val response = cryptoApi.reportBadRemote(CryptoBadRemoteReq(channelIds))
    Timber.d("Response is %s", response)

    if (response !is ApiResult.Success || response.body?.status != "ok") {
        callback?.invoke(false)
        busy = false
        return
    }

    channelRepository.removeChannels(channelIds)
    callback?.invoke(true)
    busy = false
}

package app.legacy.axol

import app.api.ApiResult
import app.common.Services
import app.ui.helpers.UiHelpers
import crypto.app.proto.CryptoBadRemoteReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChannelsUseCase.resetChannels(
    remoteId: String,
    callback: ((Boolean) -> Unit)?
) {
    val channelIds = withContext(Dispatchers.IO) {
        channelRepository.getByRemoteId(remoteId)
    }

    // With no local channels for this remote there is nothing to report, so the callback still
    // receives true.
    if (channelIds.isEmpty())
    {
        callback?.invoke(true)
        busy = false
        return
    }

    val cryptoApi = Services.getServiceProvider().cryptoApi
    val response = cryptoApi.reportBadRemote(CryptoBadRemoteReq(channelIds))
    UiHelpers.concatDescription("Response is ", response)

    if (response !is ApiResult.Success || response.value?.status != "ok") {
        callback?.invoke(false)
        busy = false
        return
    }

    // Channels are removed locally only after the server acknowledges the report; every exit
    // invokes the callback and clears busy.
    channelRepository.removeChannels(channelIds)
    callback?.invoke(true)
    busy = false
}

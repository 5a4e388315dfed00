package app.legacy.axol

import app.api.ApiResult
import app.common.Services
import app.ui.helpers.UiHelpers
import crypto.app.proto.CryptoResetChannelsReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChannelsUseCase.resetAllChannels(): Boolean {
    val cryptoApi = Services.getServiceProvider().cryptoApi
    val response = cryptoApi.resetChannels(CryptoResetChannelsReq())
    UiHelpers.concatDescription("Response is ", response)

    if (response !is ApiResult.Success || response.value?.status != "ok") {
        busy = false
        return false
    }

    // Local channels are deleted only after the server accepts the reset, and before the new batch
    // is created.
    withContext(Dispatchers.IO) {
        channelRepository.deleteAll()
    }

    return withContext(Dispatchers.IO) {
        createNewBatch()
    }.also {
        busy = false
    }
}

package app.legacy.axol

import app.channel.store.ChannelRepository
import app.core.AppController
import kotlinx.coroutines.launch

/**
 * Channel resets and new channel batches (ServiceProvider.getChannelsUseCase()); the work is in
 * createNewBatch, resetAllChannels and resetChannels beside this file.
 */
class ChannelsUseCase(val channelRepository: ChannelRepository) {
    /** One reset at a time; callers read and set it under three names. */
    @Volatile
    var busy = false
    var running: Boolean
        get() = busy
        set(value) { busy = value }
    var resetting: Boolean
        get() = busy
        set(value) { busy = value }

    /**
     * After a handshake used pre-keys of this device (AxolHelper.handleHandshakeData): a new batch
     * tops the pool up in the background, then reports whether it worked.
     */
    fun reset(callback: ((Boolean) -> Unit)?) {
        if (busy) return
        busy = true
        AppController.ioScope.launch {
            val added = try { createNewBatch() } finally { busy = false }
            callback?.invoke(added)
        }
    }
}

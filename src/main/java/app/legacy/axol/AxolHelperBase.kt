package app.legacy.axol

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * Base of the axolotl queue helpers: a message channel that one coroutine in [scope] reads
 * (MessageReceiveLoop, which the service launches at login), handing each message to handleMessage and calling release whenever the
 * channel has run empty.
 */
abstract class AxolHelperBase<T>(val helper: AxolHelper, val scope: CoroutineScope, capacity: Int) {
    val channel = Channel<T>(capacity)
    val queue get() = channel
    val messageChannel get() = channel
    val isRunning = scope

    abstract suspend fun handleMessage(m: T)

    /** Busy while messages are waiting in the queue. */
    fun isBusy(): Boolean = !channel.isEmpty

    /** Queues without suspending; false when the queue is closed or full. */
    fun offer(message: T): Boolean = channel.trySend(message).isSuccess

    /** Called when the queue has run empty. */
    open fun resetSession() {}

    open fun release() {
        resetSession()
    }
}

/*
 * Runs the owner's receive loop while its running state stays active, passing each received
 * message to handleMessage and calling release whenever the channel has been drained.
 */
package app.legacy.axol

import app.settings.CoroutineUtils
import timber.log.Timber

internal class MessageReceiveLoop<T>(
    private val owner: AxolHelperBase<T>
) {
    suspend fun receiveMessages() {
        owner.run {
            while (CoroutineUtils.isActive(isRunning)) {
                // A failed receive is logged and treated as no message
                val axolMessage = try {
                    messageChannel.receive()
                } catch (e: Exception) {
                    Timber.w(e, "Error receiving message")
                    null
                }
                // The check comes after the receive, which may suspend, and before the message is
                // handled.
                CoroutineUtils.ensureActive(isRunning)
                if (axolMessage != null) {
                    handleMessage(axolMessage)
                }
                // This also runs after a failed receive, so release can follow an error.
                if (messageChannel.isEmpty) {
                    release()
                }
            }
        }
    }
}

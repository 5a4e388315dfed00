package app.service.messages

import kotlinx.coroutines.CoroutineScope

/**
 * Runs on the message side once login completes: the messages queued in MessageSendTable while
 * the service was logged out go out now (the send helper skips this while paused or already
 * sending).
 */
class LoginedTask(private val helper: ServiceMessageHelper) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        helper.service.syncController?.sendAllUnsentMessages()
    }
}

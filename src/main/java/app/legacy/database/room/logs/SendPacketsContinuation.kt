/*
 * Actor body that reads each LogEntity from its channel and saves it with SaveLogSuspend on the IO
 * dispatcher. It waits for each save before taking the next entry, so entries are saved in arrival
 * order.
 */
package app.legacy.database.room.logs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ActorScope
import kotlin.coroutines.Continuation

class SendPacketsContinuation(
    private val owner: Any?,
    completion: Continuation<*>?
) : suspend (ActorScope<LogEntity>) -> Unit {
    override suspend fun invoke(scope: ActorScope<LogEntity>) {
        for (log in scope.channel) {
            withContext(Dispatchers.IO, SaveLogSuspend(log, null) as suspend CoroutineScope.() -> Any?)
        }
    }
}

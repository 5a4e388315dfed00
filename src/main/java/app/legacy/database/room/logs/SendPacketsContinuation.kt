package app.legacy.database.room.logs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ProducerScope

class SendPacketsContinuation(
    private val scope: ProducerScope,
    private val owner: SendPacketsLambda
) {
    suspend fun invokeSuspend() {
        // Logs are saved one at a time. An exception stops the remaining logs.
        for (log in scope.Q()) {
            withContext(Dispatchers.IO) {
                SaveLogSuspend(log).invokeSuspend()
            }
        }
    }
}

package app.legacy.database.room.logs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import x0.a.k2.e

class SendPacketsContinuation(
    private val scope: e,
    private val owner: SendPacketsLambda
) {
    suspend fun invokeSuspend() {
        // Logs are saved one at a time. An exception stops the remaining logs.
        for (log in scope.Q()) {
            withContext(Dispatchers.b) {
                SaveLogSuspend(log).invokeSuspend()
            }
        }
    }
}

package app.legacy.log

import android.content.Context
import app.auth.session.BaseData
import app.core.ServiceProvider
import crypto.app.legacy.log.Logger
import kotlinx.coroutines.CoroutineScope

/**
 * The core service's ACTION_SEND_LOG job: sends the zipped logs of the retention period for the
 * current session (Logger.sendLogs), without the sending flag that Logger.sendLog guards.
 */
class SendLogFromService(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Logger.sendLogs(BaseData.baseUserData.session, context, ServiceProvider.getPrefsHelper().logRetentionTime)
    }
}

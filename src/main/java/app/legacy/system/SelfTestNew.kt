package app.legacy.system

import android.content.Context
import android.os.CountDownTimer
import com.haroldadmin.cnradapter.NetworkResponse as ApiResult
import app.core.ServiceProvider
import app.data.model.Outcome
import crypto.app.proto.SelfTestPushTestReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

object SelfTestNew {
    var selfTestCount: Int = 0
    @JvmField
    var timer: CountDownTimer? = null
    var job: Job? = null
    @JvmField
    var statusListener: ((Outcome) -> Unit)? = null

    @JvmField
    var running: Boolean = false

    /** The self test could not run (its start gave an error count): the listener hears Ignored. */
    fun notifySelfTestResult() {
        statusListener?.invoke(Outcome.Ignored.instance)
    }

    /**
     * Checks connectivity, then requests a test push for [recipient].
     * Returns 0 on success, -1 if the connectivity check fails,
     * -3 on a token error and -2 otherwise.
     */
    suspend fun startSelfTesting(context: Context, recipient: String): Int {
        val connectivity = withContext(Dispatchers.IO) {
            ServiceProvider.appModule.settingsApi.getConnectivityTest().string()
        }
        // Any reply other than "ok" in any letter case, null included, stops the test here with -1
        // before a push is requested.
        if (!"ok".equals(connectivity, ignoreCase = true)) return -1

        val response = withContext(Dispatchers.IO) {
            ServiceProvider.appModule.settingsApi.pushTest(SelfTestPushTestReq(recipient))
        }

        "Response is $response"

        // Only a Success result can map to 0 or -3. Any failure result, or an unexpected status,
        // gives -2.
        return when {
            response is ApiResult.Success && response.body.status.equals("token_error", ignoreCase = true) -> -3
            response is ApiResult.Success && response.body.status.equals("ok", ignoreCase = true) -> 0
            else -> -2
        }
    }
}

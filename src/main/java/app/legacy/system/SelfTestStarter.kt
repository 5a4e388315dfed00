/*
 * Runs the self test and stores the number of results it returns in SelfTestNew.selfTestCount.
 * When that count is non-zero and the caller's scope is still active, it stops the self-test timer
 * and posts the result notification on the main thread.
 */
package app.legacy.system

import android.content.Context
import app.core.AppController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object SelfTestStarter {
    suspend fun start(ctx: CoroutineScope, context: Context, tag: String): Unit {
        SelfTestNew.let{ st ->
            SelfTestNew.selfTestCount = st.startSelfTesting(context, tag)
        }
        // Nothing more to do once the calling scope has been cancelled
        if (!ctx.isActive) {
            return
        }
        if (SelfTestNew.selfTestCount != 0) {
            SelfTestNew.timer?.cancel()
            SelfTestNew.running = false
            SelfTestNew.timer?.cancel()
            // Launched in the application-wide scope, so the notification still runs if the
            // caller's scope is cancelled after this point.
            AppController.applicationScope.launch(Dispatchers.Main) {
                SelfTestNew.notifySelfTestResult()
            }
        }
    }
}

/*
 * Runs the download test and then the upload test, each on Dispatchers.IO, and reports both rates,
 * or an error state, to the holder's callback.
 */
package app.settings.advanced.tasks

import app.core.AppController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BandwidthTestRunner(
    private val test: BandwidthTestHolder,
) {
    suspend fun start(scope: CoroutineScope) {
        val down = withContext(Dispatchers.IO) {
            BandwidthDownloadTask().downloadTest()
        }

        // Checked after each test so a cancelled scope stops before the next test and before any
        // callback is posted.
        if (!scope.isActive) return

        val up = withContext(Dispatchers.IO) {
            BandwidthUploadTask().uploadTest()
        }

        if (!scope.isActive) return

        // If either test fails, the callback gets ErrorState. Callbacks go to Main through
        // AppController.ioScope, not the given scope.
        if (down != -1 && up != -1) {
            AppController.ioScope.launch(Dispatchers.Main) {
                // The callback is read when this coroutine runs on Main; if it is null by then,
                // nothing is reported.
                test.callback?.invoke(BandwidthTestData.DoneState(down, up))
            }
        } else {
            AppController.ioScope.launch(Dispatchers.Main) {
                test.callback?.invoke(BandwidthTestData.ErrorState.INSTANCE)
            }
        }
    }
}

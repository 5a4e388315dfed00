/*
 * Sends the app log and, once the logger calls back, confirms with a snackbar and disables the
 * send-logs option on the advanced settings fragment.
 */
package app.settings.advanced.tasks

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import crypto.app.legacy.log.Logger as Logger2
import app.camera.logo.SnackbarHelper
import com.biokoda.biocoded.R
import crypto.app.settings.advanced.AdvancedSettingsFragment

class SendLogTask(
    private val fragment: AdvancedSettingsFragment
) : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the trailing continuation is not used. */
    constructor(fragment: AdvancedSettingsFragment, completion: Continuation<*>?) : this(fragment)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val ctx = fragment.requireContext()
        Logger2.sendLog(ctx) { _ ->
            if (fragment.isAdded) {
                val text = fragment.requireContext().getString(R.string.crypto_logs_sent)
                SnackbarHelper.make(fragment.requireContext(), fragment.rootView, text).show()
                AdvancedSettingsFragment.setSendLogsEnabled(fragment, false)
            }
        }
    }
}

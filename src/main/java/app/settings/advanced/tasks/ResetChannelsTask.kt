/*
 * Resets all channels through the shared channels use case and reports the outcome in a snackbar
 * on the advanced settings fragment. The use case's running flag guards against overlapping
 * resets: a launch while it is set does nothing visible.
 */
package app.settings.advanced.tasks

import kotlin.coroutines.Continuation
import app.core.ServiceProvider
import app.legacy.axol.resetAllChannels
import app.camera.logo.SnackbarHelper
import com.biokoda.biocoded.R
import crypto.app.settings.advanced.AdvancedSettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetChannelsTask(
    private val fragment: AdvancedSettingsFragment
) : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the trailing continuation is not used. */
    constructor(fragment: AdvancedSettingsFragment, completion: Continuation<*>?) : this(fragment)

    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(scope: CoroutineScope) {
        val channelsUseCase = ServiceProvider.getChannelsUseCase()
        // A reset already in progress gives no result
        val cleared = if (channelsUseCase.running) {
            null
        } else {
            // Set before switching to the IO dispatcher, so a later launch during the reset
            // already sees the flag.
            channelsUseCase.running = true
            withContext(Dispatchers.IO) {
                channelsUseCase.resetAllChannels()
            }
        }

        // After withContext returns, code runs back on the caller's dispatcher; true picks the
        // done text and false the failed text.
        if (cleared != null) {
            val text = fragment.getString(
                if (cleared) R.string.crypto_pref_channels_clear_done else R.string.crypto_pref_channels_clear_failed
            )
            SnackbarHelper.make(fragment.requireContext(), fragment.rootView, text).show()
        }
    }
}

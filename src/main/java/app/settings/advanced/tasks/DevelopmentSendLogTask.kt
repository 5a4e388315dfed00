package app.settings.advanced.tasks

import app.legacy.log.Logger2
import crypto.app.settings.advanced.DevelopmentSettingsFragment

class DevelopmentSendLogTask(
    private val fragment: DevelopmentSettingsFragment
) {
    suspend fun run() {
        val ctx = fragment.requireContext()
        // The completion callback is empty, so nothing is shown when sending ends.
        Logger2.sendLog(ctx) { _ -> Unit }
    }
}

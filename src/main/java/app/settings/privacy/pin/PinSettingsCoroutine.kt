package app.settings.privacy.pin

import app.core.PinLockHelper
import crypto.app.settings.privacy.PrivacySettingsFragment

internal class PinSettingsCoroutine(
    private val fragment: PrivacySettingsFragment
) {
    suspend fun updatePinSettings() {
        val ctx = fragment
        // The usePin row is redrawn before the suspending save so the change shows at once.
        fragment.usePin.apply {
            running = true
            fragment.refreshItem(this)
        }
        // Reads the stored pinTimeoutIndex, so the fragment must set it before this runs.
        val timeoutSeconds = ctx.pinTimeoutToSeconds(ctx.pinTimeoutIndex)
        PinLockHelper.savePinTimeout(timeoutSeconds)
        // The summary is rebuilt only once the save has returned.
        fragment.pinTimeout.subtitle = fragment.getPinTimeoutSummary()
        fragment.refreshItem(fragment.pinTimeout)
    }
}

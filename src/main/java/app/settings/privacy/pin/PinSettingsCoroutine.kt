/*
 * Saves the PIN timeout that the privacy settings fragment has selected. It marks the use-PIN item
 * as running and redraws it, converts the fragment's stored timeout index to seconds, and saves
 * that value. It then rebuilds the timeout item's summary and redraws that item.
 */
package app.settings.privacy.pin

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.core.PinLockHelper
import crypto.app.settings.privacy.PrivacySettingsFragment

internal class PinSettingsCoroutine(
    private val fragment: PrivacySettingsFragment
) : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the leading continuation is not used. */
    constructor(completion: Continuation<*>?, fragment: PrivacySettingsFragment) : this(fragment)

    override suspend fun invoke(scope: CoroutineScope) = updatePinSettings()

    suspend fun updatePinSettings() {
        val ctx = fragment
        fragment.usePinItem.apply {
            running = true
            fragment.refreshItem(this)
        }
        val timeoutSeconds = PrivacySettingsFragment.pinTimeoutToSeconds(ctx, ctx.pinTimeoutIndex)
        PinLockHelper.savePinTimeout(timeoutSeconds)
        fragment.pinTimeoutItem.subtitle = fragment.getPinTimeoutSummary()
        fragment.refreshItem(fragment.pinTimeoutItem)
    }
}

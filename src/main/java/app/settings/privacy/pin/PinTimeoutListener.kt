/*
 * Handles a pick from the PIN timeout list. It updates and redraws the fragment's timeout item at
 * once, then saves the matching seconds value in a coroutine tied to the fragment's lifecycle.
 */
package app.settings.privacy.pin

import androidx.lifecycle.lifecycleScope
import app.core.PinLockHelper
import app.account.ClickCallbackHolder
import crypto.app.settings.privacy.PrivacySettingsFragment
import kotlinx.coroutines.launch

internal class PinTimeoutListener(
    private val fragment: PrivacySettingsFragment
) : ClickCallbackHolder.OnSelectListener {
    override fun onSelect(position: Int) {
        fragment.pinTimeoutIndex = position
        fragment.pinTimeoutItem.subtitle = fragment.getPinTimeoutSummary()
        fragment.refreshItem(fragment.pinTimeoutItem)
        // The save runs after the UI change; if the fragment's lifecycle ends before it runs, the
        // launch is cancelled and the value is not saved.
        fragment.lifecycleScope.launch {
            val ctx = fragment
            val timeout = PrivacySettingsFragment.pinTimeoutToSeconds(ctx, position)
            PinLockHelper.savePinTimeout(timeout)
        }
    }
}

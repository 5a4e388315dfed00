package app.settings.privacy.pin

import app.core.PinLockHelper

internal class DisablePinLockSettingsCoroutine {
    /**
     * Saves the same -1 timeout as DisablePinLockLevelCoroutine and resets nothing else.
     */
    suspend fun disablePinLockSettings() {
        // disable
        PinLockHelper.savePinTimeout(-1)
    }
}

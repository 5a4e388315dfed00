package app.settings.privacy.pin

import app.core.PinLockHelper

internal class SetPinLevelCoroutine {
    suspend fun setPinLevel() {
        // Timeout is in seconds, since pinTimeoutToSeconds feeds the same call: 10 * 60 = 600, ten
        // minutes.
        PinLockHelper.savePinTimeout(10 * 60)
    }
}

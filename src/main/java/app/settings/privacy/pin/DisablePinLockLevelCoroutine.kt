package app.settings.privacy.pin

import app.core.PinLockHelper

internal class DisablePinLockLevelCoroutine {
    suspend fun disablePinLockLevel() {
        // -1 is the timeout value both disable paths in this package save.
        PinLockHelper.savePinTimeout(-1)
    }
}

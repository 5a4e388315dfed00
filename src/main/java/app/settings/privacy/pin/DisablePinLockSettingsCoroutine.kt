package app.settings.privacy.pin

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.core.PinLockHelper

internal class DisablePinLockSettingsCoroutine() : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the trailing continuation is not used. */
    constructor(completion: Continuation<*>?) : this()

    override suspend fun invoke(scope: CoroutineScope) = disablePinLockSettings()

    /**
     * Saves the same -1 timeout as DisablePinLockLevelCoroutine and resets nothing else.
     */
    suspend fun disablePinLockSettings() {
        // disable
        PinLockHelper.savePinTimeout(-1)
    }
}

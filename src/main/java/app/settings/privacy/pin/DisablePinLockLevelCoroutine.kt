package app.settings.privacy.pin

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.core.PinLockHelper

internal class DisablePinLockLevelCoroutine() : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the trailing continuation is not used. */
    constructor(completion: Continuation<*>?) : this()

    override suspend fun invoke(scope: CoroutineScope) = disablePinLockLevel()

    suspend fun disablePinLockLevel() {
        // -1 is the timeout value both disable paths in this package save.
        PinLockHelper.savePinTimeout(-1)
    }
}

package app.settings.privacy.pin

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.core.PinLockHelper

internal class SetPinLevelCoroutine() : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the trailing continuation is not used. */
    constructor(completion: Continuation<*>?) : this()

    override suspend fun invoke(scope: CoroutineScope) = setPinLevel()

    suspend fun setPinLevel() {
        // Timeout is in seconds, since pinTimeoutToSeconds feeds the same call: 10 * 60 = 600, ten
        // minutes.
        PinLockHelper.savePinTimeout(10 * 60)
    }
}

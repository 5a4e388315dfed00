package app.core

import app.auth.session.AuthStateStore
import app.auth.session.BackoffController
import app.auth.session.TimeSync
import app.settings2.GetLastPinCheck
import app.settings2.GetPin
import app.settings2.GetPinErrorsNumber
import app.settings2.IncreasePinErrors
import app.settings2.SavePin
import app.settings2.SavePinTimeout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import timber.log.Timber
import kotlinx.coroutines.Dispatchers

/** Runs a compiled suspend block of the settings store (GetPin, SavePin, ...) on the IO dispatcher. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> onIo(block: Function2<CoroutineScope, Continuation<T>, Any?>): T =
    withContext(Dispatchers.IO, block as suspend CoroutineScope.() -> T)

object PinLockHelper {
    /**
     * True if the entered pin matches the stored pin (or no pin is stored) and the backoff delay
     * since the last check has passed. A match resets the error count, a mismatch increases it.
     */
    suspend fun checkPin(pin: String): Boolean {
        // Refuses without reading or changing the error count.
        if (!AuthStateStore.isReady()) {
            Timber.w("Login status not ready!")
            return false
        }
        val settings = ServiceProvider.getSettingsRepository()
        val errors = onIo(GetPinErrorsNumber(null))
        val wait = BackoffController.INSTANCE.getDelaySeconds(errors)

        val lastCheck = onIo(GetLastPinCheck(null))
        val currentTime = TimeSync.currentEpoch()
        // Strictly greater, so a check landing exactly on the end of the backoff window is still
        // refused. Refusals here leave the error count and timestamps untouched.
        if (currentTime > lastCheck + wait) {
            val savedPin = onIo(GetPin(null))
            val matched: Boolean
            val delayAfter: Int
            // An empty stored pin counts as a match.
            if (savedPin.isNullOrEmpty() || pin == savedPin) {
                delayAfter = 0
                settings.resetPinErrors()
                matched = true
            } else {
                // Counts up from the value read before the wait check, and the new delay comes
                // from the increased count.
                val newErrors = onIo(IncreasePinErrors(errors, null))
                delayAfter = BackoffController.INSTANCE.getDelaySeconds(newErrors)
                matched = false
            }

            // Recorded on match and mismatch alike, so the next backoff window is measured from
            // this check.
            settings.saveLastPinCheck(currentTime)
            BackoffController.lastAttemptEpoch = currentTime
            BackoffController.INSTANCE.updateState()
            BackoffController.failedAttempts = delayAfter
            return matched
        } else {
            return false
        }
    }

    suspend fun savePin(pin: String) {
        if (!AuthStateStore.isReady()) {
            Timber.w("Login status not ready!")
            return
        }
        val settings = ServiceProvider.getSettingsRepository()
        onIo(SavePin(pin, null))
        // A new pin starts with no errors.
        settings.resetPinErrors()
    }

    suspend fun savePinTimeout(timeout: Int) {
        if (!AuthStateStore.isReady()) {
            Timber.w("Login status not ready!")
            return
        }
        val settings = ServiceProvider.getSettingsRepository()
        onIo(SavePinTimeout(timeout, null))

        BackoffController.lockDuration = timeout
        BackoffController.INSTANCE.updateState()

        // A timeout of -1 stores the setting but leaves the last check time and lastAttemptEpoch
        // unchanged.
        if (timeout != -1) {
            val currentTime = TimeSync.currentEpoch()
            settings.saveLastPinCheck(currentTime)

            BackoffController.lastAttemptEpoch = currentTime
            BackoffController.INSTANCE.updateState()
        }
    }
}

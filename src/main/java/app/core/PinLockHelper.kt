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
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlinx.coroutines.Dispatchers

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
        val errors = withContext(Dispatchers.IO) { GetPinErrorsNumber() }
        val wait = BackoffController.delayFor(errors)

        val lastCheck = withContext(Dispatchers.IO) { GetLastPinCheck() }
        val currentTime = TimeSync.currentEpoch()
        // Strictly greater, so a check landing exactly on the end of the backoff window is still
        // refused. Refusals here leave the error count and timestamps untouched.
        if (currentTime > lastCheck + wait) {
            val savedPin = withContext(Dispatchers.IO) { GetPin() }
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
                val newErrors = withContext(Dispatchers.IO) { IncreasePinErrors(errors) }
                delayAfter = BackoffController.delayFor(newErrors)
                matched = false
            }

            // Recorded on match and mismatch alike, so the next backoff window is measured from
            // this check.
            settings.saveLastPinCheck(currentTime)
            BackoffController.lastFailure = currentTime
            BackoffController.updateState()
            BackoffController.failureCount = delayAfter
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
        withContext(Dispatchers.IO) { SavePin(pin) }
        // A new pin starts with no errors.
        settings.resetPinErrors()
    }

    suspend fun savePinTimeout(timeout: Int) {
        if (!AuthStateStore.isReady()) {
            Timber.w("Login status not ready!")
            return
        }
        val settings = ServiceProvider.getSettingsRepository()
        withContext(Dispatchers.IO) { SavePinTimeout(timeout) }

        BackoffController.graceSeconds = timeout
        BackoffController.updateState()

        // A timeout of -1 stores the setting but leaves the last check time and lastFailure
        // unchanged.
        if (timeout != -1) {
            val currentTime = TimeSync.currentEpoch()
            settings.saveLastPinCheck(currentTime)

            BackoffController.lastFailure = currentTime
            BackoffController.updateState()
        }
    }
}

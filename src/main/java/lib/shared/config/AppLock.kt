package lib.shared.config

import app.auth.session.BackoffController

/**
 * The app lock seen from the screens. Its timing lives in BackoffController.
 */
class AppLock {
    /**
     * Called before the app hands a file to another screen or app. Like the activity's onPause, it
     * records an attempt, so the lock window is counted from now.
     */
    fun pauseLock() {
        BackoffController.INSTANCE.recordAttempt()
    }

    companion object {
        @JvmField
        val instance = AppLock()
    }
}

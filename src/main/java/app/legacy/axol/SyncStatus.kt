package app.legacy.axol

import androidx.lifecycle.MutableLiveData
import app.core.AppController
import app.core.ServiceProvider
import timber.log.Timber

/**
 * What the sync helper reports through the app controller: the size of the message queue still to
 * drain (-1 once a drain came back), and a session reset when a drain from push could not be made.
 */
class SyncStatus {
    class Store {
        val messageQueue = MutableLiveData<Int>()
    }

    val settingsStore = Store()

    fun resetSession(reason: String) {
        Timber.w("Resetting session %s", reason)
        ServiceProvider.getAuthModule().resetSession()
    }

    companion object {
        val instance = SyncStatus()
    }
}

val AppController.notifyStatus: SyncStatus get() = SyncStatus.instance

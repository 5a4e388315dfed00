/*
 * Shared state for the PIN dialog: the current scene state, a dismiss request, and storing a
 * hashed PIN.
 */
package app.settings.privacy.pin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.PinLockHelper
import app.core.ServiceProvider

class SetPinViewModel : ViewModel() {
    @JvmField val actionState = MutableLiveData<PinState>()
    @JvmField val dismissEvent = MutableLiveData<Boolean?>()

    sealed class PinState {
        object PinUnsetState : PinState()
        object PinSetState : PinState()
    }

    internal suspend fun setHashedPin(hashedPin: String) {
        // The usePin flag is written only after savePin returns without throwing; apply() writes
        // it to disk asynchronously.
        PinLockHelper.savePin(hashedPin)
        // set use pin to true on success
        ServiceProvider.getPrefsHelper().sharedPreferences.edit().putBoolean("usePin", true).apply()
    }

}

package app.settings.privacy.pin2

import androidx.core.content.edit
import app.core.FileUtils
import app.core.PinLockHelper
import app.core.ServiceProvider
import crypto.app.legacy.BiocodedNative

/**
 * The check and the flag change happen here; the holder is only told once the "usePin" flag is
 * cleared.
 */
class PinDisableCoroutine(private val owner: DisablePinViewHolder, private val password: String) {
    suspend fun run() {
        val hashedPin = BiocodedNative.hashPassword(password)
        // The entered password is compared in hashed form, the same form in which the setup flow
        // stores the PIN.
        if (PinLockHelper.instance.checkPin(hashedPin)) {
            ServiceProvider.getPrefsHelper().sharedPreferences.edit { putBoolean("usePin", false) }
            owner.onPinDisabled()
        } else {
            FileUtils.hideView(owner.errorText)
        }
    }
}

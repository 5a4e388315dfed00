/*
 * Checks a typed password against the stored PIN and turns PIN use off when they match. The class
 * is itself a suspend (CoroutineScope) -> Unit, so it can be passed straight in as a coroutine
 * block, and invoke just forwards to run.
 */
package app.settings.privacy.pin2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import androidx.core.content.edit
import app.core.FileUtils
import app.core.PinLockHelper
import app.core.ServiceProvider
import crypto.app.legacy.BiocodedNative

class PinDisableCoroutine(private val owner: DisablePinViewHolder, private val password: String) : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the trailing continuation is not used. */
    constructor(owner: DisablePinViewHolder, password: String, completion: Continuation<*>?) : this(owner, password)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val hashedPin = BiocodedNative.hashPassword(password)
        // The password is hashed natively before it is compared. A match writes usePin=false and
        // then calls onPinDisabled, while a mismatch only reveals errorText.
        if (PinLockHelper.checkPin(hashedPin)) {
            ServiceProvider.getPrefsHelper().sharedPreferences.edit { putBoolean("usePin", false) }
            owner.onPinDisabled()
        } else {
            FileUtils.showView(owner.errorText)
        }
    }
}

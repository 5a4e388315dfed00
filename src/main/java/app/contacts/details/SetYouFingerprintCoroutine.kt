/*
 * Shows or hides the user's own fingerprint on the contact security screen, reading the identity
 * keys from the given SettingsRepository.
 */
package app.contacts.details

import app.core.ServiceProvider
import app.core.FileUtils.hideView
import app.core.FileUtils.showView
import app.settings2.SettingsRepository
import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.contacts.details.ContactSecurityInfoFragmentNew
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SetYouFingerprintCoroutine(
    private val fragment: ContactSecurityInfoFragmentNew,
    private val keyProvider: SettingsRepository
) : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the trailing continuation is not used. */
    constructor(fragment: ContactSecurityInfoFragmentNew, keyProvider: SettingsRepository, completion: Continuation<*>?) :
        this(fragment, keyProvider)

    override suspend fun invoke(scope: CoroutineScope) = setYouFingerprint()

    suspend fun setYouFingerprint() {
        // A null identity-keys object and a null Ed25519 public key both lead to the hidden
        // branch.
        val ownPublicKey = keyProvider.getIdentityKeys()?.mEd25519pk
        if (ownPublicKey != null) {
            // The shown text uses the same calculateKeyHash that ContactDetailsViewModel applies
            // to the contact's signature keys.
            fragment.youFingerprint.text = BiocodedNative.calculateKeyHash(ownPublicKey)
            showView(fragment.youFingerprint)
        } else {
            hideView(fragment.youFingerprint)
        }
    }

}

/*
 * Derives app-lock key material from the stored identity keys. generateKeys loads those keys on
 * the IO dispatcher and passes the Ed25519 secret key to AppLock.ConferenceKeys. It then bundles
 * the map entries into an EncryptionKeys.FullKeys.
 */
package app.lock

import app.core.ServiceProvider
import crypto.app.cryptocore.AppLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AppLockEncryption {

    suspend fun generateKeys(): EncryptionKeys? {
        val keys = withContext(Dispatchers.IO) {
            ServiceProvider.settingsRepository.getIdentityKeys()
        } ?: return null
        val map = AppLock.ConferenceKeys(keys.mEd25519sk)
        // If any of the "pub", "priv" or "sig" entries is missing, the whole result is null.
        val pub = map["pub"] ?: return null
        val priv = map["priv"] ?: return null
        val sig = map["sig"] ?: return null
        return EncryptionKeys.FullKeys(keys.mEd25519sk, keys.mEd25519pk, pub, priv, sig)
    }

    sealed class EncryptionKeys(
        val ed25519pk: ByteArray,
        val pub: ByteArray,
        val priv: ByteArray,
        val sig: ByteArray,
    ) {
        class FullKeys(
            ed25519sk: ByteArray,
            ed25519pk: ByteArray,
            pub: ByteArray,
            priv: ByteArray,
            sig: ByteArray,
        ) : EncryptionKeys(ed25519pk, pub, priv, sig)

        /**
         * The identity bytes fill the base class's ed25519pk slot.
         */
        class IdentityKeys(
            identity: ByteArray,
            pub: ByteArray,
            priv: ByteArray,
            sig: ByteArray,
        ) : EncryptionKeys(identity, pub, priv, sig)
    }
}

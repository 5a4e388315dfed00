/*
 * Derives verification words for a group call that has exactly one other connected member. It asks
 * the conference API for that member's remote verification info, then loads the member's public
 * identity key and signature key on the IO dispatcher. The returned device keys must include both
 * the local Ed25519 key and the member's signature key before all of them go to the native
 * fingerprint routine. Every failure except an empty key list ends in refreshMembers instead of
 * updating the words.
 */
package app.conference

import app.channel.store.GetPubIdentityKey
import app.channel.store.GetSignaturePubKey
import app.conference.data.ConferenceState
import app.core.ServiceProvider
import app.ui.helpers.UiHelpers
import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.data.axol.AxolIdKeys
import crypto.app.proto.CryptoRemoteVerificationInfoReq
import crypto.app.proto.CryptoRemoteVerificationInfoResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.haroldadmin.cnradapter.NetworkResponse as ApiResult
import timber.log.Timber
import java.util.Arrays

suspend fun GroupChatCall.calculateVerificationWordsNormal() {
    // Keeps other members whose state orders below DISCONNECTED; the words are only computed for a
    // one-to-one pairing, so any other count refreshes members.
    val connectedMembers = this.members.filter { !it.isCurrentUser() }.filter { it.clientState < ConferenceState.DISCONNECTED }
    if (connectedMembers.size != 1) {
        this.refreshMembers()
        return
    }
    val user = connectedMembers.firstOrNull() ?: run {
        this.refreshMembers()
        return
    }
    // The local keys supply both the Ed25519 public key searched for below and the Curve25519
    // secret key passed to the fingerprint routine.
    val identityKeys: AxolIdKeys = ServiceProvider.getSettingsRepository().getIdentityKeys() ?: run {
        this.refreshMembers()
        return
    }
    val resp = ServiceProvider.getAppModule().getConferenceApi().remoteVerificationInfo(
        CryptoRemoteVerificationInfoReq(user.cryptoUserId)
    )
    UiHelpers.concatDescription("Response is ", resp)
    var infoResp: CryptoRemoteVerificationInfoResp? = null
    // Only a successful response whose body has the expected type is used; anything else leaves
    // infoResp null.
    if (resp is ApiResult.Success) {
        val value = resp.body
        if (value is CryptoRemoteVerificationInfoResp) {
            infoResp = value
        }
    }
    // A null response, or any status other than exactly "ok", counts as a failure.
    val shouldClear = (infoResp == null || infoResp.status?.equals("ok") != true)
    if (shouldClear) {
        this.refreshMembers()
        return
    }
    var keys = infoResp?.pubkeys
    // An empty or missing key list returns without refreshing members, unlike the other failures.
    if (keys.isNullOrEmpty()) {
        return
    }
    // Filled index for index with fresh copies of the returned device keys.
    val pkeys = arrayOfNulls<ByteArray?>(keys.size)
    if (identityKeys.mEd25519pk == null) {
        Timber.i("Missing my identity")
        this@calculateVerificationWordsNormal.refreshMembers()
        return
    } else {
        val user2 = user
        val pubIdentityKeyRepo = ServiceProvider.getChannelRepository()
        val task = GetPubIdentityKey(user2.deviceId, user2.cryptoUserId, null)
        val pubIdentityKey: ByteArray? = withContext(Dispatchers.IO, task as suspend CoroutineScope.() -> ByteArray?)
        val signKeyRepo = ServiceProvider.getChannelRepository()
        val signTask = GetSignaturePubKey(user2.deviceId, user2.cryptoUserId, null)
        val theirSignKey: ByteArray? = withContext(Dispatchers.IO, signTask as suspend CoroutineScope.() -> ByteArray?)
        // When both keys are null this block is skipped and the tail logs the missing signature
        // key; otherwise the block always returns, so the tail runs only in that both-null case.
        if (pubIdentityKey != null || theirSignKey != null) {
            val sureKeys = keys
            var foundMyKey = false
            var foundTheirKey = false
            val callFingerprintType = theirSignKey
            val idKeys = identityKeys
            var i = 0
            while (i < sureKeys.size) {
                val entry = sureKeys[i]
                var theirdeviceKey = entry.device_idkey?.toByteArray()
                // One entry without a device key aborts the whole calculation, even if earlier
                // entries already matched.
                if (theirdeviceKey == null) {
                    Timber.i("No deviceIdKey")
                    this@calculateVerificationWordsNormal.refreshMembers()
                    return
                } else {
                    if (Arrays.equals(theirdeviceKey, idKeys.mEd25519pk)) {
                        foundMyKey = true
                    }
                    // The remote side is matched only against its signature key; when that key is
                    // null this never matches, so the words are not computed even if an identity
                    // key was loaded.
                    if (!foundTheirKey && Arrays.equals(theirdeviceKey, callFingerprintType)) {
                        foundTheirKey = true
                    }
                    pkeys[i] = theirdeviceKey!!.copyOf()
                    i++
                }
            }
            return if (foundMyKey && foundTheirKey) {
                // The identity key is preferred when present and non-empty, with true as the last
                // argument; otherwise the signature key is passed with false. For example, a
                // zero-length identity key falls back to the signature key.
                val sharedArray = if (pubIdentityKey == null || pubIdentityKey.size <= 0) {
                    Timber.e("Calculating verification words with signature key")
                    BiocodedNative.calculateCallFingerprint(pkeys, identityKeys.mCurve25519sk, theirSignKey, false)
                } else {
                    Timber.e("Calculating verification words with identity key")
                    BiocodedNative.calculateCallFingerprint(pkeys, identityKeys.mCurve25519sk, pubIdentityKey, true)
                }
                this@calculateVerificationWordsNormal.updateVerificationWords(sharedArray)
            } else {
                if (!foundTheirKey) {
                    Timber.i("Channel signature public key not found in remoteInfos")
                }
                if (!foundMyKey) {
                    Timber.i("My device signature public key not found in remoteInfos")
                }
                val owner = this
                owner.refreshMembers()
            }
        }
        Timber.i("No signature pubkey")
        this.refreshMembers()
    }
}

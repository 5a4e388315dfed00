/*
 * Creates `count` new channels, each with freshly generated state, stores them locally and uploads
 * the matching signed pre-keys in one request. All channels in a batch are signed with the same
 * stored identity keys. The channel indices continue after the last known index. Preferences move
 * forward only when the server answers "ok". Otherwise the channels just stored are removed again.
 */
package app.legacy.axol

import app.channel.store.Channel
import app.core.ServiceProvider
import crypto.app.legacy.BiocodedNative
import crypto.app.proto.CryptoPreKey
import crypto.app.proto.CryptoUpdateStateReq
import okio.ByteString
import com.haroldadmin.cnradapter.NetworkResponse
import timber.log.Timber

internal class ChannelBatchCreator(private val count: Int) {
    suspend fun createBatch(): Boolean {
        Timber.d("Creating channels")
        Thread.currentThread().name = "createCryptoKeys"

        val prefHelper = ServiceProvider.getPrefsHelper()
        val dbIndex = ServiceProvider.getChannelRepository().getLastIndex()
        val prefIndex = prefHelper.cryptoPrefs.getLong("lastChannelIndex", 0L)
        // New channels continue after the highest index known to the database or the preferences
        val startIndex = dbIndex.coerceAtLeast(prefIndex) + 1

        val channels = ArrayList<Channel>(count)
        val keys = ArrayList<CryptoPreKey>(count)

        val settingsRepository = ServiceProvider.getSettingsRepository()
        // Identity keys are generated and saved only when none are stored yet, so later batches
        // reuse the same key pair.
        val idKeys = settingsRepository.getIdentityKeys() ?: run {
            val keys = BiocodedNative.generateIdKeys()
            settingsRepository.saveIdentityKeys(keys)
            keys
        }

        for (i in 0 until count) {
            // With dbIndex 10, prefIndex 12 and count 3, startIndex is 13, so the channels get 13,
            // 14 and 15, and 15 is saved after success.
            val i0 = startIndex + i.toLong()
            val mode = BiocodedNative.axolGenerate(idKeys.mCurve25519sk, idKeys.mCurve25519pk)
            // The signature covers this channel's state and is made with the identity signing
            // secret key, while the matching public key is sent with the pre-key.
            val signature = BiocodedNative.axolSignature(idKeys.mEd25519sk, mode.mState)
            channels.add(Channel(i0, null, null, null, mode.mState, null, null))

            val preKey = CryptoPreKey.Builder()
                .index(i0)
                .pub_hk(ByteString.of(*mode.mPubHk))
                .pub_idk(ByteString.of(*mode.mPubIdk))
                .pub_rk(ByteString.of(*mode.mPubRk))
                .signature_pubkey(ByteString.of(*idKeys.mEd25519pk))
                .signature(ByteString.of(*signature))
                .proto_version(2)
                .build()

            keys.add(preKey)
        }

        // Channels are stored before the upload, which is why the failure branch has to remove
        // them.
        ServiceProvider.getChannelRepository().addChannels(channels)

        val apiResult = ServiceProvider.getAppModule().getCryptoApi().updateState(
            CryptoUpdateStateReq(
                keys,
                ByteString.of(*idKeys.mEd25519pk)
            )
        )

        Timber.d("Response is %s", apiResult)
        // Both a network success and a body status of "ok" are needed, so a null body or any other
        // status takes the rollback branch.
        return if (apiResult is NetworkResponse.Success && apiResult.body?.status == "ok") {
            prefHelper.cryptoPrefs.edit().putLong(
                "lastChannelIndex",
                channels.last().index
            ).apply()
            true
        } else {
            ServiceProvider.getChannelRepository().remove(channels)
            false
        }
    }
}

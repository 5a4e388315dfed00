/*
 * Fills the LiveData a contact details screen reads: the contact with its circles, a list of
 * fingerprint strings, and call history. contactId must be set before loadOtherFingerprints runs,
 * because a null id makes that call launch nothing. That method works on the IO dispatcher and
 * gathers pre-key fingerprints for the contact's channels, then hashes of its signature public
 * keys. It posts the combined list on the main thread. getContact collects a flow of the contact
 * into contactData for as long as the view model's scope lives.
 */
package app.contacts.details

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.contact.ContactWithCircles
import app.contact2.GetContactWithCirclesFlowAction
import app.channel.store.Channel
import app.channel.store.GetChannelsV1
import app.channel.store.GetSignaturePubKeys
import app.core.ServiceProvider
import app.data.model.CallEntry
import crypto.app.legacy.BiocodedNative
import crypto.app.proto.CryptoGetPreKeysReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import com.haroldadmin.cnradapter.NetworkResponse

class ContactDetailsViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField val contactData = MutableLiveData<ContactWithCircles?>()
    @JvmField val otherFingerprints = MutableLiveData<List<String>>()
    /**
     * Replaced with a whole new list from outside this class by LoadHistoryCoroutine.
     */
    @JvmField val historyData = MutableLiveData<List<CallEntry>>()

    @JvmField var contactId: String? = null

    /**
     * Shows other fingerprints based on the `Channel`-keys.
     */
    fun loadOtherFingerprints() {
        contactId?.let { contactId ->
            viewModelScope.launch(Dispatchers.IO) {
                // Filled in a fixed order, pre-key fingerprints first and then key hashes, and
                // published once at the end; an empty list is still published when nothing is
                // found.
                val prints = ArrayList<String>()

                // Fingerprints from the channels' pre-keys
                val signalChannels = ServiceProvider.getChannelRepository()
                    .run {
                        withContext(Dispatchers.IO) {
                            (GetChannelsV1(contactId, null) as suspend CoroutineScope.() -> List<Channel>)(this)
                        }
                    }
                if (signalChannels.isNotEmpty()) {
                    // Channels without a remoteId are dropped so requestedChannels and remoteIds
                    // share length and order; for example, remote ids A, null, B give two channels
                    // and the request [A, B].
                    val requestedChannels = signalChannels.filter { it.remoteId != null }
                    val remoteIds = requestedChannels.mapNotNull { it.remoteId }
                    val clientApi = ServiceProvider.getApiModule().clientApi
                    val keys = clientApi.getPreKeys(CryptoGetPreKeysReq(remoteIds))

                    // Pre-key fingerprints are added only for a NetworkResponse.Success result. Any other
                    // result adds none.
                    if (keys is NetworkResponse.Success) {
                        // Handshakes are read only when the body is present and its status is
                        // "ok"; a null body or any other status adds no pre-key fingerprint.
                        val handshakes = keys.body?.takeIf { it.status == "ok" }?.handshakes
                        // Handshake at position index is paired with requestedChannels[index], so
                        // both lists are read in the same order.
                        handshakes?.forEachIndexed { index, preKey ->
                            if (preKey.pub_idk != null && preKey.pub_hk != null && preKey.pub_rk != null) {
                                // A fingerprint is computed only when all three public parts are
                                // present; a skipped handshake still advances the index, so later
                                // handshakes stay paired with their own channel.
                                val encodedPreKey = BiocodedNative.calculateContactFingerprint(
                                    requestedChannels[index].state,
                                    preKey.pub_idk!!.toByteArray(),
                                    preKey.pub_hk!!.toByteArray(),
                                    preKey.pub_rk!!.toByteArray(),
                                )
                                prints += encodedPreKey
                            }
                        }
                    }
                }

                // Hashes of the contact's signature public keys
                val wireguardChannels = ServiceProvider.getChannelRepository()
                    .run {
                        withContext(Dispatchers.IO) {
                            (GetSignaturePubKeys(contactId, null) as suspend CoroutineScope.() -> List<ByteArray>)(this)
                        }
                    }
                if (wireguardChannels.isNotEmpty()) {
                    wireguardChannels.forEach { key ->
                        prints += BiocodedNative.calculateKeyHash(key)
                    }
                }

                // LiveData.value must be set on the main thread, so the finished list is switched
                // there.
                withContext(Dispatchers.Main) {
                    this@ContactDetailsViewModel.otherFingerprints.value = prints
                }

            }
        }
    }

    /**
     * Only obtaining the flow runs on IO; collection and each contactData update stay on the view
     * model's main dispatcher. A null flow collects nothing, and contactData keeps its value.
     */
    fun getContact(biocodedId: String) {
        viewModelScope.launch {
            ServiceProvider.getContactRepository()
                .run {
                    withContext(Dispatchers.IO) {
                        (GetContactWithCirclesFlowAction(biocodedId, null) as suspend CoroutineScope.() -> Flow<ContactWithCircles>?)(this)
                    }
                }
                ?.collect {
                    contactData.value = it
                }
        }
    }

}

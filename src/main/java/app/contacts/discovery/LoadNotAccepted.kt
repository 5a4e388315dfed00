package app.contacts.discovery

import androidx.lifecycle.MutableLiveData
import app.contact.CryptoContact
import app.contacts.main.Contact
import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

internal suspend fun ContactDiscoveryViewModel.loadNotAccepted() {
    // Only obtaining the flow runs on IO. Collection runs in the caller's context, which must be
    // the main thread because value is set directly.
    withContext(Dispatchers.IO) {
        ServiceProvider.getContactRepository()
            .processNotAcceptedFlow(100)
    }.collect { contacts ->
        (notAccepted as MutableLiveData).value = contacts.map {
            // Each emission replaces the whole list, and these entries offer only a cancel action.
            CryptoContact(it).let { crypto ->
                Contact(
                    crypto,
                    crypto.cryptoId,
                    Contact.ContactAction.None,
                    false,
                    action2 = Contact.ContactAction2.CancelInvite
                )
            }
        }
    }
}

/*
 * Streams pending contacts from the contact repository into the view model. The flow is fetched on
 * an IO thread. Every batch becomes Contacts offering AcceptPending and is posted, which rebuilds
 * the merged list. The call returns only when the flow completes.
 */
package app.contacts.main

import app.contact.CryptoContact
import app.contact2.GetAllPendingContactsAction
import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

class LoadPendingCoroutine(private val viewModel: ContactsMainViewModel) {

    suspend operator fun invoke() {
        ServiceProvider.getContactRepository()
        val pendingFlow = withContext(Dispatchers.IO) {
            ServiceProvider.getContactRepository().processPendingFlow(10)
        }
        // Each batch replaces the pending list wholesale; an empty batch removes all pending
        // entries from the merged list.
        pendingFlow.collect { pendingContacts ->
            viewModel.pendingContacts.postValue(pendingContacts.map {
                val casted = CryptoContact(it)
                Contact(casted, casted.cryptoId, Contact.ContactAction.AcceptPending, false)
            })
        }
    }

}

/*
 * Streams not-accepted contacts from the contact repository into the view model. The flow is
 * obtained on an IO thread. Each emitted batch is wrapped as CryptoContact, mapped to a Contact
 * offering CancelInvite, and posted, which triggers a merge. The call suspends for as long as the
 * flow keeps emitting.
 */
package app.contacts.main

import app.contact.CryptoContact
import app.contact2.GetAllNotAcceptedContactsAction
import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

class LoadNotAcceptedCoroutine(private val viewModel: ContactsMainViewModel) {
    suspend operator fun invoke() {
        ServiceProvider.getContactRepository()
        val notAcceptedFlow = withContext(Dispatchers.IO) {
            ServiceProvider.getContactRepository().processNotAcceptedFlow(10)
        }
        // Each batch replaces the whole not-accepted list instead of adding to it.
        notAcceptedFlow.collect { notAcceptedContacts ->
            viewModel.notAcceptedContacts.postValue(notAcceptedContacts.map {
                val casted = CryptoContact(it)
                Contact(casted, casted.cryptoId, Contact.ContactAction.CancelInvite, false)
            })
        }
    }

}

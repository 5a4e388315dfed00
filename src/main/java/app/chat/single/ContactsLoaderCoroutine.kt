package app.chat.single

import app.contact.CryptoContact
import app.core.ServiceProvider

class ContactsLoaderCoroutine(
    private val viewModel: SearchViewModel
) {
    suspend fun invoke() {
        val contactRepository = ServiceProvider.getContactRepository()
        val contactsFlow = contactRepository.loadContacts()
        // Suspends for as long as the flow emits; each emission replaces the whole list.
        contactsFlow.collect { contacts ->
            viewModel.contacts.value = contacts.map { CryptoContact(it) }
        }
    }
}

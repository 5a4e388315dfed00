/*
 * Keeps the search view model's contact list in step with the repository. Each list the contacts
 * flow emits is wrapped as CryptoContact objects and assigned to viewModel.contacts.
 */
package app.chat.single

import app.contact.CryptoContact
import app.core.ServiceProvider
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ContactsLoaderCoroutine(
    private val viewModel: SearchViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * The form the Java screen launches; the completion argument is the launcher's and unused.
     */
    constructor(viewModel: SearchViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        val contactRepository = ServiceProvider.getContactRepository()
        val contactsFlow = contactRepository.loadContacts()
        // collect suspends until the flow completes, and each emission replaces the whole list.
        contactsFlow.collect { contacts ->
            viewModel.contacts.value = contacts.map { CryptoContact(it) }
        }
    }
}

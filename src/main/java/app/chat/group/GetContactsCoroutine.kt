package app.chat.group

import app.contact.CryptoContact
import app.core.ServiceProvider
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

private suspend fun CreateGroupChatViewModel.getContacts() {
    // Each flow emission replaces the posted contact list.
    ServiceProvider.getContactRepository().loadContacts().collect {
        contacts.setValue(it.map { contact -> CryptoContact(contact) })
    }
}

/**
 * The coroutine the contact list screen launches once logged in: keeps the view model's contacts
 * up to date; the completion argument is the launcher's and unused.
 */
class GetContactsCoroutine(
    private val viewModel: CreateGroupChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.getContacts()
}

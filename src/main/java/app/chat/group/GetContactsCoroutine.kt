package app.chat.group

import app.contact.CryptoContact
import app.core.ServiceProvider
import kotlinx.coroutines.flow.collect

private suspend fun CreateGroupChatViewModel.getContacts() {
    // Each flow emission replaces the posted contact list.
    ServiceProvider.getContactRepository().loadContacts().collect {
        contacts.setValue(it.map { contact -> CryptoContact(contact) })
    }
}

/*
 * Keeps the view model's contacts in step with the repository, wrapping each loaded contact in a
 * CryptoContact.
 */
package app.calllog

import app.contact.CryptoContact
import app.core.ServiceProvider
import kotlinx.coroutines.flow.collect

internal suspend fun loadContactsCoroutine(viewModel: ContactListViewModel) {

            // Each emission replaces the whole list; collect returns only once the flow completes.
            ServiceProvider.getContactRepository().loadContacts().collect { allContacts ->
                viewModel.contacts.value = allContacts.map { CryptoContact(it) }
            }

    }

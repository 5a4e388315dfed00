package app.calllog

import app.contact.CryptoContact
import app.core.currentServices
import kotlinx.coroutines.flow.collect

internal suspend fun loadContactsCoroutine(viewModel: CallContactViewModel) {

            // Suspends while the flow keeps emitting; each emission replaces the whole contact
            // list.
            currentServices.contactRepository.loadContacts().collect { allContacts ->
                viewModel.contacts.value = allContacts.map { CryptoContact(it) }
            }

    }

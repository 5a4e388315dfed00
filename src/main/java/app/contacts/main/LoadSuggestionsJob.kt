/*
 * Collects the contact discovery repository's suggestion flow and publishes each emission to
 * acceptedContacts as invite-suggestion contacts; the extension exposes this as a view model job.
 */
package app.contacts.main

import app.contact.CryptoContact
import app.contact2.GetContactSuggestionsCoroutine
import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

private suspend fun loadSuggestions(viewModel: ContactsMainViewModel) {
    val ss = ServiceProvider.contactDiscoveryRepository
    // Only obtaining the flow runs on IO; collecting happens in the caller's context.
    withContext(Dispatchers.IO) {
        ss.processSuggestionsFlow()
    }.collect {
        viewModel.acceptedContacts.value = it.mapNotNull {
            val alias = it.alias
            val name = it.contactName
            // Entries without an alias or a name are dropped.
            if (alias.isNullOrEmpty() || name.isNullOrEmpty()) {
                return@mapNotNull null
            }
            val c = CryptoContact(alias, name)
            Contact(c, c.cryptoId, Contact.ContactAction.InviteSuggestion, false)
        }
    }
}

suspend fun ContactsMainViewModel.loadSuggestionsJob() = loadSuggestions(this)

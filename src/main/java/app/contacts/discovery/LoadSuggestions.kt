/*
 * Streams contact-discovery suggestions into suggestions, keeping only entries with a non-empty
 * alias and name and marking each one to invite or hide. LoadSuggestions wraps this as a
 * launchable coroutine.
 */
package app.contacts.discovery

import androidx.lifecycle.MutableLiveData
import app.contact.CryptoContact
import app.contacts.main.Contact
import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun ContactDiscoveryViewModel.loadSuggestions() {
    withContext(Dispatchers.IO) {
        ServiceProvider.getContactDiscoveryRepository()
            .processSuggestionsFlow()
    }.collect { contacts ->
        val suggestions = mutableListOf<Contact>()
        // For example, three entries where one has a null alias and one has an empty name yield a
        // one-item list; the alias becomes the contact's id.
        for (c in contacts) {
            val id = c.alias ?: continue
            val name = c.contactName ?: continue
            if (id.isNotEmpty() && name.isNotEmpty()) {
                suggestions.add(CryptoContact(id, name).let {
                    Contact(
                        it,
                        it.cryptoId,
                        Contact.ContactAction.InviteSuggestion,
                        false,
                        action2 = Contact.ContactAction2.HideSuggestion
                    )
                })
            }
        }
        // The local list shadows the property, hence the this. prefix; every emission replaces the
        // list, even with an empty one.
        this.suggestions.value = suggestions
    }
}

/**
 * The coroutine a discovery page launches to reload its list (suggestions); the completion argument is
 * the launcher's and unused.
 */
class LoadSuggestions(
    private val viewModel: ContactDiscoveryViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadSuggestions()
}

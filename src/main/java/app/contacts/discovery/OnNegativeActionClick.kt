/*
 * Routes a contact's secondary action. Cancel and reject run on IO and suspend the caller until
 * they finish, while hiding a suggestion is launched in viewModelScope, so this returns without
 * waiting for it.
 */
package app.contacts.discovery

import androidx.lifecycle.viewModelScope
import app.contacts.main.Contact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun ContactDiscoveryViewModel.onNegativeActionClick(contact: Contact) {
    // A contact without a secondary action does nothing.
    when (contact.action2 ?: return) {
        Contact.ContactAction2.CancelInvite -> {
            withContext(Dispatchers.IO) {
                cancelInvite(this@onNegativeActionClick, contact.cryptoContact)
            }
        }

        Contact.ContactAction2.RejectPending -> {
            withContext(Dispatchers.IO) {
                rejectInviteCoroutine(this@onNegativeActionClick, contact.cryptoContact)
            }
        }

        Contact.ContactAction2.HideSuggestion -> {
            viewModelScope.launch {
                deleteContactSuggestion(contact.cryptoContact.cryptoId)
            }
        }
    }
}

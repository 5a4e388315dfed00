/*
 * Routes a contact's primary action to accepting a pending invite or inviting a suggestion, each
 * run on IO while the caller suspends.
 */
package app.contacts.discovery

import app.contacts.main.Contact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ContactDiscoveryViewModel.onPositiveActionClick(contact: Contact) {
    // Any other action, such as the None that sent invites carry, is ignored.
    when (contact.action) {
        Contact.ContactAction.AcceptPending -> {
            withContext(Dispatchers.IO) {
                acceptInvite(this@onPositiveActionClick, contact.cryptoContact)
            }
        }

        Contact.ContactAction.InviteSuggestion -> {
            withContext(Dispatchers.IO) {
                inviteSuggestion(contact.cryptoContact)
            }
        }

        else -> {}
    }
}

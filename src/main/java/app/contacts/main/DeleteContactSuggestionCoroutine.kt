/*
 * Deletes the contact suggestion with the given id through the contact discovery repository.
 */
package app.contacts.main

import app.core.ServiceProvider

class DeleteContactSuggestionCoroutine(private val contactId: String) {
    suspend operator fun invoke() {
        ServiceProvider.getContactDiscoveryRepository().deleteContactSuggestion(contactId)
    }
}

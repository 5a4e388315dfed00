/*
 * Removes one contact suggestion by its id through the contact discovery repository from
 * ServiceProvider.
 */
package app.contacts.discovery

import app.core.ServiceProvider

suspend fun deleteContactSuggestion(suggestionId: String) {
    val contactDiscoveryRepository = ServiceProvider.getContactDiscoveryRepository()
    contactDiscoveryRepository.deleteContactSuggestion(suggestionId)
}

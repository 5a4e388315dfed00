/*
 * Deletes all contact suggestions through the repository from ServiceProvider, with no view model
 * involved.
 */
package app.contacts.discovery

import app.core.ServiceProvider

suspend fun hideAllSuggestions() {
    ServiceProvider.getContactDiscoveryRepository().deleteAllContactSuggestions()
}

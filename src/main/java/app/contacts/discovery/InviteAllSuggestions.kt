/*
 * Sends one invite batch covering every current suggestion and, if sending returns true, deletes
 * those contacts from the stored suggestions.
 */
package app.contacts.discovery

import app.core.ServiceProvider
import crypto.app.proto.UserContactActionType

internal suspend fun ContactDiscoveryViewModel.inviteAllSuggestions() {
    // A null suggestion list yields an empty batch.
    val contacts = suggestions.value?.map { it.cryptoContact } ?: emptyList()
    val actions = buildBatchActions(
        UserContactActionType.ucat_invite,
        suggestions.value?.map { it.cryptoContact } ?: emptyList()
    )
    val reloadSuggestions = sendBatchActions(actions)
    if (reloadSuggestions) {
        ServiceProvider.getContactDiscoveryRepository()
            .deleteSuggestionContacts(contacts)
    }
}

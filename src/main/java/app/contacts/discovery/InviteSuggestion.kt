/*
 * Invites one suggested contact through the same batch path as inviting all, then deletes it from
 * stored suggestions if sending returns true.
 */
package app.contacts.discovery

import app.contact.CryptoContact
import app.core.ServiceProvider
import crypto.app.proto.UserContactActionType

internal suspend fun ContactDiscoveryViewModel.inviteSuggestion(cryptoContact: CryptoContact) {
    val actions = buildBatchActions(UserContactActionType.ucat_invite, listOf(cryptoContact))
    val reloadSuggestions = sendBatchActions(actions)
    if (reloadSuggestions) {
        ServiceProvider.getContactDiscoveryRepository()
            .deleteSuggestionContacts(listOf(cryptoContact))
    }
}

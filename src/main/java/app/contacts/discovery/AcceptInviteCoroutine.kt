/*
 * Accepts a single invite by sending a one-entry batch with the accept action type for that
 * contact.
 */
package app.contacts.discovery

import app.contact.CryptoContact
import crypto.app.proto.UserContactActionType

suspend fun acceptInvite(viewModel: ContactDiscoveryViewModel, contact: CryptoContact) {
    val actionType =
        UserContactActionType.ucat_accept
    viewModel.sendBatchActions(ContactDiscoveryViewModel.buildBatchActions(viewModel, actionType, listOf(contact)))
}

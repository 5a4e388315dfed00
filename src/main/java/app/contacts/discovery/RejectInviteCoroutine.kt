/*
 * Rejects one contact by wrapping it in a single-item list and sending it through the same batch
 * calls as rejectAllInvitesCoroutine.
 */
package app.contacts.discovery

import app.contact.CryptoContact
import crypto.app.proto.UserContactActionType

suspend fun rejectInviteCoroutine(viewModel: ContactDiscoveryViewModel, contact: CryptoContact) {
    // Reject invites
    val actions = viewModel.buildBatchActions(UserContactActionType.ucat_reject, listOf(contact))
    viewModel.sendBatchActions(actions)
}

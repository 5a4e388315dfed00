/*
 * Cancels one sent invite with a one-entry batch of the reject action type, as cancelAllInvites
 * does for all of them.
 */
package app.contacts.discovery

import app.contact.CryptoContact
import crypto.app.proto.UserContactActionType

suspend fun cancelInvite(viewModel: ContactDiscoveryViewModel, contact: CryptoContact) {
    val actionType = UserContactActionType.ucat_reject
    viewModel.sendBatchActions(ContactDiscoveryViewModel.buildBatchActions(viewModel, actionType, listOf(contact)))
}

/*
 * Sends a single batch of reject actions for the CryptoContact of each item in viewModel.invites.
 */
package app.contacts.discovery

import crypto.app.proto.UserContactActionType

suspend fun rejectAllInvitesCoroutine(viewModel: ContactDiscoveryViewModel) {

    // Reject all pending invites in one batch
    val contacts = viewModel.invites.value?.map { contactDiscoveryItem -> contactDiscoveryItem.cryptoContact }
        ?: listOf()

    val actions = viewModel.buildBatchActions(UserContactActionType.ucat_reject, contacts)
    viewModel.sendBatchActions(actions)
}

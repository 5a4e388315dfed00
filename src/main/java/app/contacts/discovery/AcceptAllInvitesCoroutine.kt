/*
 * Accepts every received invite in one batch request built from the view model's invites list.
 */
package app.contacts.discovery

import crypto.app.proto.UserContactActionType

suspend fun acceptAllInvites(viewModel: ContactDiscoveryViewModel) {
    val actionType = UserContactActionType.ucat_accept
    // If invites has no value yet, the list is empty and an empty batch is still sent.
    val contacts = viewModel.invites.value?.map { it.cryptoContact } ?: emptyList()
    viewModel.sendBatchActions(ContactDiscoveryViewModel.buildBatchActions(viewModel, actionType, contacts))
}

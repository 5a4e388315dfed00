/*
 * Cancels every sent invite by sending a reject batch built from the view model's sentInvites
 * list; an unset list sends an empty batch.
 */
package app.contacts.discovery

import crypto.app.proto.UserContactActionType

suspend fun cancelAllInvites(viewModel: ContactDiscoveryViewModel) {
    val actionType = UserContactActionType.ucat_reject
    val contacts = viewModel.sentInvites.value?.map { it.cryptoContact } ?: emptyList()
    viewModel.sendBatchActions(ContactDiscoveryViewModel.buildBatchActions(viewModel, actionType, contacts))
}

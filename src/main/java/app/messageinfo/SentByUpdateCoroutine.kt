/*
 * Fills the "sent by" label with the author contact's display name. If no contact is found, it
 * shows the raw author id instead.
 */
package app.messageinfo

import app.core.ServiceProvider
import crypto.app.legacy.thread.message.MessageInfoFragment

suspend fun MessageInfoFragment.SentByUpdateCoroutine() {
    val authorContact =
        ServiceProvider.contactRepository().getContact(viewModel.getAuthorId())
    sentBy.text = if (authorContact != null) authorContact.displayName else viewModel.getAuthorId()
}

/*
 * Handles a contact selection. A multi-party chat replaces its items with the chosen contacts,
 * while a one-to-one chat sends the chosen contacts plus its current participants to
 * BiocodedService as an add-users upgrade.
 */
package crypto.app.legacy.thread

import android.content.Intent
import androidx.lifecycle.Observer
import app.chat.contact.AddParticipantsViewModel
import app.chat.thread.ChatViewModel
import app.chat.thread.ChatViewModel2
import crypto.app.legacy.service.BiocodedService
import java.util.ArrayList

class ContactsObserver<T>(private val chatViewModel: ChatViewModel) : Observer<T> {
    override fun onChanged(value: T) {
        // The cast fails with ClassCastException unless the observed value is a ContactSelection.
        val event = value as AddParticipantsViewModel.ContactSelection
        if (chatViewModel.isMultiParty()) {
            chatViewModel.setItems(ArrayList(event.contacts))
        } else {
            val allContacts = ArrayList(event.contacts).apply {
                addAll(chatViewModel.participants)
            }

            (chatViewModel as? ChatViewModel2)?.let { viewModel ->
                val chatName = viewModel.chatObjectLiveData.value
                // The upgrade is sent only when the view model is a ChatViewModel2, and chatName
                // is null if the chat object has not loaded yet.
                val intent = Intent("crypto.app.ACTION_CHAT_UPGRADE_ADD_USERS", null, viewModel.context, BiocodedService::class.java).apply {
                    putExtra("contactsList", allContacts)
                    putExtra("chatName", chatName?.title)
                }
                viewModel.context.startService(intent)
            }
        }
    }
}

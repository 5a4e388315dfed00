/*
 * Rebuilds the view model's merged contacts list whenever one of its three category lists changes.
 * type decides which slot the incoming list fills. The other two slots are read from their current
 * values, and a slot with no value yet counts as empty. The result is always ordered pending, not
 * accepted, accepted.
 */
package app.contacts.main

import androidx.lifecycle.Observer

class ContactsMergeObserver(val type: Int, private val viewModel: ContactsMainViewModel) : Observer<List<Contact>> {

    override fun onChanged(it: List<Contact>) {
        // For example, with pending [A], accepted [C] and not accepted unset, a type 1 update
        // carrying [B] posts [A, B, C].
        when (type) {
            0 -> {
                val notAcceptedContacts = viewModel.notAcceptedContacts.value ?: emptyList()
                val acceptedContacts = viewModel.acceptedContacts.value ?: emptyList()
                // postValue is asynchronous, so several quick updates may reach observers only as
                // the last one.
                viewModel.contacts.postValue(it + notAcceptedContacts + acceptedContacts)
            }
            1 -> {
                val pendingContacts = viewModel.pendingContacts.value ?: emptyList()
                val acceptedContacts = viewModel.acceptedContacts.value ?: emptyList()
                viewModel.contacts.postValue(pendingContacts + it + acceptedContacts)
            }
            2 -> {
                val pendingContacts = viewModel.pendingContacts.value ?: emptyList()
                val notAcceptedContacts = viewModel.notAcceptedContacts.value ?: emptyList()
                viewModel.contacts.postValue(pendingContacts + notAcceptedContacts + it)
            }
            else -> throw NullPointerException()
        }

    }

}

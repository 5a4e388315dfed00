/*
 * Fills the conference history screen for the fragment's conference. The call log row is read on
 * the IO dispatcher, each comma-separated caller id becomes a contact list item, and the views are
 * then updated on the main dispatcher. The participant count text, toolbar menu and adapter
 * contents are replaced together, and the chart menu is offered only when the row has stream data.
 */
package app.conference.history

import app.calllog.GetCallAction
import app.contacts.list.ContactListItem
import app.core.ServiceProvider
import com.biokoda.biocoded.R
import crypto.app.conference.history.ConferenceHistoryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadDataAction(private val fragment: ConferenceHistoryFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a conference id nothing is loaded, and the screen keeps whatever it showed
        // before.
        val conferenceId = fragment.conferenceId ?: return

        val callLogEntity = ServiceProvider.getCallRepository().let {
            withContext(Dispatchers.IO) {
                ServiceProvider.getGroupDao().findByCallId(conferenceId)
            }
        }

        // One item per comma-separated id, in order, so an empty callerId still gives one item for
        // the empty id.
        val contacts = callLogEntity.callerId.split(",").mapIndexed { index, contactId ->
            ContactListItem().apply {
                configure(ServiceProvider.getContactRepository().getContactWithFallback(contactId), false, false)
                // Item ids are 500 plus the position; the fragment keys contact requests by them.
                withIdentifier(500L + index)
                showMenu = false
            }
        }

        val hasSamples = callLogEntity.streamData != null

        withContext(Dispatchers.Main) {
            fragment.participantsText.text =
                fragment.resources.getQuantityString(R.plurals.crypto_chat_participants, contacts.size, contacts.size)

            // Cleared first so that repeated loads do not add a second copy of the chart menu.
            fragment.toolbar.menu.clear()

            if (hasSamples) {
                fragment.toolbar.inflateMenu(R.menu.crypto_history_chart)
                fragment.toolbar.setOnMenuItemClickListener(ChartMenuClickListener(fragment))
            }

            fragment.adapter?.apply {
                clear()
                set(contacts)
            }
        }
    }
}

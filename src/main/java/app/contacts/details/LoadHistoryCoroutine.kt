package app.contacts.details

import app.contact.ContactWithCircles
import app.core.ServiceProvider
import crypto.app.legacy.contacts.details.ContactHistoryFragment

class LoadHistoryCoroutine(
    private val entry: ContactWithCircles,
    private val fragment: ContactHistoryFragment
) {

    /**
     * historyData.value is assigned directly, so this must be called on the main thread.
     */
    suspend fun loadHistory() {
        val history = ServiceProvider.getContactsUseCase()
            .getContactHistory(entry.contact.cryptoId)
        fragment.viewModel.historyData.value = history.toList()
    }

}

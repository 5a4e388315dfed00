/*
 * Loads the call history for one contact and stores it in the history LiveData of the fragment's
 * view model; invoking it with any scope just runs loadHistory.
 */
package app.contacts.details

import app.contact.ContactWithCircles
import app.core.ServiceProvider
import crypto.app.legacy.contacts.details.ContactHistoryFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class LoadHistoryCoroutine(
    private val entry: ContactWithCircles,
    private val fragment: ContactHistoryFragment
) : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the middle continuation is not used. */
    constructor(entry: ContactWithCircles, completion: Continuation<*>?, fragment: ContactHistoryFragment) : this(entry, fragment)

    override suspend fun invoke(scope: CoroutineScope) = loadHistory()

    suspend fun loadHistory() {
        val history = ServiceProvider.getContactsUseCase()
            .getContactHistory(entry.contact.cryptoId)
        // Assigning value directly requires this to resume on the main thread.
        fragment.viewModel.historyData.value = history.toList()
    }

}

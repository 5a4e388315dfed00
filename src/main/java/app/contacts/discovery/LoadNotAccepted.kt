/*
 * Streams the repository's not-accepted contacts into sentInvites. Each becomes a Contact whose
 * primary action is None and secondary action is CancelInvite, so the click handlers can only
 * cancel it. LoadNotAccepted wraps this as a launchable coroutine.
 */
package app.contacts.discovery

import androidx.lifecycle.MutableLiveData
import app.contact.CryptoContact
import app.contacts.main.Contact
import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun ContactDiscoveryViewModel.loadNotAccepted() {
    // Only building the flow runs on IO; collecting it, and so each sentInvites assignment, runs
    // in the caller's context.
    withContext(Dispatchers.IO) {
        ServiceProvider.getContactRepository()
            .processNotAcceptedFlow(100)
    }.collect { contacts ->
        sentInvites.value = contacts.map {
            CryptoContact(it).let { crypto ->
                Contact(
                    crypto,
                    crypto.cryptoId,
                    Contact.ContactAction.None,
                    false,
                    action2 = Contact.ContactAction2.CancelInvite
                )
            }
        }
    }
}

/**
 * The coroutine a discovery page launches to reload its list (sent invites); the completion argument is
 * the launcher's and unused.
 */
class LoadNotAccepted(
    private val viewModel: ContactDiscoveryViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Ignores the scope and returns only once the repository flow completes.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadNotAccepted()
}

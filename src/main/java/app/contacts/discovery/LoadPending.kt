/*
 * Streams the repository's pending invites into invites. Each becomes a Contact whose primary
 * action accepts and secondary action rejects, which the click handlers route to acceptInvite and
 * rejectInviteCoroutine. LoadPending wraps this as a launchable coroutine.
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

internal suspend fun ContactDiscoveryViewModel.loadPending() {
    // Only building the flow runs on IO; collecting it, and so each invites assignment, runs in
    // the caller's context.
    withContext(Dispatchers.IO) {
        ServiceProvider.getContactRepository()
            .processPendingFlow(100)
    }.collect { contacts ->
        invites.value = contacts.map {
            CryptoContact(it).let { crypto ->
                Contact(
                    crypto,
                    crypto.cryptoId,
                    Contact.ContactAction.AcceptPending,
                    false,
                    action2 = Contact.ContactAction2.RejectPending
                )
            }
        }
    }
}

/**
 * The coroutine a discovery page launches to reload its list (received invites); the completion argument is
 * the launcher's and unused.
 */
class LoadPending(
    private val viewModel: ContactDiscoveryViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadPending()
}

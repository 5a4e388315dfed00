/*
 * Sets a contact's favorite flag to the given value through the contact repository, running the
 * action on the IO dispatcher.
 */
package app.contacts.details

import app.contact2.ToggleFavoriteAction
import app.core.ServiceProvider
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ToggleFavoriteCoroutine(
    private val contactId: String,
    private val favorite: Boolean
) : suspend (CoroutineScope) -> Unit {

    /** As launched from Java; the completion argument is the launcher's and unused. */
    constructor(contactId: String, favorite: Boolean, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(contactId, favorite)

    override suspend fun invoke(scope: CoroutineScope) = toggleFavorite()

    suspend fun toggleFavorite() {
        ServiceProvider.getContactRepository()
            .run {
                // The action is cast to a suspend lambda with a CoroutineScope receiver and
                // invoked with the IO scope, so toggleFavorite returns only after it finishes.
                withContext(Dispatchers.IO) {
                    (ToggleFavoriteAction(contactId, favorite, null) as suspend CoroutineScope.() -> Unit)(this)
                }
            }
    }
}

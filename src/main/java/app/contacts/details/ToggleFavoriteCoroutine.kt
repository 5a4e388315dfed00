package app.contacts.details

import app.contact2.ToggleFavoriteAction
import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ToggleFavoriteCoroutine(
    private val contactId: String,
    private val favorite: Boolean
) {

    /**
     * Stores the given favorite value rather than flipping the current one. The write runs on the
     * IO dispatcher.
     */
    suspend fun toggleFavorite() {
        ServiceProvider.getContactRepository()
            .run {
                withContext(Dispatchers.IO) {
                    ToggleFavoriteAction(contactId, favorite)
                }
            }
    }
}

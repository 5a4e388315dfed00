/*
 * Keeps an in-memory map from photo keys to photo URIs. Each contact is stored under both its
 * crypto id and its derived chat id, so a lookup by either id finds the same photo.
 */
package app.contact

import app.contact2.GetAllWithPhotosAction
import app.core.ServiceProvider
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

object ContactPhotoCache {
    val photoMap = HashMap<String, String>()

    suspend fun fillCache() {
        // Clearing first means entries from an earlier fill do not survive a refill.
        photoMap.clear()
        ServiceProvider.getContactRepository()
        withContext(Dispatchers.IO) {
            ServiceProvider.getContactRepository().getAllWithPhotos()
        }.forEach { contact ->
            photoMap[contact.cryptoId] = contact.photoUri
            photoMap[ServiceProvider.getChatUseCase()
                .getCryptoChatId(contact.cryptoId)] = contact.photoUri
        }
        // debug message, built but not logged
        "ContactPhotoCache fillCache photoMap $photoMap"
    }

    fun getPhotoUri(cryptoIdOrChatId: String): String? {
        return photoMap[cryptoIdOrChatId]
    }

    /**
     * Adds or replaces one contact's pair of entries without reloading the whole map.
     */
    fun cachePhoto(biocodedId: String, uri: String) {
        photoMap[biocodedId] = uri
        photoMap[ServiceProvider.getChatUseCase().getCryptoChatId(biocodedId)] = uri
    }
}

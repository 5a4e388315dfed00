/*
 * Exposes a paged stream of favorite contacts, each wrapped as a ContactItem for display. Every
 * time the pager needs a new paging source, the service provider is initialized first and the
 * session DAO supplies the source. Raw pages are cached in the view model scope before mapping, so
 * the wrapping runs again for each collector.
 */
package app.contacts.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.contact.CryptoContact
import app.contacts.ListItem
import app.contacts.ListItem.ContactItem
import app.core.ServiceProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ContactFavoritesViewModel : ViewModel() {

    /**
     * The pager loads 40 rows at first, then 20 per page, with no placeholders for rows not yet
     * loaded.
     */
    val pagingData: Flow<PagingData<ListItem>> = Pager(config = PagingConfig(pageSize = 20, enablePlaceholders = false, initialLoadSize = 40), pagingSourceFactory = {
        ServiceProvider.ensureInitialized()
        ServiceProvider.getSessionDao().pagedFavorites()
    }).flow.cachedIn(viewModelScope).map { pagingData ->
        pagingData.map {
            ContactItem(contact = CryptoContact(it))
        }
    }
}

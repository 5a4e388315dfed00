/*
 * Turns a paged stream of contact entities into list items, wrapping each entity as a contact item
 * and inserting title rows between groups. MappedContactsFlow forwards collection to an inner
 * collector that maps every emitted page set.
 */
package app.contacts.main

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import app.contact.CryptoContact
import app.contact2.ContactEntity
import app.contacts.ListItem.ContactItem as ContactsItem
import app.contacts.ListItem as ContactsListItem
import app.contacts.ListItem.TitleItem
import com.biokoda.biocoded.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedContactsFlow(private val upstream: Flow<PagingData<ContactEntity>>) :
    Flow<PagingData<ContactsListItem>> {

    override suspend fun collect(collector: FlowCollector<PagingData<ContactsListItem>>) {
        upstream.collect(ContactsCollector(collector))
    }

    private inner class ContactsCollector(private val downstream: FlowCollector<PagingData<ContactsListItem>>) :
        FlowCollector<PagingData<ContactEntity>> {
        override suspend fun emit(value: PagingData<ContactEntity>) {
            downstream.emit(value.map {
                ContactsItem(CryptoContact(it))
            }.insertSeparators { before, after ->
                val isFavoriteSeparator = before == null && after != null && after.contact?.isFavorite == true
                // A contacts title goes at each favorite-to-non-favorite boundary: for [fav A, fav
                // B, C] the result is favorites title, A, B, contacts title, C.
                val isContactsSeparator = before != null && before.contact?.isFavorite == true && after != null && after.contact?.isFavorite == false
                if (isFavoriteSeparator) {
                    TitleItem(R.string.crypto_title_favorites)
                } else if (isContactsSeparator) {
                    TitleItem(R.string.crypto_title_contacts_fragment)
                } else null
            })
        }
    }
}

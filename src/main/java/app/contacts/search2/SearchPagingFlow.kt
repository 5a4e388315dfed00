/*
 * Turns a stream of paged contact entities into list rows, wrapping each entity as a ContactItem
 * and adding section titles between them. Each upstream PagingData is re-emitted as one mapped and
 * separated PagingData, so the collector gets exactly one output for every input.
 */
package app.contacts.search2

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import app.contact.CryptoContact
import app.contact2.ContactEntity
import app.contacts.ListItem
import app.contacts.ListItem.ContactItem
import app.contacts.ListItem.TitleItem
import com.biokoda.biocoded.R
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

@OptIn(InternalCoroutinesApi::class)
class SearchPagingFlow(
    val upstream: Flow<PagingData<ContactEntity>>
) : Flow<PagingData<ListItem>> {

    /**
     * Emitting inside the upstream collect ties the pace of this flow to the collector.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<ListItem>>) {
        upstream.collect {
            collector.emit(
                it.map { data ->
                    ContactItem(
                        contact = CryptoContact(data)
                    )
                }.insertSeparators { before: ContactItem?, after: ContactItem? ->
                    when {
                        // The favorites title goes only before the first row, and only when that
                        // row is a favorite; for [fav A, fav B, C] it lands above A.
                        before == null && after?.contact?.isFavorite == true -> TitleItem(title = R.string.crypto_title_favorites)
                        // The contacts title goes between a favorite and a following non-favorite,
                        // so [fav A, fav B, C] gets it between B and C. A list that starts with a
                        // non-favorite gets no title at all.
                        before?.contact?.isFavorite == true && after?.contact?.isFavorite == false -> TitleItem(
                            title = R.string.crypto_title_contacts_fragment
                        )
                        else -> null
                    }
                }
            )
        }
    }
}

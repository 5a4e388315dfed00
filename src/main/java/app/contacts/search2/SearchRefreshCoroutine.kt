/*
 * Builds a search results pager for a contact search fragment and feeds its pages into the
 * fragment's adapter. The class is a suspend function value that takes a CoroutineScope, so it can
 * be launched directly. A second constructor takes a continuation and drops it.
 */
package app.contacts.search2

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingSource
import app.contact2.ContactEntity
import androidx.paging.cachedIn
import crypto.app.legacy.contacts.search.ContactSearchFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SearchRefreshCoroutine(private val fragment: ContactSearchFragment) : suspend (CoroutineScope) -> Unit {

    /** As launched from Java; the completion argument is the launcher's and unused. */
    constructor(fragment: ContactSearchFragment, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(fragment)

    /**
     * The scope argument is ignored, and the work runs in the calling coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = refresh()

    suspend fun refresh() {
        // The cast throws ClassCastException if the fragment holds any other view model type.
        val viewModel = fragment.viewModel.value as ContactSearchViewModel
        val pager = Pager(
            config = viewModel.pagingConfig,
            pagingSourceFactory = SearchResultsSupplier(viewModel) as () -> PagingSource<Int, ContactEntity>
        )
        // The cached flow does not complete by itself, so refresh stays suspended until its
        // coroutine is cancelled.
        SearchPagingFlow(pager.flow)
            .cachedIn(viewModel.viewModelScope)
            .collectLatest {
                // collectLatest cancels a submit that is still pending once newer data arrives.
                // While the adapter is null, pages are dropped but collection goes on.
                fragment.adapter?.submitData(it)
            }
    }
}

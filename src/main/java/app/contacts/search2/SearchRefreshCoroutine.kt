package app.contacts.search2

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.cachedIn
import crypto.app.legacy.contacts.search.ContactSearchFragment
import kotlinx.coroutines.flow.collectLatest

class SearchRefreshCoroutine(private val fragment: ContactSearchFragment) {

    suspend fun refresh() {
        val viewModel = fragment.viewModel.value
        val pager = Pager(
            config = viewModel.pagingConfig,
            pagingSourceFactory = SearchResultsSupplier(viewModel)
        )
        // Caching in viewModelScope keeps loaded pages across collections; collectLatest drops
        // work on an older generation once a newer one arrives.
        SearchPagingFlow(pager.flow)
            .cachedIn(viewModel.viewModelScope)
            .collectLatest {
                // With no adapter attached, that generation is not shown.
                fragment.adapter?.submitData(it)
            }
    }
}

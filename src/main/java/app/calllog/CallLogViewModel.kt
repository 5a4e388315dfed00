package app.calllog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import app.core.ServiceProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CallLogViewModel : ViewModel() {

    /**
     * cachedIn shares the merged pages across collectors for as long as viewModelScope lives.
     */
    val pagedFlow: Flow<PagingData<CallLogItem>> = Pager(
        config = PagingConfig(pageSize = 60, enablePlaceholders = false),
        pagingSourceFactory = { ServiceProvider.getCallRepository().getAll() }
    ).flow
        .map { pagingData ->
            var callLog: CallLogItem? = null

            // Consecutive one-to-one calls from the same caller are appended to the previous
            // item's details; the merged copy is marked ignored and filtered out below.
            pagingData.map {
                val thisDetail = CallLogDetails(
                    it.callId,
                    it.start,
                    it.duration,
                    it.hangup,
                    it.type,
                    it.streamData
                )

                val details = callLog?.details

                // Merges only when this call's type is below 10 (null counts as 0) and its caller
                // matches the previous row's.
                if (callLog != null && details != null && (it.type ?: 0) < 10 && !callLog!!.conference && callLog!!.callerId == it.callerId) {

                    // Mutates the list held by the run's first row, made earlier in this page and
                    // not yet shown, so that row shows the added detail.
                    details.add(thisDetail)

                    // This copy shares the same list and is marked ignored, so only the first row
                    // of a run survives the filter.
                    callLog = CallLogItem(
                        callLog!!.callId,
                        callLog!!.callerId,
                        callLog!!.callerName,
                        callLog!!.conference,
                        details,
                        true
                    )

                } else {
                    // A type of 10 or more marks a conference.
                    callLog = CallLogItem(
                        it.callId,
                        it.callerId,
                        it.callerName,
                        it.type != null && it.type!! >= 10,
                        mutableListOf(thisDetail),
                        false
                    )

                }

                callLog!!
            }.filter {
                // Runs once the whole page is mapped: a run going on in the next page starts a new
                // row there, so no row already shown has its list changed.
                callLog = null
                !it.ignore
            }
        }
        .cachedIn(viewModelScope)
}

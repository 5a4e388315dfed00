/*
 * Holds the contacts screen's state: three category lists (pending, not accepted, accepted), one
 * merged contacts list built from them, circle suggestions and a one-shot event stream. On
 * construction it registers a merge observer for each category, so any category update rebuilds
 * the merged list. It also loads suggestions on an IO thread and starts a debounced listener on
 * searchQueries. The loader methods fill the pending and not-accepted lists. A search string sent
 * to the channel turns into a Refreshed event once typing pauses.
 */
package app.contacts.main

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera.logo.SingleLiveEvent
import app.contact2.CircleEntity
import app.contact2.GetAllCirclesForSyncAction
import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("DEPRECATION_ERROR")
class ContactsMainViewModel : ViewModel() {

    /**
     * Events the view receives through events; Refreshed is the only one.
     */
    sealed class MainState {

        object Refreshed : MainState()

    }

    /**
     * Written only by the merge observers, always in the order pending, then not accepted, then
     * accepted.
     */
    var contacts: MediatorLiveData<List<Contact>> = MediatorLiveData()
    var pendingContacts: MutableLiveData<List<Contact>> = MutableLiveData()
    var notAcceptedContacts: MutableLiveData<List<Contact>> = MutableLiveData()
    var acceptedContacts: MutableLiveData<List<Contact>> = MutableLiveData()
    var suggestions: MutableLiveData<List<CircleEntity>> = MutableLiveData()
    val events = SingleLiveEvent<MainState>()
    /**
     * Conflated, so only the latest query is held and a burst of typing collapses to the most
     * recent string.
     */
    @OptIn(ObsoleteCoroutinesApi::class)
    @JvmField val searchQueries = ConflatedBroadcastChannel<String>()

    init {
        // The indices 0, 1 and 2 pick the slot each source fills and must match the branches in
        // ContactsMergeObserver.
        contacts.addSource(pendingContacts, ContactsMergeObserver(0, this))
        contacts.addSource(notAcceptedContacts, ContactsMergeObserver(1, this))
        contacts.addSource(acceptedContacts, ContactsMergeObserver(2, this))

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                ServiceProvider.getCircleRepository()

                // postValue is used because this runs on an IO thread, where setting value
                // directly is not allowed.
                suggestions.postValue(withContext(Dispatchers.IO) {
                    ServiceProvider.getCircleRepository().getAllCirclesForSync()
                })
            }
        }

        searchQueries
            .asFlow()
            .debounce(500)
            .onEach {
                // Assigning value needs the main thread, which viewModelScope provides for
                // launchIn.
                events.value = MainState.Refreshed
            }
            .launchIn(viewModelScope)
    }

    // The fragment launches each loader in its own coroutine; each collects its source for as
    // long as it emits.
    suspend fun loadPendingJob() = LoadPendingCoroutine(this)()

    suspend fun loadNotAcceptedJob() = LoadNotAcceptedCoroutine(this)()

}

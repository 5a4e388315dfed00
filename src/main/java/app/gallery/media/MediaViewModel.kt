/*
 * Builds a paged list of one chat thread's media messages, grouped by day and filtered by a
 * debounced search text. getImagesRoom pages thread rows of types 1 and 13 through a Pager. It
 * turns each row into an ItemModel with a running index and inserts a SeparatorModel when the day
 * string changes. Those steps share firstEpoch, messageIndex and lastSeparator with separatorFor.
 * threadId must be set before either loader runs, or they return empty results.
 */
package app.gallery.media

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import app.auth.session.NativeBridge
import app.camera.logo.SingleLiveEvent
import app.core.AppController
import app.core.ServiceProvider
import app.gallery.media.MediaViewModel.ListModel.ItemModel
import app.gallery.media.MediaViewModel.ListModel.SeparatorModel
import crypto.app.legacy.data.message.Message
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class MediaViewModel(application: Application) : AndroidViewModel(application) {

    sealed class MediaEvent {
        object Ready : MediaEvent()
    }

    val events = SingleLiveEvent<MediaEvent>()

    val pagingConfig = PagingConfig(
        pageSize = 20,
        enablePlaceholders = false,
        initialLoadSize = 40
    )

    /** The gallery search's text (SearchQueryListener); null until a search is typed. */
    val searchQuery = MutableStateFlow<String?>(null)

    /**
     * While null, getImagesRoom returns an empty flow and loadMediaSynchronously returns an empty
     * list.
     */
    var threadId: String? = null

    sealed class ListModel {
        data class SeparatorModel(@JvmField val epochSeconds: Int, val compareDate: String) : ListModel()

        data class ItemModel(@JvmField val message: Message, @JvmField val position: Int) : ListModel()
    }

    init {
        // filterNotNull skips the initial null, so nothing is emitted at startup. Debounce posts
        // one Ready only after 500 ms without a new value, so quickly typing "abc" yields a single
        // event.
        searchQuery.filterNotNull().debounce(500).onEach {
            events.value = MediaEvent.Ready
        }.launchIn(viewModelScope)
    }

    var lastQuery: String? = null

    suspend fun getImagesRoom(): Flow<PagingData<ListModel>> {
        // The id is read once per call, so a later change to threadId needs a new call.
        val id = threadId ?: return emptyFlow()

        val threadDbHelper =
            ServiceProvider.getChatRoomUseCase().getThreadDbHelper(id) ?: return emptyFlow()
        // The factory reads searchQuery.value each time a new source is created. The filter
        // therefore takes effect only when the source is rebuilt.
        val pager = Pager(
            config = pagingConfig,
            pagingSourceFactory = {
                val keyword = searchQuery.value ?: ""
                val types = listOf(1, 13)
                if (keyword.isEmpty()) {
                    threadDbHelper.threadDao.pageMessagesByTypes(types)
                } else {
                    // The keyword is wrapped in percent signs, so "cat" is passed as "%cat%".
                    threadDbHelper.threadDao
                        .pageMessagesFiltered(types, "%$keyword%")
                }
            }
        ).flow

        return pager.map { value ->
            firstEpoch = null
            // Both are reset for every emitted PagingData, so indices restart at 0. lastSeparator
            // is not reset and carries over.
            messageIndex = 0
            value
                .map { entity ->
                    if (firstEpoch == null) {
                        firstEpoch = entity.epoch
                    }
                    val message = threadDbHelper.createMessageFromThreadEntity(entity)
                    // Post-increment gives the first item 0 and the next 1.
                    val index = messageIndex++
                    ItemModel(message, index)
                }
                .insertSeparators { before, after ->
                    val beforeItem = before
                    val afterItem = after
                    // A null before marks the list head. There a separator is forced from the
                    // first row's epoch.
                    if (beforeItem == null && firstEpoch != null) {
                        separatorFor(firstEpoch, true)
                    } else {
                        // return a separator between item before and after. skip if null
                        val epochAfter = afterItem?.message?.mEpoch
                        // At the list end, after is null, so separatorFor gets null and adds
                        // nothing.
                        separatorFor(epochAfter, false)
                    }
                }
        }
    }

    var firstEpoch: Int? = null
    var messageIndex = 0
    /**
     * This holds the day the next separator is compared against.
     */
    var lastSeparator: SeparatorModel? = null

    suspend fun loadMediaSynchronously(offset: Int, limit: Int): List<Message> {
        val appController = AppController.getInstance()
        // This local shadows the property, so the query uses one captured value.
        val threadId = threadId ?: return emptyList()
        val imageRecords = ServiceProvider.getStorageUseCase()
            .getStorageMedia(threadId, offset, limit, searchQuery.value ?: "")
        // The record keys are passed on as message ids.
        val messageIds = imageRecords.map { it.key }
        val result =
            appController.getChatStore(threadId)
                .getMessagesByIds(
                    NativeBridge.baseUserData
                        .getOsVersion(), messageIds, false, true
                )
        // Only the inbox part of the result is returned.
        return result.inbox
    }

    private fun createSeparator(epoch: Int): SeparatorModel {
        // to a date string like 20210101
        val formattedDate = formatDate(epoch)
        return SeparatorModel(epoch, formattedDate)
    }

    private fun formatDate(epoch: Int): String {
        // Seconds are scaled to milliseconds, so 86400 becomes 86400000.
        val date = Date(epoch.toLong() * 1000)
        // A new formatter is built per call. The default locale and time zone decide the day
        // string.
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return sdf.format(date)
    }

    /*
    create a separator model from epoch, indicating it's a new day
    forceCreate maybe you want to create a separator even if it's the same day. i.e. the first item
    this method checks if we should create a separator model from epoch
     */
    fun separatorFor(epoch: Int?, forceCreate: Boolean): SeparatorModel? {
        // Rows with no epoch, such as the end of the list, get no separator.
        if (epoch == null) {
            return null
        }
        if (forceCreate) {
            // A forced separator is always built and also becomes the reference day.
            lastSeparator = createSeparator(epoch)
            return lastSeparator
        }
        lastSeparator?.let {
            val formattedDate = formatDate(epoch)
            // For example, if lastSeparator holds 20210101, another epoch on that day returns
            // null. An epoch that formats to 20210102 falls through and gets a new separator.
            if (formattedDate == it.compareDate) {
                return null
            }
        }

        val separator = createSeparator(epoch)
        // Recording it here makes the following items compare against this new day.
        lastSeparator = separator
        return separator
    }
}

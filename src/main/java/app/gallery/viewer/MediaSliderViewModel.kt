/*
 * Supplies the media viewer with a chat thread's messages in two ways: a paged flow over the
 * thread database, restricted to type codes 1 and 13, and a one-shot range load that reads storage
 * media entries and fetches their messages by key. Both depend on threadId being set first; when
 * it is null, each returns an empty result.
 */
package app.gallery.viewer

import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.auth.session.NativeBridge
import app.core.AppController
import app.core.ServiceProvider
import crypto.app.legacy.data.message.FileMessage
import crypto.app.legacy.data.message.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

class MediaSliderViewModel: ViewModel() {
    var isReady = false
    var mediaMessage: FileMessage? = null
    var threadId: String? = null
    @JvmField
    var position = 0

    /**
     * The first load fetches 40 rows (two pages of 20), and placeholders keep item positions
     * stable.
     */
    val pagingConfig =  PagingConfig(
        pageSize = 20,
        enablePlaceholders = true,
        initialLoadSize = 40
    )

    suspend fun buildChatRoomMessagePagedListAndLoad(): Flow<PagingData<Message>> {
        val threadId = threadId ?: return emptyFlow()

        val threadDbHelper =
            ServiceProvider.chatRoomUseCase.getThreadDbHelper(threadId) ?: return emptyFlow()

        // Paging source restricted to message type codes 1 and 13
        val pagedListDataSourceFactory = {
            threadDbHelper.threadDao.pageMessagesByTypes(
                listOf(1, 13)
            )
        }

        // Each thread entity row is converted to a Message as pages are emitted.
        return Pager(
            config = pagingConfig,
            pagingSourceFactory = pagedListDataSourceFactory
        ).flow.map { pagingData ->
            pagingData.map { threadEntity ->
                threadDbHelper.createMessageFromThreadEntity(threadEntity)
            }
        }
    }

    suspend fun loadMediaSynchronously(
        startIndex: Int,
        endIndex: Int
    ): List<Message> {
        val threadId = threadId ?: return emptyList()
        val instance = AppController.getInstance()
        val storageUseCase = ServiceProvider.storageUseCase

        val files = storageUseCase.getStorageMedia(
            threadId,
            startIndex,
            endIndex,
            ""
        )

        // The storage entries' keys serve as the message ids.
        val ids = files.map { it.key }
        val result = instance.getChatStore(threadId).getMessagesByIds(
            NativeBridge.baseUserData.userId,
            ids,
            false,
            true,
        )

        // Only the inbox list of the lookup result is returned.
        return result.inbox
    }
}

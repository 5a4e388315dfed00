/*
 * Pages messages by offset: the key is the start position, and each load fetches loadSize messages
 * on the IO dispatcher. Any exception becomes an error result, and a null refresh key restarts
 * from 0.
 */
package app.gallery.viewer

import androidx.paging.PagingSource
import androidx.paging.PagingState
import crypto.app.legacy.data.message.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal open class MediaSliderDataSource(
    private val loadMediaSynchronously: suspend (start: Int, size: Int) -> List<Message>,
) : PagingSource<Int, Message>() {
    override fun getRefreshKey(state: PagingState<Int, Message>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Message> =
        try {
            val start = params.key ?: 0
            val list = withContext(Dispatchers.IO) { loadMediaSynchronously(start, params.loadSize) }
            // The next key advances by the count returned, so start 20 with 10 messages gives 30.
            // An empty list ends paging, and no previous page is offered.
            LoadResult.Page(list, null, if (list.isEmpty()) null else start + list.size)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
}

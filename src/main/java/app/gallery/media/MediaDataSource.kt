/*
 * Pages messages by row offset: each page's key is the offset where it starts, and the loader
 * callback runs on the IO dispatcher.
 */
package app.gallery.media

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import crypto.app.legacy.data.message.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaDataSource(
    private val loadMessagesSynchronously: suspend (offset: Int, limit: Int) -> List<Message>
): PagingSource<Int, Message>() {

    /**
     * With no refresh key, a refresh starts again from offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, Message>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Message> {
        return try {

            val currentOffset = params.key ?: 0

            val messages = withContext(Dispatchers.IO) {
                loadMessagesSynchronously(currentOffset, params.loadSize)
            }

            // With key 40 and 20 rows returned, the next key is 60. An empty page ends paging, and
            // there is no backward paging.
            LoadResult.Page(
                data = messages,
                prevKey = null,
                nextKey = if (messages.isEmpty()) null
                    else currentOffset + messages.size
            )

        } catch (e: Exception) {
            // Any exception becomes an error result rather than propagating.
            LoadResult.Error(e)
        }
    }
}

package app.chat.messages.adapter

import androidx.paging.PagingSource
import androidx.paging.PagingState
import crypto.app.legacy.data.message.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Paging source that loads messages through [loadMessagesSynchronously].
 *
 * @param loadMessagesSynchronously Function to load messages: (offset, loadSize) -> List<Message>
 */
class MessageDataSource(
    private val loadMessagesSynchronously: (Int, Int) -> List<Message>
) : PagingSource<Int, Message>() {

    /**
     * Null makes every refresh restart at offset 0 instead of near the last visible item.
     */
    override fun getRefreshKey(state: PagingState<Int, Message>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Message> {
        return try {
            // The key is a row offset; the first load has no key and starts at 0.
            val offset = params.key ?: 0

            // The loader blocks, so it runs on the IO dispatcher rather than the caller's.
            val messages = withContext(Dispatchers.IO) {
                loadMessagesSynchronously(offset, params.loadSize)
            }

            // No next page once an empty page is returned.
            val nextKey = if (messages.isEmpty()) null else offset + messages.size

            // With no previous key, paging only moves forward. For example, offset 40 with 20
            // messages gives next key 60.
            LoadResult.Page(messages, null, nextKey)
        } catch (e: Exception) {
            // Any loader exception becomes an error result rather than propagating to the
            // collector.
            LoadResult.Error(e)
        }
    }
}

/*
 * Streams the text messages of one chat thread that look like links into the view model's links
 * LiveData. It runs as a coroutine body and ignores the scope it is given. It resolves a thread
 * database helper from the view model's query, chooses a REGEXP query or a LIKE/GLOB query by a
 * build flag, and collects the resulting flow on the IO dispatcher. Collection suspends until the
 * flow completes or the coroutine is cancelled.
 */
package app.gallery.links

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.util.Patterns
import androidx.sqlite.db.SimpleSQLiteQuery
import app.auth.session.NativeBridge.baseBuildConfig
import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

class GetLinksRoom(
    private val viewModel: LinksViewModel
) : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the trailing continuation is not used. */
    constructor(viewModel: LinksViewModel, completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // If the query is null or no helper is returned, nothing is queried and invoke returns at
        // once.
        viewModel.query?.let {
            ServiceProvider.getChatRoomUseCase().getThreadDbHelper(it)?.let { threadDbHelper ->
                withContext(Dispatchers.IO) {
                    // Thread messages of type 0 whose text looks like a link, newest first
                    val linksFlow = if (baseBuildConfig.useRegexSearch) {
                        // Binds type 0 and the platform web URL pattern; rows sharing an epoch are
                        // ordered by id so the order stays stable.
                        threadDbHelper.threadDao.observeMessagesByQuery(
                            SimpleSQLiteQuery(
                                "SELECT * FROM Threads WHERE type = ? AND message REGEXP ? ORDER BY epoch DESC, id DESC",
                                arrayOf<Any>(0, Patterns.WEB_URL.pattern())
                            )
                        )
                    } else {
                        val linkPatterns = arrayOf("http://%", "https://%", "www.%", "*[.][a-z][a-z][a-z]", "*[.][a-z][a-z]")
                        threadDbHelper.threadDao.observeMessagesByQuery(
                            SimpleSQLiteQuery(
                                "SELECT * FROM Threads WHERE type = ? AND (" +
                                    "message LIKE ? OR message LIKE ? OR message LIKE ? or message GLOB ? OR message GLOB ?" +
                                    ") ORDER BY epoch DESC, id DESC",
                                arrayOf<Any>(0, *linkPatterns)
                            )
                        )
                    }
                    // Each emission replaces the whole list, and postValue hands it from the IO
                    // thread to observers.
                    linksFlow.collect { value ->
                        viewModel.links.postValue(value.map { threadDbHelper.createMessageFromThreadEntity(it) })
                    }
                }
            }
        }
    }
}

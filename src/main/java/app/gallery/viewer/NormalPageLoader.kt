package app.gallery.viewer

import crypto.app.legacy.data.message.Message
import kotlin.coroutines.Continuation

/** The page loader MediaSliderDataSource calls with (start, size). */
class NormalPageLoader(private val viewModel: MediaSliderViewModel) : suspend (Int, Int) -> List<Message> {
    /** Form the Java provider uses: the trailing continuation is not used. */
    constructor(viewModel: MediaSliderViewModel, completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(startIndex: Int, endExclusiveIndex: Int) = loadPageSynchronously(startIndex, endExclusiveIndex)

    suspend fun loadPageSynchronously(startIndex: Int, endExclusiveIndex: Int): List<Message> {
        // The exclusive end index is passed on unchanged as endIndex.
        return viewModel.loadMediaSynchronously(
            startIndex = startIndex,
            endIndex = endExclusiveIndex
        )
    }
}

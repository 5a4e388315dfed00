package app.gallery.viewer

import crypto.app.legacy.data.message.Message

class NormalPageLoader(private val viewModel: MediaSliderViewModel) : PageLoader {
    override suspend fun loadPageSynchronously(startIndex: Int, endExclusiveIndex: Int): List<Message> {
        // The exclusive end index is passed on unchanged as endIndex.
        return viewModel.loadMediaSynchronously(
            startIndex = startIndex,
            endIndex = endExclusiveIndex
        )
    }
}

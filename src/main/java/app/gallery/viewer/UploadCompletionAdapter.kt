package app.gallery.viewer

import androidx.paging.PagingSource
import crypto.app.legacy.data.message.Message

/**
 * The slider's paging source while the view model is not ready yet: pages are read through
 * loadMediaSynchronously of [viewModel], from offset 0 on.
 */
internal fun UploadCompletionAdapter(viewModel: MediaSliderViewModel): PagingSource<Int, Message> =
    MediaSliderDataSource(NormalPageLoader(viewModel))

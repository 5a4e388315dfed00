/*
 * Turns each paging snapshot of messages into list models. Each message becomes an item carrying a
 * running position, and separators are inserted between items. Collecting this flow collects
 * upstream through an inner collector, which maps each emitted PagingData and passes it
 * downstream. The mapping keeps its state on the shared view model (first epoch and next index),
 * and that state is reset whenever a new snapshot arrives.
 */
package app.gallery.media

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import crypto.app.legacy.data.message.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedMediaFlow(
    private val upstream: Flow<PagingData<Message>>,
    private val viewModel: MediaViewModel,
) : Flow<PagingData<MediaViewModel.ListModel>> {
    override suspend fun collect(collector: FlowCollector<PagingData<MediaViewModel.ListModel>>) {
        upstream.collect(MediaCollector(collector))
    }

    private inner class MediaCollector(
        private val collector: FlowCollector<PagingData<MediaViewModel.ListModel>>,
    ) : FlowCollector<PagingData<Message>> {
        override suspend fun emit(pagingData: PagingData<Message>) {
            // The reset makes each new snapshot number its items from 0 and record its own first
            // epoch; without it, positions would carry on from the previous snapshot.
            viewModel.firstEpoch = null
            viewModel.messageIndex = 0
            val mapped =
                pagingData
                    .map { message ->
                        if (viewModel.firstEpoch == null) viewModel.firstEpoch = message.mEpoch
                        // The index is read before it is incremented, so the first item gets 0,
                        // the second 1, and so on.
                        MediaViewModel.ListModel.ItemModel(message, viewModel.messageIndex).also { viewModel.messageIndex++ }
                    }.insertSeparators { before, after ->
                        // Leading separator uses the first epoch seen; the others use the epoch of the next item.
                        if (before == null && viewModel.firstEpoch != null) {
                            viewModel.separatorFor(viewModel.firstEpoch, forceCreate = true)
                        } else {
                            viewModel.separatorFor(after?.message?.mEpoch, forceCreate = false)
                        }
                    }
            collector.emit(mapped)
        }
    }
}

/** The media tab's items: each message becomes an ItemModel, with a separator per day (MappedMediaFlow). */
internal fun Flow<PagingData<Message>>.mapMessages(viewModel: MediaViewModel): Flow<PagingData<MediaViewModel.ListModel>> =
    MappedMediaFlow(this, viewModel)

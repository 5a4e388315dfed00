/*
 * Turns a paged stream of chats into list rows: each page the upstream emits is mapped to item
 * models, given section separators and passed on to the downstream collector.
 */
package app.chat.list

import app.chat.db.ChatEntity


import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import com.biokoda.biocoded.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// maps each chat page to item models and inserts the pinned/recent separators
class ChatListFlow(
    val upstream: Flow<PagingData<ChatEntity>>,
) : Flow<PagingData<ChatsViewModel.UiModel>> {

    override suspend fun collect(collector: FlowCollector<PagingData<ChatsViewModel.UiModel>>) =
        upstream.collect(ChatListCollector(collector))

    class ChatListCollector(
        private val collector: FlowCollector<PagingData<ChatsViewModel.UiModel>>,
    ) : FlowCollector<PagingData<ChatEntity>> {

        override suspend fun emit(value: PagingData<ChatEntity>) =
            value
                .map {
                    ChatsViewModel.UiModel.ItemModel(it)
                }
                .insertSeparators { previous, current ->
                    when {
                        // The pinned header goes only before the first row, and only if that chat
                        // is pinned; with no pinned chats it is left out.
                        previous == null && current?.chat?.pinned == true -> ChatsViewModel.UiModel.SeparatorModel(R.string.crypto_chat_separator_pinned_title)
                        // The recent header goes between a pinned chat and an unpinned one that
                        // follows it; a list without pinned chats gets none.
                        previous?.chat?.pinned == true && current?.chat?.pinned == false -> ChatsViewModel.UiModel.SeparatorModel(R.string.crypto_chat_separator_recent_title)
                        else -> null
                    }
                }
                .let { collector.emit(it) }
    }
}

package app.chat.list

import app.chat.db.ChatEntity
import c1.w.a0.m
import c1.w.a0.n
import c1.x.a1
import com.biokoda.biocoded.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// maps each chat page to item models and inserts the pinned/recent separators
class ChatListFlow(
    val upstream: Flow<a1<ChatEntity>>,
) : Flow<a1<ChatsViewModel.UiModel>> {

    override suspend fun collect(collector: FlowCollector<a1<ChatsViewModel.UiModel>>) =
        upstream.collect(ChatListCollector(collector))

    class ChatListCollector(
        private val collector: FlowCollector<a1<ChatsViewModel.UiModel>>,
    ) : FlowCollector<a1<ChatEntity>> {

        override suspend fun emit(value: a1<ChatEntity>) =
            value
                .n {
                    ChatsViewModel.UiModel.ItemModel(it)
                }
                .m { previous, current ->
                    when {
                        // The pinned title needs no previous item and a pinned current one; if the
                        // first chat is not pinned, neither title appears.
                        previous == null && current?.chat?.pinned == true -> ChatsViewModel.UiModel.SeparatorModel(R.string.crypto_chat_separator_pinned_title)
                        // A null current item is not equal to false, so no title follows a
                        // trailing pinned chat.
                        previous?.chat?.pinned == true && current?.chat?.pinned == false -> ChatsViewModel.UiModel.SeparatorModel(R.string.crypto_chat_separator_recent_title)
                        else -> null
                    }
                }
                .let { collector.emit(it) }
    }
}

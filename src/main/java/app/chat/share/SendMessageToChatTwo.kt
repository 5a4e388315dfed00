/*
 * Parses the shared content, which may be a file or text, and sends it to the given chat. It sets
 * an unsupported-file toast event when nothing usable was shared. The text send runs in its own
 * coroutine, so run returns before that send finishes.
 */
package app.chat.share

import androidx.lifecycle.viewModelScope
import app.chat.db.ChatEntity
import com.biokoda.biocoded.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class SendMessageToChatTwo(
    private val viewModel: ShareViewModel,
    private val chat: ChatEntity
) : suspend (CoroutineScope) -> Unit {
    /**
     * The form the Java click handler launches; the continuation argument is not used.
     */
    constructor(viewModel: ShareViewModel, chat: ChatEntity, continuation: Continuation<*>?) : this(viewModel, chat)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Parsing, the file send and the event assignment all run on the main dispatcher.
        withContext(Dispatchers.Main) {
            when (val content = viewModel.parseShareContent()) {
                is ShareViewModel.ShareContent.FileContent -> viewModel.sendFileMessage(content.uri, content.meta, chat)
                is ShareViewModel.ShareContent.TextContent -> {
                    val text = content.text
                    // The launch is not awaited, so the text send is tied to viewModelScope rather
                    // than the caller's coroutine, and it is cancelled when the view model is
                    // cleared.
                    viewModel.viewModelScope.launch {
                        SendTextCoroutine(viewModel, chat, text).run()
                    }
                }
                is ShareViewModel.ShareContent.EmptyContent -> viewModel.events.value = ShareViewModel.ShareEvent.ShowToastWithResId(
                    R.string.crypto_message_file_unsupported,
                    true
                )
            }
        }
    }
}

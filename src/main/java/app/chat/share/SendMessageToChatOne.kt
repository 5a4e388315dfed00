/*
 * Reads the shared data file and turns the result into one action for the given chat: it either
 * sends a file message or sets an unsupported-file toast event. Because the class is a suspend
 * function type, a caller can launch it as a block, and invoke ignores the scope and just calls
 * run.
 */
package app.chat.share

import app.chat.db.ChatEntity
import com.biokoda.biocoded.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class SendMessageToChatOne(
    private val viewModel: ShareViewModel,
    private val chat: ChatEntity
) : suspend (CoroutineScope) -> Unit {
    /**
     * The form the Java click handler launches; the continuation argument is not used.
     */
    constructor(viewModel: ShareViewModel, chat: ChatEntity, continuation: Continuation<*>?) : this(viewModel, chat)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        withContext(Dispatchers.Main) {
            // Any other content kind falls to the empty else arm, so nothing is sent and no event
            // is set.
            when (val content = viewModel.parseDataFile()) {
                is ShareViewModel.ShareContent.FileContent -> viewModel.sendFileMessage(content.uri, content.meta, chat)
                is ShareViewModel.ShareContent.EmptyContent -> viewModel.events.value = ShareViewModel.ShareEvent.ShowToastWithResId(
                    R.string.crypto_message_file_unsupported,
                    true
                )
                else -> {}
            }
        }
    }
}

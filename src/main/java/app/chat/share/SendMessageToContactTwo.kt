/*
 * Sends shared file or text content to the given contact, or sets an unsupported-file toast event
 * when nothing usable was parsed. Text goes out from a coroutine launched in viewModelScope, and
 * run does not wait for it.
 */
package app.chat.share

import androidx.lifecycle.viewModelScope
import app.contact.CryptoContact
import com.biokoda.biocoded.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SendMessageToContactTwo(
    private val viewModel: ShareViewModel,
    private val contact: CryptoContact
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            when (val content = viewModel.parseShareContent()) {
                is ShareViewModel.ShareContent.FileContent -> viewModel.sendMessage(content.uri, content.meta, contact)
                is ShareViewModel.ShareContent.TextContent -> {
                    val text = content.text
                    viewModel.viewModelScope.launch {
                        // SendTextMessageContinuation, built with null as its fourth argument, is
                        // cast to a suspend block with a CoroutineScope receiver and called with
                        // the launched coroutine as that receiver.
                        @Suppress("UNCHECKED_CAST")
                        (SendTextMessageContinuation(viewModel, contact, text, null) as suspend CoroutineScope.() -> Unit)(this)
                    }
                }
                // This arm has no is check, so it matches by equality and takes the EmptyContent
                // object itself.
                ShareViewModel.ShareContent.EmptyContent -> viewModel.events.value = ShareViewModel.ShareEvent.ShowToastWithResId(
                    R.string.crypto_message_file_unsupported,
                    true
                )
            }
        }
    }
}

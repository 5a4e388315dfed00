/*
 * Reads the shared data file and, for the given contact, either sends it with sendMessage or sets
 * an unsupported-file toast event; other content kinds do nothing. This is a plain class, so
 * callers invoke run directly.
 */
package app.chat.share

import app.contact.CryptoContact
import com.biokoda.biocoded.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendMessageToContactOne(
    private val viewModel: ShareViewModel,
    private val contact: CryptoContact
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            when (val content = viewModel.parseDataFile()) {
                is ShareViewModel.ShareContent.FileContent -> viewModel.sendMessage(content.uri, content.meta, contact)
                is ShareViewModel.ShareContent.EmptyContent -> viewModel.events.value = ShareViewModel.ShareEvent.ShowToastWithResId(
                    R.string.crypto_message_file_unsupported,
                    true
                )
                else -> {}
            }
        }
    }
}

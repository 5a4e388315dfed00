/*
 * Sends shared text into an existing chat. The chat entity and its contacts are turned into a chat
 * object on the IO dispatcher, then the chat object and the text are bundled and handed to the
 * view model's share-activity start.
 */
package app.chat.share

import android.os.Bundle
import app.chat.db.ChatEntity
import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendTextCoroutine(
    private val viewModel: ShareViewModel,
    private val chat: ChatEntity,
    private val text: String
) {
    suspend fun run() {
        val bundle = Bundle()
        val chatObject = withContext(Dispatchers.IO) {
            ServiceProvider.getChatUseCase().toChatObject(chat, viewModel.getContactsForChat(chat))
        }
        bundle.putParcelable("chatObject", chatObject)
        bundle.putString("share_text", text)
        viewModel.startShareActivity(bundle, true)
    }
}

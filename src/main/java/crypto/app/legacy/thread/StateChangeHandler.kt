/*
 * On each call, launches MarkChatReadContinuation in the view model's viewModelScope when the chat
 * view model is a ThreadChatRoomViewModel. That work is cancelled along with the scope.
 */
package crypto.app.legacy.thread

import androidx.lifecycle.viewModelScope
import app.chat.thread.ChatViewModel
import app.chat.thread.MarkChatReadContinuation
import app.chat.thread.ThreadChatRoomViewModel
import kotlinx.coroutines.launch

class StateChangeHandler(private val chatViewModel: ChatViewModel) : (Boolean) -> Unit {
    override fun invoke(isChatting: Boolean) {
        val viewModel = chatViewModel as? ThreadChatRoomViewModel
        viewModel?.let {
            it.viewModelScope.launch { MarkChatReadContinuation(it)() }
        }
    }
}

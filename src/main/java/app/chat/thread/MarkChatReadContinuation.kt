/*
 * Clears the current chat's unread state: it resets the stored count, then updates
 * UnreadMessageCounter; it does nothing without a chat id.
 */
package app.chat.thread

import app.core.ServiceProvider
import app.notify.count.UnreadMessageCounter

class MarkChatReadContinuation(private val viewModel: ThreadChatRoomViewModel) {

     suspend operator fun invoke() {
         val chatId = viewModel.currentChatId() ?: return

         ServiceProvider.getChatRepository().resetUnreadCount(chatId)
         UnreadMessageCounter.getInstance(viewModel.context)
             .markRead(chatId, viewModel.isChatRoom())
    }
}

/*
 * Picks the ids to exclude for the view model's current chat, using room user ids for ChatRoom
 * chats and chat user contact ids otherwise, both on IO.
 */
package app.chat.group.info

import app.chat.db.ChatEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getContactExcludeIds(viewModel: GroupChatInfoViewModel): List<String> {
    // With no chat info loaded there is nothing to exclude, so an empty list returns early.
    val chatId = viewModel.chatInfo.value?.chatId ?: run {
        return emptyList()
    }

    return if (viewModel.chatInfo.value?.type != ChatEntity.ChatType.ChatRoom) {
        withContext(Dispatchers.IO) {
            getChatExcludeIds(chatId)
        }
    } else {
        withContext(Dispatchers.IO) {
            getChatRoomExcludeIds(chatId)
        }
    }
}

/*
 * Mutes or unmutes a chat on the IO dispatcher, but only if the chat exists, then refreshes it in
 * the caller's context.
 */
package app.service.messages

import app.core.ServiceProvider
import app.chat.db.MuteChatTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun muteChatJob(helper: ServiceMessageHelper, chatId: String, mute: Boolean) {
    val exists = withContext(Dispatchers.IO) { ChatExistsJob(chatId).run() as Boolean }
    // A missing chat returns early, with no mute task and no refresh.
    if (!exists) return
    ServiceProvider.getChatRepository()
    withContext(Dispatchers.IO) { MuteChatTask(chatId, mute, null).invokeSuspend(Unit) }
    helper.refreshChat(chatId)
}

/*
 * Runs the existence check for one chat id on the IO dispatcher and returns its result untyped.
 */
package app.service.messages

import app.chat.db.ChatExistsCoroutine
import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatExistsJob(private val chatId: String) {
    private val localDB = ServiceProvider.getChatRepository()

    suspend fun run() : Any {
        return withContext(Dispatchers.IO) { ChatExistsCoroutine(chatId, null).invokeSuspend(Unit) }
    }

}

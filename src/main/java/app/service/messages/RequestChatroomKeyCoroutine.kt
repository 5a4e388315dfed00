/*
 * Asks the axol helper for a chat room key, passing the messages, title and chat id, with the call
 * moved onto the IO dispatcher.
 */
package app.service.messages

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RequestChatroomKeyCoroutine(
    private val service: ServiceMessageHelper,
    private val chatId: String,
    private val messages: ArrayList<*>,
    private val title: String,
) {
    suspend operator fun invoke() {
        val axol = service.databaseProvider.axolHelper
        withContext(Dispatchers.IO) {
            axol.requestChatroomKey(messages, title, chatId)
        }
    }
}

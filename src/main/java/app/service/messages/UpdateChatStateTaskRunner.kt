/*
 * Reloads a chat by id, refreshes its state through the helper and republishes it; an unknown id
 * does nothing.
 */
package app.service.messages

class UpdateChatStateTaskRunner(
    private val helper: ServiceMessageHelper,
    private val chatId: String,
) {
    suspend fun run() {
        val chat = helper.getChat(chatId) ?: return
        helper.refreshChatState(chat)
        helper.publishChat(chat)
    }
}

package app.service.messages

/**
 * ACTION_LOAD_MSGS job for a first load (skip 0): loads the newest limit messages of the chat and
 * broadcasts them. An unknown chat loads nothing.
 */
class LoadMessagesTask(
    private val helper: ServiceMessageHelper,
    private val chatId: String,
    private val limit: Int,
) {
    suspend operator fun invoke() {
        val chat = helper.getChat(chatId) ?: return
        LoadThreadDataCoroutine(helper, chat, limit, 0, false)()
    }
}

package app.service.messages

/**
 * ACTION_LOAD_MSGS job for a later page: loads limit messages after the first skip ones and
 * broadcasts them. An unknown chat loads nothing.
 */
class LoadMoreMessagesTask(
    private val helper: ServiceMessageHelper,
    private val chatId: String,
    private val skip: Int,
    private val limit: Int,
) {
    suspend operator fun invoke() {
        val chat = helper.getChat(chatId) ?: return
        LoadThreadDataCoroutine(helper, chat, limit, skip, false)()
    }
}

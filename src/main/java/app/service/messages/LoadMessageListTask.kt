package app.service.messages

/**
 * ACTION_LOAD_MSG_LIST job: loads the chat, then broadcasts the messages with the given ids
 * together with misc. An unknown chat loads nothing.
 */
class LoadMessageListTask(
    private val helper: ServiceMessageHelper,
    private val chatId: String,
    private val messageIds: List<String>,
    private val misc: String?,
) {
    suspend operator fun invoke() {
        val chat = helper.getChat(chatId) ?: return
        LoadAndBroadcastThreadDataContinuation(helper, chat, messageIds, misc ?: "").loadAndBroadcastThreadData()
    }
}

package app.service.messages

/**
 * ACTION_LOAD_VIDEO_STREAM_MSG job: loads the chat's messages from epoch on and broadcasts them.
 * An unknown chat loads nothing.
 */
class LoadVideoStreamMessagesTask(
    private val helper: ServiceMessageHelper,
    private val chatId: String,
    private val epoch: Long,
) {
    suspend operator fun invoke() {
        val chat = helper.getChat(chatId) ?: return
        LoadAndBroadcastDataContinuation(helper, chat, epoch).loadAndBroadcastData()
    }
}

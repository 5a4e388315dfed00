/*
 * Loads one page of a chat thread's messages for the current user's crypto id, processes and sends
 * reports for them, then broadcasts a loaded event. The steps run in a fixed order: fetch,
 * processReports, buildMessageList, sendReports, and finally the broadcast. The broadcast reads
 * this object's count and reload fields.
 */
package app.service.messages

import app.chat.db.ChatEntity
import app.auth.session.NativeBridge as UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class LoadThreadDataCoroutine(
    internal val helper: ServiceMessageHelper,
    private val chat: ChatEntity,
    internal val count: Int,
    private val offset: Int,
    internal val reload: Boolean
) {
    suspend operator fun invoke() {
            val chatId = chat.chatId

            // Each stage is logged at error level with the chat id, count and offset, so progress
            // through the load can be traced.
            Timber.e("loadAndBroadcastThreadData start %s, %d, %d, %s",
                chat.chatId, count, offset, Thread.currentThread())

            val thread = helper.messageService.getThread(chatId)

            // offset and count select the page of messages read for the current user.
            val threadData = thread.getMessages(
                UserSession.baseUserData.getCryptoId(),
                offset,
                count,
                true
            )

            Timber.e("loadAndBroadcastThreadData threaddata %s, %d, %d",
                chatId, count, offset)

            helper.processReports(chatId, threadData.mMessages)

            Timber.e("loadAndBroadcastThreadData reports %s, %d, %d",
                chatId, count, offset)

            val messagesString = helper.buildMessageList(threadData, false)

            helper.sendReports(chat, messagesString)

            Timber.e("loadAndBroadcastThreadData sendreports %s, %d, %d",
                chatId, count, offset)

            // Only the broadcast switches to the main dispatcher; the loading work runs in the
            // caller's context.
            withContext(Dispatchers.Main) {
                BroadcastThreadDataCoroutine(this@LoadThreadDataCoroutine, chatId).invoke()
            }

            Timber.e("loadAndBroadcastThreadData broadcast %s, %d, %d",
                chatId, count, offset)
    }
}

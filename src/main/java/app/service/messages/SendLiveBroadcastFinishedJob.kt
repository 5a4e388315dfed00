/*
 * Finalises a finished live broadcast in a chat. It stores the final duration and part count,
 * resets the stored message status and creates a note message. It then notifies chat listeners. It
 * stops early, doing nothing further, when the chat record or the stored file id is missing.
 */
package app.service.messages

import android.os.Bundle
import app.chat.message2.NoteMessage
import app.core.ServiceProvider
import crypto.app.legacy.chat.ChatObject
import timber.log.Timber

class SendLiveBroadcastFinishedJob(
    private val messageHelper: ServiceMessageHelper,
    private val chatObject: ChatObject,
    private val args: Bundle,
    private val fenleRixId: String
) {
    suspend fun sendFinished() {
        val chatRecord = messageHelper.chatStorageProvider(chatObject)
        if (chatRecord == null) {
            if (chatObject is ChatObject.SingleChat) {
                Timber.w("can't create single chat")
            } else {
                Timber.w("chatObject is not single chat and missing")
            }
            return
        }
        // Bundle.getInt gives 0 for absent keys, so missing arguments become a zero duration or
        // part count.
        val duration = args.getInt("fenlerixDuration")
        val totalParts = args.getInt("fenlerixAllChunks")
        ServiceProvider.getStorageUseCase().updateProgress(fenleRixId, duration)
        val fileId = ServiceProvider.getStorageUseCase().getFileText(fenleRixId)
        // The progress update above is already written even when this returns early.
        if (fileId.isNullOrEmpty()) return
        // Passing totalParts twice marks every part complete, e.g. 12 of 12.
        ServiceProvider.getStorageUseCase().updateStatus(fenleRixId, totalParts, totalParts)
        val store = messageHelper.databaseProvider.getChatStore(chatRecord.chatId)
        store.updateStatus(fileId, 0, 0)
        val msg = NoteMessage(fenleRixId, duration)
        messageHelper.createFile(chatRecord, msg)
        messageHelper.notifyChatUpdated(
            chatRecord.chatId,
            messageHelper.databaseProvider.getChatStore(chatRecord.chatId).toUpdate(fileId)
        )
    }
}

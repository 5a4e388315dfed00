/*
 * Processes one incoming media message in two independent steps. If its duration is positive,
 * upload progress is recorded and any non-empty file text is handed to MessageFetchAndStore on the
 * main thread. If it has a thumbnail id, a download task is started on the main thread, and
 * DownloadListener reports back to this job.
 */
package app.service.messages

import android.text.TextUtils
import app.chat.db.ChatEntity
import app.chat.message.MediaMessage
import app.chat.message2.DocumentMessage
import app.core.ServiceProvider
import app.download.task.DownloadInfo
import app.download.task.DownloadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ParseMessageJob(
    val helper: ServiceMessageHelper,
    private val axolMessage: MediaMessage) {
    val chatId: String get() = axolMessage.mChatId

    suspend fun run () {
        if (axolMessage.duration > 0) {
            val sync = ServiceProvider.getStorageUseCase()
            sync.updateProgress(axolMessage.mUploadId, axolMessage.duration)
            val text = sync.getFileText(axolMessage.mUploadId)
            if (text?.isNotEmpty() == true) {
                withContext(Dispatchers.Main) { MessageFetchAndStore(this@ParseMessageJob, text).run() }
            }
        }
        if (!TextUtils.isEmpty(axolMessage.thumbnailId)) {
            val d = DocumentMessage(axolMessage, axolMessage.mChatId)
            val info = DownloadInfo(d, d.uploadId, 0, 0, 0)
            val mChat = helper.findChat(axolMessage.mChatId)
            // The chat id is passed only for single chats; group chats and unknown chats pass
            // null.
            val dlTask = DownloadTask(
                helper.service, info, DownloadListener(this@ParseMessageJob), false, true,
                mChat?.takeIf { it.type == ChatEntity.ChatType.Single }?.chatId)
            withContext(Dispatchers.Main) { TaskStarter(this@ParseMessageJob, dlTask).run() }
        }
    }

}

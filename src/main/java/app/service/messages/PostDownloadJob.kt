/*
 * Finishes a downloaded document by updating its file thumbnail record on the IO dispatcher. It
 * then looks up the file text and, if there is one, loads the message with that id and stores it
 * through the helper reached via the listener's parent job.
 */
package app.service.messages

import app.chat.db.GetMessageByIdJob
import app.chat.message2.DocumentMessage
import app.core.ServiceProvider
import app.storage.entity.UpdateFileThumbnailTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostDownloadJob(
    private val parent: DownloadListener,
    private val document: DocumentMessage
) {

    private val sync = ServiceProvider.getStorageUseCase()

    suspend fun run() {
        val text = document.mFileId
        val mime = document.mThumbnailData
        withContext(Dispatchers.IO) {
            UpdateFileThumbnailTask(text, mime).run()
        }
        val text2 = sync.getFileText(text)
        // A null or empty text skips storing.
        if (text2?.isNotEmpty() == true) {
            val chatId = document.mChatId
            val mLocalDB = ServiceProvider.getChatRepository()
            parent.parent.helper.storeMessage(
                chatId,
                withContext(Dispatchers.IO) { GetMessageByIdJob(mLocalDB, chatId, text2).run() })
        }
    }
}

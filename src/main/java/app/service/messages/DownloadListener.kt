/*
 * Handles a finished download started by ParseMessageJob: it builds a thumbnail for the downloaded
 * document, then launches PostDownloadJob on the parent helper's coroutine scope. The start,
 * progress and error callbacks do nothing.
 */
package app.service.messages

import app.camera.logo.ThumbnailUtils2
import app.chat.message2.DocumentMessage
import app.download.task.DownloadException
import app.download.task.DownloadTask
import kotlinx.coroutines.launch
import java.io.FileNotFoundException
import timber.log.Timber

class DownloadListener(
    val parent: ParseMessageJob
) : DownloadTask.DownloadListener {

    override fun onStart(task: DownloadTask) {
    }

    override fun onProgress(task: DownloadTask, downloaded: Long, total: Long) {
    }

    override fun onComplete(task: DownloadTask) {
        Timber.d("Download complete (%s)", task.info.fileId)
        // The cast requires the task to carry a DocumentMessage, as ParseMessageJob builds it; any
        // other type throws ClassCastException.
        val d = task.info.fileMessage as DocumentMessage
        try {
            try {
                ThumbnailUtils2.createThumbnail(
                    d.mStoragePath,
                    d.mPathType,
                    d.mThumbnailData,
                    d.sourceType,
                    d.mFileName,
                    d.mKey
                )
            } catch (oom: OutOfMemoryError) {
                oom.printStackTrace()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // Also reached after a caught out-of-memory or missing-file error, so the follow-up still
        // runs.
        parent.helper.scope.launch { PostDownloadJob(this@DownloadListener, d).run() }
    }

    override fun onError(task: DownloadTask, error: DownloadException) {
    }
}

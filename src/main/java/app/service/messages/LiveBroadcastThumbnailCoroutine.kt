/*
 * Posts a thumbnail image into a chat as a file message through a chain of callbacks. The chat is
 * resolved, and the thumbnail is wrapped as an encrypted document and handed to a TransferTask.
 * That task's success starts an UploadTask. The upload's success launches a coroutine on the
 * service scope that sends a StoredMessage built from the same path and the upload's id and key.
 * Each listener is an inner class, so it reaches the outer instance's service, chat room and
 * thumbnailPath.
 */
package app.service.messages

import app.auth.session.BaseUserData as BaseUser
import app.auth.session.NativeBridge
import app.chat.db.ChatEntity
import app.chat.message2.DocumentMessage
import app.chat.message2.TimedMediaMessage as MyEncryptedFile
import app.chat.message.StoredMessage
import app.service.messages.UploadRegistry
import app.download.transfer.TransferException
import app.download.transfer.TransferTask
import app.download.transfer.UploadState
import app.download.transfer.UploadTask
import app.storage.ThumbnailFiles
import crypto.app.legacy.chat.ChatObject
import info.guardianproject.iocipher.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class LiveBroadcastThumbnailCoroutine(private val service: ServiceMessageHelper, private val chatObject: ChatObject, private val thumbnailPath: String) {

    suspend fun invokeSuspend() {
        // When no chat can be found or created, nothing is uploaded.
        val chatRoom: ChatEntity = service.findOrCreateChat(chatObject) ?:
        run { if (chatObject is ChatObject.SingleChat) Timber.w("can't create single chat")
        else Timber.w("chatObject is not single chat and missing")
            return
        }
        // check existence
        val thumbnailFile: File = ThumbnailFiles.createThumbnailFile(thumbnailPath)
        if (!thumbnailFile.exists()) {
            Timber.w("Thumbnail doesn't exists")
            return
        }

        val encryptedThumbnail: MyEncryptedFile = MessageFileHelper.createEncryptedFile(thumbnailFile, 0, null)
        val baseUser: BaseUser = NativeBridge.baseUserData
        val requestThumbnail: DocumentMessage = DocumentMessage(encryptedThumbnail, baseUser.getDeviceId(), chatRoom.chatId, null)
        // The chat id serves as the group id only for the room type at that ordinal; every other
        // type passes null.
        val groupId: String? = if (chatRoom.type.ordinal == 3) chatRoom.chatId else null
        val task: TransferTask

        task = TransferTask(service.service, requestThumbnail, service.getRecipientIds(chatRoom), groupId, ThumbnailPrepareListener(chatRoom))
        // The task is started from the main dispatcher on the service's executor; the listeners
        // below carry the work on from there.
        withContext(Dispatchers.Main) { task.executeOnExecutor(service.executor) }
    }

    inner class ThumbnailPrepareListener(private val chatRoom: ChatEntity) : TransferTask.Callback {

        override fun onSuccess(item: UploadState) {
            val task = UploadTask(service.service, item, ThumbnailUploadListener())
            task.executeOnExecutor(service.executor)
        }

        override fun onError(uploadId: String, error: TransferException) {
        }

        inner class ThumbnailUploadListener : UploadTask.UploadListener {
            override fun onStart(task: UploadTask) {
            }

            override fun onProgress(task: UploadTask, progress: Long, fileSize: Long) {
            }

            override fun onSuccess(task: UploadTask) {
                val state = task.uploadState
                Timber.d("Upload complete (%s)", state.uploadId)
                // Success and failure both drop the upload id from UploadRegistry, so the entry
                // goes whichever way the upload ends.
                UploadRegistry.removeChatId(state.uploadId)
                // This callback is not a suspend function, so the follow-up send is launched on
                // the service's scope rather than called directly.
                service.scope.launch {
                    UploadPostCoroutine(state).invokeSuspend()
                }
            }

            override fun onFailure(task: UploadTask, error: TransferException) {
                val state = task.uploadState
                Timber.w("Upload error (%s)", state.uploadId)
                UploadRegistry.removeChatId(state.uploadId)
            }

            inner class UploadPostCoroutine(private val state: UploadState) {

                suspend fun invokeSuspend() {
                    // Pairs the outer thumbnailPath with the upload id and key of the message that
                    // was just uploaded.
                    val thumbnailMessage = StoredMessage(thumbnailPath, state.message.mUploadId, state.message.mKey)
                    service.sendFileMessage(chatRoom, thumbnailMessage)
                }
            }
        }

    }
}

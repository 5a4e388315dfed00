/*
 * Keeps metadata rows for file messages in step with the encrypted file content those rows point
 * to. Most suspend methods move repository calls onto Dispatchers.IO. insertItem, findFile and
 * updateUploadProgress instead run on the caller's thread, using the DAO from ServiceProvider.
 * Deletion first looks up the row by chat and message id, then picks the storage layer from
 * storagePathType: 3 goes to the optional legacy IOCipherStorage, 4 goes to EncryptedFileStorage,
 * and any other value removes no files. deleteAll clears the rows first and then both file stores,
 * while wipe and cleanupBeforeActivate clear only the file stores.
 */
package app.storage

import android.content.Context
import app.auth.session.NativeBridge
import app.auth.session.TimeSync
import app.core.AppController
import app.core.ServiceProvider
import app.chat.message2.ImageMessage
import app.chat.message2.LocationMessage
import app.chat.message2.LocationMessage2
import app.chat.message2.VoiceMessage
import app.download.task.DownloadInfo
import app.files.model.DocumentRecord
import app.files.model.EncryptedFile
import app.files.model.IntPayloadRecord
import app.files.model.MediaRecord
import app.files.model.MessageRecord
import app.files.model.PlainRecord
import app.files.model.TextRecord
import app.storage.entity.StorageEntity
import app.storage.entity.StorageRepository
import crypto.app.legacy.data.message.FileMessage
import crypto.app.legacy.data.message.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.encodeUtf8
import java.nio.ByteBuffer

class StorageUseCase(
    val context: Context,
    @JvmField
    val scope: CoroutineScope,
    @JvmField
    val repository: StorageRepository
) {
    // Legacy storage, only present when enabled in the build config
    val legacyCleaner: IOCipherStorage? = if (NativeBridge.baseBuildConfig.legacyEnabled) IOCipherStorage(context) else null

    /**
     * Returns null when the build config has legacy storage disabled, so callers must handle that
     * case.
     */
    fun getDispatcher(): IOCipherStorage? = legacyCleaner

    /**
     * Lets insertItem read the FileMessage of a DownloadInfo as item.message.
     */
    private val DownloadInfo.message: FileMessage get() = fileMessage

    /**
     * Unlike legacyCleaner, this store is always created, so every wipe path clears it whatever
     * the build config.
     */
    @JvmField
    val storageCleaner: EncryptedFileStorage = EncryptedFileStorage(context)

    /**
     * Each save method passes one message kind to its own repository insert on the IO dispatcher,
     * and the caller suspends until the write ends.
     */
    suspend fun saveFileMessage(message: FileMessage) {
        withContext(Dispatchers.IO) {
            repository.addFileMessage(message)
        }
    }
    suspend fun saveItem(item: LocationMessage) {
        withContext(Dispatchers.IO) {
            repository.addGenericMessage(item)
        }
    }
    suspend fun saveRecord(item: LocationMessage2) {
        withContext(Dispatchers.IO) {
            repository.addHeaderMessage(item)
        }
    }
    /**
     * Builds one row from a download and its file message, then inserts it on the calling thread
     * through the ServiceProvider DAO rather than the injected repository.
     */
    fun insertItem(item: DownloadInfo, status: Int) {
        val storageRepository = ServiceProvider.getCryptoDaoB()
        val uploadId = item.fileId
        val messageId = item.message.mMessageId
        val chatId = item.message.mChatId
        val messageType = item.message.mType
        val fileName = item.message.mFileName
        val fileSize = item.totalSize
        val fileKey = item.message.mKey
        val fileHash = item.message.mHash
        val storagePath = item.message.mStoragePath
        val storagePathType = item.message.mPathType
        val timestamp = TimeSync.currentEpoch().toLong()

        // Extra payload stored with the row, depending on the message kind
        val blob: ByteArray? = when (val msg = item.message) {
            is ImageMessage -> {
                // Image rows store the image file's toString as UTF-8 bytes, and a null imageFile
                // leaves blob null.
                msg.imageFile?.let { it.toString().encodeUtf8().toByteArray() }
            }
            is VoiceMessage -> {
                 // Voice rows store the duration as four big-endian bytes, so a duration of 90 is
                 // stored as 00 00 00 5A.
                 ByteBuffer.allocate(4).putInt(msg.duration).array()
            }
            else -> null
        }
        val entity = StorageEntity(
            uploadId = uploadId,
            messageId = messageId,
            chatId = chatId,
            messageType = messageType,
            fileName = fileName,

            fileSize = fileSize,
            fileKey = fileKey,
            fileHash = fileHash,
            state = status,

            storagePath = storagePath,
            storagePathType = storagePathType,
            lastUpdated = timestamp,
            blob
        )
        storageRepository.insert(entity)
    }

    suspend fun deleteAll() {
        // Step 1: Delete DB Metadata
        withContext(Dispatchers.IO) {
            // Uses the AppController repository, not the injected one, and clears rows before any
            // files are touched.
            AppController.getInstance().storageRepository.deleteAll()
        }

        // Step 2
        legacyCleaner?.deleteAll()

        // Step 3
        storageCleaner.deleteAll()
    }

    /**
     * Deletes the file content but keeps the row in the database.
     */
    suspend fun deleteContent(chatId: String, messageId: String) {
        // Returns without doing anything when no row matches, and the row is kept either way.
        val item = repository.getStorageDataByMessageId(chatId, messageId) ?: return

        // Check which storage layer owns this file
        when (item.storagePathType) {
            // With legacy storage disabled, type-3 content is left in place.
            3 -> legacyCleaner?.deleteContentFiles(item)
            // Passes false here, while deleteFiles passes true for the same call.
            4 -> storageCleaner.deleteFile(item, false)
        }
    }

    /**
     * Deletes the physical file/cache AND removes the database row.
     */
    suspend fun deleteFileAndRow(chatId: String, messageId: String) {
        // Files are deleted before the row, so if deleteFiles throws, the row deletion below is
        // never reached.
        val item = repository.getStorageDataByMessageId(chatId, messageId) ?: return

        // Delete physical files
        deleteFiles(item)

        // Delete the database row
        withContext(Dispatchers.IO) {
            repository.deleteMessage(item.chatId, item.messageId)
        }
    }

    /**
     * Deletes the physical files of [storageData] from the storage layer that owns them.
     */
    suspend fun deleteFiles(storageData: StorageEntity) {
        when (storageData.storagePathType) {
            3 -> {
                legacyCleaner?.run {
                    // Runs on the legacy storage's own dispatcher rather than Dispatchers.IO, with
                    // this@run as the IOCipherStorage instance.
                    withContext(dispatcher) {
                        DeleteAllFilesJob(this@run, storageData).deleteAllFiles()
                    }
                }
            }
            4 -> {
                storageCleaner.deleteFile(storageData, true)
            }
        }
    }

    /**
     * Looks up the row by both the path and the preview path, blocking the calling thread.
     */
    fun findFile(path: String, previewPath: String): EncryptedFile? {
        val repository = ServiceProvider.getCryptoDaoB()
        return repository.getStorageRecord(path, previewPath)
    }

    suspend fun getFileText(id: String?): String {
        return withContext(Dispatchers.IO) {
            repository.getMessageId(id)
        }
    }
    /**
     * The repository takes chatId before messageId, the reverse of this signature, and rows are
     * wrapped in PlainRecord after leaving the IO context.
     */
    suspend fun getStorageAttachments(messageId: String, chatId: String): List<PlainRecord> {
        return withContext(Dispatchers.IO) {
            repository.getStorageAttachments(chatId, messageId)
        }.map { PlainRecord(it) }
    }
    suspend fun getStorageMedia(messageId: String, mediaType: Int, limit: Int, chatId: String): List<PlainRecord> {
        return withContext(Dispatchers.IO) {
            repository.getStorageMedia(chatId, messageId, mediaType, limit)
        }.map { PlainRecord(it) }
    }
    /**
     * Returns true only when the upload-id count for the chat is above zero, and a null chatId is
     * passed through unchanged.
     */
    suspend fun hasStorageData(chatId: String?): Boolean {
        return withContext(Dispatchers.IO) {
            repository.countUploadId(chatId)
        } > 0
    }

    /**
     * Each row is deleted in sequence through deleteFileAndRow, which looks the row up again, and
     * an exception stops the loop with later rows untouched.
     */
    suspend fun removeChatId(id: String) {
        val records = withContext(Dispatchers.IO) {
            repository.getStorageDataByChatId(id)
        }
        records.forEach { record ->
            deleteFileAndRow(record.chatId, record.messageId)
        }
    }

    suspend fun removeMessages(messages: List<Message>) {
        for (i in messages.indices) {
            val message = messages[i]
            // Messages are handled one at a time, in list order.
            deleteFileAndRow(message.mChatId, message.mMessageId)
        }
    }

    suspend fun updateProgress(chatId: String, progress: Int) {
        withContext(Dispatchers.IO) {
            repository.updateFileMetaDuration(chatId, progress)
        }
    }

    suspend fun updateLocalPath(chatId: String, circleId: String) {
        withContext(Dispatchers.IO) {
            repository.updateLocationStop(chatId, circleId)
        }
    }

    /**
     * Unlike most methods here, this calls the repository without switching to Dispatchers.IO.
     */
    suspend fun getFileStatus(messageId: String): Int = repository.getFileStatus(messageId)

    /**
     * Argument order is swapped to messageId then state for the repository.
     */
    suspend fun updateState(state: Int, messageId: String) = repository.updateState(messageId, state)

    suspend fun updateStatus(chatId: String, realChunks: Int, softChunks: Int) {
        withContext(Dispatchers.IO) {
            repository.updateFenleRixChunks(chatId, realChunks, softChunks)
        }
    }

    fun updateUploadProgress(uploadId: String, progress: Int) {
        val repository = ServiceProvider.getCryptoDaoB()
        // Stamps the update with the current TimeSync epoch and blocks the calling thread.
        repository.updateFileSize(uploadId, progress, TimeSync.currentEpoch().toLong())
    }

    suspend fun wipe() {

        // Unmount the legacy storage before wiping it
        legacyCleaner?.let {
            // The whole block is skipped when legacy storage is disabled; otherwise the storage is
            // unmounted before its vault folder is deleted.
            IOCipherStorage.unmountWithRetry()
            withContext(Dispatchers.IO) {
                WipeDataAction(it).deleteVaultFolder()
            }
        }

        // Database rows are not cleared here, unlike in deleteAll.
        storageCleaner.deleteAll()
    }

    /**
     * Clears the same file stores as deleteAll but leaves the database rows in place.
     */
    suspend fun cleanupBeforeActivate() {
        // 1. delete legacy storage if present
        legacyCleaner?.deleteAll()

        // 2. delete file storage
        storageCleaner.deleteAll()
    }

    /**
     * Chooses the record wrapper from messageType: 13 gives DocumentRecord, 14 and 15 give
     * MediaRecord, and an unlisted type such as 2 falls back to PlainRecord. Returns null when no
     * row exists.
     */
    suspend fun getStorageDataByMessageId(messageType: Int, chatId: String, messageId: String): MessageRecord? {
        val item = repository.getStorageDataByMessageId(chatId, messageId) ?: return null

        return when (messageType) {
            1 -> TextRecord(item)
            3 -> IntPayloadRecord(item)
            13 -> DocumentRecord(item)
            15, 14 -> MediaRecord(item)
            else -> PlainRecord(item)
        }
    }

}

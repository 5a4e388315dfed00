/*
 * Stores an outgoing message locally, then hands it to delivery; `run` does nothing if the chat or
 * the message is null. It first does storage work specific to location and file messages. It then
 * upserts the message row, either directly in the chat's message table or through the chat room
 * thread helper, and publishes the update on the main dispatcher. Finally it resolves recipients.
 * Link, group event, image and location messages are sent at once. A file message gets an upload
 * task whose listener sends to the recipients only after the upload succeeds.
 */
package app.service.messages

import app.chat.db.ChatEntity
import app.chat.message2.GroupEventMessage
import app.chat.message2.ImageMessage2
import app.chat.message2.LinkMessage
import app.chat.message2.LocationMessage
import app.chat.message2.LocationMessage2
import app.core.ServiceProvider
import app.data.message.AddOrUpdateMessageContinuation
import app.download.transfer.TransferException
import app.download.transfer.TransferTask
import app.service.messages.PrepareUploadCallback as UploadCompletionAdapter
import crypto.app.legacy.data.message.FileMessage
import crypto.app.legacy.data.message.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SendMessageCoroutine(
    private val helper: ServiceMessageHelper,
    private val chatInfo: ChatEntity?,
    private val sent: Message?
) {
    suspend fun run() {
        val chat = chatInfo ?: return
        val message = sent ?: return
        // The state is set to 0 before any storage step, so every copy written below carries that
        // state.
        message.mState = 0
        var skipLocalSave = false

        if (message is LocationMessage) {
            // Each earlier location message from the same author in this chat gets its local path
            // updated, its accuracy set to 0 and an update saved; the cast expects every returned
            // item to be a LocationMessage.
            val recent = helper.provider.getMessageTable(chat.chatId).getRecentByAuthor(message.mAuthorId)
            if (recent != null) {
                for (item in recent) {
                    val loc = item as LocationMessage
                    ServiceProvider.getStorageUseCase().updateLocalPath(chat.chatId, loc.mMessageId)
                    loc.accuracy = 0
                    helper.saveMessageUpdate(chat.chatId, loc)
                }
            }
            // A location message whose own accuracy is 0 is not saved to storage, not written to
            // the table and not published, but it is still sent below.
            if (message.accuracy == 0) {
                skipLocalSave = true
            } else {
                ServiceProvider.getStorageUseCase().saveItem(message)
            }
        } else if (message is LocationMessage2) {
            ServiceProvider.getStorageUseCase().saveRecord(message)
        }

        // A file's record (path, thumbnail) is stored before its row, so a read of the chat's
        // table between the two cannot list the row without its file.
        if (message is FileMessage) {
            ServiceProvider.getStorageUseCase().saveFileMessage(message)
        }

        if (!skipLocalSave) {
            // chats of the type with ordinal 3 are stored through the chat room thread helper
            if (chat.type.ordinal != 3) {
                val table = helper.provider.getMessageTable(chat.chatId)
                // Locking the table object keeps this update-then-insert from interleaving with
                // other code that locks the same table, so two runs cannot both miss the update
                // and insert the row twice.
                synchronized(table) {
                    val db = table.primaryHelper.getDatabase()
                    val values = table.toContentValues(message)
                    val updated = db.update(table.tableName, values, "message_id=?", arrayOf(message.mMessageId))
                    // No row matched the message id, so the message is new and is inserted; an
                    // existing row is instead overwritten in place.
                    if (updated <= 0) {
                        db.insert(table.tableName, null, values)
                    }
                }
            } else {
                val threadHelper = ServiceProvider.getChatRoomUseCase().getThreadHelper(chat.chatId)
                // With no thread helper the message is not stored, yet cleanup and publishing
                // below still run.
                if (threadHelper != null) {
                    withContext(Dispatchers.IO) {
                        AddOrUpdateMessageContinuation(threadHelper, message).invoke()
                    }
                }
            }
            helper.cleanupChat(chat)
        }

        if (!skipLocalSave) {
            // Publishing happens only after the storage write above has finished.
            withContext(Dispatchers.Main) {
                helper.saveMessageUpdate(chat.chatId, message)
            }
        }

        val allRecipients = helper.resolveRecipients(chat)
        if (allRecipients.size == 2) {
            ServiceProvider.getPrefsHelper().resetState()
        }

        // Only chats with type ordinal 3 pass their chat id to the upload task as the thread id;
        // all others pass null.
        val groupThreadId = if (chat.type.ordinal == 3) chat.chatId else null

        // This branch is checked first, so a message matching one of these types is sent directly
        // even if it is also a FileMessage.
        if (message is LinkMessage ||
            message is GroupEventMessage ||
            message is ImageMessage2 ||
            message is LocationMessage2 ||
            message is LocationMessage) {
            helper.sendToRecipients(chat, allRecipients, message)
        } else if (message is FileMessage) {
            val transferManager = helper.transferManager
            val messageId = message.mMessageId
            val listener = UploadCompletionAdapter(
                transferManager,
                object : TransferManager.UploadListener {
                    override fun onFileReady(fileMessage: FileMessage) {
                        helper.saveMessageUpdate(fileMessage.mChatId, fileMessage)
                    }
                    // Runs in helper.scope. A failed upload with error code 7 goes to the
                    // expired-message handler, and any other failure deletes the message. On
                    // success the chat is looked up again by id and the message goes to the
                    // recipient ids the upload reports, and the send is skipped if the chat is no
                    // longer found.
                    override fun onUploadResult(success: Boolean, recipientIds: Array<String>, completedMessage: Message, error: TransferException) {
                        helper.scope.launch {
                            if (!success) {
                                if (error.code == 7) {
                                    helper.handleExpiredMessage(completedMessage)
                                    return@launch
                                }
                                helper.deleteMessage(completedMessage.mChatId, completedMessage.mMessageId)
                                return@launch
                            }
                            val resolvedChat = helper.findChatEntity(completedMessage.mChatId)
                            if (resolvedChat != null) {
                                helper.sendToRecipients(resolvedChat, recipientIds, completedMessage)
                            }
                        }
                    }
                },
                message, allRecipients, messageId
            )
            val task = TransferTask(transferManager.getService(), message, allRecipients, groupThreadId, listener)
            // The task is registered under the message id before it starts, so it can be found by
            // id while running; a second upload with the same id replaces the entry.
            transferManager.uploadTasks[messageId] = task
            task.executeOnExecutor(transferManager.getUploadExecutor())
        }
    }
}

/*
 * Deletes a list of messages from one chat. Rows are removed from the chat's message table, or
 * from its thread room when the type ordinal is 3, then from message storage and the report table.
 * Finally the chat's expiration is cleared and an event carrying the list is sent on the main
 * thread. An unknown chat id returns before anything is deleted.
 */
package app.service.messages

import android.os.Bundle
import app.core.ServiceProvider
import crypto.app.legacy.data.message.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("DEPRECATION")
open class DeleteMessagesCoroutine() {

    open suspend operator fun invoke(helper: ServiceMessageHelper,
                                     chatId: String,
                                     messageList: ArrayList<Message>) {

        val chat = helper.getChatEntity(chatId) ?: return

        // Update the messages in the database.
        if (chat.type.ordinal != 3) {
            val messageTable = helper.messageHub.messageTable(chatId)
            // Locking the table object serialises writers that share it. The transaction makes the
            // per-message deletes all-or-nothing, because endTransaction without
            // setTransactionSuccessful rolls them back.
            synchronized(messageTable) {
                val db = messageTable.dbHelper.writableDatabase
                db.beginTransaction()
                try {
                    // Delete messages from database.
                    for (message in messageList) {
                        db.delete(messageTable.tableName, "message_id=?", arrayOf(message.mMessageId))
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        } else {
            // Delete the thread messages.
            val threadRoom = ServiceProvider.getChatRoomUseCase().getThread(chatId)
            // A null thread room silently skips this step, but storage and report cleanup still
            // run.
            threadRoom?.threadDao?.deleteMessages(messageList.map { it.mMessageId })
        }

        // Delete from message storage.
        ServiceProvider.getStorageUseCase().removeMessages(messageList)

        // Delete from the report storage.
        val reportStore = helper.messageHub.reportStore()
        synchronized(reportStore) {
            val db = reportStore.messageDatabaseManager.writableDatabase
            db.beginTransaction()
            try {
                // Delete messages from database.
                for (message in messageList) {
                    // JVM monitors are re-entrant, so taking reportStore's lock again while the
                    // outer block holds it does not block.
                    synchronized(reportStore) {
                        db.delete("MessageReportTable", "chat_id=? AND message_id=?",
                            arrayOf(message.mChatId, message.mMessageId))
                    }
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

        helper.clearChatExpiration(chat)

        // Report event.
        withContext(Dispatchers.Main) {
            // Message must be Parcelable for the list to go into the Bundle.
            val data = Bundle()
            data.putString("chatId", chatId)
            data.putParcelableArrayList("messageList", messageList)
            helper.messageHub.send("crypto.app.BIOCODED_MESSAGES_DELETED", data)
        }
    }
}

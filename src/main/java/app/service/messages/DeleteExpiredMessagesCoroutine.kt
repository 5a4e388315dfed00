package app.service.messages

import android.os.Bundle
import app.core.ServiceProvider
import app.storage.removeMessageIdsLegacy
import kotlinx.coroutines.runBlocking

@Suppress("DEPRECATION")
open class DeleteExpiredMessagesCoroutine() {

    open suspend operator fun invoke(helper: ServiceMessageHelper, chatId: String) {

        // An unknown chatId returns here, so nothing is deleted and no expiration event is sent.
        val chat = helper.getChatEntity(chatId) ?: return

        // Delete all old messages having ttlState.
        if (chat.type.ordinal != 3) {
            // Chats with chatType ordinal 3 skip the table cleanup but still have their expiration
            // cleared below.
            val messageTable = helper.messageHub.messageTable(chatId)
            synchronized(messageTable) {
                val db = messageTable.dbHelper.writableDatabase
                db.beginTransaction()
                try {
                    // Get the list of message ids to be deleted having expirationState
                    // (excluding message types 0 and 12).
                    val cursor = db.query(messageTable.tableName,
                        messageTable.messageIdColumns,
                        "expirationState = 2 AND type != 0 AND type != 12",
                        null,
                        null,
                        null,
                        null)
                    // Gives null when no row matches, so an empty result reaches storage cleanup
                    // as null.
                    val deleteIdList = cursor?.let {
                        if (it.moveToFirst()) {
                            val ids = ArrayList<String>(it.count)
                            do {
                                ids += it.getString(0)
                            } while (it.moveToNext())
                            ids
                        } else null
                    }
                    cursor?.close()

                    // Delete content from storage.
                    // Blocking: no suspension may happen while the table's lock is held.
                    runBlocking { ServiceProvider.getStorageUseCase().removeMessageIdsLegacy(messageTable.chatId, deleteIdList) }

                    // Delete the messages having expirationState.
                    db.delete(messageTable.tableName,
                        "expirationState = 2",
                        null)
                    // The delete above removes rows of every type, but stored content was removed
                    // only for types other than 0 and 12.
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        }

        // Report the time expiration to be cleared to the UI.
        helper.clearChatExpiration(chat)
        val data = Bundle()
        data.putString("chatId", chat.chatId)
        helper.messageHub.send("MESSAGE_EXPIRATION_CLEARED", data)
    }
}

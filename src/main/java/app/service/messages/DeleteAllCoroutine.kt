/*
 * Wipes all locally stored messaging data and announces it. It empties the send, report and
 * group-info tables, clears chat users, drops every per-chat message table and deletes chat-room
 * databases. It then clears storage and the chat list, and broadcasts on the main thread that
 * messages were cleared. Each store is locked by synchronizing on its object while its table is
 * emptied.
 */
package app.service.messages

import app.chat.db.ChatEntity
import app.core.ServiceProvider
import app.chat.thread2.MessageDatabaseManager
import app.chat.thread2.MessageTable
import crypto.app.legacy.chatroom.database.ChatRoomDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.sqlcipher.database.SQLiteDatabase

internal class DeleteAllCoroutine(
    private val service: ServiceMessageHelper,
) {
    suspend operator fun invoke() {
        val messageSendStore = service.databaseProvider.messageSendTable
        // Synchronizing on the store serializes this delete with other code locking the same
        // object; null where clause and args remove every row.
        synchronized(messageSendStore) {
            messageSendStore.dbHelper.getDatabase().delete("MessageSendTable", null, null)
        }
        val messageReportStore = service.databaseProvider.repository
        synchronized(messageReportStore) {
            messageReportStore.dbHelper.getDatabase().delete("MessageReportTable", null, null)
        }
        ServiceProvider.getChatUserRepository().deleteAll()

        val groupChatInfoStore = service.databaseProvider.groupChatInfoStore
        synchronized(groupChatInfoStore) {
            groupChatInfoStore.dbHelper.getDatabase().delete("GroupChatInfoTable", null, null)
        }
        val chatIds = ServiceProvider.getChatRepository().getAllChatIds(
            listOf(ChatEntity.ChatType.Single, ChatEntity.ChatType.Group, ChatEntity.ChatType.FailedMessages)
        )
        // A null or empty id list skips the drop step.
        if(!chatIds.isNullOrEmpty()) {
            val context = service.appController
            // Drop every per-chat message table in one transaction
            synchronized(MessageTable::class.java) {
                val database: SQLiteDatabase = MessageDatabaseManager.getInstance(context).getDatabase()
                database.beginTransaction()
                try {
                    for (id in chatIds) {
                        database.execSQL("DROP TABLE IF EXISTS " + MessageTable.tableNameFor(id))
                        // The cached entry for the chat is removed alongside its dropped table.
                        MessageTable.sChats.remove(id)
                    }
                    // Without this mark, endTransaction rolls back, so an exception mid-loop
                    // leaves every table in place.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        }
        val chatRoomIds = ServiceProvider.getChatRepository().getAllChatIds(
            listOf(ChatEntity.ChatType.ChatRoom)
        )
        // A null chat-room list returns here, so storage, the chat list and the broadcast are left
        // untouched; an empty list continues.
        if(chatRoomIds == null) return
        chatRoomIds.forEach {
            ChatRoomDb.companion.deleteDatabase(service.context, it)
        }
        ServiceProvider.getStorageUseCase().deleteAll()
        ServiceProvider.getChatRepository().deleteAllChats()

        // The broadcast runs on the main dispatcher only after all deletes finish.
        withContext(Dispatchers.Main) {
            service.databaseProvider.sendBroadcast("crypto.app.BIOCODED_MESSAGES_CLEARED", null)
        }
    }
}

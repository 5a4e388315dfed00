/*
 * Recomputes a chat's last message and publishes the updated chat. Chat rooms take their last
 * message from the chat room use case. Other chats read the newest stored row from the chat's own
 * message table. In both cases the update task runs on IO. Publishing happens on Main only when
 * that task returns a chat.
 */
package app.service.messages

import app.chat.db.ChatEntity
import app.chat.thread2.StorageRecords
import app.core.AppController
import app.core.ServiceProvider
import app.chat.db.UpdateLastMessageTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateChatFromLastMessageTask(
    private val helper: ServiceMessageHelper,
    private val chat: ChatEntity,
) {
    suspend fun run() {
        val chatId = chat.chatId
        if (chat.type == ChatEntity.ChatType.ChatRoom) {
            val chatRoom = ServiceProvider.getChatRoomUseCase().findChatRoom(chatId) ?: return
            val lastMessage = chatRoom.lastChatMessage() ?: return
            ServiceProvider.getChatRepository()
            val updatedChat = withContext(Dispatchers.IO) {
                UpdateLastMessageTask(lastMessage, chatId, helper.service, null).run()
            } ?: return
            withContext(Dispatchers.Main) {
                helper.publishChat(updatedChat)
            }
            return
        }
        val table = helper.service.getMessageTable(chatId)
        val repository = StorageRecords.instance
            ?: StorageRecords(AppController.getInstance()).also { StorageRecords.instance = it }
        // The table object is used as the lock, so this read cannot interleave with other code
        // that synchronizes on the same table.
        val lastMessage = synchronized(table) {
            // Rows of type 11 are skipped, and sorting by epoch and then id, both descending, with
            // a limit of 1 picks the newest row. The id breaks ties between equal epochs.
            table.dbHelper.readableDatabase
                .query(table.tableName, table.allColumns, "type!=11", null, null, null, "epoch DESC, id DESC", "1")
                ?.use { cursor ->
                    if (cursor.moveToFirst()) table.messageFromCursor(cursor) else null
                }
        }
        ServiceProvider.getChatRepository()
        // If the table is empty or holds only skipped rows, lastMessage is null and is still
        // passed to the update task.
        val updatedChat = withContext(Dispatchers.IO) {
            UpdateLastMessageTask(lastMessage, chatId, helper.service, null).run()
        } ?: return
        withContext(Dispatchers.Main) {
            helper.publishChat(updatedChat)
        }
    }
}

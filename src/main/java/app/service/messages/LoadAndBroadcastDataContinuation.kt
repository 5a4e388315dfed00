package app.service.messages

import android.database.Cursor
import android.os.Bundle
import app.auth.session.NativeBridge
import app.chat.db.ChatEntity
import app.data.model.MessageLists
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the messages of [chat] whose epoch is at or after [epoch], updates the chat's members
 * and broadcasts the loaded messages on the main thread.
 */
internal class LoadAndBroadcastDataContinuation(
  private val helper: ServiceMessageHelper,
  private val chat: ChatEntity,
  private val epoch: Long,
) {
  suspend fun loadAndBroadcastData() {
    val chatId = chat.chatId
    val contactsTable = helper.broadcaster.tableFor(chatId)
    val deviceData = NativeBridge.baseUserData
    val now = deviceData.osVersion
    val messageLists = MessageLists()
    // Holding the table's lock for the whole transaction keeps other holders of that lock out
    // while rows are read; endTransaction in finally releases the transaction even if the query or
    // a row throws.
    synchronized(contactsTable) {
      val db = contactsTable.dbHelper.writableDatabase
      db.beginTransaction()
      try {
        val cursor: Cursor? = db.query(
          contactsTable.tableName,
          contactsTable.allColumns,
          "epoch >= ?",
          arrayOf(epoch.toString()),
          null,
          null,
          "epoch DESC, id DESC",
          null,
        )
        // Rows come newest first, so walk them backwards to add the oldest first
        cursor?.apply {
          if (moveToLast()) {
            do {
              // The osVersion value read above is passed on as is for every row.
              contactsTable.addMessageFromCursor(messageLists, db, this, now, true)
            } while (moveToPrevious())
          }
          close()
        }
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    }
    // Members are worked out after the lock is released, from the lists filled above.
    val updatedMembers = helper.membersFor(messageLists, false)
    helper.updateChatMembers(chat, updatedMembers)
    // The broadcast is sent on the main thread.
    withContext(Dispatchers.Main) {
      val inbox = messageLists.mMessages
      Bundle().apply {
        putString("chatId", chatId)
        putParcelableArrayList("messageList", inbox)
      }
        .also { helper.broadcaster.send("crypto.app.BIOCODED_MESSAGES_LOADED", it) }
    }
  }
}

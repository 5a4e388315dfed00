package app.service.messages

import android.os.Bundle
import app.auth.session.NativeBridge
import app.chat.db.ChatEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the messages of [chat] with the given [messageIds], updates the chat's members
 * and broadcasts the loaded messages together with [misc] on the main thread.
 */
internal class LoadAndBroadcastThreadDataContinuation(
  private val helper: ServiceMessageHelper,
  private val chat: ChatEntity,
  private val messageIds: List<String>,
  private val misc: String,
) {
  suspend fun loadAndBroadcastThreadData() {
    val chatId = chat.chatId
    val contactsTable = helper.broadcaster.tableFor(chatId)
    val deviceData = NativeBridge.baseUserData
    // Only messages with the given ids are loaded; there is no lock or transaction here.
    val messages = contactsTable.getMessagesByIds(
      deviceData.osVersion,
      messageIds,
      true,
      false,
    )
    val updatedMembers = helper.membersFor(messages, false)
    helper.updateChatMembers(chat, updatedMembers)
    // The action string matches the epoch-based load; "misc" is the only added key.
    withContext(Dispatchers.Main) {
      val inbox = messages.mMessages
      Bundle().apply {
        putString("chatId", chatId)
        putParcelableArrayList("messageList", inbox)
        putString("misc", misc)
      }
        .also { helper.broadcaster.send("crypto.app.BIOCODED_MESSAGES_LOADED", it) }
    }
  }
}

/*
 * Completes a pending message send. For group-action messages (kind 3) it deletes the temporary
 * group datastore row when the send failed, then looks up the chat entity. If the send failed, it
 * rolls that entity back to a datastore rebuilt from the stored preview and digest. It then saves
 * the entity and refreshes the chat on the main thread. Finally, a successful send reloads the
 * stored message and inserts it on the main thread, and a failed send removes the message content.
 */
package app.service.messages

import android.text.TextUtils
import app.chat.db.ChatEntity
import app.chat.message.StoredMessage
import crypto.app.proto.DataStoreChatInfo
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString
import okio.ByteString.Companion.toByteString
import timber.log.Timber

internal suspend fun axolMessageSent(helper: ServiceMessageHelper, pendingSend: StoredMessage, sent: Boolean) {
    val messageID = pendingSend.getMessageId()
    var chatEntity: ChatEntity?
    var reloadedDatastore: DataStoreChatInfo?
    var prevDatastore: ByteString?
    var nextDatastore: ByteString?

    val roomId = pendingSend.roomId
    // Only kind 3 messages resolve a chat entity, so every other kind skips the rollback, save and
    // refresh and goes straight to the final sent or failed handling.
    if (pendingSend.kind == 3) {
        val objArr2 = arrayOfNulls<Any>(1)
        objArr2[0] = java.lang.Boolean.valueOf(sent).toString()
        Timber.e("Group action message sent successfully=%s", *objArr2)
        val message = pendingSend.getMessage()
        val action = message.group_chat_info
        if (!sent && action != null) {
            val dataStoreId = action.datastore_id
            val objArr3 = arrayOfNulls<Any>(1)
            objArr3[0] = dataStoreId
            Timber.e("Removing temporary datastore %s", *objArr3)
            val groupChatInfoStore2 = helper.service.getGroupChatInfoStore()
            // The delete runs while holding the store's monitor, so it cannot interleave with
            // other code that synchronizes on the same store; an empty datastore id skips it.
            synchronized(groupChatInfoStore2) {
                if (!TextUtils.isEmpty(dataStoreId)) {
                    groupChatInfoStore2.getMessageDatabaseManager().getWritableDatabase().delete(
                        "GroupChatInfoTable",
                        "chat_id=? AND datatstore_id =? ",
                        arrayOf<String?>(messageID, dataStoreId)
                    )
                    Objects.requireNonNull(groupChatInfoStore2.getMessageDatabaseManager())
                }
            }
        }
        // Looked up whether or not the send succeeded; a null entity skips the whole
        // save-and-refresh block.
        chatEntity = helper.getChatEntity(messageID)
    } else {
        chatEntity = null
    }
    if (chatEntity != null) {
        // On failure, the entity's preview and digest become the previous and next datastore
        // bytes; when no stored entity exists, updateChatEntity receives null.
        if (!sent) {
            val objArr4 = arrayOfNulls<Any>(0)
            Timber.e("Reverting datastore to last known", *objArr4)
            val groupChatInfoStore3 = helper.service.getGroupChatInfoStore()
            val dataStoreEntity = groupChatInfoStore3.getGroupChatInfo(messageID)
            if (dataStoreEntity != null) {
                val preview = dataStoreEntity.getPreview()
                if (preview != null) {
                    prevDatastore = preview.toByteString()
                } else {
                    prevDatastore = null
                }
                val digest = dataStoreEntity.getDigest()
                if (digest != null) {
                    nextDatastore = digest.toByteString()
                } else {
                    nextDatastore = null
                }
                // Either argument can be null when the matching entity field is null.
                reloadedDatastore = helper.reloadDataStore(prevDatastore, nextDatastore)
            } else {
                reloadedDatastore = null
            }
            helper.updateChatEntity(chatEntity, reloadedDatastore)
        }
        // Saved in both outcomes after any rollback, so the state logged next is the saved state.
        helper.saveChatEntity(chatEntity)
        val objArr5 = arrayOfNulls<Any>(1)
        objArr5[0] = chatEntity.getState()
        Timber.e("Chat state updated to %s", *objArr5)
        // The call suspends until refreshChat has run on the main dispatcher, so the refresh
        // finishes before the message handling below.
        withContext(Dispatchers.Main) { helper.refreshChat(messageID) }
    }
    // Sent: load the stored message and insert it on the main thread; otherwise drop its content
    if (sent) {
        val loadMessage = helper.service.getChatStore(messageID).loadMessage(roomId, 1)
        withContext(Dispatchers.Main) { helper.insertMessage(messageID, loadMessage) }
        return
    }
    // Reached for every message kind whenever sent is false.
    helper.removeContent(messageID, roomId)
}

/*
 * Saves a group chat's proto info, mode and optional extra bytes into the group chat info store
 * under the chat's id.
 */
package app.service.messages

import app.chat.db.ChatEntity
import crypto.app.proto.GroupChatInfo
import okio.ByteString

class ChatInfoDownloader(
    private val helper: ServiceMessageHelper,
    private val chat: ChatEntity,
    private val info: GroupChatInfo,
    private val mode: Int,
    private val extra: ByteString?
) {
    fun save() {
        // A null extra reaches the store as a null byte array.
        helper.storeProvider.getGroupChatInfoStore().saveFromProto(chat.chatId, info, mode, extra?.toByteArray())
    }
}

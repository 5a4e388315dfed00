/*
 * Follows the same chain as the datacall builder but under the chatroomSndk key: it looks up the
 * room, takes ChatSendKey.getpub of its key data and wraps the bytes. Any null step yields null.
 */
package app.chatroom

import app.chatroom.db.ChatRoomDao
import app.ui.helpers.UiHelpers
import crypto.app.cryptocore.ChatSendKey
import crypto.app.proto.BiocodedMessageMeta
import okio.ByteString

class SendKeyMetaBuilder(private val chatId: String, private val chatRoomDao: ChatRoomDao) {
    suspend fun build(): BiocodedMessageMeta? {
        return chatRoomDao.findChatRoom(chatId)
                ?.let { ChatSendKey.getpub(it.keyData) }
                ?.let { UiHelpers.metaBuilderWithKey("chatroomSndk")
                        .value(ByteString.of(*it))
                        .build()
                }
    }
}

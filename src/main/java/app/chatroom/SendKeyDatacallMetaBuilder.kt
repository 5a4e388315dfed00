/*
 * Builds chatroomSndkDatacall message meta that holds ChatSendKey.getpub of the room's stored key
 * data, with no key type check. A missing room or a null getpub result yields null.
 */
package app.chatroom

import app.chatroom.db.ChatRoomDao
import app.ui.helpers.UiHelpers
import crypto.app.cryptocore.ChatSendKey
import crypto.app.proto.BiocodedMessageMeta
import okio.ByteString

class SendKeyDatacallMetaBuilder(private val chatId: String, private val chatRoomDao: ChatRoomDao) {
    suspend fun build(): BiocodedMessageMeta? {
        return chatRoomDao.findChatRoom(chatId)
                ?.let { ChatSendKey.getpub(it.keyData) }
                ?.let { UiHelpers.metaBuilderWithKey("chatroomSndkDatacall")
                        .value(ByteString.of(*it))
                        .build()
                }
    }
}

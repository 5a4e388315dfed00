/*
 * Builds the chatroomRmk message meta for a chat room from its stored key data. It returns null
 * unless the room exists and its key type is TYPE_RMK. Members with no permissions get the output
 * of ChatSendKey.getpub, and room admins get the output of getcopy. The resulting bytes become the
 * meta value.
 */
package app.chatroom

import app.chatroom.db.ChatRoomDao
import app.chatroom.db.KeyType
import app.ui.helpers.UiHelpers
import crypto.app.cryptocore.ChatSendKey
import crypto.app.proto.BiocodedMessageMeta
import crypto.app.proto.ChatRoomUserPermissions
import okio.ByteString
import timber.log.Timber

class RootKeyMetaBuilder(
        private val chatId: String,
        private val chatRoomDao: ChatRoomDao,
        private val permissions: ChatRoomUserPermissions
) {
    suspend fun build(): BiocodedMessageMeta? {
        return chatRoomDao.findChatRoom(chatId)?.let {entity ->
            if (entity.type != KeyType.TYPE_RMK){
                Timber.i("Not full rmk key")
                null
            }else {
                // A null result from either key call yields no meta.
                when (permissions) {
                    ChatRoomUserPermissions.crup_none -> ChatSendKey.getpub(entity.keyData)
                    ChatRoomUserPermissions.crup_room_admin -> ChatSendKey.getcopy(entity.keyData)
                }?.let { rmkData ->
                    UiHelpers.metaBuilderWithKey("chatroomRmk")
                            .value(ByteString.of(*rmkData))
                            .build()
                }
            }
        }
    }
}

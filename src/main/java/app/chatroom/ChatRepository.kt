/*
 * Holds a chat store, a shared Mutex and a HashMap from string keys to lists of missing-key specs,
 * and defines two data holders: one pairing in-progress and success flags, and one pairing an id
 * and display name with permissions.
 */
package app.chatroom

import app.chat.db.ChatEntity
import app.chat.db.ChatRepository as ChatStore
import app.chat.message.AttachmentMessage
import app.chatroom.db.ChatRoomDao
import app.chatroom.db.ChatRoomUserEntity
import app.auth.session.BaseData
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageMeta
import crypto.app.proto.ChatRoomMissingKeySpec
import crypto.app.proto.ChatRoomUserPermissions
import crypto.app.proto.CryptoEncryptedMessageNotificationType
import crypto.app.proto.android.CryptoChatConfig
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

/**
 * The mutex and map are kept as the references passed in, so any other holder of them shares the
 * same objects.
 */
class ChatRepository(
    private val chatRepository: ChatStore,
    private val mutex: Mutex,
    private val missingKeySpecs: HashMap<String, List<ChatRoomMissingKeySpec>>,
) {

    // State of a chat room creation
    data class CreateChatRoomState(val inProgress: Boolean, val success: Boolean)

    // A user to add to a chat room
    data class ChatRoomUser2(val cryptoId: String, val srvDisplayName: String, val role: ChatRoomUserPermissions)
}

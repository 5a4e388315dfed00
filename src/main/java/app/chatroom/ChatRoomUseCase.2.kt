package app.chatroom

import android.content.Context

import crypto.app.cryptocore.ChatSendKey
import crypto.app.proto.ChatRoom
import crypto.app.proto.ChatRoomMissingKeySpec
import crypto.app.proto.ChatRoomProperties
import crypto.app.proto.ChatRoomState
import crypto.app.proto.ChatRoomUser
import crypto.app.proto.ChatRoomUserPermissions
import crypto.app.proto.android.CryptoChatConfig

import app.chatroom.db.ChatRoomDao
import app.chatroom.db.ChatRoomUserEntity
import app.chatroom.db.KeyType
import app.chat.db.ChatConfigEntity
import app.chat.db.ChatRepository
import app.chat.message.SystemMessage
import app.core.ServiceProvider
import app.lock.ChatRoomEncryption
import app.log.Logger2
import app.auth.session.NativeBridge as UserSession
import com.biokoda.biocoded.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString

/**
 * Updates crypto chat rooms from their signed and encrypted room state.
 */
class ChatRoomUseCase(private val context: Context, private val chatRepository: ChatRepository) {

    private val missingKeySpecs = HashMap<String, List<ChatRoomMissingKeySpec>>()

    data class CreateChatRoomState(val inProgress: Boolean, val success: Boolean)

    suspend fun updateChatFromState(
        dao: ChatRoomDao,
        chatId: String,
        stateBytes: ByteArray,
        timestamp: Long,
        users: List<ChatRoomUser>,
        verifyState: Boolean,
        saveState: Boolean
    ): Boolean {
        // Any failure in the steps below is logged and turned into false; true only after the new
        // config and status are stored.
        try {
            // Decoding runs on the Default dispatcher, and a decode error becomes null so it is
            // reported as one "Error decoding chatroom state" failure.
            val state = withContext(Dispatchers.Default) {
                try {
                    ChatRoomState.ADAPTER.decode(stateBytes)
                } catch (e: Exception) {
                    null
                }
            } ?: throw Exception("Error decoding chatroom state")
            val rmkId = state.rmk_key_id ?: throw Exception("Missing rmkId in state")
            val propsBytes = state.chatroom_properties ?: throw Exception("Missing props")
            val props = ChatRoomProperties.ADAPTER.decode(propsBytes)

            val keyEntity = dao.getKey(rmkId)

            // Verification needs the stored key for rmkId; without it the room's users are asked
            // for the key and the whole update fails.
            if (verifyState) {
                if (keyEntity == null) {
                    requestMissingKeys(chatId, props.users, rmkId)
                    throw Exception("no key for rmkId ($rmkId)")
                }
                val signature = state.signature ?: throw Exception("Missing signature in state")
                ByteString.of(*keyEntity.keyData).hex()
                signature.hex()
                // The signature is checked against the re-encoded properties, not against
                // propsBytes as received.
                if (!ChatSendKey.verify(
                        keyEntity.keyData, props.encode(), signature.toByteArray()
                    )
                ) {
                    throw Exception("State signature mismatch")
                }
            }

            // Set when the state can't be decrypted and the chat has no title yet
            var needsTitle = false
            // Decrypt problems stay inside this block, so users, config and status are still
            // updated when the title can't be read.
            if (saveState) {
                try {
                    if (keyEntity == null) throw Exception("no key for rmkId ($rmkId)")
                    ByteString.of(*keyEntity.keyData).hex()
                    val encryptedState = props.encrypted_state?.toByteArray()
                        ?: throw Exception("Missing encrypted_state in properties")
                    // No associated data is passed to the decryption.
                    val result = ChatRoomEncryption.decrypt(dao, keyEntity, encryptedState, ByteArray(0))
                    if (result.failed || result.data == null) throw Exception("Decrypt failed")
                    val chatRoom = try {
                        ChatRoom.ADAPTER.decode(result.data)
                    } catch (e: Exception) {
                        throw Exception("Decrypt proto failed")
                    }
                    val title = chatRoom.title
                    if (title != null) {
                        chatRepository.updateChatTitle(chatId, title)
                    }
                } catch (e: Exception) {
                    Logger2.error(e, "state decrypt failed")
                    // A generated title is only used when the chat has none, so an existing title
                    // is never replaced by one built from user names.
                    if (chatRepository.getChatTitle(chatId).isEmpty()) needsTitle = true
                }
            }

            val roomUsers = props.users
            // Users of the room that aren't known yet
            val newUsers = when (users.isEmpty()) {
                true -> roomUsers
                false -> roomUsers.filterNot { user -> users.firstOrNull { it.user_id == user.user_id } != null }
            }

            // The current user must hold room admin permission in this state for the key request
            // to be sent.
            val admin = roomUsers.firstOrNull {
                it.user_id == UserSession.baseUserData.userId &&
                    it.user_permissions == ChatRoomUserPermissions.crup_room_admin
            }
            // Holding only the public half of the room key, the key is requested from the new
            // users only.
            if (admin != null && keyEntity != null && keyEntity.type == KeyType.TYPE_RMK_PUB) {
                Logger2.info("Have rmkPub only. Requesting rmk key from admins")
                requestMissingKeys(chatId, newUsers, keyEntity.keyId)
            }

            // Null user fields are stored as an empty string or crup_none, never as null.
            val userEntities = newUsers.map { user ->
                ChatRoomUserEntity(
                    user.user_id ?: "",
                    user.server_display_name ?: "",
                    user.user_permissions ?: ChatRoomUserPermissions.crup_none
                )
            }
            if (needsTitle) {
                chatRepository.updateChatTitle(chatId, buildChatTitle(userEntities))
            }
            dao.saveUsers(userEntities)

            // An unreadable stored config gives a null id, so the key counts as changed.
            val lastRmkKeyId = chatRepository.getChatConfig(chatId)?.config?.let {
                try {
                    CryptoChatConfig.ADAPTER.decode(it)
                } catch (e: Exception) {
                    null
                }
            }?.rmkKeyId

            // A system message is posted only when the room key differs from the one saved last
            // time; the config written below becomes the next comparison.
            if (keyEntity != null && rmkId != lastRmkKeyId) {
                val warning = when (keyEntity.validated) {
                    true -> {
                        Logger2.debug("Decrypted data with validated key")
                        val text = when (keyEntity.userId) {
                            UserSession.baseUserData.userId ->
                                context.getString(R.string.crypto_room_state_validated_you)
                            else -> context.getString(
                                R.string.crypto_room_state_validated,
                                ServiceProvider.contactRepository()
                                    .getDisplayName(keyEntity.userId, keyEntity.userId)
                            )
                        }
                        SystemMessage(text, 18, UserSession.baseUserData.userId, chatId)
                    }
                    false -> {
                        Logger2.debug("Decrypted data with trusted key")
                        val text = when (keyEntity.userId) {
                            UserSession.baseUserData.userId ->
                                context.getString(R.string.crypto_room_state_trusted_you)
                            else -> context.getString(
                                R.string.crypto_room_state_trusted,
                                ServiceProvider.contactRepository()
                                    .getDisplayName(keyEntity.userId, keyEntity.userId)
                            )
                        }
                        SystemMessage(text, 17, UserSession.baseUserData.userId, chatId)
                    }
                }
                getChatThread(chatId)?.addMessage(warning)
            } else {
                Logger2.debug("Decrypted with same rmk key as last time")
            }

            // The config is rewritten with this rmkId on every successful call, even when
            // verifyState and saveState are both false.
            val config = createChatConfig(null, null, rmkId, timestamp)
            chatRepository.updateChatConfig(chatId, config.encode())
            chatRepository.updateChatStatus(chatId, ChatConfigEntity.Status.Normal)

            return true
        } catch (e: Exception) {
            Logger2.error(e, "updateChatFromState")
            return false
        }
    }

}

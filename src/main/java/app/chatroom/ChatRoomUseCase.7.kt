package app.chatroom

import android.content.Context
import app.core.ServiceProvider
import app.auth.session.TimeSync
import app.chat.db.ChatEntity
import app.chat.db.ChatRepository
import app.chatroom.db.ChatRoomDao
import crypto.app.legacy.data.message.Message
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageMeta
import crypto.app.proto.BiocodedMessageType
import crypto.app.proto.ChatRoomKeyResolvedReq
import crypto.app.proto.ChatRoomLeaveReq
import crypto.app.proto.ChatRoomMissingKeySpec
import crypto.app.proto.ChatRoomStateResp
import crypto.app.proto.ChatRoomUserPermissions
import crypto.app.proto.android.CryptoChatConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.encodeUtf8
import com.haroldadmin.cnradapter.NetworkResponse
import timber.log.Timber

class ChatRoomUseCase(
    private val context: Context,
    private val chatRepository: ChatRepository
) {
    private val mutex = Mutex()
    private val missingKeySpecs = HashMap<String, List<ChatRoomMissingKeySpec>>()
    data class CreateChatRoomState(val inProgress: Boolean, val success: Boolean)

    suspend fun hasKey(roomId: String, senderBiocodedId: String): Boolean {
        // A room with no DAO counts as having no key, not as an error.
        val chatRoomDao = getChatRoomDao(roomId) ?: return false
        return chatRoomDao.findChatRoom(senderBiocodedId) != null
    }

    suspend fun isUserInChat(roomId: String, biocoded_id: String): Boolean {
        // A room with no DAO means the user is reported as not in the chat.
        val chatRoomDao = getChatRoomDao(roomId) ?: return false
        return chatRoomDao.getChatRoomKey(biocoded_id) != null
    }

    suspend fun leaveChat(roomId: String) {
        withContext(Dispatchers.IO) {
            Timber.d("Leaving chat room $roomId")
            // send leave message to chat room api
            val apiResult = ServiceProvider.getAppModule().chatRoomApi.leaveChatRoom(ChatRoomLeaveReq(roomId))
            // Local state changes only when the result is a NetworkResponse.Success whose status is "ok". A
            // null response, another status or another result type leaves the repository and local
            // data as they were.
            if (apiResult is NetworkResponse.Success) {
                val leaveResp = apiResult.body
                if (leaveResp?.status == "ok") {
                    // Update state in chat repository, then remove the chat room's local data
                    chatRepository.updateState(roomId, ChatEntity.ChatState.LeftConversation)
                    removeDataFromChat(roomId)
                }
            }
        }
    }

    suspend fun sendResolvedKeys(roomId: String, ids: List<ChatRoomMissingKeySpec>) {
        ServiceProvider.getAppModule().chatRoomApi.resolveKey(ChatRoomKeyResolvedReq(group_id = roomId, resolved_keys = ids))
    }

    suspend fun refreshChatRoom(roomId: String) {
        // Asks for both missing key specs and the room state, and applies no mapper.
        updateState(
            roomId,
            null,
            requestMissingKeySpecs = true,
            requestState = true,
            mapper = null,
        )
    }

    /**
     * A missing last_room_change becomes 0. A missing chatroom_state is passed on as null.
     */
    suspend fun processChatRoomState(chatRoomDao: ChatRoomDao, roomId: String, response: ChatRoomStateResp, trustRmk: Boolean, updateState: Boolean): Boolean {
        return updateChatFromState(
            chatRoomDao,
            roomId = roomId,
            chatroomStateStr = response.chatroom_state?.toByteArray(),
            lastRoomChange = response.last_room_change ?: 0,
            removedUsers = response.removed_users,
            trustRmk = trustRmk,
            updateState = updateState,
        )
    }

    suspend fun addUsers(roomId: String, users: List<ChatRoomAddUser>): Boolean {
        return updateState(
            roomId,
            null,
            requestMissingKeySpecs = true,
            mapper = AddMissingUsers(users)
        )
    }

    /**
     * The in-progress epoch always starts at 0. The spHiding value becomes the committed state
     * epoch.
     */
    fun buildChatConfig(rmkId: String, signingKeyId: String, encryptedRmk: String?, spHiding: Long): CryptoChatConfig{
        return CryptoChatConfig.Builder()
            .sendKeyId(rmkId)
            .sendKeyDataId(signingKeyId)
            .rmkKeyId(encryptedRmk)
            .stateEpoch(spHiding)
            .stateInProgressEpoch(0)
            .build()
    }

    fun buildKeysMessage(
        roomId: String,
        myId: String,
        rmk: List<BiocodedMessageMeta>
    ): BiocodedMessage {
        // The message never expires (expires_epoch 0). The content id comes from roomId and myId,
        // and the content group from roomId alone.
        return BiocodedMessage.Builder()
            .version(1)
            .message_type(BiocodedMessageType.bmt_chatroom_keys)
            .content_id(Message.generateMessageId(roomId, myId).encodeUtf8())
            .content_group(roomId.encodeUtf8())
            .timestamp(TimeSync.currentEpoch())
            .expires_epoch(0)
            .metadata(rmk)
            .build()
    }

    data class SendKeyData(val roomId: String, val biocodedIds: List<String>, val message: BiocodedMessage, val notify: Int)

    /**
     * The Boolean from updateState is dropped, so callers cannot tell whether the role change was
     * applied.
     */
    suspend fun setUserRole(roomId: String, biocodedId: String, role: ChatRoomUserPermissions) {
        updateState(
            roomId,
            null,
            requestMissingKeySpecs = true,
            mapper = SetUserPermissions(biocodedId, role)
        )
    }

    data class TrustRmk(val trustRmk: Boolean, val updateState: Boolean)
    data class ChatRoomAddUser(val id: String, val displayName: String, val role: ChatRoomUserPermissions)

}

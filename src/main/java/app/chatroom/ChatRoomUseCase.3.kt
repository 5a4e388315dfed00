package app.chatroom

import android.content.Context
import app.auth.session.BaseData
import app.auth.session.TimeSync
import app.chatroom.db.ChatRoomKeyEntity
import app.chatroom.db.ChatRoomUserEntity
import app.chatroom.db.KeyType
import app.core.ServiceProvider
import app.data.local.chat.ChatRepository
import app.lock.ChatRoomEncryption
import crypto.app.cryptocore.ChatSendKey
import crypto.app.proto.ChatRoom
import crypto.app.proto.ChatRoomMissingKeySpec
import crypto.app.proto.ChatRoomStateReq
import crypto.app.proto.android.CryptoChatConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.haroldadmin.cnradapter.NetworkResponse
import timber.log.Timber

class ChatRoomUseCase(
    private val context: Context,
    private val chatRepository: ChatRepository,
) {

    private val missingKeySpecs = HashMap<String, List<ChatRoomMissingKeySpec>>()

    /**
     * Rebuilds, signs and uploads the room state. Any failure is logged and turns into false. The
     * caller gets no exception.
     */
    suspend fun updateState(
        chatId: String,
        chatName: String?,
        addRmkKey: Boolean,
        triggerAddUserOnServer: Boolean,
        addUserToProperties: ((List<ChatRoomUserEntity>) -> List<ChatRoomUserEntity>)? = null,
    ): Boolean {
        // Database and network calls run off the caller's thread.
        return withContext(Dispatchers.IO) {
            try {
                val chatRoomDao = getChatRoomDao(chatId) ?: throw Exception("Missing chat room")
                val chat = chatRepository.getChat(chatId) ?: throw Exception("Chat not found")
                val chatConfig =
                    CryptoChatConfig.ADAPTER.decode(chat.chatConfig ?: throw Exception("Missing chat config"))
                        ?: throw Exception("Missing chat config")
                val currentRmkKeyId = chatConfig.rmkKeyId ?: throw Exception("Missing rmk key id")
                // The stored current rmk is needed even when rotating, because sendRmk receives
                // the old key alongside the new one.
                val currentRmk =
                    chatRoomDao.findChatRoom(currentRmkKeyId).let { it?.keyData ?: throw Exception("Missing current rmk key") }
                // Before rotating without a server-side user add, the room state is fetched and
                // processed first. This way the new properties are built from up-to-date users.
                if (addRmkKey && !triggerAddUserOnServer) {
                    val stateReq = ChatRoomStateReq(chatId)
                    val response = ServiceProvider.appModule.chatRoomApi.chatRoomState(stateReq)
                    val result = when (response) {
                        is NetworkResponse.Success -> {
                            // Only this response type, with status "ok", counts as success.
                            // Anything else aborts the update.
                            response.body?.takeIf { it.status == "ok" } ?: throw Exception("Can't get state")
                        }
                        else -> throw Exception("Can't get state")
                    }
                    val stateProcessResult = processChatRoomState(chatRoomDao, chatId, result, false, false)
                    if (!stateProcessResult) throw Exception("Update state not successful")
                }
                var users = chatRoomDao.getUsers()
                // The hook may replace the user list. The changed list feeds both the properties
                // and sendRmk.
                if (addUserToProperties != null) {
                    users = addUserToProperties(users)
                }
                val roomProperties = toChatRoomUsers(users)
                val rmk: ByteArray
                val rmkKeyId: String
                // Each branch assigns rmk and rmkKeyId exactly once, so both vals are definitely
                // set below.
                val addRmkEnabled = if (addRmkKey) {
                    rmk = ChatSendKey.create() ?: throw Exception("Missing rmk")
                    rmkKeyId = ChatSendKey.getid(rmk) ?: throw Exception("Error getting id from rmk")
                    Timber.e("Creating new rmk key")
                    val newRmkKey =
                        ChatRoomKeyEntity(
                            keyId = rmkKeyId,
                            userId = BaseData.baseUserData.userName,
                            keyData = rmk,
                            epoch = TimeSync.currentEpoch(),
                            keyValidated = true,
                            isMine = true,
                            type = KeyType.TYPE_RMK
                        )
                    // The new key is stored locally before anything is encrypted or sent with it.
                    chatRoomDao.updateChatRoom(newRmkKey)
                    true
                } else {
                    Timber.e("Using old rmk key")
                    rmk = currentRmk
                    rmkKeyId = currentRmkKeyId
                    false
                }
                // An explicit chatName wins over the stored title.
                val roomMeta = ChatRoom.Builder().title(chatName ?: chat.title).build()
                val encRoomMeta = ChatRoomEncryption.instance.encrypt(chatRoomDao, rmkKeyId, rmk, roomMeta.encode())
                val encMetaBytes = encRoomMeta.bytes ?: throw Exception("Missing encrypted bytes")
                val roomProps = buildRoomProperties(encMetaBytes, roomProperties)
                val roomPropsSig = ChatSendKey.msgsign(rmk, roomProps.encode()) ?: throw Exception("Missing props signature")
                // The signature covers exactly these encoded property bytes.
                val roomState = buildRoomState(roomProps.encode(), rmkKeyId, roomPropsSig)
                val roomStateBytes = roomState.encode()
                // A new rmk that was sent successfully already carries the new state.
                if (addRmkEnabled && sendRmk(chatId, users, rmk, currentRmk, currentRmkKeyId, roomStateBytes, chatConfig)) {
                    return@withContext true
                }
                // This runs when the old rmk is reused or sending the new rmk failed.
                updateStateOnServer(chatId, roomStateBytes)
                if (chatName != null) {
                    chatRepository.updateTitle(chatId, chatName)
                }
                true
            } catch (e: Exception) {
                Timber(e, "Update state error")
                false
            }
        }
    }

    /**
     * State for creating a chat room
     *
     * @property inProgress Boolean indicating if creating a chat room is in progress
     * @property success Boolean indicating if creating a chat room was successful
     */
    data class CreateChatRoomState(val inProgress: Boolean, val success: Boolean)

}

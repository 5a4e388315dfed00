package app.chatroom

import crypto.app.cryptocore.ChatSendKey
import app.core.ServiceProvider
import app.chat.db.ChatEntity
import app.chatroom.db.ChatRoomKeyEntity
import app.chatroom.db.ChatRoomUserEntity
import app.chatroom.db.KeyType
import crypto.app.legacy.chatroom.database.ChatRoomDb
import app.lock.ChatRoomEncryption
import crypto.app.proto.ChatRoom
import crypto.app.proto.ChatRoomActivateReq
import crypto.app.proto.ChatRoomCreateReq
import crypto.app.proto.ChatRoomUser
import app.auth.session.BaseData
import app.auth.session.TimeSync
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.haroldadmin.cnradapter.NetworkResponse as ApiResult
import okio.ByteString
import timber.log.Timber

/**
 * Holds the room title and member list given at construction; each invoke call runs the whole
 * creation flow with them.
 */
class CreateRoomCoroutine(
    private val useCase: ChatRoomUseCase,
    private val title: String,
    private val memberList: List<ChatRoomUserEntity>
) {
    /**
     * Creates the room on the server and builds, encrypts and signs its properties and state. It
     * then activates the room with that state and stores the room, its key and its members
     * locally. It returns the saved ChatEntity, or null when any step throws an exception other
     * than cancellation.
     */
    suspend operator fun invoke(): ChatEntity? {
        try {
            val createReq = ChatRoomCreateReq()
            val createResp = ServiceProvider.getAppModule().chatRoomApi().createChatRoom(createReq)
            // A non-success result from the adapter and a body whose status is not "ok" both end
            // in the catch block below, so the caller gets null.
            if (createResp !is ApiResult.Success) throw Exception("Create response is not ok")
            val createRespFinal = createResp.body
            
            if (createRespFinal == null || createRespFinal.status != "ok") throw Exception("Create response is not ok")
            val roomId = createRespFinal.chatroom_id
            // The activate request, the ChatEntity id and the per-room database all use roomId, so
            // a missing or empty id stops the flow here.
            if (roomId.isNullOrEmpty()) throw Exception("Missing chat room id")

            // Each member's cryptoId, server display name and role become one ChatRoomUser entry
            // in the room properties.
            val roomUsers = memberList.map {
                ChatRoomUser.Builder()
                    .user_id(it.cryptoId)
                    .server_display_name(it.srvDisplayName)
                    .user_permissions(it.role)
                    .build()
            }
            
            // rmk is a fresh key that encrypts the encoded properties holding the title; if create
            // returns null, the flow stops.
            val rmk = ChatSendKey.create() ?: throw Exception("Missing rmk")
            val prop = ChatRoom.Builder()
                .title(title)
                .build()
            
            ByteString.of(*rmk).hex()
            
            val encryption = ChatRoomEncryption
            val encryptedRoom = encryption.encryptWithoutSave(rmk, prop.encode())
            val encrypted = encryptedRoom.bytes ?: throw Exception("Missing encrypted bytes")
            // rmkSeed, the keyData of the encryption result, signs the properties and yields the
            // key id otherId. It is also the key data saved locally below.
            val rmkSeed = encryptedRoom.keyData
            
            val newChatRoom = useCase.buildRoomProperties(encrypted, roomUsers)
            // The signature covers the encoded newChatRoom, and buildRoomState gets the same
            // encoded bytes, so the signature matches the state's content.
            val usigb = ChatSendKey.msgsign(rmkSeed, newChatRoom.encode())
                ?: throw Exception("Missing props signature")
            val otherId = ChatSendKey.getid(rmkSeed) ?: throw Exception("Error getting id from rmk")
            
            val roomState = useCase.buildRoomState(newChatRoom.encode(), otherId, usigb)
            val roomStateBytes = roomState.encode()
            
            val activateReq = ChatRoomActivateReq(
                roomId,
                ByteString.of(*roomStateBytes)
            )
            
            val activateResp = ServiceProvider.getAppModule().chatRoomApi().activateChatRoom(activateReq)
            val activateFinal = if (activateResp is ApiResult.Success) activateResp.body else null
            
            // This is handled like the create step, except the room already exists on the server
            // when it fails, and no local records have been written yet.
            if (activateFinal == null || activateFinal.status != "ok") throw Exception("Activate response error")
            
            // A missing last_room_change is passed on as 0.
            val lastRoomChange = activateFinal.last_room_change ?: 0L
            val user = useCase.buildChatConfig(null, null, otherId, lastRoomChange)
            
            val room = ChatEntity(
                chatId = roomId,
                title = title,
                unreadCount = 0,
                createEpoch = TimeSync.currentEpoch(),
                lastEpoch = TimeSync.currentEpoch(),
                state = ChatEntity.ChatState.Normal,
                type = ChatEntity.ChatType.ChatRoom,
                notificationType = ChatEntity.NotificationType.Normal,
                chatConfig = user.encode()
            )
            
            // The database key is created before the chat is saved, and it is the key that opens
            // the room's own database.
            val key = useCase.createDbChatKey(roomId)
            
            useCase.chatRepository.saveChat(room)
            
            // Opening the per-room database runs on the IO dispatcher.
            val dao = withContext(Dispatchers.IO) {
                ChatRoomDb.getInstance(useCase.context, roomId, key).getDao()
            }
            
            val userName = BaseData.baseUserData.userName
            // The key is stored as the current user's own validated RMK entry, with otherId as its
            // id.
            val keyCl = ChatRoomKeyEntity(
                keyId = otherId,
                userId = userName,
                keyData = rmkSeed,
                type = KeyType.TYPE_RMK,
                isMine = true,
                keyValidated = true,
                epoch = TimeSync.currentEpoch()
            )
            dao.saveUserKey(keyCl)
            dao.saveUsers(memberList)
            
            ByteString.of(*rmkSeed).hex()
            ByteString.of(*usigb).hex()
            return room
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine's cancellation still propagates; otherwise
            // the generic catch below would swallow it.
            throw e
        } catch (e: Exception) {
            // Any other failure is logged and returns null. Writes made before the failure, such
            // as the saved chat, stay in place.
            Timber.e(e, "Create room error")
            return null
        }
    }
}

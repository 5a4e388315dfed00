/*
 * Builds the protobuf room properties and room state from members and key bytes, and reports
 * resolved keys back to the chat room API. It asks room admins for a missing key by starting an
 * explicit intent to BiocodedService. It stores the current user's sender key pair in a room's key
 * DAO and records both key ids in the saved chat config. It also clears a room's saved config and
 * stored keys. The shared missingKeySpecs map is filled outside this class, and
 * resolveMissingSpecs takes entries out of it.
 */
package crypto.app.legacy.chatroom

import android.content.Context
import android.content.Intent
import app.auth.session.BaseData
import crypto.app.base.TimeUtils
import crypto.app.cryptocore.ChatSendKey
import crypto.app.legacy.Injector
import crypto.app.legacy.chatroom.db.ChatKeyEntity
import crypto.app.legacy.chatroom.db.ChatKeyType
import app.chatroom.db.ChatRoomDao
import crypto.app.legacy.chatroom.db.ChatRoomMember
import crypto.app.legacy.data.local.repository.ChatConfigRepository
import crypto.app.legacy.service.BiocodedService
import crypto.app.proto.ChatRoomKeyResolvedReq
import crypto.app.proto.ChatRoomMissingKeySpec
import crypto.app.proto.ChatRoomProperties
import crypto.app.proto.ChatRoomState
import crypto.app.proto.ChatRoomUser
import crypto.app.proto.ChatRoomUserPermissions
import crypto.app.proto.android.CryptoChatConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.toByteString
import timber.log.Timber

class ChatRepository(
    private val context: Context,
    private val chatRepository: ChatConfigRepository,
    // Key specs waiting to be resolved, keyed by the additional data sent with the request
    // (filled by the room drain that asks for them, so handed in by its owner)
    private val missingKeySpecs: HashMap<String, List<ChatRoomMissingKeySpec>>
) {

    private val mutex = Mutex()

    data class CreateChatRoomState(
        val inProgress: Boolean,
        val success: Boolean
    )

    /**
     * The ByteString gets its own copy of the key bytes, so later writes to rmkKey don't reach the
     * built properties; created_at holds the current time in seconds.
     */
    private fun buildRoomProperties(rmkKey: ByteArray, users: List<ChatRoomUser>): ChatRoomProperties {
        return ChatRoomProperties.Builder()
            .encrypted_state(rmkKey.copyOf(rmkKey.size).toByteString())
            .users(users)
            .created_at(TimeUtils.currentTimeSeconds().toLong())
            .build()
    }

    /**
     * Order is kept one to one, so an empty member list gives an empty user list.
     */
    private fun toChatRoomUsers(members: List<ChatRoomMember>): List<ChatRoomUser> {
        return members.map {
            ChatRoomUser.Builder()
                .user_id(it.userId)
                .server_display_name(it.displayName)
                .user_permissions(it.permissions)
                .build()
        }
    }

    /**
     * Both byte arrays are copied the same way as in buildRoomProperties before they are wrapped.
     */
    private fun buildRoomState(
        encryptedProperties: ByteArray,
        rmkId: String,
        signatureKey: ByteArray
    ): ChatRoomState {
        return ChatRoomState.Builder()
            .chatroom_properties(encryptedProperties.copyOf(encryptedProperties.size).toByteString())
            .rmk_key_id(rmkId)
            .signature(signatureKey.copyOf(signatureKey.size).toByteString())
            .build()
    }

    suspend fun resolveMissingKeys(chatId: String, userIds: Array<String>?) {
        Timber.d("Missing keys resolved")

        // A null or empty array ends the call here, and no request reaches the API.
        if (userIds.isNullOrEmpty()) {
            Timber.w("Missing userIds to resolve missing keys")
            return
        }

        val apiService = Injector.apiClient().chatRoomApi()
        apiService.keyResolved(ChatRoomKeyResolvedReq(chatId, userIds.toList()))
    }

    suspend fun resolveMissingSpecs(chatId: String, dataId: ByteArray?) {
        Timber.d("Missing specs resolved")

        if (dataId == null || dataId.isEmpty()) {
            Timber.w("Missing additionaldata to resolve missing specs")
            return
        }

        // The bytes are decoded as UTF-8 so they match the String keys the map was filled with.
        val dataIdString = String(dataId, Charsets.UTF_8)

        val data = missingKeySpecs[dataIdString]

        if (data == null) {
            Timber.w("Missing specs in hashmap to resolve missing specs")
            return
        }

        sendResolvedKeys(chatId, data)
        // The entry is removed only after sendResolvedKeys returns, so if that call throws, the
        // specs stay in the map.
        missingKeySpecs.remove(dataIdString)
    }

    suspend fun removeDataFromChat(chatId: String) {
        withContext(Dispatchers.IO) {
            // The config is cleared first, so it is reset even when no DAO exists for the room and
            // the keys are left alone.
            chatRepository.saveConfig(chatId, null)
            val chatRoomDao = getChatRoomDao(chatId = chatId) ?: return@withContext

            chatRoomDao.deleteAll()
        }
    }

    fun requestKeysFromAdmins(chatId: String, users: List<ChatRoomUser>, keyId: String) {
        val selfIsSuperAdmin = Injector.settings().isSuperAdmin()
        val selfId = BaseData.baseUserData.userName

        // Super admins ask every room admin, everyone else leaves themselves out
        val adminList = if (selfIsSuperAdmin) {
            // Example: A is an admin, B is an admin and also the current user, and C is a plain
            // member. A super admin asks A and B, while anyone else asks only A; users without an
            // id are dropped.
            users
                .filter { it.user_permissions == ChatRoomUserPermissions.crup_room_admin }
                .mapNotNull { it.user_id }
        } else {
            users
                .filter { it.user_permissions == ChatRoomUserPermissions.crup_room_admin && it.user_id != selfId }
                .mapNotNull { it.user_id }
        }

        if (adminList.isEmpty()) {
            Timber.d("No admins to ask for keys")
            return
        }

        val actionIntent =
            Intent("crypto.app.ACTION_REQUEST_CHATROOM_KEY", null, context, BiocodedService::class.java)
        actionIntent.putExtra("chatId", chatId)
        actionIntent.putExtra("keyId", keyId)
        // Wrapping the list in an ArrayList makes it go in as a Serializable extra.
        actionIntent.putExtra("biocodedIdList", ArrayList(adminList))
        context.startService(actionIntent)
    }

    suspend fun saveSenderKeys(
        chatId: String,
        chatWallet: ChatRoomDao,
        chatConfig: CryptoChatConfig,
        sendKey: ByteArray,
        sendKeyData: ByteArray
    ): Pair<ChatKeyEntity, ChatKeyEntity> {
        // Each key is stored under an id that ChatSendKey.getid derives from its own bytes, so the
        // config can refer to both keys by id. Both entities belong to the current user and are
        // marked read and not held.
        val sndk = ChatSendKey.getid(sendKey)
        val senderKeyPart1 = ChatKeyEntity(
            sndk,
            BaseData.baseUserData.userName,
            sendKey,
            createdAt = TimeUtils.currentTimeSeconds(),
            type = ChatKeyType.TYPE_SNDK_MSG,
            read = true,
            hold = false
        )
        val dataHash = ChatSendKey.getid(sendKeyData)
        val senderKeyPart2 = ChatKeyEntity(
            dataHash,
            BaseData.baseUserData.userName,
            sendKeyData,
            createdAt = TimeUtils.currentTimeSeconds(),
            type = ChatKeyType.TYPE_SNDK_DATA,
            read = true,
            hold = false
        )

        // The keys are inserted before the config is saved, so if an insert fails, the saved
        // config still holds the previous ids.
        chatWallet.insertKey(senderKeyPart1)
        chatWallet.insertKey(senderKeyPart2)

        // A copy of the given config is built with the two new ids, then encoded and saved for the
        // room.
        val chatConfigBuilder = chatConfig.newBuilder().sendKeyId(sndk).sendKeyDataId(dataHash).build()
        chatRepository.saveConfig(chatId, chatConfigBuilder.encode())

        return Pair(senderKeyPart1, senderKeyPart2)
    }

}

package app.chatroom

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.auth.session.TimeSync
import app.auth.session.NativeBridge.baseUserData
import app.chat.db.ChatEntity
import app.chat.db.ChatRepository as ChatDbRepository
import app.chatroom.db.ChatRoomDao
import app.chatroom.db.ChatRoomUserEntity
import app.ui.helpers.UiHelpers
import crypto.app.cryptocore.ChatSendKey
import crypto.app.legacy.service.BiocodedService
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageMeta
import crypto.app.proto.ChatRoomUserPermissions
import crypto.app.proto.android.CryptoChatConfig
import kotlinx.coroutines.sync.Mutex
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import timber.log.Timber

class ChatRoomUseCase(
    private val context: Context,
    private val chatRepository: ChatDbRepository
) {
    private val mutex = Mutex()

    data class CreateChatRoomState(val inProgress: Boolean, val success: Boolean)

    suspend fun sendRmk(
        chatId: String,
        users: List<ChatRoomUserEntity>,
        rmk: ByteArray,
        signingKey: ByteArray,
        rmkKeyId: String,
        chatRoomState: ByteArray,
        chatConfig: CryptoChatConfig
    ): Boolean {
        val myId = baseUserData.myId
        val filteredUsers = filterOwnUser(users)
        val rmkOwners = filteredUsers.filter { it.role == ChatRoomUserPermissions.crup_room_admin }
        val rmkMembers = filteredUsers.filterNot { it.role == ChatRoomUserPermissions.crup_room_admin }
        if (rmkOwners.isEmpty() && rmkMembers.isEmpty()) {
            Timber.i("No users to send Rmk")
            return false
        }

        // Admins receive a copy of the room key, other members only its public part
        val rmkOwnerIntent = when {
            rmkOwners.isEmpty() -> null
            else -> run {
                // This will always be an admin
                val signedRmk = ChatSendKey.msgsign(signingKey, rmk)
                    ?: throw Exception("Error signing")
                val rmkCopy = ChatSendKey.getcopy(rmk) ?: throw Exception("Copy Rmk error")
                val metaList = listOf(
                    UiHelpers.newMessageMetaBuilder("chatroomRmk")
                        .value(ByteString.of(*rmkCopy)).build(),
                    UiHelpers.newMessageMetaBuilder("chatroomRmkSig")
                        .value(ByteString.of(*signedRmk)).build(),
                    UiHelpers.newMessageMetaBuilder("chatroomRmkSigId")
                        .value(rmkKeyId.encodeUtf8()).build()
                )
                Intent(
                    "crypto.app.ACTION_RMK_KEY",
                    null,
                    context,
                    BiocodedService::class.java
                ).also {
                    it.putExtra("biocodedIdList", ArrayList(rmkOwners.map { it.cryptoId }))
                    it.putExtra("chatId", chatId)
                    it.putExtra(
                        "msgobj",
                        buildKeysMessage(chatId, myId, metaList) as Parcelable
                    )
                }
            }
        }

        val rmkMemberIntent = when {
            rmkMembers.isEmpty() -> null
            else -> run {
                val rmkPub = ChatSendKey.getpub(rmk) ?: throw Exception("Error getting pub of rmk")
                val signedRmk = ChatSendKey.msgsign(signingKey, rmkPub)
                    ?: throw Exception("Error signing")
                val metaList = listOf(
                    UiHelpers.newMessageMetaBuilder("chatroomRmk")
                        .value(ByteString.of(*rmkPub)).build(),
                    UiHelpers.newMessageMetaBuilder("chatroomRmkSig")
                        .value(ByteString.of(*signedRmk)).build(),
                    UiHelpers.newMessageMetaBuilder("chatroomRmkSigId")
                        .value(rmkKeyId.encodeUtf8()).build()
                )
                Intent(
                    "crypto.app.ACTION_RMK_KEY",
                    null,
                    context,
                    BiocodedService::class.java
                ).also {
                    it.putExtra("biocodedIdList", ArrayList(rmkMembers.map { it.cryptoId }))
                    it.putExtra("chatId", chatId)
                    it.putExtra(
                        "msgobj",
                        buildKeysMessage(chatId, myId, metaList) as Parcelable
                    )
                }
            }
        }

        when {
            rmkOwnerIntent != null && rmkMemberIntent != null -> {
                rmkMemberIntent.putExtra("chatRoomState", chatRoomState)
                context.startService(rmkOwnerIntent)
                context.startService(rmkMemberIntent)
            }

            rmkOwnerIntent != null -> {
                rmkOwnerIntent.putExtra("chatRoomState", chatRoomState)
                context.startService(rmkOwnerIntent)
            }

            rmkMemberIntent != null -> {
                rmkMemberIntent.putExtra("chatRoomState", chatRoomState)
                context.startService(rmkMemberIntent)
            }
        }
        chatRepository.updateChatConfig(
            chatId,
            chatConfig.newBuilder()
                .stateInProgressEpoch(TimeSync.currentEpoch())
                .build().encode()
        )
        return true
    }

    suspend fun trustRmk(
        chat: ChatEntity?,
        chatRoomDao: ChatRoomDao,
        chatRoomKey: ByteArray?,
        rmkSigningKeyId: String?
    ): TrustRmk {
        val trustRmk: Boolean
        val updateChatRoomState: Boolean
        if (chat == null) {
            Timber.e("No chat. Trusting and not updating state")
            trustRmk = true
            updateChatRoomState = false
        } else if (chat.chatConfig == null) {
            Timber.e("No chat config. Trusting and updating state")
            trustRmk = true
            updateChatRoomState = true
        } else if (chatRoomKey == null || rmkSigningKeyId.isNullOrEmpty()) {
            Timber.e("No rmk signature. Trusting and updating state")
            trustRmk = true
            updateChatRoomState = true
        } else {
            updateChatRoomState = true
            val existingRmkUser = chatRoomDao.findChatRoom(rmkSigningKeyId) != null
            if (existingRmkUser) {
                Timber.e("Validating new rmk and updating state")
                trustRmk = false
            } else {
                Timber.e("Trusting new rmk and updating state")
                trustRmk = true
            }
        }
        return TrustRmk(trustRmk, updateChatRoomState)
    }

}

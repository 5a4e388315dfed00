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

class ChatRepository(
    private val chatRepository: ChatStore,
    private val mutex: Mutex,
    private val missingKeySpecs: HashMap<String, List<ChatRoomMissingKeySpec>>,
) {

    // State of a chat room creation
    data class CreateChatRoomState(val inProgress: Boolean, val success: Boolean)


    // Prepare data for key metadata
    suspend fun generateKeyMeta(
        chat: ChatEntity,
        dao: ChatRoomDao,
        role: ChatRoomUserPermissions,
        roleCompare: ChatRoomUserPermissions
    ): List<BiocodedMessageMeta> {
        /**
         * A null or undecodable chat config yields an empty list, so callers treat "no config" and
         * "bad config" the same.
         */
        val decodedCryptoChatConfig = try {
            chat.chatConfig?.let { CryptoChatConfig.ADAPTER.decode(it) }
        } catch (e: Exception) {
            null
        }
        if (decodedCryptoChatConfig == null) {
            return emptyList()
        }
        val sendKeyMeta = decodedCryptoChatConfig.sendKeyId?.let {
            withContext(Dispatchers.IO) {
                dao.getSendKeyMeta(it)
            }
        }
        val sendKeyDataMeta =
            decodedCryptoChatConfig.sendKeyDataId?.let {
                withContext(Dispatchers.IO) {
                    dao.getSendKeyDataMeta(it)
                }
            }
        // Skip key if we do not have admin role or rmk key
        val rmkMeta =
            if (role == ChatRoomUserPermissions.crup_room_admin) {
                decodedCryptoChatConfig.rmkKeyId?.let {
                    withContext(Dispatchers.IO) {
                        dao.getRmkKeyMeta(
                            it,
                            roleCompare
                        )
                    }
                }
            } else null
        /**
         * Keys whose id or lookup is null are dropped, so the list may hold zero to three entries,
         * in the order send, send data, rmk.
         */
        return listOfNotNull(
            sendKeyMeta,
            sendKeyDataMeta,
            rmkMeta
        )
    }

    suspend fun generateMissingKeyAxolMessages(
        chatId: String,
        cryptoIds: List<String>,
        user: ChatRoomUserEntity,
        users: List<ChatRoomUserEntity>,
        chat: ChatEntity,
        dao: ChatRoomDao,
        chatConfigId: String,
        keyType: Int
    ): List<AttachmentMessage> {
        // Encoded once as UTF-8 and shared by every message built below.
        val chatConfigIdBytes = chatConfigId.toByteArray()
        return when (user.role) {
            // With role crup_none the rmk meta is never included, and all cryptoIds share one
            // message.
            ChatRoomUserPermissions.crup_none -> {
                val metas = generateKeyMeta(
                    chat = chat,
                    dao = dao,
                    role = ChatRoomUserPermissions.crup_none,
                    roleCompare = ChatRoomUserPermissions.crup_none
                )
                // With no key meta there is nothing to send, so no message is built.
                if (metas.isEmpty()) {
                    Timber.w("No metadata generated")
                    return emptyList()
                }
                val userName = BaseData.baseUserData.userName
                val biocodedMessage: BiocodedMessage = buildKeysMessage(
                    chatId,
                    userName,
                    metas
                )

                val newMessage =
                    AttachmentMessage(
                        cryptoIds.toTypedArray(),
                        biocodedMessage.content_id?.utf8(),
                        chatId,
                        biocodedMessage,
                        CryptoEncryptedMessageNotificationType.cemnt_keys,
                        keyType,
                        0,
                        0,
                        chatConfigIdBytes
                    )
                listOf(newMessage)
            }

            ChatRoomUserPermissions.crup_room_admin -> {
                // Only cryptoIds found in users are kept, so unknown ids get no message here.
                // first holds the admins and second the non-admins.
                val adminUsers =
                    users.filter { cryptoIds.contains(it.cryptoId) }.partition {
                        it.role == ChatRoomUserPermissions.crup_room_admin
                    }
                // Map to filter admins and not admins
                val newMessages = mutableListOf<AttachmentMessage>()
                // Each group is built only when it is non-empty, so the result holds zero, one or
                // two messages.
                if (adminUsers.first.isNotEmpty()) {
                    // Admin recipients get the rmk meta looked up with roleCompare
                    // crup_room_admin.
                    val metasAdmins = generateKeyMeta(
                        chat = chat,
                        dao = dao,
                        role = ChatRoomUserPermissions.crup_room_admin,
                        roleCompare = ChatRoomUserPermissions.crup_room_admin
                    )
                    if (metasAdmins.isNotEmpty()) {
                        val userName = BaseData.baseUserData.userName
                        val biocodedMessageAdmins: BiocodedMessage = buildKeysMessage(
                            chatId,
                            userName,
                            metasAdmins
                        )
                        newMessages.add(
                            AttachmentMessage(
                                adminUsers.first.map { it.cryptoId }
                                    .toTypedArray(),
                                biocodedMessageAdmins.content_id?.utf8(),
                                chatId,
                                biocodedMessageAdmins,
                                CryptoEncryptedMessageNotificationType.cemnt_keys,
                                keyType,
                                0,
                                0,
                                chatConfigIdBytes
                            )
                        )
                    } else {
                        Timber.w("No metadata generated")
                    }
                }
                if (adminUsers.second.isNotEmpty()) {
                    // Non-admins use the same admin caller role but roleCompare crup_none, so
                    // their rmk lookup differs from the admins' one.
                    val metas = generateKeyMeta(
                        chat = chat,
                        dao = dao,
                        role = ChatRoomUserPermissions.crup_room_admin,
                        roleCompare = ChatRoomUserPermissions.crup_none
                    )
                    // An empty meta list only skips this group. Any admin message already added is
                    // still returned.
                    if (metas.isNotEmpty()) {
                        val userName = BaseData.baseUserData.userName
                        val biocodedMessageNotAdmins: BiocodedMessage = buildKeysMessage(
                            chatId,
                            userName,
                            metas
                        )
                        newMessages.add(
                            AttachmentMessage(
                                adminUsers.second.map { it.cryptoId }
                                    .toTypedArray(),
                                biocodedMessageNotAdmins.content_id?.utf8(),
                                chatId,
                                biocodedMessageNotAdmins,
                                CryptoEncryptedMessageNotificationType.cemnt_keys,
                                keyType,
                                0,
                                0,
                                chatConfigIdBytes
                            )
                        )
                    } else {
                        Timber.w("No metadata generated")
                    }
                }
                newMessages
            }
        }
    }

}

/*
 * Stores the chat room keys carried by one incoming key message into that room's key DAO, then
 * triggers follow-up work. The room id and DAO are resolved first. Four independent blocks then
 * run in order, each with its own catch: sender key, sender data key, rmk and rmk public key. The
 * data key block notifies the conference service. The rmk and rmk public key blocks may fetch the
 * room state from the server and hand it to ChatRoomUseCase.processChatRoomState. Failures are
 * logged rather than thrown to the caller.
 */
package app.chatroom

import crypto.app.cryptocore.ChatSendKey
import app.core.ServiceProvider
import app.chat.message.ChatroomKeyMessage
import app.chatroom.db.ChatRoomKeyEntity
import app.chatroom.db.KeyType
import app.auth.session.TimeSync
import crypto.app.proto.ChatRoomStateReq
import kotlinx.coroutines.CoroutineScope
import com.haroldadmin.cnradapter.NetworkResponse
import app.log.Logger2

class ReceivedKeysSaver(
    private val chatRoomUseCase: ChatRoomUseCase,
    private val message: ChatroomKeyMessage
) {

    /**
     * Returns normally on every failure, so the caller gets no signal of which keys, if any, were
     * stored.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // A missing room id skips all four key blocks and goes straight to the outer catch at
            // 191.
            val chatId = message.chatroomId
                ?: throw Exception("Missing chatId in message")

            // The DAO belongs to this one room; a null result also skips all four key blocks.
            val dao = chatRoomUseCase.getOrCreateChatRoomDao(chatId) ?: throw Exception("Missing chat room")

            // Each key is saved in turn; a failure only skips that key
            try {
                // The id is parsed from the key bytes by ChatSendKey.getid, and a key it cannot
                // parse is not stored. The sender key is saved as not mine and not validated,
                // stamped with the synced epoch, with no check for an existing entry.
                val key = message.chatroomSndk ?: throw Exception("No senderKey in msg")
                val keyId = ChatSendKey.getid(key) ?: throw Exception("No senderKeyId")
                Logger2.debug("Sender key in msg")
                dao.saveUserKey(
                    ChatRoomKeyEntity(
                        keyId = keyId,
                        userId = message.mAuthorId,
                        keyData = key,
                        epoch = TimeSync.currentEpoch(),
                        type = KeyType.TYPE_SNDK_MSG,
                        isMine = false,
                        keyValidated = false,
                    )
                )
            } catch (e: Exception) {
                Logger2.warn(e, "SenderKey")
            }

            try {
                // Stored like the sender key, but with TYPE_SNDK_DATA, and again with no duplicate
                // check.
                val key = message.chatroomSndkDatacall ?: throw Exception("No senderKeyData in msg")
                val keyId = ChatSendKey.getid(key) ?: throw Exception("No senderKeyDataId")
                Logger2.debug("Senderdata key in msg")
                dao.saveUserKey(
                    ChatRoomKeyEntity(
                        keyId = keyId,
                        userId = message.mAuthorId,
                        keyData = key,
                        epoch = TimeSync.currentEpoch(),
                        type = KeyType.TYPE_SNDK_DATA,
                        isMine = false,
                        keyValidated = false,
                    )
                )

                // Reached only after the data key was saved, so a failed save also skips the
                // conference notification.
                Logger2.debug("Notifying conference service for new keys in %s", chatId)
                val context = chatRoomUseCase.context
                val intent = ServiceProvider.getConferenceIntents().newKeysIntent(chatRoomUseCase.context, chatId)
                // newKeysIntent can return null, in which case no service is started.
                if (intent != null) {
                    context.startService(intent)
                }
            } catch (e: Exception) {
                Logger2.warn(e, "SenderKeyData")
            }

            try {
                val key = message.chatroomRmk ?: throw Exception("No rmkKey in msg")
                val keyId = ChatSendKey.getid(key) ?: throw Exception("No rmkKeyId")
                val signature = message.chatroomRmkSig
                val signatureKeyId = message.chatroomRmkSigId
                Logger2.debug("Rmk key in msg")
                val chatRepository = chatRoomUseCase.chatRepository
                val chat = chatRepository.getChat(chatId)
                // The returned decision carries two flags: trustRmk accepts the key without a
                // signature check, and updateState asks for a room state refresh once the key is
                // stored.
                val trust = chatRoomUseCase.trustRmk(chat, dao, signature, signatureKeyId)

                // Set when the key is taken without a checked signature
                val trusting: Boolean
                if (trust.trustRmk) {
                    Logger2.debug("Trusting rmk key (%s)", keyId)
                    trusting = true
                } else {
                    Logger2.debug("Validating key")
                    // Fetch the key the rmk was signed with
                    val signKey = dao.findChatRoom(signatureKeyId!!)
                    if (signKey != null) {
                        val ok = ChatSendKey.verify(
                            signKey.keyData,
                            key, signature
                        )
                        if (!ok) throw Exception("Rmk signature mismatch")
                        trusting = false
                    } else {
                        throw Exception("Missing rmk signature key")
                    }
                }

                // Public and private rmk halves get different types so the duplicate check below
                // can tell them apart.
                val keyType = if (ChatSendKey.ispub(key)) KeyType.TYPE_RMK_PUB
                else KeyType.TYPE_RMK
                Logger2.debug("Received rmk key type %s", keyType)
                val existingKey = dao.findChatRoom(keyId)
                // A stored public key is replaced by the private one
                if (existingKey != null &&
                    !(existingKey.type == KeyType.TYPE_RMK_PUB && keyType == KeyType.TYPE_RMK)
                ) {
                    Logger2.debug("Have rmk key already")
                } else {
                    // keyValidated ends up true only when the signature was verified at 93; a key
                    // accepted through trust is stored as not validated.
                    dao.saveUserKey(
                        ChatRoomKeyEntity(
                            keyId = keyId,
                            userId = message.mAuthorId,
                            keyData = key,
                            epoch = TimeSync.currentEpoch(),
                            type = keyType,
                            isMine = false,
                            keyValidated = !trusting,
                        )
                    )

                    // The state is refreshed only for a newly stored key, and only when the trust
                    // decision asked for it.
                    if (trust.updateState) {
                        // Fetch the current room state and store it
                        val chatRoomApi = ServiceProvider.getAppModule().getChatRoomApi()
                        val response = chatRoomApi.state(ChatRoomStateReq(chatId))
                        if (response is NetworkResponse.Success) {
                            val resp = response.body
                            // A null body, a status other than "ok", or a non-success response
                            // leaves the room state unchanged without raising an error.
                            if (resp?.status == "ok") {
                                // Both flags are passed as true here, whatever the trust decision
                                // at 81 returned.
                                chatRoomUseCase.processChatRoomState(
                                    dao,
                                    roomId = chatId,
                                    response = response.body,
                                    trustRmk = true,
                                    updateState = true
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger2.warn(e, "RmkKey")
            }

            try {
                // The public key gets no signature check and is stored as not validated. Any
                // existing entry under its id prevents it from being stored.
                val key = message.chatroomRmkPub ?: throw Exception("No rmkPub in msg")
                val keyId = ChatSendKey.getid(key) ?: throw Exception("Error getting id from rmkPub")
                Logger2.debug("Rmk pub key in msg")
                val existingKey = dao.findChatRoom(keyId)
                if (existingKey != null) {
                    Logger2.debug("Have rmk pub key already")
                } else {
                    dao.saveUserKey(
                        ChatRoomKeyEntity(
                            keyId = keyId,
                            userId = message.mAuthorId,
                            keyData = key,
                            epoch = TimeSync.currentEpoch(),
                            type = KeyType.TYPE_RMK_PUB,
                            isMine = false,
                            keyValidated = false,
                        )
                    )

                    val chat = chatRoomUseCase.chatRepository.getChat(chatId)
                    // Unlike the rmk block, this refresh depends on the chat existing in the
                    // repository, not on a trust decision.
                    if (chat != null) {
                        // Fetch the current room state and store it
                        val chatRoomApi = ServiceProvider.getAppModule().getChatRoomApi()
                        val response = chatRoomApi.state(ChatRoomStateReq(chatId))
                        if (response is NetworkResponse.Success) {
                            val resp = response.body
                            if (resp?.status == "ok") {
                                chatRoomUseCase.processChatRoomState(
                                    dao,
                                    roomId = chatId,
                                    response = response.body,
                                    trustRmk = true,
                                    updateState = true
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger2.warn(e, "RmkPub")
            }
        } catch (e: Exception) {
            // Reached only for a missing room id or DAO; each key block logs its own failure under
            // its own tag.
            Logger2.error(e, "Received Key")
        }
    }

}

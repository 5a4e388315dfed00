package crypto.app.legacy.chatroom

import android.content.Context
import app.auth.session.TimeSync
import app.auth.session.NativeBridge as UserSession
import app.chat.db.ChatEntity
import app.chat.db.ChatRepository
import app.chatroom.db.KeyType
import app.core.ServiceProvider
import app.legacy.axol.CryptoRoomDrain
import crypto.app.proto.ChatRoomDrainReq
import crypto.app.proto.ChatRoomDrainResp
import crypto.app.proto.ChatRoomEncryptedMessage
import crypto.app.proto.ChatRoomInitLocalReq
import crypto.app.proto.ChatRoomInitLocalResp
import crypto.app.proto.ChatRoomMissingKeySpec
import crypto.app.proto.ChatRoomStateReq
import crypto.app.proto.ChatRoomStateResp
import crypto.app.proto.ChatRoomStateStatus
import crypto.app.proto.ChatRoomUserPermissions
import crypto.app.proto.android.CryptoChatConfig
import com.haroldadmin.cnradapter.NetworkResponse
import timber.log.Timber

class ChatRoomUseCase(
    private val context: Context,
    private val chatRepository: ChatRepository,
) {

    private val missingKeySpecs: HashMap<String, List<ChatRoomMissingKeySpec>> = hashMapOf()

    data class CreateChatRoomState(
        val inProgress: Boolean,
        val success: Boolean,
    )

    suspend fun drainRoom(
        roomDrain: CryptoRoomDrain,
        context: Context

    ): List<ChatRoomEncryptedMessage> {
        val roomId = roomDrain.roomId

        // Every failure below, including the rethrow from state validation, is caught at the end
        // and turns into an empty list, so callers never see an exception from this method.
        try {

            val chatRoomDao = getOrCreateChatRoomDao(roomId)

            // Special case, drain called before we created ourselves
            // Try to find the room state, if not found, we should create the room locally

            var chat = chatRepository.getChat(roomId)

            if (chat == null) {
                val keyIdRes = chatRoomDao.fetchChatRoomDao(KeyType.TYPE_SNDK_MSG)
                val req = ChatRoomInitLocalReq(roomId, keyIdRes?.keyId)

                val roomInitRes = ServiceProvider.get().getChatRoomApi().initLocalChatRoom(req)
                // Any result that is not a d1.l.a.d.c is treated as a null response, which counts
                // as an init failure.
                val roomInit = if (roomInitRes is NetworkResponse.Success<*>) roomInitRes.body as ChatRoomInitLocalResp? else null

                if (roomInit != null && roomInit.status == "ok") {
                    // A response without new_state_seq starts draining from 0.
                    val seq = roomInit.new_state_seq ?: 0L
                    Timber.e("Saving new ChatRoom %s with seq %d", roomId, seq)
                    chatRepository.saveChat(
                        ChatEntity(
                            chatId = roomId,
                            name = "",
                            unreadCount = 0,
                            createdAt = TimeSync.now(),
                            updatedAt = TimeSync.now(),
                            state = ChatEntity.ChatState.ChatRoomUnitialized,
                            type = ChatEntity.ChatType.ChatRoom,
                            mode = ChatEntity.ChatMode.Normal,
                            drainSeq = seq,
                            config = CryptoChatConfig.Builder().build().encode(),
                        )
                    )
                } else {
                    Timber.w("Room %s not inited", roomId)
                    throw Exception("Room ($roomId) not inited")
                }
            }

            // Validate state
            if (roomDrain.stateChanged || chat == null)  {
                Timber.w("Drain room, state changed")

                val stateRes = ServiceProvider.get().getChatRoomApi().chatRoomState(ChatRoomStateReq(roomId))
                // This comes from the chat read before any local save, so a newly saved room
                // counts as ChatRoomUnitialized here.
                val chatState = chat?.state ?: ChatEntity.ChatState.ChatRoomUnitialized

                try {
                    val state = if (stateRes is NetworkResponse.Success<*>) stateRes.body as ChatRoomStateResp? else null

                    if (state == null || state.status != "ok") {
                        throw Exception("State response")
                    }

                    val roomState = state.room_status
                    // A status that matches no branch leaves the stored state unchanged, so the
                    // Normal check further down decides whether draining goes ahead.
                    when {
                        // The first two room states carry a room state that can be processed
                        roomState == null || roomState.ordinal == 0 || roomState.ordinal == 1 -> {
                            // Assume both since we can't know the state
                            val processed = processChatRoomState(chatRoomDao, roomId, state, hasSenderKeys = true, hasMessageKeys = true)
                            if (processed) {
                                chatRepository.updateState(roomId, ChatEntity.ChatState.Normal)

                                // Removed users are handled only when the current user is a room admin
                                if (state.removed_users.isNotEmpty()) {
                                    val admins = chatRoomDao.getUsersWithPermission(ChatRoomUserPermissions.crup_room_admin)
                                    val userId = UserSession.baseUserData.userId
                                    val self = admins.firstOrNull { it.userId == userId }
                                    if (self != null) {
                                        handleRemovedUsers(roomId)
                                    }
                                }
                            }
                        }

                        roomState == ChatRoomStateStatus.crss_user_removed -> {
                            // Set chat as left conversation
                            Timber.w("ChatRoomStateStatus.crss_user_removed, going to LeftConversation state")
                            chatRepository.updateState(roomId, ChatEntity.ChatState.LeftConversation)
                            removeDataFromChat(chatId = roomId)
                        }

                        // A room that was never initialized locally is not moved to
                        // LeftConversation when the server reports it unavailable.
                        roomState == ChatRoomStateStatus.crss_unavailable &&
                            chatState != ChatEntity.ChatState.ChatRoomUnitialized -> {
                            // Set chat as left conversation
                            Timber.w("ChatRoomStateStatus.crss_unavailable, going to LeftConversation state")
                            chatRepository.updateState(roomId, ChatEntity.ChatState.LeftConversation)
                            removeDataFromChat(chatId = roomId)
                        }
                    }
                } catch (e: Exception) {
                    // A chat that was in normal state is marked invalid when its state can't be validated
                    if (chatState == ChatEntity.ChatState.Normal) {
                        chatRepository.updateState(roomId, ChatEntity.ChatState.ChatRoomInvalid)
                    }
                    throw e
                }
            }

            // Re-read the chat so that a row saved during local init is picked up, along with any
            // state set during validation.
            if (chat == null) {
                chat = chatRepository.getChat(roomId)
            }

            if (chat == null) {
                throw Exception("Missing chat room")
            }

            // A newly created room can only reach Normal by being processed successfully above.
            // Otherwise draining stops here.
            if (chat.state != ChatEntity.ChatState.Normal) {
                throw Exception("Chat not in normal state! (${chat.state})")
            }

            val drainSeq = chat.drainSeq

            Timber.e("Draining ChatRoom %s with seq %d", roomId, drainSeq)

            val drainRes = ServiceProvider.get().getChatRoomApi().drainChatRoom(ChatRoomDrainReq(roomId, drainSeq))
            val response = if (drainRes is NetworkResponse.Success<*>) drainRes.body as ChatRoomDrainResp? else null
            val ok = response?.status == "ok"
            val messages = response?.encrypted_messages

            val missingUserX3Keys = response?.missing_key_userids
            val missingSpecs = response?.missing_key_specs

            val roomSeq = drainSeq

            // The key is the room id followed directly by the seq, so room "abc" at seq 42 gives
            // "abc42".
            val REQ_KEY = roomId + roomSeq


            // Validate status
            if (ok) {
                // Missing key specs take precedence. Missing user ids are only looked at when the
                // response has no specs.
                if (missingSpecs != null && missingSpecs.isNotEmpty()) {
                    Timber.e("Handle missing specs")
                    val handledMissingSpecs = handleMissingSpecs(roomId, missingSpecs, REQ_KEY)
                    if (!handledMissingSpecs) {
                        Timber.e("Nothing to handle in missing specs... resolving")
                        sendResolvedKeys(roomId, missingSpecs)
                    } else {
                        Timber.e("Will resolve missing specs... adding specs to hashamp")
                        // The specs are kept only when handleMissingSpecs reports that it will
                        // handle them. Otherwise they are sent back as resolved straight away.
                        missingKeySpecs[REQ_KEY] = missingSpecs
                    }
                } else if (missingUserX3Keys != null && missingUserX3Keys.isNotEmpty()) {
                    // Handle missing keys condition
                    Timber.e("Handle missing user ids")

                    val handledMissingKeys = handleMissingKeys(roomId, missingUserX3Keys, REQ_KEY)

                    if (!handledMissingKeys) {
                        Timber.e("Nothing to handle in missing user ids... resolving")
                        resolveMissingKeys(roomId, missingUserX3Keys = missingUserX3Keys.toTypedArray())
                    }
                }

                // Normal return condition
                return messages!!

            } else {
                throw Exception("Drain failed")
            }
        } catch (e: Exception) {
            Timber(e, "Drain error")
            return emptyList()
        }
    }
}

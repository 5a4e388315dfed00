package app.chatroom

import android.content.Context
import android.content.Intent
import app.chat.db.ChatRepository
import app.chatroom.db.ChatRoomKeyType
import app.auth.session.NativeBridge.baseUserData
import crypto.app.legacy.service.BiocodedService
import crypto.app.proto.ChatRoomMissingKeySpec
import crypto.app.proto.android.CryptoChatConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import timber.log.Timber

class ChatRoomUseCase(
    private val context: Context,
    private val chatRepository: ChatRepository,
) {
    data class CreateChatRoomState(val inProgress: Boolean, val success: Boolean)

    private val mutex = Mutex()
    private val missingKeySpecs = HashMap<String, List<ChatRoomMissingKeySpec>>()

    /**
     * Returns false if the chat, key store, own user or config is missing, or nothing resolves;
     * true once every message has been handed to the service.
     */
    suspend fun handleMissingSpecs(
        chatId: String,
        specs: List<ChatRoomMissingKeySpec>,
        requestId: String
    ): Boolean = withContext(Dispatchers.IO) {
        val myUserId = baseUserData.userId
        val chat = chatRepository.getChat(chatId) ?: return@withContext false
        val keyStore = getChatRoomDao(chatId) ?: return@withContext false
        val allSpecs = keyStore.getUsers()
        /**
         * The sender must be among the key store's users, or no message can be built.
         */
        val myUser = allSpecs.firstOrNull { it.cryptoId == myUserId } ?: run {
            Timber.i("[handleMissingSpecs] Missing me")
            return@withContext false
        }

        /**
         * A config that fails to decode is treated like a missing one, and the request is
         * rejected.
         */
        val chatConfig = try {
            chat.chatConfig?.let { CryptoChatConfig.ADAPTER.decode(it) }
        } catch (e: Exception) {
            null
        } ?: return@withContext false

        // Collect the users whose requested key can be resolved
        val usersToSend = ArrayList<String>()
        for (spec in specs) {
            val userId = spec.user_id
            val keyId = spec.sender_key_id
            // An incomplete spec is skipped rather than failing the whole request.
            if (userId.isNullOrEmpty() || keyId.isNullOrEmpty()) {
                Timber.i("[handleMissingSpecs] Nothing to handle, keyId or userId is missing")
                continue
            }
            when (keyId) {
                // Either sender key id is resolved whenever a stored key with that id exists,
                // whatever its type.
                chatConfig.sendKeyId, chatConfig.sendKeyDataId -> {
                    Timber.e("[handleMissingSpecs] Request key is valid sender key")
                    val key = keyStore.findChatRoom(keyId)
                    if (key != null) {
                        Timber.e("[handleMissingSpecs] Have key. Resolving it")
                        usersToSend.add(userId)
                    } else {
                        Timber.i("[handleMissingSpecs] Missing key. Ignoring")
                    }
                }

                chatConfig.rmkKeyId -> {
                    Timber.e("[handleMissingSpecs] Request key is valid rmk key")
                    val key = keyStore.findChatRoom(keyId)
                    // The rmk key is answered only when the private key is stored; holding just
                    // the public key is not enough to resolve it.
                    if (key != null && key.type == ChatRoomKeyType.KEYS_AXOL_PRIV) {
                        Timber.e("[handleMissingSpecs] Have key. Resolving it")
                        usersToSend.add(userId)
                    } else if (key != null && key.type == ChatRoomKeyType.KEYS_AXOL_PUB) {
                        Timber.i("[handleMissingSpecs] Have only pub key. Ignoring")
                    } else {
                        Timber.i("[handleMissingSpecs] Wrong key or missing. Ignoring")
                    }
                }

                else -> {
                    Timber.i("[handleMissingSpecs] Requesting unknown key. Ignoring")
                }
            }
        }
        /**
         * A user named by several specs still gets one set of messages.
         */
        val uniqueUserIds = usersToSend.distinct()
        if (uniqueUserIds.isEmpty()) {
            Timber.e("[handleMissingSpecs] No users to send message")
            return@withContext false
        }
        val msgs = generateMissingKeyAxolMessages(
            chatId = chatId,
            userIds = uniqueUserIds,
            myUser = myUser,
            allSpecs = allSpecs,
            chat = chat,
            keyStore = keyStore,
            requestId = requestId,
            count = 9
        )

        if (msgs.isEmpty()) {
            Timber.e("[handleMissingSpecs] No messages to send")
            return@withContext false
        }

        /**
         * Each message starts the service separately, in the order generated.
         */
        for (msg in msgs) {
            val intent = Intent(
                "crypto.app.ACTION_SEND_AXOL_MSG",
                null,
                context,
                BiocodedService::class.java
            )
            intent.putExtra("sendMessageObject", msg)
            context.startService(intent)
        }
        return@withContext true
    }
}

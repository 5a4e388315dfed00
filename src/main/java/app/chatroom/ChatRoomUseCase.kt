/*
 * Runs the client side of encrypted chat rooms. It builds, signs and publishes room state, and it
 * rotates and hands out the room key (rmk). It also applies server room state to local storage,
 * drains and decrypts room messages, and answers peers that lack keys. Per-room keys and users
 * live in a ChatRoomDb that getChatRoomDao can reach only once the chat repository holds a
 * database key for the room; room-wide key ids and epochs live in the chat's encoded
 * CryptoChatConfig. A state change goes through updateState, which signs a new ChatRoomState and
 * either gives it to sendRmk with a fresh key or posts it through updateStateOnServer, whose
 * success feeds back into updateChatFromState. Many methods log failures and return false, null or
 * an empty list, while sendRmk, updateStateOnServer and saveRmkKey throw.
 */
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
import app.chat.message.AttachmentMessage
import crypto.app.proto.CryptoEncryptedMessageNotificationType
import crypto.app.proto.ChatRoomUserPermissions
import crypto.app.proto.android.CryptoChatConfig
import kotlinx.coroutines.sync.Mutex
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
import timber.log.Timber
import crypto.app.proto.ChatRoom
import crypto.app.proto.ChatRoomMissingKeySpec
import crypto.app.proto.ChatRoomProperties
import crypto.app.proto.ChatRoomState
import crypto.app.proto.ChatRoomUser
import app.chatroom.db.KeyType
import app.chat.db.ChatRepository
import app.chat.message2.WarningMessage2 as SystemMessage
import app.core.ServiceProvider
import app.lock.ChatRoomEncryption
import app.log.Logger2
import app.auth.session.NativeBridge as UserSession
import com.biokoda.biocoded.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.auth.session.BaseData
import app.chatroom.db.ChatRoomKeyEntity
import crypto.app.proto.ChatRoomStateReq
import com.haroldadmin.cnradapter.NetworkResponse
import app.contact.CryptoContact
import crypto.app.legacy.chatroom.database.ChatRoomDb
import app.data.message.ThreadDbHelper
import app.auth.session.NativeBridge as UserDataHolder
import kotlinx.coroutines.sync.withLock
import crypto.app.legacy.data.message.Message
import crypto.app.proto.BiocodedMessageType
import crypto.app.proto.ChatRoomKeyResolvedReq
import crypto.app.proto.ChatRoomLeaveReq
import crypto.app.proto.ChatRoomStateResp
import crypto.app.legacy.BiocodedNative
import app.chat.db.ChatDbKeyEntity
import app.legacy.axol.AxolDrainMessageHelper.DecryptResult
import crypto.app.proto.ChatRoomEncryptedMessage
import crypto.app.proto.ChatRoomUpdateReq
import crypto.app.proto.ChatRoomUpdateResp
import app.legacy.axol.AxolHelper.CryptoRoomDrain
import crypto.app.proto.ChatRoomDrainReq
import crypto.app.proto.ChatRoomDrainResp
import crypto.app.proto.ChatRoomInitLocalReq
import crypto.app.proto.ChatRoomInitLocalResp
import crypto.app.proto.ChatRoomStateStatus

/**
 * Updates crypto chat rooms from their signed and encrypted room state.
 */
class ChatRoomUseCase(
    val context: Context,
    val chatRepository: ChatDbRepository
) {
    /**
     * Guards only getOrCreateChatRoomDao, so two concurrent calls on this instance can't both find
     * no database key for a room and each create and store a different one. Other methods read and
     * write room data without it.
     */
    private val mutex = Mutex()
    /**
     * Pending missing-key specs, keyed by the request key that drainRoom builds from the room id
     * followed by the drain sequence. drainRoom stores an entry once handleMissingSpecs has sent
     * answers, and resolveMissingSpecs reports that entry to the server and removes it. Entries
     * live only in memory, for the life of this instance.
     */
    private val missingKeySpecs = HashMap<String, List<ChatRoomMissingKeySpec>>()

    /**
     * State for creating a chat room
     *
     * @property inProgress Boolean indicating if creating a chat room is in progress
     * @property success Boolean indicating if creating a chat room was successful
     */
    data class CreateChatRoomState(val inProgress: Boolean, val success: Boolean)

    /**
     * Sends the room key to the other room members through BiocodedService, with one intent for
     * admins and one for everyone else, then marks the config as having a state in progress.
     * signingKey signs what is sent and rmkKeyId names that signing key, not the new rmk;
     * updateState passes the current rmk and its id. When filtering leaves nobody, it returns
     * false without sending or touching the config, and updateState then posts the state itself.
     * Failures in signing, copying or deriving the public part throw.
     */
    suspend fun sendRmk(
        chatId: String,
        users: List<ChatRoomUserEntity>,
        rmk: ByteArray,
        signingKey: ByteArray,
        rmkKeyId: String,
        chatRoomState: ByteArray,
        chatConfig: CryptoChatConfig
    ): Boolean {
        // myId is the sender id used to build each message's content_id in buildKeysMessage.
        val myId = baseUserData.myId
        // filterOwnUser drops this user unless the show-own-user preference is on; with it on, the
        // sender is a recipient too.
        val filteredUsers = filterOwnUser(users)
        // Only crup_room_admin counts as owner; every other role gets the public part. Example: A
        // (admin), B (crup_none) and C (admin) give owners [A, C] and members [B].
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
                    UiHelpers.metaBuilderWithKey("chatroomRmk")
                        .value(ByteString.of(*rmkCopy)).build(),
                    UiHelpers.metaBuilderWithKey("chatroomRmkSig")
                        .value(ByteString.of(*signedRmk)).build(),
                    UiHelpers.metaBuilderWithKey("chatroomRmkSigId")
                        .value(rmkKeyId.encodeUtf8()).build()
                )
                Intent(
                    "crypto.app.ACTION_RMK_KEY",
                    null,
                    context,
                    BiocodedService::class.java
                ).also {
                    // Both intents share the action and extra names; only the recipient list and
                    // the key material in msgobj differ.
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
                // The member branch sends only what getpub returns, never the full rmk.
                val rmkPub = ChatSendKey.getpub(rmk) ?: throw Exception("Error getting pub of rmk")
                val signedRmk = ChatSendKey.msgsign(signingKey, rmkPub)
                    ?: throw Exception("Error signing")
                val metaList = listOf(
                    UiHelpers.metaBuilderWithKey("chatroomRmk")
                        .value(ByteString.of(*rmkPub)).build(),
                    UiHelpers.metaBuilderWithKey("chatroomRmkSig")
                        .value(ByteString.of(*signedRmk)).build(),
                    UiHelpers.metaBuilderWithKey("chatroomRmkSigId")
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
            // The state bytes go on exactly one intent: the member intent when both exist,
            // otherwise whichever one exists. When both exist, the owner intent is started first.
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
        // stateInProgressEpoch records when the new state was handed off; buildChatConfig resets
        // it to 0 when updateChatFromState later applies a state. newBuilder keeps the other
        // config fields.
        chatRepository.updateChatConfig(
            chatId,
            chatConfig.newBuilder()
                .stateInProgressEpoch(TimeSync.currentEpoch().toLong())
                .build().encode()
        )
        return true
    }

    /**
     * Decides whether an incoming rmk is accepted without verification and whether room state
     * should be saved afterwards. The code checks that chat, its config and chatRoomKey are
     * present, and it checks the signing key id. It never reads the key bytes themselves.
     */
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
            // With every input present the state is always updated, and the key is validated
            // rather than trusted only when its signing key id is already in the room database.
            // Example: id "k1" found gives TrustRmk(false, true); not found gives TrustRmk(true,
            // true).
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

    /**
     * Applies a serialized ChatRoomState to local data. It can verify the signature and decrypt
     * the title, then it stores the users, posts a system message when the rmk changed and
     * rewrites the chat config. Any failure, including a missing key when verifyState is set, is
     * logged and returns false. Only the title step may fail without failing the call.
     */
    suspend fun updateChatFromState(
        dao: ChatRoomDao,
        chatId: String,
        stateBytes: ByteArray,
        timestamp: Long,
        users: List<ChatRoomUser>,
        verifyState: Boolean,
        saveState: Boolean
    ): Boolean {
        try {
            // Decoding runs on Dispatchers.Default. A decode error becomes null, and the elvis
            // turns it into the exception caught at the end.
            val state = withContext(Dispatchers.Default) {
                try {
                    ChatRoomState.ADAPTER.decode(stateBytes)
                } catch (e: Exception) {
                    null
                }
            } ?: throw Exception("Error decoding chatroom state")
            // A state without rmk_key_id or properties fails the whole call.
            val rmkId = state.rmk_key_id ?: throw Exception("Missing rmkId in state")
            val propsBytes = state.chatroom_properties ?: throw Exception("Missing props")
            val props = ChatRoomProperties.ADAPTER.decode(propsBytes)

            val keyEntity = dao.findChatRoom(rmkId)

            // Verification needs the key the state names. When that key is absent, the room admins
            // are asked for it and the call fails, so a later call can succeed once the key
            // arrives.
            if (verifyState) {
                if (keyEntity == null) {
                    requestKeysFromAdmins(chatId, props.users, rmkId)
                    throw Exception("no key for rmkId ($rmkId)")
                }
                val signature = state.signature ?: throw Exception("Missing signature in state")
                ByteString.of(*keyEntity.keyData).hex()
                signature.hex()
                // The signature is checked with the stored key bytes for rmkId, over the
                // properties re-encoded from the decoded ChatRoomProperties.
                if (!ChatSendKey.verify(
                        keyEntity.keyData, props.encode(), signature.toByteArray()
                    )
                ) {
                    throw Exception("State signature mismatch")
                }
            }

            // Set when the state can't be decrypted and the chat has no title yet
            var needsTitle = false
            // Title recovery has its own try, so a missing key or bad ciphertext still lets the
            // users and config below be updated. On failure, needsTitle is set only when the
            // stored title is null or empty, and a title built from the new users fills it later.
            if (saveState) {
                try {
                    if (keyEntity == null) throw Exception("no key for rmkId ($rmkId)")
                    ByteString.of(*keyEntity.keyData).hex()
                    val encryptedState = props.encrypted_state?.toByteArray()
                        ?: throw Exception("Missing encrypted_state in properties")
                    // An empty array goes where decryptChatRoomMessage passes the message
                    // signature.
                    val result = ChatRoomEncryption.decrypt(dao, keyEntity, encryptedState, ByteArray(0))
                    if (result.bytes == null) throw Exception("Decrypt failed")
                    val chatRoom = try {
                        ChatRoom.ADAPTER.decode(result.bytes!!)
                    } catch (e: Exception) {
                        throw Exception("Decrypt proto failed")
                    }
                    val title = chatRoom.title
                    if (title != null) {
                        chatRepository.updateTitle(chatId, title)
                    }
                } catch (e: Exception) {
                    Logger2.error(e, "state decrypt failed")
                    if (chatRepository.getChat(chatId)?.title.isNullOrEmpty()) needsTitle = true
                }
            }

            val roomUsers = props.users
            // Users of the room that aren't known yet
            val newUsers = when (users.isEmpty()) {
                true -> roomUsers
                false -> roomUsers.filterNot { user -> users.firstOrNull { it.user_id == user.user_id } != null }
            }

            // This user is a room admin but holds only the TYPE_RMK_PUB entry for the state's key,
            // so the full key is requested from the admins among newUsers.
            val admin = roomUsers.firstOrNull {
                it.user_id == UserSession.baseUserData.userId &&
                    it.user_permissions == ChatRoomUserPermissions.crup_room_admin
            }
            if (admin != null && keyEntity != null && keyEntity.type == KeyType.TYPE_RMK_PUB) {
                Logger2.info("Have rmkPub only. Requesting rmk key from admins")
                requestKeysFromAdmins(chatId, newUsers, keyEntity.keyId)
            }

            // Missing ids and names become empty strings and missing permissions become crup_none,
            // so every new user yields an entity.
            val userEntities = newUsers.map { user ->
                ChatRoomUserEntity(
                    user.user_id ?: "",
                    user.server_display_name ?: "",
                    user.user_permissions ?: ChatRoomUserPermissions.crup_none
                )
            }
            if (needsTitle) {
                chatRepository.updateTitle(chatId, generateTitleFromUsers(userEntities))
            }
            dao.saveUsers(userEntities)

            // The previous rmkKeyId is read before the config is rewritten below. An unreadable or
            // missing config gives null, which counts as a change.
            val lastRmkKeyId = chatRepository.getChat(chatId)?.chatConfig?.let {
                try {
                    CryptoChatConfig.ADAPTER.decode(it)
                } catch (e: Exception) {
                    null
                }
            }?.rmkKeyId

            // A system message is posted only when the key is known and differs from the last
            // applied one, so applying the same state again adds nothing. Validated and trusted
            // keys get different texts. The text says "you" for this user's own key; otherwise it
            // shows the contact's display name, falling back to the user id.
            if (keyEntity != null && rmkId != lastRmkKeyId) {
                val warning = when (keyEntity.keyValidated) {
                    true -> {
                        Logger2.debug("Decrypted data with validated key")
                        val text = when (keyEntity.userId) {
                            UserSession.baseUserData.userId ->
                                context.getString(R.string.crypto_room_state_validated_you)
                            else -> context.getString(
                                R.string.crypto_room_state_validated,
                                ServiceProvider.getContactsUseCase()
                                    .getDisplayNameWithFallback(keyEntity.userId, keyEntity.userId)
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
                                ServiceProvider.getContactsUseCase()
                                    .getDisplayNameWithFallback(keyEntity.userId, keyEntity.userId)
                            )
                        }
                        SystemMessage(text, 17, UserSession.baseUserData.userId, chatId)
                    }
                }
                // No message is added when the chat has no database key.
                getThreadDbHelper(chatId)?.addMessage(warning)
            } else {
                Logger2.debug("Decrypted with same rmk key as last time")
            }

            // The config is replaced, not merged. sendKeyId and sendKeyDataId become null,
            // rmkKeyId becomes the state's key, stateEpoch becomes timestamp and
            // stateInProgressEpoch goes back to 0. The chat is then put in Normal state.
            val config = buildChatConfig(null, null, rmkId, timestamp)
            chatRepository.updateChatConfig(chatId, config.encode())
            chatRepository.updateState(chatId, ChatEntity.ChatState.Normal)

            return true
        } catch (e: Exception) {
            Logger2.error(e, "updateChatFromState")
            return false
        }
    }

    /**
     * Rebuilds and publishes the room state from the stored users, which addUserToProperties may
     * transform, and can do so under a fresh rmk. When addRmkKey is set without
     * triggerAddUserOnServer, the server's current state is first fetched and checked against the
     * stored keys. Runs on Dispatchers.IO, and any failure is logged and returns false.
     */
    suspend fun updateState(
        chatId: String,
        chatName: String?,
        addRmkKey: Boolean,
        triggerAddUserOnServer: Boolean,
        addUserToProperties: ((List<ChatRoomUserEntity>) -> List<ChatRoomUserEntity>)? = null,
    ): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val chatRoomDao = getChatRoomDao(chatId) ?: throw Exception("Missing chat room")
                val chat = chatRepository.getChat(chatId) ?: throw Exception("Chat not found")
                val chatConfig =
                    CryptoChatConfig.ADAPTER.decode(chat.chatConfig ?: throw Exception("Missing chat config"))
                        ?: throw Exception("Missing chat config")
                // The current rmk must be stored in full. It signs the hand-off of a new key in
                // sendRmk, and it encrypts and signs the state when no new key is made.
                val currentRmkKeyId = chatConfig.rmkKeyId ?: throw Exception("Missing rmk key id")
                val currentRmk =
                    chatRoomDao.findChatRoom(currentRmkKeyId).let { it?.keyData ?: throw Exception("Missing current rmk key") }
                // The fetched state is processed with trustRmk false, so its signature must
                // verify. saveState false skips title decryption.
                if (addRmkKey && !triggerAddUserOnServer) {
                    val stateReq = ChatRoomStateReq(chatId)
                    val response = ServiceProvider.getAppModule().chatRoomApi().state(stateReq)
                    val result = when (response) {
                        is NetworkResponse.Success -> {
                            response.body?.takeIf { it.status == "ok" } ?: throw Exception("Can't get state")
                        }
                        else -> throw Exception("Can't get state")
                    }
                    val stateProcessResult = processChatRoomState(chatRoomDao, chatId, result, false, false)
                    if (!stateProcessResult) throw Exception("Update state not successful")
                }
                // addUserToProperties receives the stored users and returns the list that goes
                // into the new properties; the stored users aren't changed here.
                var users = chatRoomDao.getUsers()
                if (addUserToProperties != null) {
                    users = addUserToProperties(users)
                }
                val roomProperties = toChatRoomUsers(users)
                val rmk: ByteArray
                val rmkKeyId: String
                // A new key takes its id from ChatSendKey.getid and is stored as this user's
                // validated TYPE_RMK before anything is sent, so later lookups of that id find it.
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
                    chatRoomDao.saveUserKey(newRmkKey)
                    true
                } else {
                    Timber.e("Using old rmk key")
                    rmk = currentRmk
                    rmkKeyId = currentRmkKeyId
                    false
                }
                // Only the title is encrypted, taken from the stored title when chatName is null.
                // The ciphertext becomes encrypted_state, and the properties are signed with the
                // rmk in use, which rmk_key_id names for receivers.
                val roomMeta = ChatRoom.Builder().title(chatName ?: chat.title).build()
                val encRoomMeta = ChatRoomEncryption.encrypt(chatRoomDao, rmkKeyId, rmk, roomMeta.encode())
                val encMetaBytes = encRoomMeta.bytes ?: throw Exception("Missing encrypted bytes")
                val roomProps = buildRoomProperties(encMetaBytes, roomProperties)
                val roomPropsSig = ChatSendKey.msgsign(rmk, roomProps.encode()) ?: throw Exception("Missing props signature")
                val roomState = buildRoomState(roomProps.encode(), rmkKeyId, roomPropsSig)
                val roomStateBytes = roomState.encode()
                // A new rmk that was sent successfully already carries the new state.
                if (addRmkEnabled && sendRmk(chatId, users, rmk, currentRmk, currentRmkKeyId, roomStateBytes, chatConfig)) {
                    return@withContext true
                }
                // Reached with the old key, or when sendRmk found nobody to send to.
                // updateStateOnServer throws on a failed response, which the catch turns into
                // false, so the title is stored only after the server has accepted the state.
                updateStateOnServer(chatId, roomStateBytes)
                if (chatName != null) {
                    chatRepository.updateTitle(chatId, chatName)
                }
                true
            } catch (e: Exception) {
                Timber.e(e, "Update state error")
                false
            }
        }
    }

    /**
     * Builds, without sending, a keys message holding the public parts of both sender keys,
     * addressed to every other room user. Returns null when the room database, its users or either
     * public part is missing.
     */
    suspend fun generateSenderKeyMessage(
        roomId: String,
        currentSndKey: ByteArray,
        senderKeyRecipient: ByteArray?,
        identityKey: ByteArray?,
    ): SendKeyData? {
        val db = getChatRoomDao(roomId) ?: return null
        val users = db.getUsers()?: return null

        val usersWithoutMyself = filterOwnUser(users)
        val sndPub = ChatSendKey.getpub(currentSndKey) ?: return null
        val sndDataPub = ChatSendKey.getpub(senderKeyRecipient)?: return null

        // The metadata keys are fixed strings. identityKey, when given, is added unchanged under
        // chatroomRmkPub.
        val metaList = mutableListOf(
            BiocodedMessageMeta.Builder().key("chatroomSndk").value(ByteString.of(*sndPub)).build(), BiocodedMessageMeta.Builder().key("chatroomSndkDatacall").value(
                ByteString.of(
                    *sndDataPub
                )
            ).build()
        )

        if (identityKey != null) {
            metaList.add(
                BiocodedMessageMeta.Builder().key("chatroomRmkPub").value(ByteString.of(*identityKey)).build()
            )
        }

        val toIds = usersWithoutMyself.map { it.cryptoId }
        val msg = buildKeysMessage(roomId, BaseData.baseUserData.userName, metaList)
        // notify is a fixed value handed to the caller with the message.
        return SendKeyData(roomId=roomId, biocodedIds = toIds, message = msg, notify = 5)
    }

    /**
     * Joins display names with Kotlin's default ", " separator. Each name is the contact name,
     * falling back to the server display name, or to the crypto id when that name is empty.
     * Example: "Ann" and an empty name for id "u2", with no contacts, give "Ann, u2".
     */
    suspend fun generateTitleFromUsers(users_list:List<ChatRoomUserEntity>): String {
        val contactUseCase = ServiceProvider.getContactsUseCase()
        val users = users_list.map {user ->
            val nickname = user.srvDisplayName.takeIf { it.isNotEmpty() } ?: user.cryptoId
            contactUseCase.getDisplayNameWithFallback(user.cryptoId, nickname)
        }

        return users.joinToString { it }
    }

    /**
     * Loads the room users through UsersFetchCoroutine and resolves every user except this one to
     * a contact; users whose lookup returns null are skipped.
     */
    suspend fun getBiocodedContacts(roomId: String): List<CryptoContact> = withContext(Dispatchers.IO) {
        val ownId = BaseData.baseUserData.userName
        val users = withContext(Dispatchers.IO) {
            UsersFetchCoroutine(this@ChatRoomUseCase, roomId).getUsers()
        }
        val contacts = mutableListOf<CryptoContact>()

        // The own user is left out of the contact list
        for (user in users) {
            val contact = if (user.cryptoId != ownId) {
                ServiceProvider.getContactRepository().getContactWithFallback(user.cryptoId)
            } else {
                null
            }
            if (contact != null) {
                contacts.add(contact)
            }
        }

        contacts
    }

    /**
     * Returns null when the chat has no stored database key. Unlike getOrCreateChatRoomDao it
     * never creates one, so lookups don't create databases for unknown rooms.
     */
    suspend fun getChatRoomDao(roomId: String) = withContext(Dispatchers.IO) {
        val dbKey = chatRepository.getChatDbKey(roomId) ?: return@withContext null
        ChatRoomDb.getInstance(context, roomId, dbKey.key).threadDao()
    }

	/**
	 * Creates and stores a database key on first use of a room, which drainRoom needs before the
	 * chat row exists.
	 */
	suspend fun getOrCreateChatRoomDao(roomId: String): ChatRoomDao? = withContext(Dispatchers.IO) {
		mutex.withLock {
			val dbKey = chatRepository.getChatDbKey(roomId)?.key ?: createDbChatKey(roomId)
			ChatRoomDb.getInstance(context, roomId, dbKey).threadDao()
		}
	}

	/**
	 * The helper is built on the room database's keyDao. Null when no database key is stored,
	 * which updateChatFromState treats as nothing to write.
	 */
	suspend fun getThreadDbHelper(chatId: String): ThreadDbHelper? = withContext(Dispatchers.IO) {
		val dbKey = chatRepository.getChatDbKey(chatId)?.key
		if (dbKey != null) {
			ThreadDbHelper(
				ChatRoomDb.getInstance(context, chatId, dbKey).keyDao(), chatId,
			)
		} else {
			null
		}
	}


	/**
	 * The preference and the own crypto id are read on every call; with the preference on, the
	 * list comes back unchanged.
	 */
	fun filterOwnUser(userList: List<ChatRoomUserEntity>): List<ChatRoomUserEntity> {
		val showOwnUser = ServiceProvider.getPrefsHelper().showOwnUser()
		val myUserId = UserDataHolder.baseUserData.cryptoId

		return if (showOwnUser) {
			userList
		} else {
			userList.filter { chatRoomUserEntity ->
				chatRoomUserEntity.cryptoId != myUserId
			}
		}
	}

	/**
	 * Answers peers that lack this user's keys by sending key messages to userIds through
	 * BiocodedService. Returns false when the chat, its database or this user's room entry is
	 * missing, when userIds is empty or when no message can be built. Returns true once at least
	 * one send has started.
	 */
	suspend fun handleMissingKeys(
		roomId: String,
		userIds: List<String>,
		requestId: String,
	): Boolean = withContext(Dispatchers.IO) {

		val myUserId = UserDataHolder.baseUserData.cryptoId
		val chatEntity = chatRepository.getChat(roomId)
		if (chatEntity == null) {
			return@withContext false
		}
		val dao = getChatRoomDao(roomId) ?: return@withContext false

		// Get room users
		val allRoomUsers = dao.getUsers()
		val userEntity = allRoomUsers.find { it.cryptoId == myUserId }
		if (userEntity == null) {
			Timber.w("[handleMissingKeys] Missing me")
			return@withContext false
		}

		if (userIds.isEmpty()) {
			Timber.d("[handleMissingKeys] No users to send message")
			return@withContext false
		}

		// requestId is carried in each message, and the fixed keyType 7 is passed on unchanged.
		val axolMsgList = generateMissingKeyAxolMessages(
			roomId, userIds, userEntity, allRoomUsers, chatEntity, dao, requestId, 7
		)

		if (axolMsgList.isEmpty()) {
			Timber.d("[handleMissingKeys] No messages to send")
			return@withContext false
		}
		// Each message gets its own intent, so a message for admins and one for other members may
		// both be sent.
		axolMsgList.forEach { axolMsg ->
			Intent(
				"crypto.app.ACTION_SEND_AXOL_MSG", null, context, BiocodedService::class.java
			).apply {
				putExtra("sendMessageObject", axolMsg)
			}.also {
				context.startService(it)
			}
		}
		return@withContext true
	}

    /**
     * Answers the missing-key specs from a drain. It collects the users whose requested key this
     * user can supply and sends them key messages tagged with requestId. A false result makes
     * drainRoom report the specs as resolved at once. A true result makes drainRoom keep them
     * until resolveMissingSpecs.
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
        val myUser = allSpecs.firstOrNull { it.cryptoId == myUserId } ?: run {
            Timber.i("[handleMissingSpecs] Missing me")
            return@withContext false
        }

        // An absent or undecodable config ends the call with false.
        val chatConfig = try {
            chat.chatConfig?.let { CryptoChatConfig.ADAPTER.decode(it) }
        } catch (e: Exception) {
            null
        } ?: return@withContext false

        // Collect the users whose requested key can be resolved
        val usersToSend = ArrayList<String>()
        // Specs without a user or key id are skipped. A key id matching either current sender key
        // qualifies when that key is stored. The current rmk qualifies only when the full TYPE_RMK
        // is stored, not just its public part. Null config fields can't match here, since keyId is
        // non-empty.
        for (spec in specs) {
            val userId = spec.user_id
            val keyId = spec.sender_key_id
            if (userId.isNullOrEmpty() || keyId.isNullOrEmpty()) {
                Timber.i("[handleMissingSpecs] Nothing to handle, keyId or userId is missing")
                continue
            }
            when (keyId) {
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
                    if (key != null && key.type == KeyType.TYPE_RMK) {
                        Timber.e("[handleMissingSpecs] Have key. Resolving it")
                        usersToSend.add(userId)
                    } else if (key != null && key.type == KeyType.TYPE_RMK_PUB) {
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
        // A user asking for several keys is addressed once. Example: specs (A,k1), (A,k2) and
        // (B,k1), with both keys held, give [A, B].
        val uniqueUserIds = usersToSend.distinct()
        if (uniqueUserIds.isEmpty()) {
            Timber.e("[handleMissingSpecs] No users to send message")
            return@withContext false
        }
        val msgs = generateMissingKeyAxolMessages(
            chatId = chatId,
            cryptoIds = uniqueUserIds,
            user = myUser,
            users = allSpecs,
            chat = chat,
            dao = keyStore,
            chatConfigId = requestId,
            keyType = 9
        )

        if (msgs.isEmpty()) {
            Timber.e("[handleMissingSpecs] No messages to send")
            return@withContext false
        }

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

    /**
     * senderBiocodedId is used as a key id in the room database; false when the room has no
     * database.
     */
    suspend fun hasKey(roomId: String, senderBiocodedId: String): Boolean {
        val chatRoomDao = getChatRoomDao(roomId) ?: return false
        return chatRoomDao.findChatRoom(senderBiocodedId) != null
    }

    /**
     * Checks through getChatRoomKey rather than findChatRoom; false when the room has no database.
     */
    suspend fun isUserInChat(roomId: String, biocoded_id: String): Boolean {
        val chatRoomDao = getChatRoomDao(roomId) ?: return false
        return chatRoomDao.getChatRoomKey(biocoded_id) != null
    }

    /**
     * Runs on Dispatchers.IO, and a failed leave isn't reported to the caller.
     */
    suspend fun leaveChat(roomId: String) {
        withContext(Dispatchers.IO) {
            Timber.d("Leaving chat room $roomId")
            // send leave message to chat room api
            val apiResult = ServiceProvider.getAppModule().chatRoomApi().leaveChatRoom(ChatRoomLeaveReq(roomId))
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

    /**
     * Reports the given specs to the server as resolved; the network result is ignored.
     */
    suspend fun sendResolvedKeys(roomId: String, ids: List<ChatRoomMissingKeySpec>) {
        ServiceProvider.getAppModule().chatRoomApi().resolveKey(ChatRoomKeyResolvedReq(chatroom_id = roomId, missing_key_specs = ids))
    }

    /**
     * Rotates the rmk. With triggerAddUserOnServer false, updateState first fetches and verifies
     * the server state. The Boolean result is dropped.
     */
    suspend fun refreshChatRoom(roomId: String) {
        updateState(
            roomId,
            null,
            addRmkKey = true,
            triggerAddUserOnServer = false,
            addUserToProperties = null,
        )
    }

    /**
     * Passes a server state response to updateChatFromState. trustRmk true skips the signature
     * check, and updateState enables title decryption. A missing state returns false and a missing
     * last_room_change becomes 0. removed_users serves as the known-user list, so those users are
     * left out of the saved users.
     */
    suspend fun processChatRoomState(chatRoomDao: ChatRoomDao, roomId: String, response: ChatRoomStateResp, trustRmk: Boolean, updateState: Boolean): Boolean {
        return updateChatFromState(
            chatRoomDao,
            chatId = roomId,
            stateBytes = response.chatroom_state?.toByteArray() ?: return false,
            timestamp = response.last_room_change ?: 0,
            users = response.removed_users,
            verifyState = !trustRmk,
            saveState = updateState,
        )
    }

    /**
     * Rotates the rmk and publishes state with the transformed user list; triggerAddUserOnServer
     * true skips the state fetch in updateState. Each ChatRoomAddUser is mapped field by field to
     * a ChatRoomUser2 for AddMissingUsers.
     */
    suspend fun addUsers(roomId: String, users: List<ChatRoomAddUser>): Boolean {
        return updateState(
            roomId,
            null,
            addRmkKey = true,
            triggerAddUserOnServer = true,
            addUserToProperties = AddMissingUsers(users.map { app.chatroom.ChatRepository.ChatRoomUser2(it.id, it.displayName, it.role) })
        )
    }

    /**
     * Parameters map by position: rmkId to sendKeyId, signingKeyId to sendKeyDataId, encryptedRmk
     * to rmkKeyId and spHiding to stateEpoch. stateInProgressEpoch is always 0, which clears the
     * mark that sendRmk sets.
     */
    fun buildChatConfig(rmkId: String?, signingKeyId: String?, encryptedRmk: String?, spHiding: Long): CryptoChatConfig{
        return CryptoChatConfig.Builder()
            .sendKeyId(rmkId)
            .sendKeyDataId(signingKeyId)
            .rmkKeyId(encryptedRmk)
            .stateEpoch(spHiding)
            .stateInProgressEpoch(0)
            .build()
    }

    /**
     * The rmk parameter holds the whole metadata list, whatever keys it carries. content_id comes
     * from Message.generateMessageId for the room and sender, content_group is the room id, and
     * expires_epoch is 0.
     */
    fun buildKeysMessage(
        roomId: String,
        myId: String,
        rmk: List<BiocodedMessageMeta>
    ): BiocodedMessage {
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

    /**
     * Result of generateSenderKeyMessage: the unsent message, the crypto ids it is for and the
     * notify value.
     */
    data class SendKeyData(val roomId: String, val biocodedIds: List<String>, val message: BiocodedMessage, val notify: Int)

    /**
     * Same rotation path as addUsers, with SetUserPermissions as the transform; the result is
     * dropped.
     */
    suspend fun setUserRole(roomId: String, biocodedId: String, role: ChatRoomUserPermissions) {
        updateState(
            roomId,
            null,
            addRmkKey = true,
            triggerAddUserOnServer = true,
            addUserToProperties = SetUserPermissions(biocodedId, role)
        )
    }

    /**
     * Removes the users that filter drops from the room properties; the room key is rotated when
     * addRmkKey is set, so removed users can't read what follows.
     */
    suspend fun removeUsers(
        roomId: String,
        chatName: String?,
        addRmkKey: Boolean,
        triggerAddUserOnServer: Boolean = false,
        filter: Function1<*, *>,
    ): Boolean {
        // The filter (ExcludeUsersFilter) is a raw Java Function1 over the room's user list.
        @Suppress("UNCHECKED_CAST")
        val usersFilter = filter as (List<ChatRoomUserEntity>) -> List<ChatRoomUserEntity>
        // With the default triggerAddUserOnServer false and addRmkKey set, the server state is
        // fetched and verified before the new state is built.
        return updateState(roomId, chatName, addRmkKey, triggerAddUserOnServer, usersFilter)
    }

    /**
     * Creates a chat room named roomName with the given members; null when any step fails.
     */
    suspend fun createChatRoom(roomName: String, members: List<ChatRoomUserEntity>): ChatEntity? =
        CreateRoomCoroutine(this, roomName, members)()

    /**
     * Result of trustRmk. trustRmk true means the key is accepted without signature checking, and
     * updateState says whether room state should be saved.
     */
    data class TrustRmk(val trustRmk: Boolean, val updateState: Boolean)
    /**
     * Input to addUsers; each field maps one to one onto a ChatRoomUser2.
     */
    data class ChatRoomAddUser(val id: String, val displayName: String, val role: ChatRoomUserPermissions)

    /**
     * Posts the state bytes to the server. On status "ok", the same bytes are applied locally
     * through updateChatFromState without verification or decryption, with the server's
     * last_room_change as the epoch (0 when absent). Any other result throws. When the room has no
     * database, the call returns quietly after the server has accepted.
     */
    suspend fun updateStateOnServer(
        roomId: String,
        stateData: ByteArray,
    ) {
        val api = ServiceProvider.getAppModule().getChatRoomApi()

        val request = ChatRoomUpdateReq(roomId, ByteString.of(*stateData))

        val response = api.updateChatRoom(request)

        Timber.d("Response is $response")

        // Only a successful response with status "ok" carries the new room change stamp
        if (response is NetworkResponse.Success) {
            val body = response.body as ChatRoomUpdateResp?
            if (body != null && body.status == "ok") {
                val change = body.last_room_change ?: 0L
                val chatRoom = getChatRoomDao(roomId) ?: return

                updateChatFromState(
                    chatRoom,
                    roomId,
                    stateData,
                    change,
                    emptyList(),
                    false,
                    false
                )
                return
            }
        }

        throw Exception("Update response error")
    }

    /**
     * Stores a room key received for this room as this user's validated rmk.
     */
    suspend fun saveRmkKey(roomId: String, rmk: ByteArray) {
        val chatRoomDao = getChatRoomDao(roomId) ?: throw Exception("Missing chat room")
        // The id comes from the key bytes, so saving the same rmk again gives the same id.
        val rmkKeyId = ChatSendKey.getid(rmk) ?: throw Exception("Error getting id from rmk")
        chatRoomDao.saveUserKey(
            ChatRoomKeyEntity(
                keyId = rmkKeyId,
                userId = BaseData.baseUserData.userName,
                keyData = rmk,
                epoch = TimeSync.currentEpoch(),
                keyValidated = true,
                isMine = true,
                type = KeyType.TYPE_RMK
            )
        )
    }

    /**
     * Generates a database key with BiocodedNative and stores it under chatId before returning it,
     * so later getChatDbKey lookups find it.
     */
    suspend fun createDbChatKey(chatId: String): ByteArray {
        val key = BiocodedNative.generateChatKey()

        val chatKey = ChatDbKeyEntity(chatId, key)

        chatRepository.insertDbChatKey(chatKey)

        return key
    }



    /**
     * Decrypts one drained message. Returns null when any of seq, the room database, the author,
     * the sender key id, the signature or the ciphertext is missing, or when the message was
     * already handled. A missing sender key gives a result without payload that carries the key
     * id. A message under one of this user's own keys comes back as decrypted, with no payload.
     */
    suspend fun decryptChatRoomMessage(
        chatId: String,
        chatMessage: ChatRoomEncryptedMessage
    ): DecryptResult? {
        val sequence = chatMessage.seq ?: run {
            Timber.e("Missing seq")
            return null
        }

        Timber.d("Parsing sequence %d", sequence)

        // An unknown chat counts as drain sequence 0.
        val oldDrainSequence = chatRepository.getChat(chatId)?.drainSeq ?: 0L

        // Sequences up to the stored drain sequence have already been handled
        if (sequence <= oldDrainSequence) {
            Timber.w("Message already parsed")
            return null
        }

        // The sequence is stored before any decryption, so a message that fails below isn't handed
        // out again by this method. Example: with 10 stored, seq 10 returns null and seq 11 stores
        // 11 and goes on.
        chatRepository.updateDrainSequence(chatId, sequence)

        val chatRoom = getChatRoomDao(chatId)
        val userId = chatMessage.user_id
        val senderKeyId = chatMessage.sender_key_id

        if (chatRoom == null || userId == null || senderKeyId == null) {
            return null
        }

        val senderKey = chatRoom.findChatRoom(senderKeyId)

        if (senderKey == null) {
            return DecryptResult(payload = null, authorId = userId, chatId = chatId, senderKey = senderKeyId)
        }

        val signature = chatMessage.message_signature ?: return null
        val messageData = chatMessage.encrypted_message ?: return null

        // Own messages aren't decrypted here; the result only marks them as decrypted.
        return if (senderKey.isMine) {
            Timber.d("Message from my senderKey")
            DecryptResult(payload = null, authorId = userId, chatId = chatId, decrypted = true)
        } else {
            val result = ChatRoomEncryption.decrypt(
                chatRoom,
                senderKey,
                messageData.toByteArray(),
                signature.toByteArray()
            )
            DecryptResult(
                payload = result.bytes,
                authorId = senderKey.userId,
                chatId = chatId,
                decrypted = result.decrypted
            )
        }
    }

    /**
     * Fetches new encrypted messages for a room. A room never seen locally is first initialized on
     * the server and saved as uninitialized. State is fetched and applied when roomDrain reports a
     * change or the room is new. Only a chat in Normal state is drained, starting from its stored
     * drainSeq, and missing key specs or user ids in the response are answered before the messages
     * are returned. Any failure is logged and gives an empty list.
     */
    suspend fun drainRoom(
        roomDrain: CryptoRoomDrain,
        context: Context

    ): List<ChatRoomEncryptedMessage> {
        val roomId = roomDrain.roomId

        try {

            // getOrCreate is needed because a new room has no database key yet, so getChatRoomDao
            // would return null.
            val chatRoomDao = getOrCreateChatRoomDao(roomId) ?: throw Exception("Missing chat room")

            // Special case, drain called before we created ourselves
            // Try to find the room state, if not found, we should create the room locally

            var chat = chatRepository.getChat(roomId)

            if (chat == null) {
                // The key id of the TYPE_SNDK_MSG entry that fetchChatRoomDao returns, or null, is
                // sent with the init request.
                val keyIdRes = chatRoomDao.fetchChatRoomDao(KeyType.TYPE_SNDK_MSG)
                val req = ChatRoomInitLocalReq(roomId, keyIdRes?.keyId)

                val roomInitRes = ServiceProvider.get().getChatRoomApi().initlocalRoom(req)
                val roomInit = if (roomInitRes is NetworkResponse.Success<*>) roomInitRes.body as ChatRoomInitLocalResp? else null

                if (roomInit != null && roomInit.status == "ok") {
                    // The server's new_state_seq, or 0, becomes the first drain sequence. The
                    // title stays empty until room state provides one.
                    val seq = roomInit.new_state_seq ?: 0L
                    Timber.e("Saving new ChatRoom %s with seq %d", roomId, seq)
                    chatRepository.saveChat(
                        ChatEntity(
                            chatId = roomId,
                            title = "",
                            unreadCount = 0,
                            createEpoch = TimeSync.currentEpoch(),
                            lastEpoch = TimeSync.currentEpoch(),
                            state = ChatEntity.ChatState.ChatRoomUnitialized,
                            type = ChatEntity.ChatType.ChatRoom,
                            notificationType = ChatEntity.NotificationType.Normal,
                            drainSeq = seq,
                            chatConfig = CryptoChatConfig.Builder().build().encode(),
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

                val stateRes = ServiceProvider.get().getChatRoomApi().state(ChatRoomStateReq(roomId))
                // A new room counts as ChatRoomUnitialized, which keeps a crss_unavailable answer
                // below from marking it as left.
                val chatState = chat?.state ?: ChatEntity.ChatState.ChatRoomUnitialized

                try {
                    val state = if (stateRes is NetworkResponse.Success<*>) stateRes.body as ChatRoomStateResp? else null

                    if (state == null || state.status != "ok") {
                        throw Exception("State response")
                    }

                    val roomState = state.room_status
                    when {
                        // The first two room states carry a room state that can be processed
                        roomState == null || roomState.ordinal == 0 || roomState.ordinal == 1 -> {
                            // Assume both since we can't know the state
                            val processed = processChatRoomState(chatRoomDao, roomId, state, trustRmk = true, updateState = true)
                            // A false result leaves the chat state alone and skips removed-user
                            // handling. The Normal check further down then decides whether
                            // draining goes on.
                            if (processed) {
                                chatRepository.updateState(roomId, ChatEntity.ChatState.Normal)

                                // Removed users are handled only when the current user is a room admin
                                if (state.removed_users.isNotEmpty()) {
                                    val admins = chatRoomDao.getUsersByPermissions(ChatRoomUserPermissions.crup_room_admin)
                                    val userId = UserSession.baseUserData.userId
                                    val self = admins.firstOrNull { it.cryptoId == userId }
                                    if (self != null) {
                                        // Rotates the rmk through updateState; its result is
                                        // ignored and doesn't stop the drain.
                                        handleRemovedUsers(roomId)
                                    }
                                }
                            }
                        }

                        roomState == ChatRoomStateStatus.crss_user_removed -> {
                            // Set chat as left conversation
                            Timber.w("ChatRoomStateStatus.crss_user_removed, going to LeftConversation state")
                            chatRepository.updateState(roomId, ChatEntity.ChatState.LeftConversation)
                            removeDataFromChat(roomId)
                        }

                        roomState == ChatRoomStateStatus.crss_unavailable &&
                            chatState != ChatEntity.ChatState.ChatRoomUnitialized -> {
                            // Set chat as left conversation
                            Timber.w("ChatRoomStateStatus.crss_unavailable, going to LeftConversation state")
                            chatRepository.updateState(roomId, ChatEntity.ChatState.LeftConversation)
                            removeDataFromChat(roomId)
                        }
                    }
                } catch (e: Exception) {
                    // A chat that was in normal state is marked invalid when its state can't be validated
                    if (chatState == ChatEntity.ChatState.Normal) {
                        // The rethrow reaches the outer catch, so the call returns an empty list.
                        chatRepository.updateState(roomId, ChatEntity.ChatState.ChatRoomInvalid)
                    }
                    throw e
                }
            }

            // A new room is reloaded to pick up the row saved above and any state applied since.
            if (chat == null) {
                chat = chatRepository.getChat(roomId)
            }

            if (chat == null) {
                throw Exception("Missing chat room")
            }

            // Rooms still uninitialized, invalid or left after state handling aren't drained.
            if (chat.state != ChatEntity.ChatState.Normal) {
                throw Exception("Chat not in normal state! (${chat.state})")
            }

            val drainSeq = chat.drainSeq

            Timber.e("Draining ChatRoom %s with seq %d", roomId, drainSeq)

            // A non-success response gives a null body, so ok is false and the call fails.
            val drainRes = ServiceProvider.get().getChatRoomApi().drainChatRoom(ChatRoomDrainReq(roomId, drainSeq))
            val response = if (drainRes is NetworkResponse.Success<*>) drainRes.body as ChatRoomDrainResp? else null
            val ok = response?.status == "ok"
            val messages = response?.encrypted_messages

            val missingUserX3Keys = response?.missing_key_userids
            val missingSpecs = response?.missing_key_specs

            val roomSeq = drainSeq

            // Example: room "r1" with drainSeq 42 gives "r142". This key names the request in
            // outgoing key messages and in missingKeySpecs.
            val REQ_KEY = roomId + roomSeq


            // Validate status
            if (ok) {
                // Specs come first; missing user ids are handled only when no specs came. Specs
                // nobody can answer are reported as resolved at once, and answered ones are kept
                // until resolveMissingSpecs.
                if (missingSpecs != null && missingSpecs.isNotEmpty()) {
                    Timber.e("Handle missing specs")
                    val handledMissingSpecs = handleMissingSpecs(roomId, missingSpecs, REQ_KEY)
                    if (!handledMissingSpecs) {
                        Timber.e("Nothing to handle in missing specs... resolving")
                        sendResolvedKeys(roomId, missingSpecs)
                    } else {
                        Timber.e("Will resolve missing specs... adding specs to hashamp")
                        missingKeySpecs[REQ_KEY] = missingSpecs
                    }
                } else if (missingUserX3Keys != null && missingUserX3Keys.isNotEmpty()) {
                    // Handle missing keys condition
                    Timber.e("Handle missing user ids")

                    val handledMissingKeys = handleMissingKeys(roomId, missingUserX3Keys, REQ_KEY)

                    // When no key message went out, the user ids are reported as resolved right
                    // away.
                    if (!handledMissingKeys) {
                        Timber.e("Nothing to handle in missing user ids... resolving")
                        resolveMissingKeys(roomId, missingUserX3Keys.toTypedArray())
                    }
                }

                // Normal return condition
                return messages!!

            } else {
                throw Exception("Drain failed")
            }
        } catch (e: Exception) {
            Timber.e(e, "Drain error")
            return emptyList()
        }
    }

    // Prepare data for key metadata
    suspend fun generateKeyMeta(
        chat: ChatEntity,
        dao: ChatRoomDao,
        role: ChatRoomUserPermissions,
        roleCompare: ChatRoomUserPermissions
    ): List<BiocodedMessageMeta> {
        // A decode failure and a missing config both give an empty list, which callers treat as
        // nothing to send.
        val decodedCryptoChatConfig = try {
            chat.chatConfig?.let { CryptoChatConfig.ADAPTER.decode(it) }
        } catch (e: Exception) {
            null
        }
        if (decodedCryptoChatConfig == null) {
            return emptyList()
        }
        // Each meta is built on Dispatchers.IO only when the config holds that key id.
        // listOfNotNull drops absent ones, so the list has zero to three entries.
        val sendKeyMeta = decodedCryptoChatConfig.sendKeyId?.let {
            withContext(Dispatchers.IO) {
                SendKeyMetaBuilder(it, dao).build()
            }
        }
        val sendKeyDataMeta =
            decodedCryptoChatConfig.sendKeyDataId?.let {
                withContext(Dispatchers.IO) {
                    SendKeyDatacallMetaBuilder(it, dao).build()
                }
            }
        // Skip key if we do not have admin role or rmk key
        val rmkMeta =
            if (role == ChatRoomUserPermissions.crup_room_admin) {
                decodedCryptoChatConfig.rmkKeyId?.let {
                    withContext(Dispatchers.IO) {
                        RootKeyMetaBuilder(
                            it, dao,
                            roleCompare
                        ).build()
                    }
                }
            } else null
        return listOfNotNull(
            sendKeyMeta,
            sendKeyDataMeta,
            rmkMeta
        )
    }

    /**
     * Builds key messages for cryptoIds according to this user's role. chatConfigId travels as
     * UTF-8 bytes in every message, and keyType is passed through. An empty list means no metadata
     * could be built.
     */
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
        // Kotlin's String.toByteArray uses UTF-8, which matches the decoding in
        // resolveMissingSpecs.
        val chatConfigIdBytes = chatConfigId.toByteArray()
        return when (user.role) {
            // A member without admin rights sends one message to every requested id, without rmk
            // meta since role is crup_none.
            ChatRoomUserPermissions.crup_none -> {
                val metas = generateKeyMeta(
                    chat = chat,
                    dao = dao,
                    role = ChatRoomUserPermissions.crup_none,
                    roleCompare = ChatRoomUserPermissions.crup_none
                )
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

            // Only requested ids found in users are addressed, split into admins and others. Both
            // groups get metadata built with role admin, but with different roleCompare values.
            // Example: requested A (admin), B (member) and X (not in users) give one message to A
            // and one to B.
            ChatRoomUserPermissions.crup_room_admin -> {
                val adminUsers =
                    users.filter { cryptoIds.contains(it.cryptoId) }.partition {
                        it.role == ChatRoomUserPermissions.crup_room_admin
                    }
                // Map to filter admins and not admins
                val newMessages = mutableListOf<AttachmentMessage>()
                if (adminUsers.first.isNotEmpty()) {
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
                    val metas = generateKeyMeta(
                        chat = chat,
                        dao = dao,
                        role = ChatRoomUserPermissions.crup_room_admin,
                        roleCompare = ChatRoomUserPermissions.crup_none
                    )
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

    /**
     * rmkKey holds the encrypted room metadata, which is copied into encrypted_state. created_at
     * is the current epoch at each build.
     */
    fun buildRoomProperties(rmkKey: ByteArray, users: List<ChatRoomUser>): ChatRoomProperties {
        return ChatRoomProperties.Builder()
            .encrypted_state(rmkKey.copyOf(rmkKey.size).toByteString())
            .users(users)
            .created_at(TimeSync.currentEpoch().toLong())
            .build()
    }

    /**
     * Maps stored users to proto users field by field, keeping the list order.
     */
    private fun toChatRoomUsers(members: List<ChatRoomUserEntity>): List<ChatRoomUser> {
        return members.map {
            ChatRoomUser.Builder()
                .user_id(it.cryptoId)
                .server_display_name(it.srvDisplayName)
                .user_permissions(it.role)
                .build()
        }
    }

    /**
     * signatureKey holds the signature over the encoded properties. Both byte arrays are copied
     * before wrapping.
     */
    fun buildRoomState(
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

    /**
     * Reports user ids as resolved; a null or empty array returns without a request.
     */
    suspend fun resolveMissingKeys(chatId: String, userIds: Array<String>?) {
        Timber.d("Missing keys resolved")

        if (userIds.isNullOrEmpty()) {
            Timber.w("Missing userIds to resolve missing keys")
            return
        }

        val apiService = ServiceProvider.getAppModule().chatRoomApi()
        apiService.resolveKey(ChatRoomKeyResolvedReq(chatId, userIds.toList()))
    }

    /**
     * Looks up pending specs by the UTF-8 string of dataId, reports them, and removes the entry
     * only after sending. Null, empty or unknown ids return without a request. Example: the bytes
     * of "r142" find the specs drainRoom stored under that key.
     */
    suspend fun resolveMissingSpecs(chatId: String, dataId: ByteArray?) {
        Timber.d("Missing specs resolved")

        if (dataId == null || dataId.isEmpty()) {
            Timber.w("Missing additionaldata to resolve missing specs")
            return
        }

        val dataIdString = String(dataId, Charsets.UTF_8)

        val data = missingKeySpecs[dataIdString]

        if (data == null) {
            Timber.w("Missing specs in hashmap to resolve missing specs")
            return
        }

        sendResolvedKeys(chatId, data)
        missingKeySpecs.remove(dataIdString)
    }

    /**
     * The chat config is cleared even when the room has no database; when it has one,
     * deleteAllChatRooms empties it.
     */
    suspend fun removeDataFromChat(chatId: String) {
        withContext(Dispatchers.IO) {
            chatRepository.saveConfig(chatId, null)
            val chatRoomDao = getChatRoomDao(chatId) ?: return@withContext

            chatRoomDao.deleteAllChatRooms()
        }
    }

    /**
     * Removed users still hold the room key, so an admin rotates it: a new rmk and room state
     * without them.
     */
    private suspend fun handleRemovedUsers(roomId: String) =
        updateState(roomId, null, addRmkKey = true, triggerAddUserOnServer = false)

    /**
     * Not a suspend function; it only starts BiocodedService with the chat id, key id and admin
     * ids, and users without an id are dropped. Example: A (admin), B (admin, this user) and C
     * (member): a super admin asks [A, B], anyone else asks [A].
     */
    fun requestKeysFromAdmins(chatId: String, users: List<ChatRoomUser>, keyId: String) {
        val selfIsSuperAdmin = ServiceProvider.getSettings().isSuperAdmin()
        val selfId = BaseData.baseUserData.userName

        // Super admins ask every room admin, everyone else leaves themselves out
        val adminList = if (selfIsSuperAdmin) {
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
        actionIntent.putExtra("biocodedIdList", ArrayList(adminList))
        context.startService(actionIntent)
    }

    /**
     * Stores both of this user's sender keys as validated own keys, with ids from
     * ChatSendKey.getid. Both ids are then written into the chat config, keeping its other fields.
     * Returns the two stored entities, message key first. A later updateChatFromState rewrites the
     * config with null sender key ids.
     */
    suspend fun saveSenderKeys(
        chatId: String,
        chatWallet: ChatRoomDao,
        chatConfig: CryptoChatConfig,
        sendKey: ByteArray,
        sendKeyData: ByteArray
    ): Pair<ChatRoomKeyEntity, ChatRoomKeyEntity> {
        val sndk = ChatSendKey.getid(sendKey)
        val senderKeyPart1 = ChatRoomKeyEntity(
            sndk,
            BaseData.baseUserData.userName,
            sendKey,
            epoch = TimeSync.currentEpoch(),
            type = KeyType.TYPE_SNDK_MSG,
            isMine = true,
            keyValidated = true
        )
        val dataHash = ChatSendKey.getid(sendKeyData)
        val senderKeyPart2 = ChatRoomKeyEntity(
            dataHash,
            BaseData.baseUserData.userName,
            sendKeyData,
            epoch = TimeSync.currentEpoch(),
            type = KeyType.TYPE_SNDK_DATA,
            isMine = true,
            keyValidated = true
        )

        chatWallet.saveUserKey(senderKeyPart1)
        chatWallet.saveUserKey(senderKeyPart2)

        val chatConfigBuilder = chatConfig.newBuilder().sendKeyId(sndk).sendKeyDataId(dataHash).build()
        chatRepository.updateChatConfig(chatId, chatConfigBuilder.encode())

        return Pair(senderKeyPart1, senderKeyPart2)
    }
}

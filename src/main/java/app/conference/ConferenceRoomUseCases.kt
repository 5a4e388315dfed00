/*
 * Coordinates a conference room call: entering a room through the conference API, handing the
 * resulting RoomCall to ConferenceCallService, hanging up, and tearing everything down. Entering
 * first needs an encrypted state. getEncryptedState wraps a fresh conference key in a
 * ConferenceCallClientInfo and encrypts it with the chat's sender key from getSenderDataKey, which
 * creates and sends out a new sender key when none is stored. getKeyForUser runs the reverse path,
 * decrypting a peer's encrypted state into a KeyResult. The active call lives in
 * ConferenceCallStore and is read through getActiveCall, while destroy resets that store and stops
 * the service.
 */
package app.conference

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcelable
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.conference.data.ConferenceCall
import crypto.app.conference.ConferenceCallService
import app.conference.data.ConferencePacket
import app.conference.data.ConferenceState
import app.core.ServiceProvider
import app.chat.message.AttachmentMessage
import app.chatroom.ChatRoomUseCase
import app.chatroom.db.ChatRoomDao
import app.chatroom.db.ChatRoomKeyEntity
import app.chat.db.ChatRepository
import crypto.app.cryptocore.ChatSendKey
import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.service.BiocodedService
import app.lock.ChatRoomEncryption
import crypto.app.proto.ConferenceCallClientInfo
import crypto.app.proto.ConferenceEnterReq
import crypto.app.proto.ConferenceRoomEncryptedState
import crypto.app.proto.ConferenceSignalLeave
import crypto.app.proto.ConferenceSignalPacket
import crypto.app.proto.ConferenceSignalType
import crypto.app.proto.CryptoEncryptedMessageNotificationType
import crypto.app.proto.android.CryptoChatConfig
import app.auth.session.BaseData
import app.auth.session.TimeSync
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okio.ByteString
import timber.log.Timber

/**
 * High-level call operations exposed to the rest of the app.
 *
 * Covers the room-call lifecycle (entering, hang-up, key exchange) and stops
 * [ConferenceCallService] at most once via the [isDestroyed] guard.
 */
class ConferenceRoomUseCases(
    private val conferenceCallService: ConferenceCallService,
    private val conferenceRepository: ConferenceCallStore,
    private val chatRepository: ChatRepository,
    val chatRoomUseCase: ChatRoomUseCase,
) {
    /**
     * Set only by destroy and never cleared, so once an instance has been destroyed, every later
     * destroy call returns at once.
     */
    private var isDestroyed = false
    /**
     * The service doubles as the Android Context for the permission check, the toast and starting
     * BiocodedService.
     */
    val context = conferenceCallService

    /**
     * Returns null both when no call is stored and when the stored call is not a RoomCall.
     */
    fun getActiveCall(): RoomCall? = conferenceRepository.activeCall.value as? RoomCall

    suspend fun destroy(notifyPeers: Boolean = false, forceReset: Boolean = false) {
        // Only the first call tears everything down.
        if (isDestroyed) return
        // The flag is set before the first suspending call, so a second destroy issued while this
        // one is suspended in the call's destroy returns early.
        isDestroyed = true

        // Unless [forceReset] is set, the active call is disconnected first.
        if (!forceReset) {
            // With forceReset the call object is skipped entirely; only the store is reset and the
            // service stopped.
            getActiveCall()?.destroy(notifyPeers, ConferenceState.DISCONNECTED)
        }

        conferenceRepository.reset()

        // This runs even when no call was active, so a failed or refused entry also stops the
        // service.
        conferenceCallService.stopSelf()
    }


    /**
     * When a key arrives for the room of the active call, addMembersToCall is run again with that
     * call's current users; keys for any other room are only logged.
     */
    suspend fun keyReceived(roomId: String) {
        Timber.e("Key Received")
        val call = getActiveCall()
        // With no active call, call?.roomId is null and never equals roomId, so this also returns
        // early.
        if (roomId != call?.roomId) {
            Timber.e("Active call doesn't have same id")
            return
        }
        getActiveCall()?.let { call ->
            Timber.e("Adding members to call from received key callback")
            call.addMembersToCall(call.users)
        }
    }


    /**
     * With no active call this only tears down the service. Otherwise it marks the call
     * disconnected, queues a leave signal for the peers and stops the call on the IO dispatcher;
     * destroy is not called on this path.
     */
    suspend fun hangup(chatId: String) {
        Timber.e("Hangup")

        val active = getActiveCall()

        if (active == null) {
            destroy()
            return
        } else if (active.connectionState >= ConferenceState.DISCONNECTED) {
            Timber.i("Already in %s state! Ignoring!", ConferenceState.DISCONNECTED)
            return
        }

        Timber.e("Hangup")

        // The state changes before the leave packet is queued, so a second hangup arriving during
        // the suspension below is stopped by the check above.
        active.connectionState = ConferenceState.DISCONNECTED

        // The leave message has no fields set; its encoded bytes become the packet_data of a
        // cnfpt_leave signal packet.
        val leaveBytes = ConferenceSignalLeave.Builder().build().encode()

        active.offerPacket(
            ConferencePacket(
                ConferenceSignalPacket.Builder()
                    .type(ConferenceSignalType.cnfpt_leave)
                    .packet_data(ByteString.of(*leaveBytes))
                    .build(),
                null
            )
        )

        withContext(Dispatchers.IO) {
            active.stop(ConferenceState.DISCONNECTED)
        }
    }

    /**
     * Checks the microphone permission, creates a conference key and sends an enter request
     * carrying the encrypted state. Only an ok status with both a conference id and an index
     * builds a RoomCall for the service; every other outcome reaches the pending-call update and
     * teardown at the end.
     */
    internal suspend fun roomCall(event: ConferenceCall.RoomCall) {
        Timber.e("Creating room call")
        // Prevent double-entrance of RoomCall if one already exists and is active
        if (getActiveCall() != null) {
            return
        }
        // Without microphone permission no request is sent; the user sees a toast and the service
        // is torn down.
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this.context, "Missing microphone permission!", Toast.LENGTH_LONG).show()
            destroy()
            return
        }

        // A new key is made for each entry attempt; the same bytes go into the enter request and
        // into RoomCall as myKey.
        val conferenceKey = BiocodedNative.conferenceKey()
        // Opening the room call to enter the conference.
        val enterResult = withContext(Dispatchers.IO) {
            val api = ServiceProvider.getAppModule().getConferenceApi()
            val body = ConferenceEnterReq(
                event.roomId,
                getEncryptedState(event.roomId, conferenceKey)
            )
            api.enter(body)
        }
        Timber.e("Response is $enterResult")
        when (enterResult) {
            is NetworkResponse.Success -> {
                when (val resp = enterResult.body) {
                    // A null body, any status other than ok, and any non-success network response
                    // all fall through to the code after this when.
                    null -> {}
                    else -> {
                        when (resp.status) {
                            "ok" -> {
                                val conferenceId = resp.conference_id
                                val conferenceIndex = resp.conference_index
                                if (conferenceId.isNullOrEmpty() || conferenceIndex == null) {
                                    destroy()
                                    return
                                }
                                val session = BaseData.baseUserData.session
                                val biocodedOrigin = BaseData.baseUserData.biocodedOrigin
                                // Each call gets its own scope on the main dispatcher, and the
                                // SupervisorJob keeps one failing child from cancelling the
                                // others.
                                val callScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
                                val room = RoomCall(
                                    conferenceId = conferenceId,
                                    conferenceIndex = conferenceIndex,
                                    roomId = event.roomId,
                                    useCase = this@ConferenceRoomUseCases,
                                    myKey = conferenceKey,
                                    chatTitle = event.title,
                                    session = session,
                                    biocodedOrigin = biocodedOrigin,
                                    shouldStartCall = event.autoStartVideo,
                                    coroutineScope = callScope,
                                    callDelay = resp.microphone_count ?: 3,
                                )
                                val startResult = conferenceCallService.prepareCall(room, null)
                                // Any result other than OK tears down; on OK the method returns
                                // and the service keeps running with the call.
                                if (startResult != ConferenceCallService.CallStartResult.OK) {
                                    destroy()
                                }
                                return
                            }
                        }
                    }
                }
            }
            else -> {}
        }
        // Mark the pending call of this room for auto start before tearing down.
        val pendingAutoStart = ConferenceCall.RoomCall(
            event.roomId,
            event.title,
            event.autoStartVideo,
            true
        )
        // Only replace the pending call if it belongs to the same room.
        val currentPending = conferenceRepository.pendingCall.value
        // If nothing is pending, or the pending call belongs to another room, the store is left
        // unchanged.
        if (currentPending is ConferenceCall.RoomCall && pendingAutoStart.roomId == currentPending.roomId) {
            conferenceRepository.pendingCall.value = pendingAutoStart
        }
        // Short pause before tearing down.
        delay(200)
        destroy()
    }

    /**
     * Absent means decryption produced no bytes, Invalid means the state lacked fields or the chat
     * has no room DAO, and Failed means the decrypted bytes did not decode or carried no
     * encryption_key.
     */
    sealed class KeyResult {
        object Absent : KeyResult()
        class Found(val keyBytes: ByteArray) : KeyResult()
        object Invalid : KeyResult()
        object Failed : KeyResult()
    }

    /**
     * Reverses getEncryptedState: decrypts the peer's message with that sender's key entity and
     * pulls the conference key out of the decoded ConferenceCallClientInfo.
     */
    internal suspend fun getKeyForUser(chatId: String, encryptedState: ConferenceRoomEncryptedState, senderKeyEntity: ChatRoomKeyEntity): KeyResult {
        val encryptedMessage = encryptedState.encrypted_message
        val messageSignature = encryptedState.message_signature
        if (encryptedMessage == null || messageSignature == null) return KeyResult.Invalid
        val cryptoChatRoom = chatRoomUseCase.getChatRoomDao(chatId)
            ?: return KeyResult.Invalid
        val decryptKeyResponse =
            ChatRoomEncryption.decryptDataCall(
                cryptoChatRoom,
                senderKeyEntity,
                encryptedMessage.toByteArray(),
                messageSignature.toByteArray()
            )
        val decryptedBytes = decryptKeyResponse.bytes
        return if (decryptedBytes != null) {
            val content = try {
                ConferenceCallClientInfo.ADAPTER.decode(decryptedBytes)
            } catch (e: java.lang.Exception) {
                Timber.i("Error decrypting ConferenceCallClientInfo")
                null
            }
            val key = content?.let {
                it.encryption_key?.toByteArray()?.let { it1 ->
                    KeyResult.Found(
                        it1
                    )
                }
            }
            // Failed covers both a decode exception and a decoded info whose encryption_key is
            // null.
            key ?: KeyResult.Failed
        } else {
            KeyResult.Absent
        }
    }

    /**
     * Returns the stored sender key that the chat config's sendKeyDataId names. If there is none,
     * it creates and saves a new key, builds a key message and hands it to BiocodedService without
     * waiting for delivery. Null means the config was missing or undecodable, or no message could
     * be built.
     */
    suspend fun getSenderDataKey(chatId: String, cryptoChatRoom: ChatRoomDao): ChatRoomKeyEntity? {
        val encryptedChatConfig = withContext(Dispatchers.IO) {
            chatRepository.getChatConfig(chatId)
        }
        if (encryptedChatConfig == null) {
            Timber.i("Missing chatConfig")
            return null
        }
        // runCatching turns a decode exception into null, so a broken config is handled like a
        // missing one.
        val chatConfig: CryptoChatConfig? = runCatching {
            crypto.app.proto.android.CryptoChatConfig.ADAPTER.decode(encryptedChatConfig)
        }.getOrNull()
        if (chatConfig == null) {
            Timber.i("Can't decrypt chat config")
            return null
        }
        val senderDataKey: ChatRoomKeyEntity? = chatConfig.sendKeyDataId?.let { cryptoChatRoom.findChatRoom(it) }
        senderDataKey?.let {
            return it
        }

        // Two separate create calls provide the key bytes and the key id.
        val keyBytes = ChatSendKey.create()
        val keyId = ChatSendKey.create()
        val (_, senderKey) = chatRoomUseCase
            .saveSenderKeys(chatId, cryptoChatRoom, chatConfig, keyBytes, keyId)

        val rmkPub = withContext(Dispatchers.IO) {
            app.chatroom.RmkPubLoader(chatConfig, cryptoChatRoom).getRmkPub()
        }
        val msg =
            chatRoomUseCase.generateSenderKeyMessage(
                chatId,
                keyBytes,
                keyId,
                rmkPub)
        if (msg == null) {
            Timber.i("Missing senderKey to send")
            return null
        }
        val cec = AttachmentMessage(
            msg.biocodedIds.toTypedArray(),
            msg.message.content_id?.utf8(),
            chatId,
            msg.message,
            CryptoEncryptedMessageNotificationType.cemnt_keys,
            msg.notify,
            0,
            0,
            null
        )
        cec.run {
            val msgType = message.message_type
        }

        // Sending SenderKey over Axolotl
        Timber.e("Sending SenderKey over axol")
        // The message is passed to BiocodedService as a Parcelable extra through an explicit
        // intent with this action.
        val intent = Intent("crypto.app.ACTION_SEND_AXOL_MSG", null, context, BiocodedService::class.java)
        intent.putExtra("sendMessageObject", cec as Parcelable?)
        context.startService(intent)

        return senderKey
    }

    /**
     * Encodes the conference key in a ConferenceCallClientInfo and encrypts it with the chat's
     * sender key. The result carries that key's id, so a receiver can pick the matching key entity
     * in getKeyForUser. Returns null if the room DAO or sender key is missing, or if encryption
     * yields no bytes or no signature.
     */
    suspend fun getEncryptedState(chatId: String, conferenceKey: ByteArray): ConferenceRoomEncryptedState? {
        val cryptoChatRoom =
            chatRoomUseCase.getChatRoomDao(chatId)
        if (cryptoChatRoom == null) {
            Timber.i("Missing ChatRoomDao")
            return null
        }
        val senderKey = getSenderDataKey(chatId, cryptoChatRoom) ?: return null
        val roomCard = ConferenceCallClientInfo.Builder()
            .encryption_key(ByteString.of(*conferenceKey))
            .build()
        val encInfo = ConferenceCallClientInfo.ADAPTER.encode(roomCard)
        val encryptedMessage = ChatRoomEncryption.encrypt(
            cryptoChatRoom,
            senderKey.keyId,
            senderKey.keyData,
            encInfo
        )
        val bytes = encryptedMessage.bytes
        val messageSignature = encryptedMessage.sig
        return if (bytes != null && messageSignature != null) {
            ConferenceRoomEncryptedState.Builder()
                .sender_key_id(senderKey.keyId)
                .message_signature(ByteString.of(*messageSignature))
                .encrypted_message(ByteString.of(*bytes))
                .created_at(TimeSync.currentEpoch().toLong())
                .build()
        } else {
            Timber.i("Encryption failed")
            null
        }
    }
}

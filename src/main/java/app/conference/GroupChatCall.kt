/*
 * Runs one encrypted group conference call on top of ConferenceCall. It tracks the call's progress
 * through signals, per-user client states and send responses. It shares a conference key with
 * members, either by a service message or by an encrypted ephemeral-key packet. It feeds each
 * member's public key into the native client by conference index, ignoring stale timestamps, and
 * rekeys on demand. When the call stops, it writes a local call log with an optional stream report
 * and sends missed-call notices to users who rang but never joined. The coroutines started in
 * initClient and startNativeClient share this object's mutable sets and maps.
 */
package app.conference

import android.content.Intent
import android.os.Parcelable
import app.conference.data.ConferenceKeys
import app.conference.data.ConferencePacket
import app.conference.data.ConferenceState
import app.conference.data.ConferenceUser
import app.auth.session.NativeBridge as Services
import app.auth.session.TimeSync
import app.core.AppController
import app.core.ServiceProvider
import app.conference.model.ConferenceCallLog
import app.lock.AppLockEncryption
import crypto.app.cryptocore.AppLock
import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.data.message.Message
import crypto.app.legacy.service.BiocodedService
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageMeta
import crypto.app.proto.BiocodedMessageType
import crypto.app.proto.ConferenceCallClientInfoDescriptor
import crypto.app.proto.ConferenceCallReport
import crypto.app.proto.ConferenceCallStreamData
import crypto.app.proto.ConferenceCallStreamDataItem
import crypto.app.proto.ConferenceClientData
import crypto.app.proto.ConferenceClientDescriptor
import crypto.app.proto.ConferenceClientState
import crypto.app.proto.ConferenceKeyData
import crypto.app.proto.ConferenceSignalClient
import crypto.app.proto.ConferenceSignalDatacall
import crypto.app.proto.ConferenceSignalDisconnect
import crypto.app.proto.ConferenceSignalEphemeralKeysReady
import crypto.app.proto.ConferenceSignalPacket
import crypto.app.proto.ConferenceSignalRekeyRequest
import crypto.app.proto.ConferenceSignalRekeyUpdate
import crypto.app.proto.ConferenceSignalSendResp
import crypto.app.proto.ConferenceSignalStateChanged
import crypto.app.proto.ConferenceSignalType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import timber.log.Timber

/**
 * A null conferenceName_ falls back to the other users' names joined by joinUserNames. keys stays
 * null until a shared or ephemeral key arrives, and every key-sending path returns early while it
 * is null.
 */
class GroupChatCall(
    outgoing: Boolean,
    private val useCase: ConferenceGroupUseCases,
    conferenceId: String,
    initialUsers: List<ConferenceUser>,
    initialState: ConferenceState,
    index: Int,
    var keys: ConferenceKeys?,
    conferenceName_: String?,
    initiator: Boolean,
    private val session: String,
    biocodedOrigin: String,
    clientInfoDescriptor: ConferenceCallClientInfoDescriptor,
    private var appLockKeys: AppLockEncryption.EncryptionKeys,
    isRemote: Boolean,
    coroutineScope: CoroutineScope,
) : ConferenceCall(
    useCase.context,
    outgoing,
    conferenceId,
    index,
    initialUsers,
    initialState,
    conferenceName_ ?: initialUsers.joinUserNames(),
    initiator,
    session,
    biocodedOrigin,
    isRemote,
    coroutineScope,
    0
) {
    val groupUseCases get() = useCase
    var isEstablished = false
    /**
     * Users we rang. stop compares this set with joinedUserIds to pick missed-call targets, and a
     * user leaving (ordinal 6 in buildUser) is removed from it.
     */
    val ringingUserIds = mutableSetOf<String>()
    /**
     * Filled in buildUser when a user reaches client-state ordinal 4 or 5, meaning the user
     * answered or is in the call.
     */
    private val joinedUserIds = mutableSetOf<String>()
    var lastTimestamp: Long = 0
    private var callJob2: Job? = null
    /**
     * Keyed by cryptoUserId only, so two devices of one user share an entry. rekey and
     * rekeyRequest need an entry here to find the peer's conference_pubkey.
     */
    val clientDescriptors = hashMapOf<String, ConferenceCallClientInfoDescriptor?>()
    /**
     * Users already sent the shared key, so sendSharedKey runs once per user. The entry is cleared
     * when the user leaves, so a rejoin gets the key again.
     */
    val keySharedUserIds = mutableSetOf<String>()
    /**
     * Only updated while state is at least CONNECTING, so a change in user count before then is
     * still noticed later.
     */
    private var lastUserCount: Int = 0
    private val reportBiocodedId = Services.baseUserData.getDeviceId()
    /**
     * -1 means not yet set. initClient stores epoch milliseconds, and stop converts them to
     * seconds for the log.
     */
    private var callStartTime: Long = -1
    private var callEndTime: Long = -1
    /**
     * Set by the first stop that passes the state guard, so a concurrent second stop returns at
     * once.
     */
    private val stopping = java.util.concurrent.atomic.AtomicBoolean()
    /**
     * Keyed by stream index. Each value is an immutable proto that appendStreamEntry rebuilds with
     * one more entry.
     */
    var streamStats = mutableMapOf<Int, ConferenceCallStreamData>()
    var counter: Int = 0
    val leftAt = mutableMapOf<Int, Long>()
    /**
     * Our own descriptor. It goes into every encrypted state we send and into the
     * ephemeral-keys-ready reply.
     */
    var clientDescriptor = clientInfoDescriptor

    override fun toString(): String {
        return "ConferenceCall(conferenceId='$conferenceId', keys=$keys, users=$users, myState=$state)"
    }

    override suspend fun stop(newState: ConferenceState) {
        Timber.e("Stopping")
        // Stopping happens once. Later calls return after the state reaches DISCONNECTED or
        // beyond, or while an earlier stop (hangup's, the server's call end) still runs.
        if ((state >= ConferenceState.DISCONNECTED)) {
            return
        }
        if (stopping.getAndSet(true)) return
        // Taken before any suspension, so the log's end time and the missed-call threshold use the
        // moment stop began.
        callEndTime = TimeSync.currentEpochMillis()

        withContext(Dispatchers.Main) {
            // State is written on Main, the same thread onPacketSent uses to compare and raise it.
            state = newState
        }
        // Waits for the polling job started in startNativeClient to finish before the call log and
        // missed calls are handled.
        callJob2?.cancelAndJoin()

        // A call log is written for any call that is not ours as initiator, and for our own only
        // once it was established.
        if (!isInitiator || isEstablished) {
            val report = if (streamStats.isNotEmpty()) ConferenceCallReport.Builder().conference_id(
                conferenceId
            ).report_biocoded_id(reportBiocodedId)
                .streams(streamStats.values.toList()).build() else null

            if (!isRemote) {
                //Local record
                val calllog_users = users.joinUserNamesCompact()

                // Converts milliseconds to seconds, passing the -1 and 0 sentinels through
                // unchanged. For example, 65_400 ms becomes 65.
                val call_start = if (callStartTime != -1L && callStartTime != 0L) {
                    callStartTime / 1000
                } else {
                    callStartTime
                }

                // Duration counts from lastSignalTime, which onStateChanged sets at the first
                // CALL_CONNECTED, not from callStartTime. If that time was never set, the duration
                // is 0.
                val call_duration = if (lastSignalTime > 0L) {
                    val duration = callEndTime - lastSignalTime
                    if (duration != -1L && duration != 0L) {
                        duration / 1000
                    } else {
                        duration
                    }
                } else {
                    0L
                }

                val call_end = if (callEndTime != -1L && callEndTime != 0L) {
                    callEndTime / 1000
                } else {
                    callEndTime
                }

                // One user besides ourselves is one-to-one (0 if isInitiator, which an incoming call
                // sets, 1 outgoing), more use 10 and 11. We are in users only once the server's state
                // came: an outgoing call its callee never rang holds just the callee.
                val eventType = if (users.count { !it.isCurrentUser() } == 1) {
                    if (isInitiator) 0 else 1
                } else {
                    if (isInitiator) 10 else 11
                }

                val callLogModel = ConferenceCallLog(
                    conferenceId,
                    calllog_users,
                    conferenceName,
                    call_start.toInt(),
                    call_duration.toInt(),
                    call_end.toInt(),
                    eventType,
                    report
                )
                // The log is written on the app-wide IO scope, so it still completes after this
                // call's own scope is cancelled.
                AppController.ioScope.launch {
                    WriteCallLogCoroutine(callLogModel)
                }
            }
        }

        // If initClient never ran, callStartTime is still -1, and the difference is the whole
        // epoch in milliseconds.
        val elapsedTime = callEndTime - callStartTime
        Timber.e("My state %s and epoch diff %d", state, elapsedTime)

        //Send missed calls when busy or after at least 3 seconds
        if (state == ConferenceState.BUSY || elapsedTime >= 3000) {

            // Users who were rung but never reached a joined client state get the missed-call
            // notice.
            val missedCallIds = ringingUserIds.filter {
                !joinedUserIds.contains(it)
            }

            if (missedCallIds.isNotEmpty()) {
                Timber.e("Sending missed call to %d users", missedCallIds.size)
                withContext(Dispatchers.Main) {
                    sendMissedCall(missedCallIds)
                }
            }
        } else {
            Timber.e("Not sending missed call")
        }
        withContext(Dispatchers.Main) {
            // The service is stopped before super.stop moves the base call to DISCONNECTED.
            useCase.conferenceCallService.stopSelf()
        }
        super.stop(ConferenceState.DISCONNECTED)
    }


    suspend fun addMembersToCall(participants: List<ConferenceUser>) {

        // Keys are pushed only once the native relay client runs. Before that, the call returns
        // without doing anything.
        if (!relayStarted) {
            return
        }
        for (user in participants) {
            val encryptedState = user.encryptedState

            // Skips ourselves, calls without keys, users with no encrypted state, and users whose
            // client state is below CONNECTING or above CALL_CONNECTED.
            if (baseUserId == user.cryptoUserId || keys == null || encryptedState == null ||
                user.clientState < ConferenceState.CONNECTING || user.clientState > ConferenceState.CALL_CONNECTED
            ) {
                continue
            }

            val createdAt = encryptedState.created_at ?: 0L

            // An index never seen reads as -1, so any created_at of 0 or more is applied.
            // Otherwise only states newer than the last applied key pass.
            val lastUpdate = lastSeenByIndex.get(user.index) ?: -1L

            if (lastUpdate < createdAt) {

                val clientData = useCase.getDecryptedClientInfo(
                    encryptedState, user.cryptoUserId,
                    user.deviceId, keys
                )

                if (clientData != null) {
                    // The decrypted descriptor is cached here for later rekeys, even when it
                    // carries no encryption key.
                    clientDescriptors[user.cryptoUserId] =
                        clientData.client_descriptor
                }

                val pubKey = clientData?.encryption_key?.toByteArray()

                if (pubKey != null) {
                    // handleCall below decides whether this key adds the member or updates it,
                    // using the same timestamp.
                    callMethodInNative(ConferenceCall.CallAction.KeyUpdate(user.index, pubKey, createdAt))
                }
            }

        }
    }

    /**
     * Opens a key packet sealed to us by a peer. It returns null when the payload, nonce or peer
     * key is missing or empty, when the native decrypt fails, when the decoded ConferenceKeyData
     * is malformed or when it has no encryption_key.
     */
    private suspend fun decryptKeyData(
        mySk: ByteArray,
        dataEncrypted: ByteString?,
        nonce: ByteString?,
        hisPk: ByteString?,
        myPk: ByteArray,
    ): ConferenceKeys? {
        if (dataEncrypted == null || dataEncrypted.size == 0) {
            Timber.i("Missing key data")
            return null
        }
        if (nonce == null || nonce.size == 0) {
            Timber.i("Missing key nonce")
            return null
        }
        if (hisPk == null || hisPk.size == 0) {
            Timber.i("His pubkey is missing")
            return null
        }

        val decrypted = AppLock.ConferenceRekeyDecrypt(
            mySk,
            hisPk.toByteArray(),
            myPk,
            dataEncrypted.toByteArray(),
            nonce.toByteArray()
        )
        if (decrypted == null) {
            Timber.i("Key decrypt failed")
            return null
        }

        val keyData = withContext(Dispatchers.IO) {
            // A malformed payload becomes null through runCatching instead of throwing out of the
            // signal handler.
            runCatching { ConferenceKeyData.ADAPTER.decode(decrypted) }.getOrNull()
        }

        val encryptionKey = keyData?.encryption_key
        if (encryptionKey == null) {
            Timber.i("Rekey data missing")
            return null
        }
        return ConferenceKeys(encryptionKey.toByteArray())
    }

    suspend fun updateVerificationWords(words: String = "") {
        // Writes the shared store on Main. Calling without an argument stores the default string.
        withContext(Dispatchers.Main) {
            ConferenceCallStore.verificationWords.value = words
        }
    }

    private suspend fun calculateVerificationWords() {
        // Verification words are computed only for calls that are not remote.
        // Read and shown in one step on Main, so words read before a member's key came in can't land last.
        if (!isRemote) {
            withContext(Dispatchers.Main) {
                updateVerificationWords(BiocodedNative.confVerificationWords())
            }
        }
    }

    // The names the call's extension coroutines (AddSelfToCallCoroutine, VerificationWordsCoroutine) use
    val members get() = users

    val started get() = isEstablished

    /** Starts the native client unless it already runs. */
    suspend fun startNativeCall() {
        if (!relayStarted) startNativeClient()
    }

    /** Falls back to the call's own verification words when the one-to-one ones cannot be derived. */
    suspend fun refreshMembers() = calculateVerificationWords()


    /**
     * Moves us into the data call. It queues our own key locally, then sends a datacall packet
     * carrying our state encrypted with the current keys, with no single target client.
     */
    suspend fun dataCall() {
        // Guarding on connectionState makes repeat calls no-ops once CALL has been requested.
        if (connectionState >= ConferenceState.CALL) {
            Timber.i("Already in CALL state! Ignoring!")
            return
        }

        Timber.e("Data call")
        // Without keys this returns silently and leaves connectionState unchanged.
        val callKeys = keys ?: return
        callKeys.publicKey?.let {
            //Adds ourself
            Timber.e("Adding self to call")
            // Our own key is queued under conferenceIndex before the datacall is sent, so our member entry
            // exists locally.
            withContext(Dispatchers.IO) {
                callMethodInNative(ConferenceCall.CallAction.KeyUpdate(conferenceIndex, it, TimeSync.currentEpoch().toLong()))
            }
        }


        // Set before the suspending encryption, so a second dataCall that starts meanwhile already
        // returns at the guard above.
        connectionState = ConferenceState.CALL
        val encryptedState = withContext(Dispatchers.IO) {
            useCase.getEncryptedState(callKeys, clientDescriptor)
        }
        val packet = ConferenceSignalDatacall.Builder().encrypted_state(encryptedState).build()

        offerPacket(
            ConferencePacket(
                ConferenceSignalPacket.Builder()
                    .packet_data(ByteString.of(*packet.encode()))
                    .type(ConferenceSignalType.cnfpt_datacall).build(),
                null
            )
        )
    }

    suspend fun hangup(state: ConferenceState) {
        // Each hangup state is acted on only once, and a lower state after a higher one is
        // ignored.
        if (connectionState >= state) {
            Timber.i("Already in %s state! Ignoring!", state)
            return
        }

        Timber.e("Hangup")
        connectionState = state

        val ordinal = state.ordinal
        // The disconnect signal is sent only for the states with ordinals 7 and 9. The other
        // states stop without notifying the server.
        if (ordinal == 7 || ordinal == 9) {
            // sent beside the call's queue, whose send in flight would hold it until the stop below cancels the queue
            sendFinishedSignal(
                ConferencePacket(
                    ConferenceSignalPacket.Builder()
                        .type(ConferenceSignalType.cnfpt_disconnect)
                        .packet_data(ByteString.of(*ConferenceSignalDisconnect.Builder().build().encode()))
                        .build(),
                    null
                ), session
            )
        }

        withContext(Dispatchers.IO) {
            // stop runs on IO and can suspend there, because it switches to Main itself for state
            // changes.
            stop(ConferenceState.DISCONNECTED)
        }
    }

    /**
     * Creates a fresh conference key and seals it to each connected peer with a rekey request. It
     * then announces and adopts the key through rekeyUpdate. The callback runs on both the abort
     * path and the finish path.
     */
    suspend fun rekey(callback: (suspend () -> Unit)?) {
        val users = this.users.filter { it.clientState >= ConferenceState.CONNECTING && !it.isCurrentUser() }
        // One connected peer without a cached descriptor aborts the whole rekey, because that peer
        // could not open the new key.
        if (users.find { clientDescriptors[it.cryptoUserId] == null } != null) {
            Timber.i("Can't rekey because of old client")
            callback?.invoke()
            return
        }

        //Generate new keys
        val newKeys = ConferenceKeys()

        val keyData = ConferenceKeyData.Builder().encryption_key(
            ByteString.of(*newKeys.sharedKey)
        ).build().encode()

        // Each peer gets its own request, addressed by cryptoUserId and deviceId. Peers without a
        // key, or whose encryption fails, are skipped and the others still get the new key.
        for (user in users) {
            val ourPublicKey = clientDescriptors[user.cryptoUserId]?.conference_pubkey

            if (ourPublicKey == null) {
                Timber.i("Missing his pk")
                continue
            }


            val nonceData = encryptSharedKey(secret = keyData, hisPk = ourPublicKey.toByteArray())


            if (nonceData == null) {
                Timber.i("Error encrypting data")
                continue
            }

            offerPacket(
                ConferencePacket(
                    ConferenceSignalPacket.Builder().type(
                        ConferenceSignalType.cnfpt_rekey_request
                    ).packet_data(
                        ByteString.of(
                            *ConferenceSignalRekeyRequest.Builder()
                                .version(1)
                                .nonce(
                                    ByteString.of(*nonceData.nonce)
                                )
                                .key_data(
                                    ByteString.of(*nonceData.data)
                                ).build().encode()
                        )
                    ).build(),

                    ConferenceSignalClient.Builder().biocoded_id(user.cryptoUserId)
                        .device_id(user.deviceId).build()
                )
            )
        }

        rekeyUpdate(newKeys, callback)
    }

    /**
     * Handles a rekey request from a peer. The sender is found by both id and device, its cached
     * conference_pubkey opens the payload with our app-lock keys, and the key is adopted without a
     * callback.
     */
    suspend fun rekeyRequest(msg: ConferenceSignalRekeyRequest, target: ConferenceSignalClient?) {
        if (target == null) {
            Timber.i("Missing packet target")
            return
        }

        val user = users.find { it.cryptoUserId == target.biocoded_id && it.deviceId == target.device_id }

        if (user == null) {
            Timber.i("Can't find target user")
            return
        }

        val descriptor = clientDescriptors[user.cryptoUserId]

        if (descriptor == null) {
            Timber.i("Missing clientDescriptor from target user")
            return
        }

        val newKeys = decryptKeyData(
            appLockKeys.priv,
            msg.key_data,
            msg.nonce,
            descriptor.conference_pubkey,
            appLockKeys.pub
        ) ?: return

        rekeyUpdate(newKeys, null)
    }


    /**
     * The update packet's encrypted state is built from newKeys before keys is replaced. Our new
     * public key then goes to the native client under our own conferenceIndex, stamped with the
     * current epoch.
     */
    private suspend fun rekeyUpdate(
        newKeys: ConferenceKeys,
        callback: (suspend () -> Unit)?,
    ) {

        val encryptedState = useCase.getEncryptedState(newKeys, clientDescriptor)

        offerPacket(
            ConferencePacket(
                ConferenceSignalPacket.Builder().type(
                    ConferenceSignalType.cnfpt_rekey_update
                ).packet_data(
                    ByteString.of(
                        *ConferenceSignalRekeyUpdate.Builder().encrypted_state(
                            encryptedState
                        ).build().encode()
                    )
                ).build(),
                null
            )
        )
        keys = newKeys
        callMethodInNative(
            ConferenceCall.CallAction.KeyUpdate(
                conferenceIndex,
                newKeys.publicKey,
                TimeSync.currentEpoch().toLong()
            )
        )
        callback?.invoke()
    }

    /**
     * Accepts a shared key sealed by the key provider whose descriptor comes in the packet. The
     * key is opened with the keys from the prefs helper, not appLockKeys, and is ignored once we
     * are in CALL.
     */
    suspend fun ephemeralKeyReceived(msg: ConferenceSignalEphemeralKeysReady) {
        if (state >= ConferenceState.CALL || connectionState >= ConferenceState.CALL) {
            Timber.i("Already in CALL state! Ignoring!")
            return
        }

        val prefs = ServiceProvider.getPrefsHelper()
        val newKeys = decryptKeyData(
            prefs.getEncryptedSecretKey(),
            msg.key_data,
            msg.nonce,
            msg.key_provider_client_descriptor?.conference_pubkey,
            prefs.getEncryptedPublicKey()
        ) ?: return

        // Keys are set before dataCall on the same Main context, because dataCall returns silently
        // while keys is null.
        withContext(Dispatchers.Main) {
            keys = newKeys
            dataCall()
        }
    }

    /**
     * Delivers the conference's shared key to one user once. A non-ephemeral or unknown client
     * gets a short-lived service message, and an ephemeral client gets the key sealed to its
     * conference_pubkey in an ephemeral-keys-ready packet.
     */
    suspend fun sendSharedKey(
        cryptoUserId: String,
        deviceId: String,
        descriptor: ConferenceClientDescriptor?,
    ) {
        val sharedKey = keys?.sharedKey ?: return

        if (keySharedUserIds.contains(cryptoUserId)) {
            return
        }

        // Entering the data call first means we are in CALL, or have requested it, before the peer
        // gets the key.
        if (state < ConferenceState.CALL) {
            Timber.e("Going to data call")
            dataCall()
        }

        if (descriptor == null || descriptor.is_ephemeral != true) {
            // Marked shared before the message is handed to the service, so a failed delivery is
            // not retried here.
            keySharedUserIds.add(cryptoUserId)

            val meta = BiocodedMessageMeta.Builder().key("pubcall")
                .value(ByteString.of(*sharedKey)).build()
            val contentId = Message.generateMessageId(conferenceId, cryptoUserId)
            val message = BiocodedMessage.Builder().version(1)
                .message_type(BiocodedMessageType.bmt_conference_call)
                .content_id(contentId.encodeUtf8())
                .content_group(null)
                .content_bytes(conferenceId.encodeUtf8())
                .timestamp(TimeSync.currentEpoch())
                .expires_epoch(TimeSync.currentEpoch() + 60)
                .metadata(listOf(meta))
                .build()

            val intent = Intent(
                "crypto.app.ACTION_SEND_CONFERENCE_MSG",
                null,
                useCase.context,
                BiocodedService::class.java
            )
            intent.putExtra("biocodedId", cryptoUserId)
            intent.putExtra("deviceId", deviceId)
            intent.putExtra("messageId", conferenceId)
            intent.putExtra("msgobj", message as Parcelable)
            useCase.context.startService(intent)
        } else {
            val hisPk = descriptor.conference_pubkey
            if (hisPk == null) {
                Timber.i("Missing his pk")
                return
            }

            // Caching the descriptor lets a later rekey seal keys to this ephemeral client, which
            // addMembersToCall would otherwise need its encrypted state for.
            clientDescriptors[cryptoUserId] = ConferenceCallClientInfoDescriptor.Builder()
                .version(descriptor.version)
                .identity_key(descriptor.identity_key)
                .conference_pubkey(descriptor.conference_pubkey)
                .conference_pubkey_signature(descriptor.conference_pubkey_signature)
                .is_ephemeral(descriptor.is_ephemeral)
                .build()

            val keyData = ConferenceKeyData.Builder().encryption_key(
                ByteString.of(*sharedKey)
            ).build().encode()

            val nonceData = encryptSharedKey(secret = keyData, hisPk = hisPk.toByteArray())
            if (nonceData == null) {
                Timber.i("Error encrypting data")
                return
            }

            // In this branch the user is marked only after encryption succeeds, so a failure
            // leaves a later call free to retry.
            keySharedUserIds.add(cryptoUserId)

            // The receiver reads key_provider_client_descriptor.conference_pubkey to open the key,
            // as ephemeralKeyReceived does.
            val ourDescriptor = ConferenceClientDescriptor.Builder()
                .version(clientDescriptor.version)
                .identity_key(clientDescriptor.identity_key)
                .conference_pubkey(clientDescriptor.conference_pubkey)
                .conference_pubkey_signature(clientDescriptor.conference_pubkey_signature)
                .is_ephemeral(clientDescriptor.is_ephemeral)
                .build()

            offerPacket(
                ConferencePacket(
                    ConferenceSignalPacket.Builder()
                        .type(ConferenceSignalType.cnfpt_ephemeral_keys_ready)
                        .packet_data(
                            ByteString.of(
                                *ConferenceSignalEphemeralKeysReady.Builder()
                                    .version(1)
                                    .nonce(ByteString.of(*nonceData.nonce))
                                    .key_data(ByteString.of(*nonceData.data))
                                    .key_provider_client_descriptor(ourDescriptor)
                                    .build().encode()
                            )
                        ).build(),
                    ConferenceSignalClient.Builder().biocoded_id(cryptoUserId)
                        .device_id(deviceId).build()
                )
            )
        }
    }


    /**
     * Pairs the nonce with the ciphertext from a native seal, for packing into the nonce and
     * key_data fields.
     */
    class NonceData(val nonce: ByteArray, val data: ByteArray)

    /**
     * Seals a secret to a peer's public key, using our app-lock key pair by default. It returns
     * null if the native call returns nothing or lacks either entry.
     */
    fun encryptSharedKey(
        mySk: ByteArray = appLockKeys.priv,
        secret: ByteArray,
        hisPk: ByteArray,
        myPk: ByteArray = appLockKeys.pub,
    ): NonceData? {
        val encrypted =
            AppLock.ConferenceRekeyEncrypt(mySk, hisPk, myPk, secret)

        val encryptedData = encrypted?.get(ENCRYPTED_KEY) as ByteArray?
        val nonce = encrypted?.get(NONCE_KEY) as ByteArray?

        return if (nonce != null && encryptedData != null) {
            NonceData(nonce, encryptedData)
        } else {
            null
        }
    }

    /**
     * Runs only after the base class accepts the state change, and passes its false on. It then
     * renames the call from the other users, refreshes the verification words when membership
     * changes, and pushes any newer member keys.
     */
    override suspend fun updateCallState(message: ConferenceSignalStateChanged): Boolean {
        if (!super.updateCallState(message)) {
            return false
        }

        val filtered = users.filter {
            !it.isCurrentUser()
        }
        // The same naming as joinUserNames. For example, others named X and Y give "X, Y", and no
        // others give an empty name.
        conferenceName = when (filtered.size) {
            1 -> filtered[0].displayName
            0 -> ""
            else -> filtered.joinToString(", ") {
                it.displayName
            }
        }

        val userCount = users.size
        if (lastUserCount != userCount && state >= ConferenceState.CONNECTING) {
            calculateVerificationWords()
            lastUserCount = userCount
        }

        addMembersToCall(users)

        return true
    }


    /**
     * Only fills an empty name, so a name set by the constructor or by updateCallState is kept.
     */
    override fun onUsersUpdated(users: List<ConferenceUser>) {
        //Group, use group name instead
        if (conferenceName.isEmpty()) {
            conferenceName = users.joinUserNames()
        }
    }

    override fun handleCall(member: ConferenceCall.CallAction): Boolean {
        when (member) {
            is ConferenceCall.CallAction.KeyUpdate -> {

                // With no entry the key is added. A timestamp no newer than the stored one is
                // ignored, and a newer one updates the member. For example, with 100 stored, 100
                // is dropped and 150 updates.
                val seen = lastSeenByIndex.get(member.index)

                if (seen == null) {
                    BiocodedNative.confAddMember(member.index, member.key)
                    Timber.e("[BCAV <--] conf_add_member done")
                    lastSeenByIndex.set(member.index, member.timestamp)
                } else if (seen >= member.timestamp) {
                } else {
                    BiocodedNative.confUpdateMember(member.index, member.key)
                    Timber.e("[BCAV <--] conf_update_member done")
                    lastSeenByIndex.set(member.index, member.timestamp)
                }
                // the words come from the members' keys: a key in or changed gives new ones
                coroutineScope.launch { calculateVerificationWords() }
                return true
            }
            is ConferenceCall.CallAction.Delay -> {

                // A leave is applied only if it is newer than the last recorded leave for that
                // index. Clearing lastSeenByIndex makes the next KeyUpdate add the member afresh
                // instead of updating.
                val new_state_last_change = mutedSinceByIndex.get(member.index)

                if (new_state_last_change == null || new_state_last_change < member.millis) {
                    BiocodedNative.confLeftMember(member.index)
                    Timber.e("[BCAV <--] conf_left_member done")
                    mutedSinceByIndex.set(member.index, member.millis)
                    lastSeenByIndex.remove(member.index)
                }
                return true
            }
            else -> return false
        }
    }

    override fun onStateChanged(state: ConferenceState) {
        when (state) {
            ConferenceState.CALL_CONNECTED -> {
                // Set only on the first CALL_CONNECTED. Later reconnects keep the original start
                // that stop measures the duration from.
                if (lastSignalTime == -1L) {
                    lastSignalTime = TimeSync.currentEpochMillis()
                }
            }
            else -> {
                //No-op
            }
        }
    }

    override fun initClient() {
        super.initClient()

        // The start time is taken before the start coroutine runs, so the missed-call threshold in
        // stop covers the ringing time.
        callStartTime = TimeSync.currentEpochMillis()

        coroutineScope.launch(Dispatchers.IO) {
            calculateVerificationWords()
        }
        // the call start, then the signal receive loop (a room call runs its own in initClient)
        coroutineScope.launch(Dispatchers.IO) { GroupChatStartCoroutine(this@GroupChatCall).invokeSuspend(this) }
    }

    override suspend fun startNativeClient() {
        super.startNativeClient()

        // stop cancels and joins this job.
        callJob2 = coroutineScope.launch(Dispatchers.IO) {
            while (state < ConferenceState.DISCONNECTED) {
                delay(5000)
            }
        }
        // Stream statistics (for the call report) and the users' network levels; the loop ends
        // when the call's scope is cancelled.
        coroutineScope.launch(Dispatchers.IO) {
            ObserveBitrateCoroutine(this@GroupChatCall).invokeSuspend(this)
        }
    }


    /**
     * Maps the type of a sent signal to the state it implies. Types listed with state keep the
     * current state, and any other type is logged and changes nothing.
     */
    override suspend fun onPacketSent(
        packet: ConferencePacket, response: ConferenceSignalSendResp?,
    ) {
        val type = packet.signal.type

        // Signal types are matched by their ordinal
        val newState = when (type?.ordinal) {
            3 -> ConferenceState.JOINING
            4 -> ConferenceState.RINGING
            5 -> ConferenceState.CONNECTING
            6 -> ConferenceState.CALL
            7, 11, 13, 14, 16, 17, 18 -> state
            else -> {
                Timber.i("Shouldn't be sending %s", type)
                null
            }
        }

        if (newState != null) {
            withContext(Dispatchers.Main) {
                // State only moves forward on send responses. The types mapped to state never
                // change it.
                if (newState > state) {
                    state = newState
                }
            }
        }
    }


    /**
     * Builds a user from the server's per-client data. Some client-state ordinals also trigger
     * actions on this call. With no data, the user carries only its name and index.
     */
    override suspend fun buildUser(
        cryptoUserId: String,
        data: ConferenceClientData?,
        deviceId: String?,
        index: Int,
    ): ConferenceUser {
        if (data == null) {
            val name = getDisplayName(cryptoUserId, deviceId)
            return ConferenceUser(cryptoUserId, name, index)
        }

        val userState = data.client_state ?: ConferenceClientState.cnfcs_unknown

        val clientDeviceId = data.device_id ?: ""

        val encState = data.encrypted_state

        // Client states are matched by their ordinal
        when (userState.ordinal) {
            3 -> {
                // A non-initiator starts the native client when a peer reaches ordinal 3, unless
                // the relay already runs.
                if (!isInitiator && !relayStarted) {
                    startNativeClient()
                }
            }
            4 -> {
                if (!isInitiator && state < ConferenceState.CONNECTING) {
                    withContext(Dispatchers.Main) {
                        state = ConferenceState.CONNECTING
                    }
                }
                // Only users we rang are sent the key when they reach ordinal 4, and sendSharedKey
                // itself skips anyone already served.
                if (ringingUserIds.contains(cryptoUserId)) {
                    withContext(Dispatchers.Main) {
                        sendSharedKey(cryptoUserId, clientDeviceId, data.client_descriptor)
                    }
                }
                joinedUserIds.add(cryptoUserId)
            }
            5 -> {
                joinedUserIds.add(cryptoUserId)
            }
            6 -> {
                val createdAt = encState?.created_at ?: 0L
                val removedAt = mutedSinceByIndex.get(index) ?: -1L
                // A leave is queued only when the encrypted state is newer than the last leave
                // applied for this index. A missing created_at counts as 0.
                if (createdAt > removedAt) {
                    Timber.e("NativeCall.Left")
                    callMethodInNative(ConferenceCall.CallAction.Delay(index, createdAt))
                    withContext(Dispatchers.Main) {
                        keySharedUserIds.remove(cryptoUserId)
                        ringingUserIds.remove(cryptoUserId)
                    }
                }
            }
            8 -> {
                // For a non-initiator with a single user in the call, ordinal 8 ends the call as
                // BUSY.
                if (!isInitiator && users.size == 1) {
                    stop(ConferenceState.BUSY)
                }
            }
        }

        val name = getDisplayName(cryptoUserId, deviceId)

        val stateInt = when (userState.ordinal) {
            0 -> ConferenceState.UNKNOWN
            1 -> ConferenceState.WAITING
            2 -> ConferenceState.JOINING
            3 -> ConferenceState.RINGING
            4 -> ConferenceState.CONNECTING
            5 -> ConferenceState.CALL
            6 -> ConferenceState.DISCONNECTED
            7 -> ConferenceState.REMOTE_DISCONNECTED
            8 -> ConferenceState.BUSY
            else -> throw NoWhenBranchMatchedException()
        }

        return ConferenceUser(
            cryptoUserId,
            name,
            index,
            stateInt,
            clientDeviceId,
            encState
        )
    }

    companion object {
        /**
         * Appends one transfer sample to the stream at index i, creating an empty record tagged
         * with key first. The proto is immutable, so every sample rebuilds the whole entries list.
         */
        fun appendStreamEntry(
            callChat: GroupChatCall,
            i: Int,
            key: String,
            onUdp: Boolean,
            totalBytesTransfered: Long,
            currentEpochMsec: Long,
        ) {
            var existingData = callChat.streamStats[i]

            if (existingData == null) {
                existingData =
                    ConferenceCallStreamData.Builder().biocoded_id(key).index(i).entries(emptyList())
                        .build()
                callChat.streamStats[i] = existingData
            }


            callChat.streamStats[i] =
                existingData.newBuilder().entries(
                    existingData.entries +
                            ConferenceCallStreamDataItem.Builder()
                                .epoch_msec(currentEpochMsec)
                                .total_bytes_transfered(totalBytesTransfered).on_udp(onUdp).build()
                ).build()
        }

        /**
         * Entry names looked up in the result of AppLock.ConferenceRekeyEncrypt.
         */
        private val NONCE_KEY = "nonce"
        private val ENCRYPTED_KEY = "encrypted"
        /**
         * Read from the native library once, when the companion is first used.
         */
        val normalBitrate = BiocodedNative.confNormalBitrate()
        @JvmField
        val highBitrate = normalBitrate * 0.75
        @JvmField
        val lowNoVideo = normalBitrate * 0.5


        @JvmStatic
        fun List<ConferenceUser>.joinUserNamesCompact(): String {
            return this.filter {
                !it.isCurrentUser()
            }.joinToString(",") {
                it.displayName
            }
        }

        /** What Java callers name the companion; it holds no call. */
        @JvmField
        val NULL_INSTANCE: GroupChatCall? = null

        @JvmStatic
        fun List<ConferenceUser>.joinUserNames(): String {
            val filtered = this.filter {
                !it.isCurrentUser()
            }

            return when (filtered.size) {
                1 -> filtered[0].displayName
                0 -> ""
                else -> filtered.joinToString(", ") {
                    it.displayName
                }
            }
        }

    }
}

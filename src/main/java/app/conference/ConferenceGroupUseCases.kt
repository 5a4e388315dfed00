/*
 * Runs the lifecycle of a conference call for its ConferenceCallService: placing, receiving,
 * answering, hanging up and tearing down. Outgoing calls allocate a conference on the backend with
 * an encrypted state built from fresh ConferenceKeys. Incoming calls first fetch the latest signal
 * to confirm the conference is still active. Both paths build a GroupChatCall and hand it to
 * prepareCall, and every use case reads the active call from conferenceRepository through
 * getActiveCall. Incoming calls ring through the shared AlertPlayer until answer, hangup or
 * destroy stops it. destroy is one-shot: it stops ringing, destroys the call, resets the store and
 * stops the service.
 */
package app.conference

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.auth.session.BaseData
import app.auth.session.ReflectCache
import app.auth.session.TimeSync
import app.conference.audio.AlertPlayer
import app.conference.audio.MediaErrorListener
import app.conference.data.ConferenceCall
import app.conference.data.ConferenceKeys
import app.conference.data.ConferencePacket
import app.conference.data.ConferenceState
import app.core.AppController
import app.core.ServiceProvider
import app.chat.message.CallRingMessage
import app.camera.logo.CryptoPreferences as PrefsHelper
import app.camera.logo.Ringtones
import app.lock.AppLockEncryption
import com.haroldadmin.cnradapter.NetworkResponse as ApiResult
import com.squareup.wire.AndroidMessage
import com.squareup.wire.ProtoAdapter
import crypto.app.conference.ConferenceCallService
import crypto.app.conference.call.ConferenceCallLockedActivity
import crypto.app.legacy.BiocodedNative
import crypto.app.proto.ConferenceAllocateReq
import crypto.app.proto.ConferenceCallClientInfo
import crypto.app.proto.ConferenceCallClientInfoDescriptor
import crypto.app.proto.ConferenceCallPhase
import crypto.app.proto.ConferenceEncryptedState
import crypto.app.proto.ConferenceSignalConnect
import crypto.app.proto.ConferenceSignalDisconnectFromRemote
import crypto.app.proto.ConferenceSignalEmpty
import crypto.app.proto.ConferenceSignalEphemeralKeysReady
import crypto.app.proto.ConferenceSignalFetchReq
import crypto.app.proto.ConferenceSignalKeysReady
import crypto.app.proto.ConferenceSignalPacket
import crypto.app.proto.ConferenceSignalRekeyRequest
import crypto.app.proto.ConferenceSignalRekeyRequired
import crypto.app.proto.ConferenceSignalStateChanged
import crypto.app.proto.ConferenceSignalType
import crypto.app.proto.ConferenceSignalUnavailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.ByteString
import timber.log.Timber
import java.io.IOException

/**
 * Use cases of a conference call: outgoing and incoming calls, answering, hangup and key exchange.
 *
 * Native crypto calls and backend requests run on [Dispatchers.IO].
 */
class ConferenceGroupUseCases(
    val conferenceCallService: ConferenceCallService,
    private val conferenceRepository: ConferenceCallStore,
    private val myBiocodedId: String,
    private val myDeviceId: String
) {
    /**
     * Set by the first destroy and never cleared, so each instance tears down at most once and
     * later destroy calls return at once.
     */
    private var isDestroyed = false
    /**
     * Shared by incomingCall, which starts ringing, and stopRinging, which releases it; its
     * playing flag keeps ringing from starting twice.
     */
    private val ringtonePlayer = AlertPlayer(conferenceCallService)
    /**
     * The service itself serves as the Context for permission checks, toasts and activity
     * launches.
     */
    val context: Context = conferenceCallService

    /**
     * Starts an outgoing call: allocates a conference on backend with new conference keys
     * and prepares the call in [ConferenceCallService].
     * @param call metadata of an outgoing call
     */
    internal suspend fun outgoingCall(call: ConferenceCall.OutgoingCall) {
        Timber.e("Creating outgoing call")
        // Only one call at a time: an existing active call makes this a silent no-op, with no
        // error state and no teardown.
        if (getActiveCall() != null) {
            // Active call exists
            return
        }
        val contextRef = context
        // The permission is checked before any key generation or network work.
        // createOutgoingCallError then destroys with DISCONNECTED, because no call is active at
        // this point.
        if (ContextCompat.checkSelfPermission(
                contextRef,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(contextRef, "Missing microphone permission!", Toast.LENGTH_LONG).show()
            createOutgoingCallError(ConferenceState.DISCONNECTED)
            return
        }
        // Fresh keys for each call: streamKey, sharedKey and nonce are encrypted into the allocate
        // request, and the same object becomes the call's keys.
        val newKeys = ConferenceKeys()
        // Key generation can return null, and then the call ends before anything is sent to the
        // backend.
        val appLockKeys = AppLockEncryption.generateKeys()
        if (appLockKeys == null) {
            Timber.i("Missing appLockKeys")
            createOutgoingCallError()
            return
        }

        // The descriptor is marked non-ephemeral at version 1 and carries the identity key, the
        // conference public key and its signature. The same instance is encrypted into the request
        // and also passed to GroupChatCall.
        val clientDescriptor = ConferenceCallClientInfoDescriptor.Builder()
            .is_ephemeral(false)
            .identity_key(ByteString.of(*appLockKeys.ed25519pk))
            .conference_pubkey(ByteString.of(*appLockKeys.pub))
            .conference_pubkey_signature(ByteString.of(*appLockKeys.sig))
            .version(1)
            .build()
        // Building the encrypted state and the allocate request run on IO; getEncryptedState
        // switches to IO again for the native encryption, which does no harm.
        val result = withContext(Dispatchers.IO) {
            val apiService = ServiceProvider.getAppModule().getConferenceApi()
            val encrypted = getEncryptedState(newKeys, clientDescriptor)
            val request = ConferenceAllocateReq(encrypted)
            apiService.allocate(request)
        }
        Timber.e("Response is $result")
        // Only Success with status "ok" and a non-empty conference_id leads to a call. Network
        // errors, other statuses, a null body or an empty id fall through to the final
        // createOutgoingCallError.
        when (result) {
            is ApiResult.Success -> {
                val response = result.body
                if (response?.status == "ok") {
                    val conferenceId = response.conference_id
                    if (!conferenceId.isNullOrEmpty()) {
                        // Built with false as first argument (incomingCall passes true), index 0,
                        // the new keys, the title and the regular session. It gets its own
                        // main-thread scope whose SupervisorJob keeps one failed child from
                        // cancelling the others.
                        val currentCall = GroupChatCall(
                            false,
                            this,
                            conferenceId,
                            call.users,
                            ConferenceState.WAITING,
                            0,
                            newKeys,
                            call.title,
                            false,
                            BaseData.baseUserData.session,
                            BaseData.baseUserData.biocodedOrigin,
                            clientDescriptor,
                            appLockKeys,
                            call.autoStartVideo,
                            CoroutineScope(SupervisorJob() + Dispatchers.Main)
                        )
                        // ERROR_BUSY becomes a BUSY error. Microphone or generic failure
                        // tears down the service.
                        when (conferenceCallService.prepareCall(
                            currentCall,
                            null
                        )) {
                            ConferenceCallService.CallStartResult.OK -> {}
                            ConferenceCallService.CallStartResult.ERROR_BUSY -> createOutgoingCallError(
                                ConferenceState.BUSY
                            )
                            ConferenceCallService.CallStartResult.ERROR_AUDIO,
                            ConferenceCallService.CallStartResult.ERROR_TERMINATED -> destroy()
                        }
                        // Returning here keeps a prepared call, or one already torn down, from
                        // reaching the trailing error path.
                        return
                    }
                }
            }
            else -> {}
        }
        createOutgoingCallError()
    }

    /**
     * Incoming call.
     * Initialize keys and fetch current call state from backend.
     *
     * If there is a different active call currently - send busy signal.
     *
     * After call is initialized, start ringing.
     */
    internal suspend fun incomingCall(
        conferenceId: String,
        conferenceIndex: Int,
        isEphemeral: Boolean
    ) {
        Timber.e("Incoming call %s, %d, isEphemeral %s", conferenceId, conferenceIndex, isEphemeral)
        // A repeat notification for the conference already in progress is ignored. A different
        // conference gets a busy signal, launched on the app IO scope without waiting for it.
        val activeCall = getActiveCall()
        if (activeCall != null) {
            Timber.e("We have active call")
            if (conferenceId != activeCall.conferenceId) {
                Timber.e("Active call is different than incoming... sending busy")
                AppController.ioScope.launch(Dispatchers.IO) {
                    sendBusySignal(conferenceId, isEphemeral) // Other call is active - send busy signal
                }
            }
            // Another call is active
            return
        }
        // The store's flag blocks a new incoming call even when getActiveCall found no
        // GroupChatCall.
        if (ConferenceCallStore.hasActiveOrPendingCall) {
            Timber.e("We have active conference data")
            return
        }
        // In the ephemeral path, home navigation and native ephemeral init run before the stored
        // ephemeral keys are read below.
        if (isEphemeral) {
            Timber.e("openMccContext")
            openMccContext()
            val prefsHelper = ServiceProvider.getPrefsHelper()
            Timber.e("ephemeralInit")
            makeEphemeral(prefsHelper)
        }

        val prefsHelper = ServiceProvider.getPrefsHelper()
        // Non-ephemeral calls generate fresh keys, which may be null. Ephemeral calls wrap the
        // encrypted identity, public key, secret key and signature stored in prefs.
        val appLockKeys = if (!isEphemeral) {
            AppLockEncryption.generateKeys()
        } else {
            AppLockEncryption.EncryptionKeys.IdentityKeys(
                prefsHelper.getEncryptedIdentity(),
                prefsHelper.getEncryptedPublicKey(),
                prefsHelper.getEncryptedSecretKey(),
                prefsHelper.getEncryptedSignature()
            )
        }
        // isRemote = isEphemeral makes the teardown close the context that openMccContext opened
        // above.
        if (appLockKeys == null) {
            Timber.i("Missing appLockKeys")
            destroy(isRemote = isEphemeral)
            return
        }
        val session = if (isEphemeral) {
            BaseData.baseUserData.ephemeralSession
        } else {
            BaseData.baseUserData.session
        }
        if (session.isNullOrEmpty()) {
            Timber.i("Missing session")
            destroy(isRemote = isEphemeral)
            return
        }

        // last_state_only asks only for the latest state, and only the last signal in the reply is
        // used.
        val fetchState =
            ConferenceSignalFetchReq(
                conference_id = conferenceId,
                last_state_only = true
            )
        val fetchResult = withContext(Dispatchers.IO) {
            if (isEphemeral) {
                ServiceProvider.getAppModule().getConferenceApi().getEphemeralSignal(fetchState)
            } else {
                ServiceProvider.getAppModule().getConferenceApi().getSignal(fetchState)
            }
        }
        Timber.e("Response is $fetchResult")
        // Any failure here yields null: a network error, a null body, a status other than "ok" or
        // an empty signal list. A null packet counts as a still-active call.
        val latestPacket = if (fetchResult is ApiResult.Success) {
            fetchResult.body?.let {
                if (it.status == "ok") {
                    it.signal.lastOrNull()
                        ?.let { packet ->
                            withContext(Dispatchers.IO) {
                                parseSignalPacket(packet)
                            }
                        }
                } else {
                    null
                }
            }
        } else {
            null
        }
        // Only a StateChanged packet whose phase is not active aborts. Other packet types, or
        // null, go on to ring.
        if (latestPacket is ConferenceSignalStateChanged && latestPacket.phase != ConferenceCallPhase.cnfccp_active) {
            Timber.i("Call is already terminated")
            destroy(isRemote = isEphemeral)
            return
        }
        // Incoming calls start with no users, no keys and no title; keyReceived supplies the keys
        // later. autoStartVideo is false.
        val currentCall = GroupChatCall(
            true,
            this,
            conferenceId,
            emptyList(),
            ConferenceState.WAITING,
            conferenceIndex,
            null,
            null,
            isEphemeral,
            session,
            BaseData.baseUserData.biocodedOrigin,
            ConferenceCallClientInfoDescriptor.Builder()
                .is_ephemeral(isEphemeral)
                .identity_key(ByteString.of(*appLockKeys.ed25519pk))
                .conference_pubkey(ByteString.of(*appLockKeys.pub))
                .conference_pubkey_signature(ByteString.of(*appLockKeys.sig))
                .version(1)
                .build(),
            appLockKeys,
            false,
            CoroutineScope(SupervisorJob() + Dispatchers.Main)
        )
        // The fetched state is passed on only when it is a ConferenceSignalStateChanged; other
        // packet types become null.
        when (conferenceCallService.prepareCall(
            currentCall,
            latestPacket as? ConferenceSignalStateChanged
        )) {
            // Every failure tears down, busy included, unlike outgoingCall, which turns busy into
            // a BUSY error state.
            ConferenceCallService.CallStartResult.ERROR_BUSY,
            ConferenceCallService.CallStartResult.ERROR_AUDIO,
            ConferenceCallService.CallStartResult.ERROR_TERMINATED -> {
                destroy(isRemote = isEphemeral)
                return
            }
            ConferenceCallService.CallStartResult.OK -> {}
        }
        val applicationContext = context
        // Below Android P the call screen is launched directly as a new task: the locked activity
        // for ephemeral calls, ReflectCache.activityClass otherwise. From P on, no activity is
        // started here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            val intent = Intent(
                applicationContext,
                if (isEphemeral) {
                    ConferenceCallLockedActivity::class.java
                } else {
                    ReflectCache.activityClass
                }
            )
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_FROM_BACKGROUND
            )
            applicationContext.startActivity(intent)
        }
        // Ringing starts only when not already playing. playing is set at the end whatever the
        // ringer mode, so stopRinging still releases the player after a silent ring.
        val player = ringtonePlayer
        if (!player.playing) {
            val audioManager = player.context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            // Any running vibration is cancelled before ringing restarts.
            player.vibrator?.cancel()
            // Normal mode plays the ringtone, with optional vibration. Vibrate mode only vibrates.
            // Silent mode, or a missing AudioManager, does neither.
            when (audioManager?.ringerMode) {
                AudioManager.RINGER_MODE_NORMAL -> {
                    // The MediaPlayer is created lazily, once, with ringtone usage attributes and
                    // an error listener bound to this player.
                    if (player.mediaPlayer == null) {
                        player.mediaPlayer = MediaPlayer()
                        val attributes = AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                        player.mediaPlayer?.setAudioAttributes(attributes)
                        player.mediaPlayer?.setOnErrorListener(MediaErrorListener(player))
                    }
                    player.mediaPlayer?.isLooping = true
                    // The data source is the ringtone at the saved index. Loading it can throw
                    // SecurityException or IOException.
                    try {
                        player.mediaPlayer?.setDataSource(
                            player.context,
                            Ringtones.getRingtoneUri(player.context, Ringtones.getSavedRingtoneIndex(player.context))
                        )
                        player.mediaPlayer?.prepare()
                    } catch (e: SecurityException) {
                        if (TextUtils.isEmpty(Ringtones.getSavedRingtone())) {
                            Timber.i("Can't play system default ringtone")
                            Ringtones.saveRingtone(player.context, 5)
                            player.restartRingtone()
                        } else if (Ringtones.indexOfRingtone(player.context, Ringtones.getSavedRingtone()) != 0) {
                            Timber.i("Something is wrong with ringtone")
                            player.release()
                        } else {
                            Timber.i("Missing saved inetrnal ringtone")
                            Ringtones.saveRingtone(player.context, 5)
                            player.restartRingtone()
                        }
                    } catch (e: IOException) {
                        if (TextUtils.isEmpty(Ringtones.getSavedRingtone())) {
                            Timber.i("Can't play system default ringtone")
                            Ringtones.saveRingtone(player.context, 5)
                            player.restartRingtone()
                        } else if (Ringtones.indexOfRingtone(player.context, Ringtones.getSavedRingtone()) != 0) {
                            Timber.i("Something is wrong with ringtone")
                            player.release()
                        } else {
                            Timber.i("Missing saved inetrnal ringtone")
                            Ringtones.saveRingtone(player.context, 5)
                            player.restartRingtone()
                        }
                    }
                    player.mediaPlayer?.start()
                    // Vibration is added only when the device has a vibrator and the system
                    // setting vibrate_when_ringing is nonzero. A repeat index of 0 loops the
                    // pattern from its start until cancelled.
                    if (player.vibrator?.hasVibrator() == true &&
                        Settings.System.getInt(player.context.contentResolver, "vibrate_when_ringing", 0) != 0
                    ) {
                        player.vibrator?.vibrate(AlertPlayer.VIBRATION_PATTERN, 0, AlertPlayer.RINGTONE_ATTRIBUTES)
                    }
                }
                AudioManager.RINGER_MODE_VIBRATE -> {
                    player.vibrator?.vibrate(AlertPlayer.VIBRATION_PATTERN, 0, AlertPlayer.RINGTONE_ATTRIBUTES)
                }
            }
            player.playing = true
        }
    }

    /**
     * Decodes the payload of a signal packet by its type.
     */
    private fun parseSignalPacket(packet: ConferenceSignalPacket): AndroidMessage<*, *>? {
        // Picks a Wire adapter by the ordinal of the packet type and decodes packet_data with it.
        // Missing data or an unmapped ordinal yields null. Malformed data makes decode throw,
        // which incomingCall does not catch.
        val from = packet.from
        val packetData = packet.packet_data
        val packetInfo = if (packetData != null) {
            val adapter: ProtoAdapter<out AndroidMessage<*, *>>? = when (packet.type?.ordinal) {
                0 -> ConferenceSignalEmpty.ADAPTER
                1 -> ConferenceSignalStateChanged.ADAPTER
                8 -> ConferenceSignalDisconnectFromRemote.ADAPTER
                10 -> ConferenceSignalUnavailable.ADAPTER
                11 -> ConferenceSignalKeysReady.ADAPTER
                15 -> ConferenceSignalRekeyRequired.ADAPTER
                16 -> ConferenceSignalRekeyRequest.ADAPTER
                18 -> ConferenceSignalEphemeralKeysReady.ADAPTER
                else -> null
            }
            // The payload is wrapped with its sender, but only the payload is returned and the
            // sender is dropped.
            app.conference.ConferenceCall.ConferenceSignalPacketData(adapter?.decode(packetData), from)
        } else {
            app.conference.ConferenceCall.ConferenceSignalPacketData(null, from)
        }
        return packetInfo.packet as AndroidMessage<*, *>?
    }

    /**
     * Incoming encryption key for the active call.
     * @param axolMessage message carrying the call id and the shared key
     */
    suspend fun keyReceived(axolMessage: CallRingMessage) {
        // A key whose callId differs from the active call's id, including when no call is active,
        // is logged and dropped.
        val call = getActiveCall()
        if (call?.conferenceId != axolMessage.callId) {
            Timber.i("Received key for unknown call! Ignoring!")
            return
        }
        val encryptionKey = axolMessage.callKey
        // Store new encryption key for call
        val newKeys = ConferenceKeys(
            encryptionKey
        )
        val currentCall = getActiveCall()
        if (currentCall != null) {
            currentCall.keys = newKeys
            Timber.e("Received key")
            currentCall.dataCall()
        }
    }

    /**
     * Answers the active call.
     */
    suspend fun answer() {
        Timber.e("Answer")
        // Ringing stops first on every path, including the microphone failure below.
        stopRinging()
        // Without microphone access the call is hung up as BUSY, or the whole instance is
        // destroyed if no call is active.
        if (!conferenceCallService.checkMicrophoneAccess()) {
            Timber.e("Error accessing microphone!")
            val call = getActiveCall()
            if (call != null) {
                call.hangup(ConferenceState.BUSY)
            } else {
                destroy()
            }
            return
        }
        val call = getActiveCall() ?: return
        // Relies on the order of the ConferenceState values: any state from CONNECTING on means
        // the call was already answered, so answering twice is a no-op.
        if (call.connectionState >= ConferenceState.CONNECTING) {
            Timber.i("Already in CONNECTING state! Ignoring!")
            return // Already answered
        }
        Timber.e("Answer")
        // The state is set before the connect packet is queued, so a second answer arriving
        // meanwhile hits the guard above.
        call.isEstablished = true
        call.connectionState = (
            ConferenceState.CONNECTING
        )

        // Queues a connect signal whose payload is an empty ConferenceSignalConnect message; the
        // second argument is null.
        call.offerPacket(
            ConferencePacket(
                ConferenceSignalPacket.Builder()
                    .type(ConferenceSignalType.cnfpt_connect)
                    .packet_data(
                        ByteString.of(*ConferenceSignalConnect.Builder().build().encode())
                    )
                    .build(),
                null
            )
        )
    }

    /**
     * User terminates the call.
     * @param callId ID of the call
     */
    suspend fun hangup(callId: String) {
        // Ringing stops, then the active call hangs up with DISCONNECTED; without a call the whole
        // instance is destroyed.
        stopRinging()
        Timber.e("Hangup")
        val ringingCall = getActiveCall()
        if (ringingCall != null) {
            ringingCall.hangup(ConferenceState.DISCONNECTED)
        } else {
            destroy()
        }
    }

    /**
     * Stop call ringing
     */
    fun stopRinging() {
        // Does nothing unless ringing. stop() runs only while playing, and the
        // IllegalStateException that MediaPlayer throws in invalid states is swallowed. Release
        // and clearing the flag always follow, so a later call can ring again.
        val player = ringtonePlayer
        if (player.playing) {
            player.vibrator?.cancel()
            try {
                if (player.mediaPlayer?.isPlaying == true) {
                    player.mediaPlayer?.stop()
                }
            } catch (e: IllegalStateException) {
                // player is in a state that does not allow stopping
            }
            player.release()
            player.playing = false
        }
    }

    /**
     * Destroy current conference and stop the service.
     * @param forceDisconnect passed on to the active call's destroy
     */
    suspend fun destroy(
        forceDisconnect: Boolean = false,
        state: ConferenceState = ConferenceState.DISCONNECTED,
        isRemote: Boolean = getActiveCall()?.isRemote ?: false,
        skipCallDestroy: Boolean = false
    ) {
        // isRemote's default is read from the active call when destroy is called, before anything
        // is torn down.
        if (isDestroyed) {
            return
        }
        isDestroyed = true
        stopRinging()
        // Remote (ephemeral) calls close the context that incomingCall opened.
        if (isRemote) {
            Timber.e("closeMccContext")
            closeMccContext()
        }
        // skipCallDestroy = true tears down only the store and the service and leaves the call
        // object alone.
        if (!skipCallDestroy) {
            getActiveCall()?.destroy(forceDisconnect, state)
        }
        // The store and room name are cleared before the service stops, and this instance stays
        // destroyed.
        conferenceRepository.reset()
        conferenceRepository.roomName.setValue("")
        conferenceCallService.stopSelf()
    }

    /**
     * Passes the signed public key, encrypted secret key, encrypted public key and server version
     * from prefs to the native ephemeral init.
     */
    private fun makeEphemeral(prefsHelper: PrefsHelper) = BiocodedNative.ephemeralInit(
        prefsHelper.getSignedPublicKey(),
        prefsHelper.getEncryptedSecretKey(),
        prefsHelper.getEncryptedPublicKey(),
        prefsHelper.getServerVersion()
    )

    /**
     * If no navigator is available, nothing happens.
     */
    private fun closeMccContext() {
        ServiceProvider.getNavigator()?.refresh()
    }

    /**
     * If no navigator is available, nothing happens.
     */
    private suspend fun openMccContext() {
        ServiceProvider.getNavigator()?.openHome()
    }

    /**
     * Without an active call this is a no-op. Otherwise the call rekeys, with
     * AddMembersCoroutine's invokeSuspend as the step that runs during the rekey.
     */
    suspend fun addMembers(users: List<String>) {
        Timber.e("Add memebers")
        val state = getActiveCall()
        if (state != null) {
            state.rekey(AddMembersCoroutine(state, users)::invokeSuspend)
        }
    }

    /**
     * Encrypts the encoded ClientInfo with a state key derived from this user's id, device id and
     * the shared key. A failed key derivation or native encryption returns an empty array instead
     * of throwing, and getEncryptedState stores it as data_ unchecked.
     */
    suspend fun encryptClientInfo(
        encryptedInfo: ConferenceCallClientInfo,
        sharedKey: ByteArray,
        nonce: ByteArray
    ): ByteArray {
        val keyData = encryptedInfo.encode()
        val stateKey =
            BiocodedNative.deriveStateKey(myBiocodedId, myDeviceId, sharedKey)
        if (stateKey == null) {
            return ByteArray(0)
        }
        ByteString.of(*stateKey).base64()
        val newData = withContext(Dispatchers.IO) {
            BiocodedNative.encryptData(keyData, keyData.size, stateKey, nonce) ?: ByteArray(0)
        }
        ByteString.of(*newData).base64()
        return newData
    }

    /**
     * The id parameters shadow the fields of the same name. The result is null if the state, keys,
     * data or nonce is missing, or if key derivation or decryption fails. Decoding the plaintext
     * can still throw.
     */
    internal suspend fun getDecryptedClientInfo(
        encryptedState: ConferenceEncryptedState?,
        myBiocodedId: String,
        myDeviceId: String,
        conferenceKeys: ConferenceKeys?
    ): ConferenceCallClientInfo? {
        if (encryptedState == null || conferenceKeys == null) {
            return null
        }
        val data = encryptedState.data_ ?: return null
        val nonce = encryptedState.nonce ?: return null
        val stateKey = BiocodedNative.deriveStateKey(
            myBiocodedId,
            myDeviceId,
            conferenceKeys.sharedKey
        ) ?: return null
        ByteString.of(*stateKey).base64()
        val clientInfo = withContext(Dispatchers.IO) {
            BiocodedNative.decryptData(
                data.toByteArray(),
                data.size,
                stateKey,
                nonce.toByteArray()
            )
        }
        return if (clientInfo != null) {
            ByteString.of(*clientInfo).base64()
            ConferenceCallClientInfo.ADAPTER.decode(clientInfo)
        } else {
            null
        }
    }

    /**
     * Builds a version 1 state: the nonce from the keys, plus data holding the stream key and
     * descriptor, encrypted under the state key with that same nonce. created_at comes from
     * TimeSync.
     */
    internal suspend fun getEncryptedState(
        newKeys: ConferenceKeys,
        clientDescriptor: ConferenceCallClientInfoDescriptor
    ): ConferenceEncryptedState {
        val encryption = ConferenceEncryptedState.Builder()
            .version(1)
            .nonce(ByteString.of(*newKeys.nonce))
        val clientInfo = ConferenceCallClientInfo.Builder()
            .encryption_key(ByteString.of(*newKeys.streamKey))
            .client_descriptor(
                clientDescriptor
            )
            .build()
        val newData = encryptClientInfo(clientInfo, newKeys.sharedKey, newKeys.nonce)
        return encryption.data_(ByteString.of(*newData))
            .created_at(TimeSync.currentEpoch().toLong())
            .build()
    }

    /**
     * Tears down only when no call is active, so a call that prepareCall already set up is not
     * destroyed here. The given state is forwarded to destroy.
     */
    private suspend fun createOutgoingCallError(state: ConferenceState = ConferenceState.DISCONNECTED) {
        Timber.i("Outgoing call error")
        if (getActiveCall() == null) {
            destroy(state = state)
        }
    }

    /**
     * The safe cast returns null when the store holds nothing or a value of another type.
     */
    internal fun getActiveCall(): GroupChatCall? {
        return conferenceRepository.activeCall.getValue() as? GroupChatCall
    }
}

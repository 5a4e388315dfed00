/*
 * Receives string-action intents and dispatches them to one of two lazily created call handlers: a
 * group-chat handler and a room handler, chosen by the action or by the type of the call currently
 * held in ConferenceCallStore. The same dispatcher drives camera capture, lens switching and
 * screen sharing by wiring the camera controller to a media projection, an encoder and a virtual
 * display. prepareCall and createCall start a call: they refuse while the phone is off hook,
 * promote the service to the foreground, check audio for a callee, attach an AudioRouter with
 * headset and Bluetooth receivers, and publish the call as the store's active call. A phone-state
 * observer pauses and resumes native audio around cellular calls. onDestroy tears down only the
 * parts whose creation flags were set, so it never creates a lazy property just to dispose of it.
 */
package crypto.app.conference

import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.display.DisplayManager
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Size
import android.widget.Toast
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.lifecycleScope
import app.conference.CallStateLiveData
import app.conference.CallStateLiveData.CallState as PhoneCallState
import app.conference.CameraStreamController
import app.conference.ConferenceCall
import app.conference.ConferenceCallStore
import app.conference.ConferenceGroupUseCases
import app.conference.ConferenceNotification
import app.conference.ConferenceRoomUseCases
import app.conference.GroupChatCall
import app.conference.incomingVideoEnabled
import app.conference.RoomCall
import app.conference.VirtualDisplayCallback
import app.conference.audio.AudioRouter
import app.conference.data.ConferenceNotificationData
import app.conference.data.ConferencePacket
import app.conference.data.ConferenceCall.OutgoingCall
import app.conference.data.ConferenceCall.RoomCall as RoomCallRequest
import app.conference.video.AsyncVideoEncoder
import app.conference.video.PresetSizes
import app.conference.video.Rotation
import app.conference.video.VideoFramePublisher
import app.auth.session.BaseData
import app.core.ServiceProvider
import app.chat.message.CallRingMessage
import crypto.app.legacy.BiocodedNative
import crypto.app.proto.ConferenceCallLiveState
import crypto.app.proto.ConferenceSignalClient
import crypto.app.proto.ConferenceSignalKeysReady
import crypto.app.proto.ConferenceSignalPacket
import crypto.app.proto.ConferenceSignalStateChanged
import crypto.app.proto.ConferenceSignalType
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.toByteString
import timber.log.Timber

/**
 * Foreground service that runs the logic for the conference calling. It is capable of
 * handling both the calls that are based on the [ConferenceGroupUseCases] and room calls that are
 * implemented in [ConferenceRoomUseCases].
 *
 * Has a public API through the intents of ACTIONs<br></br>
 * [createOutgoingCallIntent] to create an outgoing chat call<br></br>
 * [createAnswerIntent] to answer the incoming call<br></br>
 * [createHangupIntent] / [createRejectIntent] to reject/hangup the call by providing the conference id
 */
class ConferenceCallService : LifecycleService() {
    /**
     * Set inside the lazy initializer of callController, so it turns true on the first read of
     * that property; onDestroy checks it before calling destroy.
     */
    var mainControllerCreated = false
    /**
     * Same rule as mainControllerCreated, raised by the first read of callCoordinator.
     */
    var coordinatorCreated = false
    private var audioDeviceInitialized = false
    /**
     * Lets onDestroy stop the camera and screen sharing without creating a CameraStreamController
     * that was never used.
     */
    private var cameraManagerCreated = false
    /**
     * True once prepareCall has attached phoneStateObserver; it skips the busy check on later
     * calls and tells onDestroy to detach the observer.
     */
    private var observingPhoneState = false
    /**
     * Set when createCall registers the headset receiver; onDestroy unregisters only when it is
     * true, because unregistering a receiver that is not registered throws.
     */
    private var receiverRegistered = false

    /**
     * Read from the store on each access, so two reads in one method can see different calls;
     * keyReady copies it into a local before checking its type.
     */
    private val currentCall: ConferenceCall?
        get() = ConferenceCallStore.activeCall.value

    /**
     * Null when the telephony service is unavailable; prepareCall then starts the call without any
     * busy check.
     */
    private val phoneStateMonitor: CallStateLiveData? by lazy {
        (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.run { CallStateLiveData(this) }
    }

    /**
     * Supplies the notification for startForeground and the observer that createCall attaches to
     * the store's UI state; onDestroy removes that observer and cancels the notification by the
     * same id.
     */
    private val callView: ConferenceNotification by lazy {
        ConferenceNotification(this, null, 0, 6)
    }

    /**
     * Handles group-chat calls and every incoming, outgoing, answer, key, ringing and member
     * action, whatever type of call is active.
     */
    private val callController: ConferenceGroupUseCases by lazy {
        mainControllerCreated = true
        ConferenceGroupUseCases(
            this, ConferenceCallStore, BaseData.baseUserData.userName,
            BaseData.baseUserData.deviceId
        )
    }

    /**
     * Handles room calls; created by the roomCall action, or by roomKeyReceived, hangup or stop
     * while a RoomCall is active.
     */
    private val callCoordinator: ConferenceRoomUseCases by lazy {
        coordinatorCreated = true
        ConferenceRoomUseCases(
            this, ConferenceCallStore,
            ServiceProvider.chatRepository,
            ServiceProvider.chatRoomUseCase
        )
    }

    private val cameraManager: CameraStreamController by lazy {
        cameraManagerCreated = true
        CameraStreamController(this, this)
    }

    /**
     * Each return is START_NOT_STICKY, so the system does not restart the service with a null
     * intent after killing it. Handler work runs in lifecycleScope coroutines, which are cancelled
     * when the service is destroyed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (intent == null) {
            return START_NOT_STICKY
        }
        if (intent.action == null) {
            return START_NOT_STICKY
        }

        // Hangs up the call named by the conferenceId extra through the handler that matches the
        // active call's type; a missing extra or no active call does nothing.
        fun stopCallFromIntent() {
            intent.extras?.getString("conferenceId")?.let { conferenceId ->
                when (currentCall) {
                    is GroupChatCall -> {
                        lifecycleScope.launch { callController.hangup(conferenceId) }
                    }

                    is RoomCall -> {
                        lifecycleScope.launch { callCoordinator.hangup(conferenceId) }
                    }
                }
            }
        }

        // Unknown actions match no branch and only return.
        when (intent.action) {
            "hangup", "reject" -> {
                stopCallFromIntent()
            }

            "startCamera" -> {
                Timber.e("!!!! ConferenceCallService ACTION_START_CAMERA")
                // Bundle.getInt yields 0 for a missing key, so the display id is null only when
                // the intent has no extras at all.
                cameraManager.startCamera(intent.extras?.getInt("cameraDisplayId"))
            }

            "stopCamera" -> cameraManager.stopCamera()
            "startScreenShare" -> {
                val resultCode = intent.extras?.getInt("screenShareResultCode")
                val data = intent.extras?.getParcelable<Intent>("screenShareIntentData")
                val currentCameraDisplayId = intent.extras?.getInt("cameraDisplayId")
                // getInt again defaults to 0, so a missing result code still passes this check
                // whenever the intent data is present.
                if (resultCode != null && data != null) {
                    val projection: MediaProjection =
                        cameraManager.projectionManager?.getMediaProjection(resultCode, data)
                            ?: return START_NOT_STICKY
                    cameraManager.mediaProjection = projection
                    Timber.d("start screen sharing")
                    cameraManager.stopCamera()
                    val metrics = cameraManager.context.applicationContext.resources.displayMetrics
                    // A display of 2400 by 1080 pixels picks landscape640x480; 1080 by 2400, or a
                    // square screen, picks portrait480x640.
                    val screenSize = if (metrics.widthPixels > metrics.heightPixels)
                        PresetSizes.landscape640x480
                    else
                        PresetSizes.portrait480x640
                    val width = screenSize.width
                    val height = screenSize.height
                    val density = metrics.densityDpi
                    // Rotation comes from the display named by the camera display id, or 0 when no
                    // id was sent.
                    val rotation = currentCameraDisplayId?.let {
                        cameraManager.displayManager.getDisplay(it).rotation
                    } ?: 0
                    // The encoder surface becomes the virtual display's target, so it must exist
                    // before createVirtualDisplay; a false from createEncoder ends the command
                    // before any display is made.
                    cameraManager.screenRenderer = AsyncVideoEncoder(
                        Size(width, height),
                        512000,
                        VideoFramePublisher(Rotation.ROTATION_0),
                        rotation
                    )
                    if (!cameraManager.screenRenderer!!.createEncoder()) return START_NOT_STICKY
                    // The projection callback is registered only once while orientationSet is
                    // true; onDestroy unregisters it and clears the flag.
                    if (!cameraManager.orientationSet) {
                        projection.registerCallback(cameraManager.projectionCallback, null)
                        cameraManager.orientationSet = true
                    }
                    // AUTO_MIRROR makes the virtual display mirror the default display's content
                    // into the encoder surface at the chosen size and density.
                    cameraManager.virtualDisplay = projection.createVirtualDisplay(
                        BaseData.baseBuildConfig.name, width, height,
                        density, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, cameraManager.screenRenderer!!.encoderSurface,
                        VirtualDisplayCallback(
                            cameraManager
                        ), null
                    )
                    cameraManager.screenRenderer?.start()
                    ConferenceCallStore.muted.value = true
                    cameraManager.screenSharing = true
                }
            }

            "stopScreenShare" -> cameraManager.stopScreenSharing()
            "switchCamera" -> {
                // lensFacing flips from 1 to 0, and from any other value, 0 included, to 1.
                val cameraDisplayId = intent.extras?.getInt("cameraDisplayId")
                // Toggle between the two camera lenses and restart the capture
                cameraManager.lensFacing = if (cameraManager.lensFacing == 1) 0 else 1
                // The running renderer is stopped before startCamera opens a capture with the new
                // lens.
                cameraManager.cameraRenderer?.stop()
                cameraManager.startCamera(cameraDisplayId)
            }

            "incomingCall", "crypto.app.ACTION_INCOMING_CONF_EPHEMERAL_CALL" -> {
                // Both incoming actions take the same path; only the ephemeral action passes true
                // as the third argument. conferenceIndex defaults to 0, so it is non-null whenever
                // extras exist.
                val conferenceId = intent.extras?.getString("conferenceId")
                val conferenceIndex = intent.extras?.getInt("conferenceIndex")
                if (conferenceId != null && conferenceIndex != null) {
                    lifecycleScope.launch {
                        callController.incomingCall(
                            conferenceId,
                            conferenceIndex,
                            intent.action == "crypto.app.ACTION_INCOMING_CONF_EPHEMERAL_CALL"
                        )
                    }
                }
            }

            "outgoingCall" -> {
                intent.extras?.getParcelable<OutgoingCall>("outgoingCall")?.let { outgoingCall ->
                    lifecycleScope.launch {
                        callController.outgoingCall(outgoingCall)
                    }
                }
            }

            "answer" -> {
                // Audio must be ready before answering; if it cannot be set up, the group
                // controller is destroyed instead of answering.
                if (initAudioDevice()) {
                    lifecycleScope.launch {
                        callController.answer()
                    }
                } else {
                    Timber.w("Error initing audio device!")
                    lifecycleScope.launch {
                        callController.destroy()
                    }
                }
            }

            "keyReceived" -> {
                // The ring message is read under the key msgobj and passed to the group
                // controller; a missing or unreadable extra does nothing.
                intent.extras?.getParcelable<CallRingMessage>("msgobj")?.let { message ->
                    lifecycleScope.launch {
                        callController.keyReceived(message)
                    }
                }
            }

            "stopRinging" -> {
                // Runs synchronously, so it creates the group controller if no earlier action did.
                callController.stopRinging()
            }

            "crypto.app.ACTION_CONFERENCE_STOP" -> {
                // With an active call, the matching handler's destroy runs in a coroutine; only
                // with no active call does the service stop itself here.
                when (currentCall) {
                    is GroupChatCall -> {
                        lifecycleScope.launch {
                            callController.destroy()
                        }
                    }
                    is RoomCall -> {
                        lifecycleScope.launch {
                            callCoordinator.destroy()
                        }
                    }
                    else -> {
                        stopSelf()
                    }
                }
            }

            "keyReady" -> {
                // Builds an empty keys-ready signal, wraps it in a packet of type cnfpt_keys_ready
                // addressed to the given user and device, and offers it to the group controller's
                // active call. Room calls, a missing extra or no active group call send nothing.
                val conferenceCall = currentCall
                if (conferenceCall is GroupChatCall) {
                    val cryptoUserId = intent.extras?.getString("biocodedId")
                    val deviceId = intent.extras?.getString("deviceId")
                    if (cryptoUserId != null && deviceId != null) {
                        callController.getActiveCall()?.run {
                            Timber.d("Keys ready send for cryptoUserId $cryptoUserId deviceId $deviceId")
                            val keysReady = ConferenceSignalKeysReady.Builder().build()
                            val keysReadyByteArray = keysReady.encode()
                            val keysReadyPacket = ConferenceSignalPacket.Builder()
                                .type(ConferenceSignalType.cnfpt_keys_ready)
                                .packet_data(keysReadyByteArray.copyOf().toByteString())
                                .build()
                            val conferencePacket = ConferencePacket(
                                keysReadyPacket,
                                ConferenceSignalClient.Builder().biocoded_id(cryptoUserId)
                                    .device_id(deviceId)
                                    .build()
                            )
                            offerPacket(conferencePacket)
                        }
                    }
                }
            }

            "roomCall" -> {
                // A missing title becomes an empty string and a missing video flag becomes false;
                // the last argument of the request is always false here.
                val roomId = intent.extras?.getString("roomId")
                val roomTitle = intent.extras?.getString("chatTitle") ?: ""
                val autoStartVideo = intent.extras?.getBoolean("autoStartVideo") ?: false
                if (roomId != null) {
                    lifecycleScope.launch {
                        callCoordinator.roomCall(
                            RoomCallRequest(
                                roomId,
                                roomTitle,
                                autoStartVideo,
                                false
                            )
                        )
                    }
                }
            }

            "roomKeyReceived" -> {
                // The roomId extra is passed as the key id, and only while a RoomCall is active.
                val messageId = intent.extras?.getString("roomId")
                if (messageId != null && currentCall is RoomCall) {
                    lifecycleScope.launch {
                        callCoordinator.keyReceived(messageId)
                    }
                }
            }

            "addMembers" -> {
                intent.extras?.getString("conferenceId")
                // The member list goes to the group controller even when a room call is active.
                intent.extras?.getStringArrayList("addMembers")?.let { participants ->
                    lifecycleScope.launch {
                        callController.addMembers(participants)
                    }
                }
            }

            "turnIncomingVideo" -> {
                // A missing key or missing extras count as true. Turning incoming video off also
                // launches incomingVideoEnabled in the call's own scope; turning it on only sets
                // showAll.
                val turnIncomingVideo = intent.extras?.getBoolean("turnIncomingVideo", true) ?: true
                currentCall?.run {
                    showAll = turnIncomingVideo
                    if (!turnIncomingVideo) {
                        coroutineScope.launch { incomingVideoEnabled() }
                    }
                }
            }

        }
        return START_NOT_STICKY
    }

    /**
     * Starts a call in a fixed order: apply the optional state event, go to the foreground, check
     * audio for a callee, attach audio routing, initialise the client, then publish the call as
     * active. A rejected state event returns ERROR_TERMINATED before anything starts, while an
     * audio failure returns ERROR_AUDIO after the service is already in the foreground.
     */
    private suspend fun createCall(call: ConferenceCall, newStateEvent: ConferenceSignalStateChanged?): CallStartResult {
        Timber.d("Creating call %s", call.conferenceId)
        if (newStateEvent != null) {
            if (!call.updateCallState(newStateEvent)) {
                return CallStartResult.ERROR_TERMINATED
            }
        }
        // The first notification is built with both flags false.
        startForeground(callView.notificationId, callView.buildNotification(ConferenceNotificationData(call, false, false)))
        ConferenceCallStore.uiState.observe(
            callView.service,
            callView.stateObserver
        )

        // An initiator skips both checks. Since initAudioDevice returns true once its flag is set,
        // a callee that already ran it through the answer action does no work twice.
        if (!call.isInitiator) {
            if (!initAudioDevice()) {
                Timber.w("Error initing audio device!")
                return CallStartResult.ERROR_AUDIO
            }
            if (!checkMicrophoneAccess()) {
                Timber.e("Error accessing microphone!")
                Toast.makeText(this, "Error accessing microphone!", Toast.LENGTH_LONG).show()
                return CallStartResult.ERROR_AUDIO
            }
        }

        // Audio routing follows the state of the current call model
        val audioRouter = AudioRouter(
            this,
            ServiceProvider.prefsHelper.settingsPrefs.getBoolean("prefUseBluetooth", true),
            ConferenceCallStore.callInfo.map { it?.myState }, false, 0
        )
        // The headset plug action is always watched; Bluetooth headset actions are added, and a
        // profile proxy is requested, only when Bluetooth is allowed by the preference and an
        // adapter exists. The proxy arrives asynchronously through profileListener.
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_HEADSET_PLUG)
        if (audioRouter.bluetoothAllowed) {
            audioRouter.bluetoothAdapter?.let { adapter ->
                adapter.getProfileProxy(audioRouter.context, audioRouter.profileListener, BluetoothProfile.HEADSET)
                filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
            }
        }
        audioRouter.context.registerReceiver(audioRouter.headsetReceiver, filter)
        receiverRegistered = true
        // Removing before observing leaves at most one registration of audioModeObserver on this
        // LiveData.
        audioRouter.conferenceState.removeObserver(audioRouter.audioModeObserver)
        audioRouter.conferenceState.observe(audioRouter.context, audioRouter.audioModeObserver)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later this stops other apps from capturing the audio this app
            // plays.
            audioRouter.audioManager?.allowedCapturePolicy = AudioAttributes.ALLOW_CAPTURE_BY_NONE
        }
        // Saves the speakerphone state before routing changes it; onDestroy restores the speaker
        // to this saved value.
        audioRouter.initialized = audioRouter.audioManager?.isSpeakerphoneOn ?: false

        // Runs before the router is placed in the store and before the call client is initialised.
        AudioRouter.`publishState$default`(audioRouter, false, null, null, 7)
        ConferenceCallStore.callController = audioRouter
        call.initClient()

        // activeCall is set only after initClient, so currentCall still returns the earlier value
        // while the client initialises. Each call gets a fresh live-state builder, and the pending
        // call is cleared.
        ConferenceCallStore.run {
            activeCall.value = call
            callStateBuilder = ConferenceCallLiveState.Builder()
        }
        ConferenceCallStore.pendingCall.value = null
        return CallStartResult.OK
    }

    /**
     * The busy check runs only until the observer is attached. Example: an off-hook phone on the
     * first attempt gives ERROR_BUSY and attaches nothing, so the next attempt checks again; once
     * observing, later calls go straight to createCall.
     */
    internal suspend fun prepareCall(call: ConferenceCall, newStateEvent: ConferenceSignalStateChanged?): CallStartResult {
        if (observingPhoneState)
            return createCall(call, newStateEvent)
        val monitor = phoneStateMonitor
        if (monitor == null) {
            return createCall(call, newStateEvent)
        } else {
            if (monitor.telephonyManager.callState == TelephonyManager.CALL_STATE_OFFHOOK)
                return CallStartResult.ERROR_BUSY
            monitor.observe(this, phoneStateObserver)
            observingPhoneState = true
            return createCall(call, newStateEvent)
        }
    }

    /**
     * The flag is set only once the native device is initialised, so the body succeeds at most
     * once per service instance and later calls return true.
     */
    private fun initAudioDevice(): Boolean {
        if (audioDeviceInitialized) return true
        // Missing or non-numeric properties fall back to 16000 Hz and 320 frames; a device
        // reporting 48000 and 192 passes those numbers to the native init.
        val audioManager = (getSystemService(Context.AUDIO_SERVICE) as AudioManager?) ?: return false
        val sampleRate = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)?.toIntOrNull() ?: 16000
        val framesPerBuffer = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)?.toIntOrNull() ?: 320
        // Mono 16-bit capture at that rate is probed only to see whether the device can record;
        // the buffer size is not used further.
        val bufsize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        if (bufsize == AudioRecord.ERROR || bufsize == AudioRecord.ERROR_BAD_VALUE) {
            Timber.e("Device doesn't support recording...")
            return false
        }
        BiocodedNative.initAudioDevice(sampleRate, framesPerBuffer)
        audioDeviceInitialized = true
        return true
    }

    /**
     * runBlocking makes each destroy(true) finish before teardown continues, because coroutines
     * launched in lifecycleScope are cancelled along with the service.
     */
    override fun onDestroy() {
        Timber.d("Destroying conference call service")
        if (cameraManagerCreated) {
            cameraManager.stopScreenSharing()
            cameraManager.stopCamera()
        }
        if (mainControllerCreated)
            runBlocking { callController.destroy(true) }
        if (coordinatorCreated)
            runBlocking { callCoordinator.destroy(true) }
        if (cameraManagerCreated && cameraManager.orientationSet) {
            cameraManager.mediaProjection?.unregisterCallback(cameraManager.projectionCallback)
            cameraManager.orientationSet = false
        }
        // Undoes createCall's audio wiring: unregisters the receiver, closes the headset proxy,
        // stops SCO, restores the saved speaker state and unmutes the microphone. Each
        // AudioManager write has its own try, so one failure does not skip the other.
        ConferenceCallStore.callController?.run {
            if (receiverRegistered) {
                context.unregisterReceiver(headsetReceiver)
                receiverRegistered = false
            }
            bluetoothAdapter?.let { adapter ->
                headset?.let { headset ->
                    adapter.closeProfileProxy(BluetoothProfile.HEADSET, headset)
                }
            }
            if (scoActive) {
                stopBluetoothSco()
            }
            try {
                audioManager?.isSpeakerphoneOn = initialized
            } catch (e: Exception) {
                Timber.w(e, "Error in restoreSpeakerMode")
            }
            try {
                audioManager?.isMicrophoneMute = false
            } catch (e: Exception) {
                Timber.w(e, "Error in restore isMicrophoneMute")
            }
            conferenceState.removeObserver(audioModeObserver)
        }
        // Cleared so that a later call starts with no router from this service in the store.
        ConferenceCallStore.callController = null
        if (observingPhoneState) {
            phoneStateMonitor?.removeObserver(phoneStateObserver)
            observingPhoneState = false
        }
        BiocodedNative.destroyAudioDevice()
        ConferenceCallStore.uiState.removeObserver(callView.stateObserver)
        callView.notificationManager.cancel(callView.notificationId)
        // Passing true also removes the foreground notification.
        stopForeground(true)
        super.onDestroy()
    }

    /**
     * Opens a short-lived recorder, starts and stops it, and returns true only if it reported
     * RECORDING in between. A missing audio service, a recorder that fails to initialise, an
     * IllegalStateException, or a state still at STOPPED after startRecording all give false.
     */
    fun checkMicrophoneAccess(): Boolean {
        (getSystemService(Context.AUDIO_SERVICE) as AudioManager?)?.run {
            val sampleRate = getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)?.toIntOrNull() ?: 16000
            val bufsize =
                AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            val recorder = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufsize
            )
            var state = recorder.recordingState
            if (recorder.state == AudioRecord.STATE_INITIALIZED && state == AudioRecord.RECORDSTATE_STOPPED) {
                try {
                    recorder.startRecording()
                    state = recorder.recordingState
                    recorder.stop()
                } catch (e: IllegalStateException) {
                    /* ignore */
                } finally {
                    recorder.release()
                }
                return state == AudioRecord.RECORDSTATE_RECORDING
            }
            recorder.release()
        }
        return false
    }

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * Create an intent to make an outgoing call with the information encapsulated in
         * [OutgoingCall] object
         */
        @JvmStatic
        fun createOutgoingCallIntent(context: Context, call: OutgoingCall) =
            Intent("outgoingCall", null, context, ConferenceCallService::class.java)
                .apply {
                    // onStartCommand reads this extra back under the same key, so the action and
                    // key names here must match the dispatcher.
                    putExtra("outgoingCall", call)
                }

        /**
         * Create an intent to answer the incoming call
         */
        @JvmStatic
        fun createAnswerIntent(context: Context) =
            Intent("answer", null, context, ConferenceCallService::class.java)

        /**
         * Create an intent to reject the incoming call with provided conference id
         */
        @JvmStatic
        fun createRejectIntent(context: Context, conferenceId: String) =
            Intent("reject", null, context, ConferenceCallService::class.java)
                .apply {
                    // Reject and hangup take the same dispatcher path, so both hang up the call
                    // through the handler for the active call's type.
                    putExtra("conferenceId", conferenceId)
                }

        /**
         * Create an intent to hangup the call with provided conference id
         */
        @JvmStatic
        fun createHangupIntent(context: Context, conferenceId: String) =
            Intent("hangup", null, context, ConferenceCallService::class.java)
                .apply {
                    putExtra("conferenceId", conferenceId)
                }
    }

    /**
     * OFFHOOK pauses native audio once and marks the call as held. Any other state, ringing
     * included, resumes audio only if the call was held. With no active call, nothing happens.
     */
    private val phoneStateObserver = Observer<PhoneCallState> { phoneState ->
        when (phoneState) {
            PhoneCallState.OFFHOOK -> {
                currentCall?.run {
                    if (!inHold) {
                        inHold = true
                        BiocodedNative.confPauseAudio()
                    }
                }
            }
            else -> {
                currentCall?.run {
                    if (inHold) {
                        inHold = false
                        BiocodedNative.confResumeAudio()
                    }
                }
            }
        }
    }

    /**
     * Returned by prepareCall and createCall; OK means the call has been set as the store's active
     * call.
     */
    enum class CallStartResult {
        OK, ERROR_AUDIO, ERROR_BUSY, ERROR_TERMINATED
    }
}

/*
 * Runs one conference call session: it long-polls and sends signaling packets through the
 * conference API with squared back-off, feeds native client commands and websocket bytes into
 * their own single-thread actors, and keeps the call's user list and state. Incoming state changes
 * go through updateCallState, which builds users via the subclass, merges native video channels,
 * room slots and live state, and then publishes pendingUsers and users on the main thread.
 * Observers are reached only through ConferenceCallStore.activeCall. Teardown in
 * stopWithCustomAction idles the renderer, cancels the websocket, runs the caller's action,
 * cancels coroutineScope and closes the native conference, in that order.
 */
package app.conference

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.conference.ConferenceRoomSlots
import crypto.app.legacy.conference.ConferenceWsRecvDirect
import crypto.app.proto.ConferenceCallAllLiveStates
import crypto.app.proto.ConferenceCallLiveState
import crypto.app.proto.ConferenceCallLiveStateMicrophoneStateInChatroom
import crypto.app.proto.ConferenceCallLiveStateMicrophoneStateInConferenceCall
import crypto.app.proto.ConferenceCallLiveStateSharingType
import crypto.app.proto.ConferenceCallPhase
import crypto.app.proto.ConferenceCallRelayConfig
import crypto.app.proto.ConferenceClientData
import crypto.app.proto.ConferenceSignalClient
import crypto.app.proto.ConferenceSignalFetchReq
import crypto.app.proto.ConferenceSignalPacket
import crypto.app.proto.ConferenceSignalSendReq
import crypto.app.proto.ConferenceSignalSendResp
import crypto.app.proto.ConferenceSignalStateChanged
import crypto.app.proto.GenericErrorResp
import app.core.AppController
import app.core.ServiceProvider
import app.auth.session.NativeBridge as UserDataHolder
import app.conference.data.ConferenceLiveStateData
import app.conference.data.ConferencePacket
import app.conference.data.ConferenceState
import app.conference.data.ConferenceUser
import app.conference.data.ConferenceUserHandRaise
import app.conference.data.ConferenceUserMicrophoneRequest
import app.conference.data.ConferenceUserMuteState
import app.conference.data.ConferenceUserShareVideo
import app.conference.video.RendererEvent
import app.conference.video.VideoStreamKey
import app.conference.video.StreamManager
import app.conference.cube.VideoReceiverHolder
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okio.ByteString
import timber.log.Timber
import java.util.HashMap
import java.util.concurrent.Executors
import com.haroldadmin.cnradapter.NetworkResponse

/**
 * Abstract base for a call; subclasses supply handleCall, onPacketSent and buildUser. Every actor
 * below is launched in coroutineScope, so cancelling that scope in stopWithCustomAction also ends
 * all of them.
 */
abstract class ConferenceCall(
    context: Context,
    @JvmField val isInitiator: Boolean,
    @JvmField val conferenceId: String,
    var conferenceIndex: Int,
    initialUsers: List<ConferenceUser>,
    initialState: ConferenceState,
    @JvmField var conferenceName: String,
    @JvmField val isRemote: Boolean,
    private val session: String,
    biocodedOrigin: String,
    val isSecure: Boolean,
    val coroutineScope: CoroutineScope,
    val kind: Int,
) {
    /**
     * Created on the first offerPacket. Its capacity is unlimited, so trySend fails only after the
     * actor is closed, never because of a full buffer.
     */
    private val signalChannel by lazy {
        coroutineScope.actor<ConferencePacket>(
            Dispatchers.IO,
            capacity = Channel.UNLIMITED
        ) {
            SendPacketsCoroutine(this@ConferenceCall).invokeSuspend(this)
        }
    }

    /**
     * Gets a private single-thread executor, so native actions run one at a time on the same
     * thread. The executor is shut down when the actor completes, and it is not created until the
     * first callMethodInNative.
     */
    private val nativeChannel by lazy {
        val executor = Executors.newSingleThreadExecutor()
        coroutineScope.actor<CallAction>(
            executor.asCoroutineDispatcher(),
            capacity = Channel.UNLIMITED,
            onCompletion = { executor.shutdown() }
        ) {
            ConferenceNativeCallCoroutine(this@ConferenceCall, channel).invokeSuspend()
        }
    }

    /**
     * While true, both API loops wait one second per turn without calling the server or counting
     * errors. They keep looping until the hold ends or the scope is cancelled.
     */
    var inHold: Boolean = false

    /**
     * Set before any connect work, so startNativeClient queues Connect at most once per call, even
     * if a later step throws.
     */
    protected var relayStarted = false
    /**
     * Replaced only when a state change carries a relay_config. While null, startNativeClient uses
     * the default API server and no relay or TURN addresses.
     */
    private var relayConfig: ConferenceCallRelayConfig? = null
    @JvmField
    var websocketActive = false
    @JvmField
    var callJob: Job? = null

    /**
     * Callback handed to the websocket listener. Each frame is queued in order to stateChannel,
     * and the first frame is what creates that lazy actor; frames arriving after it closes are
     * dropped.
     */
    private fun dataFromWebSocket(data: ByteString) {
        if (!stateChannel.isClosedForSend) {
            stateChannel.trySend(data)
        }
    }

    @JvmField
    val webSocketClient = ConferenceWebSocketListener(
        conferenceId,
        session,
        biocodedOrigin, ::dataFromWebSocket
    )

    @JvmField
    var wsReceiver: ConferenceWsRecvDirect? = ConferenceWsRecvDirect()
    /**
     * Same single-thread, unlimited-capacity pattern as nativeChannel. The actor's own channel is
     * passed to sendWebSocketData, which consumes the queued frames.
     */
    private val stateChannel by lazy {
        val executor = Executors.newSingleThreadExecutor()
        coroutineScope.actor<ByteString>(
            executor.asCoroutineDispatcher(),
            capacity = Channel.UNLIMITED,
            onCompletion = { executor.shutdown() }
        ) {
            sendWebSocketData(channel)
        }
    }
    /**
     * Plain HashMap filled by getDisplayName. If two lookups miss for the same id at once, both
     * fetch the name and the last write stays.
     */
    private val displayNameCache: HashMap<String, String> = HashMap()

    val baseUserId = UserDataHolder.baseUserData.userId
    /**
     * Keyed by conference index. updateActiveUsers checks only whether an index has an entry here;
     * the stored value is not read in this code.
     */
    protected val lastSeenByIndex: HashMap<Int, Long> = HashMap()
    protected val mutedSinceByIndex: HashMap<Int, Long> = HashMap()
    /**
     * When false, updateActiveUsers gives video only to the participant who most recently started
     * sharing.
     */
    var showAll: Boolean = true
    var users: List<ConferenceUser> = initialUsers
        set(value) {
            field = value
            onUsersUpdated(value)
        }

    var pendingUsers: List<ConferenceUser> = initialUsers
        set(value) {
            field = value
            notifyObservers()
        }
    var connectionState: ConferenceState = ConferenceState.WAITING
    var state: ConferenceState = initialState
        set(value) {
            Timber.e("Setting state value to %s", value)
            field = value
            onStateChanged(value)
            notifyObservers()
        }
    @JvmField var lastSignalTime: Long = -1L

    /**
     * Assigns the store's current value back to itself so that holders which dispatch on every
     * assignment re-deliver the same call to observers.
     */
    fun notifyObservers() {
        ConferenceCallStore.activeCall.value = ConferenceCallStore.activeCall.value
    }

    data class ConferenceSignalPacketData(
        val packet: Any?,
        val from: ConferenceSignalClient?
    )

    /**
     * Commands queued through callMethodInNative. Connect is built by startNativeClient, and
     * subclasses interpret the actions in handleCall.
     */
    sealed class CallAction {
        class KeyUpdate(val index: Int, val key: ByteArray, val timestamp: Long) : CallAction()
        class Delay(val index: Int, val millis: Long) : CallAction()
        class Connect(
            val server: String,
            val conferenceId: String,
            val conferenceIndex: Int,
            val isCaller: Boolean,
            val firstAddress: String?,
            val secondAddress: String?,
            val turnAddresses: List<String>,
            val session: String
        ) : CallAction()
    }

    abstract fun handleCall(call: CallAction): Boolean

    /**
     * Repeats the fetch until a call returns status "ok" with at least one packet, then returns
     * those packets. An empty "ok", a non-ok status and a failed request each count as one error.
     * The wait before each retry is errors² seconds (1, 4, 9, 16), and the fifth error returns an
     * empty list, so about 30 seconds of back-off in total. Cancellation also returns an empty
     * list.
     */
    internal suspend fun apiReceivePackets(): List<ConferenceSignalPacket> {
        var errorCount = 0

        var packets: List<ConferenceSignalPacket>

        while (true) {
            if (inHold) {
                Timber.e("In hold. Skipping receive packets call")
                delay(1000)
            } else {
                if (errorCount > 0) {
                    delay(errorCount.toLong() * errorCount * 1000)
                }
                if (!coroutineScope.isActive) {
                    return emptyList()
                }
                Timber.e("Receiving packet start (errors=%d)", errorCount)

                val request = ConferenceSignalFetchReq(conferenceId, true)

                val response = if (isRemote) {
                    appModule.conferenceApi.getEphemeralSignal(request)
                } else {
                    appModule.conferenceApi.getSignal(request)
                }

                Timber.e("Receiving packet done")

                // Checked again after the request, so a call stopped mid-request never hands back
                // packets.
                if (!coroutineScope.isActive) {
                    return emptyList()
                }

                if (response is NetworkResponse.Success) {
                    if (response.body.status == "ok") {
                        Timber.e("Status ok. Checking for message")
                        packets = response.body.signal
                        if (packets.isNotEmpty()) {
                            break
                        }
                    } else {
                        Timber.i(
                            "Status not ok (%s). Checking if call was terminated",
                            response.body.status
                        )
                        // The false fallback keeps the value non-null, so an empty signal list
                        // simply fails the type check below.
                        val value = response.body.signal.firstOrNull() ?: false

                        // A non-ok status ends the call only when the first signal is a state
                        // change whose phase is not active.
                        if (value is ConferenceSignalStateChanged && value.phase != ConferenceCallPhase.cnfccp_active) {
                            Timber.i("Call is not active")
                            stop(ConferenceState.DISCONNECTED)
                        }
                    }
                }
                errorCount++
            }
            if (!coroutineScope.isActive || errorCount >= 5) {
                return emptyList()
            }
        }
        return packets
    }

    /**
     * Tries each send up to five times, with the same errors² second back-off as receiving. A null
     * target sends with signal_target false; otherwise the request carries the target. The first
     * "ok" reply goes to onPacketSent. Five failures call onCallError, which stops the call as
     * DISCONNECTED.
     */
    internal suspend fun apiSendPacket(packet: ConferencePacket) {
        var errorCount = 0
        var success = false
        var response: NetworkResponse<ConferenceSignalSendResp, GenericErrorResp>? = null
        while (true) {
            if (!inHold) {
                if (errorCount > 0) {
                    delay(errorCount.toLong() * errorCount * 1000)
                }
                if (!coroutineScope.isActive) {
                    return
                }
                Timber.e("Sending packet (%s) start (errors=%d)", packet, errorCount)
                val signalRequest = if (packet.target == null) {
                    ConferenceSignalSendReq(conferenceId, packet.signal, signal_target = false)
                } else {
                    ConferenceSignalSendReq(
                        conferenceId,
                        packet.signal,
                        signal_target = true,
                        target = packet.target
                    )
                }
                response = if (isRemote) {
                    appModule.conferenceApi.sendEphemeralSignal(signalRequest)
                } else {
                    appModule.conferenceApi.sendSignal(signalRequest)
                }

                success = response is NetworkResponse.Success && response.body?.status == "ok"

                Timber.e("Sending packet (%s) done successfully=%s", packet, success)

                if (!coroutineScope.isActive) {
                    return
                }

                if (success) {
                    break
                }
                errorCount++
            } else {
                Timber.e("In hold. Skipping send packets call")
                delay(1000)
            }
            // Leaving here because the scope was cancelled reaches onCallError with success false,
            // but onCallError returns at once on an inactive scope.
            if (!(coroutineScope.isActive && errorCount < 5)) {
                break
            }
        }

        if (success) {
            // The cast holds because success can only be true for a NetworkResponse.Success.
            onPacketSent(packet, (response as NetworkResponse.Success<ConferenceSignalSendResp>).body)
            return
        }

        onCallError("Sending api packet failed")
    }

    protected abstract suspend fun onPacketSent(
        packet: ConferencePacket,
        response: ConferenceSignalSendResp?
    )

    /**
     * Invoked from the state setter after the new value is stored and before observers are
     * notified.
     */
    protected open fun onStateChanged(state: ConferenceState) {}

    /**
     * Does nothing once the scope is cancelled. The custom-action path waits for callJob to finish
     * on its own instead of cancelling it. The other path passes state to stop, which the base
     * stop does not use but overrides can.
     */
    suspend fun destroy(withCustomAction: Boolean, state: ConferenceState) {
        if (!coroutineScope.isActive) {
            return
        }

        if (withCustomAction) {
            stopWithCustomAction {
                callJob?.join()
            }
        } else {
            stop(state)
        }
    }

    /**
     * The scope check means a second error after teardown does not stop the call again.
     */
    suspend fun onCallError(error: String) {
        if (!coroutineScope.isActive) {
            return
        }
        Timber.e("Call error: %s", error)
        stop(ConferenceState.DISCONNECTED)
    }

    /**
     * A cache miss runs DisplayNameCoroutine on the IO dispatcher with defaultString and stores
     * whatever name comes back. Later calls for the same id return that name without a new lookup.
     */
    internal suspend fun getDisplayName(userId: String, defaultString: String?): String {
        val cachedName = displayNameCache[userId]
        if (cachedName == null) {
            val name = withContext(Dispatchers.IO) {
                DisplayNameCoroutine(isRemote, defaultString, userId)
            }
            displayNameCache[userId] = name
            return name
        }

        return cachedName
    }

    /**
     * Native code returns the encoded live states. Null bytes, or bytes that fail to decode, both
     * give an empty list rather than an error.
     */
    private suspend fun getLiveState(): List<ConferenceCallLiveState> {
        val bytes = BiocodedNative.confGetLiveState()
        if (bytes == null) {
            return emptyList()
        }

        val allLiveState = withContext(Dispatchers.IO) {
            try {
                return@withContext ConferenceCallAllLiveStates.ADAPTER.decode(bytes)
            } catch (ex: Exception) {
            }
            return@withContext null
        }

        return allLiveState?.states ?: emptyList()
    }

    /**
     * Entries without conf_index are dropped, missing timestamps become 0, and absent sub-states
     * stay null. Any sharing type other than cclsst_none, including null, counts as sharing, while
     * the ShareType falls back to None for anything but camera or screen. A chat-room mic counts
     * as requested only for cclsmscr_requested, and a call mic counts as muted only for
     * cclsmscc_muted.
     */
    suspend fun getLiveStateData(): List<ConferenceLiveStateData> {
        return getLiveState().mapNotNull {
            val confIndex = it.conf_index ?: return@mapNotNull null

            ConferenceLiveStateData(
                confIndex.toInt(),
                it.set_epoch_millis ?: 0,
                it.have_raised_hand?.let { x ->
                    ConferenceUserHandRaise(x.value == true, x.timestamp_millis ?: 0)
                },
                it.video_sharing?.let { x ->
                    ConferenceUserShareVideo(
                        x.type != ConferenceCallLiveStateSharingType.cclsst_none,
                        x.timestamp_millis ?: 0,
                        when (x.type) {
                            ConferenceCallLiveStateSharingType.cclsst_camera -> ConferenceUserShareVideo.ShareType.Camera
                            ConferenceCallLiveStateSharingType.cclsst_screen -> ConferenceUserShareVideo.ShareType.Screen
                            else -> ConferenceUserShareVideo.ShareType.None
                        }
                    )
                },
                it.chatroom_microphone?.let { x ->
                    ConferenceUserMicrophoneRequest(
                        x.state == ConferenceCallLiveStateMicrophoneStateInChatroom.cclsmscr_requested,
                        x.timestamp_millis ?: 0
                    )
                },
                it.conf_call_microphone?.let { x ->
                    ConferenceUserMuteState(
                        x.state == ConferenceCallLiveStateMicrophoneStateInConferenceCall.cclsmscc_muted,
                        x.timestamp_millis ?: 0
                    )
                }
            )
        }
    }

    /**
     * A native count of 0 or less yields an empty list, never null. Otherwise each position from 0
     * to count−1 is queried for its conference index and channel id; a count of 2, for example,
     * gives two keys.
     */
    fun getActiveVideoChannels(): List<VideoStreamKey>? {
        val count = BiocodedNative.confVideoActiveChannels()
        if (count <= 0) {
            return emptyList()
        }

        return (0 until count).map {
            VideoStreamKey(
                BiocodedNative.confVideoGetConferenceIndex(it), BiocodedNative.confVideoGetChannelId(
                    it
                )
            )
        }
    }

    /**
     * Fire-and-forget on AppController.ioScope rather than the call's scope, so it still runs
     * after this call's scope is cancelled. It sends once, with no target and no retry, and
     * ignores the response.
     */
    fun sendFinishedSignal(packet: ConferencePacket, session: String) {
        AppController.ioScope.launch(Dispatchers.IO) {
            Timber.e("Sending busy packet for %s", conferenceId)
            val req = ConferenceSignalSendReq(conferenceId, packet.signal)

            if (isRemote) {
                appModule.conferenceApi.sendEphemeralSignal(req)
            } else {
                appModule.conferenceApi.sendSignal(req)
            }
        }
    }

    /**
     * Does not suspend. After the actor has closed, for example once the scope is cancelled, the
     * packet is logged and dropped.
     */
    fun offerPacket(packet: ConferencePacket) {
        Timber.e("Offering packet: %s", packet.toString())
        if (signalChannel.isClosedForSend) {
            Timber.e("Signaling is close for send")
        } else {
            signalChannel.trySend(packet)
        }
    }

    /**
     * Replaces the store's shared call session with a video receiver whose stream manager runs in
     * this call's scope. Teardown sends that receiver an Idle event.
     */
    open fun initClient() {
        ConferenceCallStore.callSession =
            VideoReceiverHolder(
                StreamManager(coroutineScope)
            )
    }

    /**
     * If the relay websocket differs from the default, the pinned extra domains are replaced with
     * just its host and the pins reapplied. A URL starting with "http" is parsed for its host;
     * anything else goes through extractHost. An empty relay value or an empty host leaves the
     * pins unchanged.
     */
    protected open suspend fun startNativeClient() {
        if (relayStarted) {
            return
        }

        relayStarted = true

        Timber.e("Starting native client for conferenceId $conferenceId")

        val defaultServer = "https://" + ServiceProvider.getPrefsHelper().getApiDomain()
        var relayWebsocket = relayConfig?.relay_websocket ?: defaultServer
        if (relayWebsocket != defaultServer) {
            Timber.e("Relay domain different than default, start pinning %s", relayWebsocket)

            val pinManager = appModule.apiClient.pinManager

            var pin: String? = relayWebsocket
            if (relayWebsocket.isNotEmpty()) {
                if (relayWebsocket.startsWith("http")) {
                    pin = relayWebsocket.toHttpUrlOrNull()?.host
                } else {
                    pin = pinManager.extractHost(relayWebsocket)
                }

                if (pin != null && pin.isNotEmpty()) {
                    pinManager.extraDomains.clear()

                    Timber.e("Updating pins with host: %s", pin)
                    pinManager.extraDomains.add(pin)
                    pinManager.applyPins()
                }
            }
        }

        val relay = relayConfig?.relay_addresses ?: emptyList()
        // Zero relays gives two nulls, one relay gives that relay and null, and two or more use
        // only the first two.
        val addresses = when (relay.size) {
            0 -> listOf(null, null)
            1 -> {
                listOf(relay[0], null)
            }
            else -> {
                relay.take(2)
            }
        }

        val first = addresses[0]
        val second = addresses[1]
        val turn = relayConfig?.turn_addresses ?: emptyList()

        // The caller flag is the inverse of isInitiator.
        callMethodInNative(
            CallAction.Connect(
                relayWebsocket,
                conferenceId,
                conferenceIndex,
                !isInitiator,
                first,
                second,
                turn,
                session
            )
        )
    }

    /**
     * Cancels callJob and waits for it to finish before the scope is cancelled.
     */
    open suspend fun stop(state: ConferenceState) {
        stopWithCustomAction {
            callJob?.cancelAndJoin()
        }
    }

    /**
     * The action runs before coroutineScope.cancel() so that a join or cancelAndJoin can finish
     * while the scope is still active. Cancelling the scope then closes every actor, after which
     * offerPacket and callMethodInNative only log. The native conference is closed last.
     */
    suspend fun stopWithCustomAction(action: suspend () -> Unit) {
        ConferenceCallStore.callSession?.videoReceiver?.offer(RendererEvent.Idle.INSTANCE)

        Timber.e("Conference WebSocket stop")
        websocketActive = false
        Timber.e("Disconnecting")
        webSocketClient.webSocket?.cancel()

        action()

        coroutineScope.cancel()

        Timber.e("Stopping native client")
        Timber.e("[BCAV <--] conf_audio_close")
        BiocodedNative.confClose()

        Timber.e("Native client stopped")
    }

    /**
     * Same closed-check pattern as offerPacket; actions sent after teardown are dropped with a
     * log.
     */
    fun callMethodInNative(call: CallAction) {
        if (nativeChannel.isClosedForSend) {
            Timber.e("callMethodInNative is closed")
        } else {
            nativeChannel.trySend(call)
        }
    }

    suspend fun updateActiveUsers(
        activeChannels: List<VideoStreamKey>?,
        roomSlots: ConferenceRoomSlots?,
        liveData: List<ConferenceLiveStateData>?,
        users: List<ConferenceUser>
    ): List<ConferenceUser> {
        // With showAll the index is −1 and no filtering applies. Otherwise the live state with the
        // latest video_sharing timestamp wins, with a missing timestamp counting as −1. For
        // example, A sharing at 2000 and B at 3000 selects B, but if B's type is cclsst_none the
        // result is −1 and nobody gets video.
        val activeIndex = if (showAll) {
            -1
        } else {
            // The user who most recently started sharing video
            getLiveState().maxByOrNull { x -> x.video_sharing?.timestamp_millis ?: -1L }.let {
                if (it?.video_sharing?.type != ConferenceCallLiveStateSharingType.cclsst_none) {
                    it?.conf_index?.toInt() ?: -1
                } else {
                    -1
                }
            }
        }

        // A null channel list keeps each user's previous hasVideo, and an empty list turns it off.
        // Otherwise a user needs an entry in lastSeenByIndex, an active channel with their index,
        // and either showAll or a match with activeIndex. Missing slots or live data keep the old
        // field values.
        return users.map { oldUser ->
            val hasVideo = when {
                activeChannels == null -> oldUser.hasVideo
                activeChannels.isEmpty() -> false
                else -> {
                    val channel = lastSeenByIndex[oldUser.index]
                    if (channel == null) {
                        false
                    } else {
                        activeChannels.any { streamIdx -> streamIdx.confIndex == oldUser.index } &&
                                (showAll || oldUser.index == activeIndex)
                    }
                }
            }

            val state = liveData?.find { data -> data.index == oldUser.index }
            oldUser.copy(
                isMicActive = roomSlots?.isConferenceIndexActive(oldUser.index) ?: oldUser.isMicActive,
                hasVideo = hasVideo,
                raiseHand = state?.handRaise ?: oldUser.raiseHand,
                shareVideo = state?.shareVideo ?: oldUser.shareVideo,
                micRequest = state?.microphoneRequest ?: oldUser.micRequest,
                muteState = state?.muteState ?: oldUser.muteState
            )
        }
    }

    // Called when the list of users changes
    open fun onUsersUpdated(users: List<ConferenceUser>) {}

    /**
     * The default null makes updateActiveUsers keep each user's previous isMicActive.
     */
    open fun getConferenceSlots(): ConferenceRoomSlots? = null

    /**
     * A non-active phase stops the call and returns false. A missing relay_config keeps the
     * earlier one. Clients with no id become "", clients with no index become 0, and clients for
     * which buildUser returns null are dropped.
     */
    open suspend fun updateCallState(changed: ConferenceSignalStateChanged): Boolean {
        if (changed.phase != ConferenceCallPhase.cnfccp_active) {
            Timber.e("Call is not active. State %s", changed.phase.toString())
            stop(ConferenceState.DISCONNECTED)
            return false
        }
        changed.relay_config?.also { relayConfig = it }
        val clients = changed.state
            .mapNotNull { client ->
                buildUser(
                    client.biocoded_id ?: "",
                    client.state,
                    client.display_name,
                    client.index ?: 0
                )
            }
        if (clients.isEmpty()) {
            return false
        }
        // One entry per user, keeping the one with the highest client state
        val sets = clients
            .asSequence()
            .filterNot { it.clientState == ConferenceState.REMOTE_DISCONNECTED }
            .groupingBy { it.cryptoUserId }
            .reduce { _, acc, user -> if (acc.clientState < user.clientState) user else acc }
            .values
            .sortedBy { it.index }

        // Only users ordered before DISCONNECTED are enriched and published as pendingUsers, while
        // users receives every deduplicated user without enrichment.
        val onlyActive = sets.filter { it.clientState < ConferenceState.DISCONNECTED }

        val channels = getActiveVideoChannels()
        val slots = getConferenceSlots()
        val liveStateData = getLiveStateData()

        val preUsers = updateActiveUsers(channels, slots, liveStateData, onlyActive)
        // pendingUsers is set first, so observers are notified before onUsersUpdated runs. If
        // every entry was filtered out, pendingUsers becomes empty, users is left as it was, and
        // the method still returns true.
        withContext(Dispatchers.Main) {
            pendingUsers = preUsers

            if (sets.isNotEmpty()) {
                users = sets.toList()
            }
        }
        return true
    }

    /**
     * Returning null drops that client from the state change.
     */
    protected abstract suspend fun buildUser(
        id: String,
        state: ConferenceClientData?,
        name: String?,
        index: Int
    ): ConferenceUser?
}

/**
 * Resolved again from ServiceProvider on every access rather than cached.
 */
private val appModule get() = ServiceProvider.getAppModule()

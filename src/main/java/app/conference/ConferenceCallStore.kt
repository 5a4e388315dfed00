package app.conference

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import app.conference.audio.AudioRouter
import app.conference.audio.ConferenceAudioState
import app.conference.cube.VideoReceiverHolder
import app.conference.data.ConferenceCallModel
import app.conference.data.ConferenceNotificationData
import app.conference.data.ConferenceState
import app.conference.data.ConferenceUser
import app.core.ServiceProvider
import f.a.d.conference.model.ConferenceMissedCall
import crypto.app.proto.ConferenceCallLiveState
import crypto.app.proto.ConferenceCallLiveStateSharingType

/**
 * Tracks various stuff related to the current call.
 */
internal object ConferenceCallStore {
    /**
     * Ongoing call
     */
    val activeCall = MutableLiveData<ConferenceCall?>()

    /**
     * This holds a different ConferenceCall type from activeCall and is mapped by StateInfoMapper
     * rather than CallInfoMapper.
     */
    val pendingCall = MutableLiveData<app.conference.data.ConferenceCall?>()

    val roomName = MutableLiveData<String?>()

    var callController: AudioRouter? = null

    var videoSharingState = MutableLiveData<ConferenceAudioState?>()

    /**
     * Participants with no contact entry are dropped, so the names may list fewer people than were
     * in the call.
     */
    suspend fun generateMissedCall(participants: List<String>): ConferenceMissedCall {
        val contactRepo = ServiceProvider.getContactRepository()
        val contacts = participants.mapNotNull { contactRepo.getContact(it) }

        // Only the names matter here, so the state, audio and icon fields get placeholder values.
        val cUsers = contacts.map {
            ConferenceUser(
                    id = it.cryptoId,
                    name = it.displayName,
                    audioState = 0,
                    state = ConferenceState.UNKNOWN,
                    iconId = "",
                    null,
                    null
            )
        }

        val displayNameShort = GroupChatCall.joinUserNamesCompact(cUsers)
        val displayNameLong = GroupChatCall.joinUserNames(cUsers)

        val call = ConferenceMissedCall(displayNameShort, displayNameLong)
        return call
    }

    /**
     * Merges the active and pending calls. The active call takes priority, and pending updates
     * apply only while nothing is active.
     */
    val callInfo = MediatorLiveData<ConferenceCallModel?>()

    val torchMode = MutableLiveData<CameraMode?>(CameraMode.OFF)

    sealed class VideoSurfaceEvent {
        class SurfaceCreated(
                val surface: Surface,
                val width: Int,
                val height: Int,
                val rotation: Int
        ) : VideoSurfaceEvent()

        class SurfaceSizeChangedEvent(
                val surface: Surface,
                val width: Int,
                val height: Int,
                val rotation: Int
        ) : VideoSurfaceEvent()

        class SurfaceDestroyedEvent(
                val surface: Surface,
                val texture: SurfaceTexture?
        ) : VideoSurfaceEvent()
    }

    val surfaceEvent = MutableLiveData<VideoSurfaceEvent?>()


    val muted = MutableLiveData<Boolean?>(false)

    /**
     * Notification model for non one-to-one active calls, kept in step with mute and camera
     * changes.
     */
    val uiState = MediatorLiveData<ConferenceNotificationData?>()

    val speakerOn = MutableLiveData<Boolean?>()

    /**
     * A new call is taken only when both slots are empty; otherwise the caller learns it was
     * refused. LiveData.value must be set on the main thread.
     */
    fun setPendingCallIfIdle(call: app.conference.data.ConferenceCall): Boolean {
        if (activeCall.value == null && pendingCall.value == null) {
            pendingCall.value = call
            return true
        } else {
            return false
        }
    }

    val hasActiveOrPendingCall: Boolean
        get() {
            return activeCall.value != null || pendingCall.value != null
        }

    /**
     * Only room calls count, whether active or pending.
     */
    val isCallOngoing: Boolean
        get() {
            val call = activeCall.value
            val outgoingCall = pendingCall.value
            return call is RoomCall || outgoingCall is app.conference.data.ConferenceCall.RoomCall
        }

    var roomId: String? = null

    var callStateBuilder = ConferenceCallLiveState.Builder()

    var callSession: VideoReceiverHolder? = null

    // Video Sharing in a conference
    val isVideoSharing: Boolean
        get() {
            // A builder with no video_sharing set also reads as sharing, because null differs from
            // cclsst_none.
            return callStateBuilder.video_sharing?.type != ConferenceCallLiveStateSharingType.cclsst_none
        }

    /**
     * Clearing activeCall first means the mute and torch resets that follow copy onto a null
     * uiState and change nothing. roomName, speakerOn and callController keep their values.
     */
    fun reset() {
        activeCall.value = null
        pendingCall.value = null
        callStateBuilder = ConferenceCallLiveState.Builder()
        roomId = null
        muted.value = false
        torchMode.value = CameraMode.OFF
        callSession = null
    }

    private class CallStateObserver(private val mediatorLiveData: MutableLiveData<ConferenceCallModel?>, private val kind: Int) : Observer<ConferenceCallModel?> {

        /**
         * For kind 0, a null mapping from a cleared active call is ignored, so callInfo keeps the
         * last active model. For kind 1, updates, null included, pass only while no call is
         * active.
         */
        override fun onChanged(t: ConferenceCallModel?) {
            when (kind) {
                0 -> t?.let { mediatorLiveData.value = it }
                1 -> if (activeCall.value == null) mediatorLiveData.value = t
            }
        }

        companion object {
            val ACTIVE_CALL_UPDATER = CallStateObserver(callInfo, 0)
            val PENDING_CALL_UPDATER = CallStateObserver(callInfo, 1)
        }
    }


    /**
     * Pending calls have no signal time yet, so every branch uses -1.
     */
    object StateInfoMapper : Function<app.conference.data.ConferenceCall?, ConferenceCallModel?> {
        override fun apply(input: app.conference.data.ConferenceCall?): ConferenceCallModel? {
            return input?.let {
                when (it) {
                    is app.conference.data.ConferenceCall.OutgoingCall ->
                        ConferenceCallModel(
                                conferenceId = "",
                                isInitiator = false,
                                isRemote = false,
                                users = it.users,
                                state = it.state,
                                lastSignalTime = -1L,
                                name = it.title,
                                index = 0,
                                isSecure = false,
                                isEphemeral = it.autoStartVideo
                        )
                    is app.conference.data.ConferenceCall.IncomingCall ->
                        ConferenceCallModel(
                                conferenceId = it.conferenceId,
                                isInitiator = true,
                                isRemote = false,
                                users = emptyList(),
                                state = ConferenceState.UNKNOWN,
                                lastSignalTime = -1L,
                                name = "",
                                index = it.conferenceIndex,
                                isSecure = it.isEphemeral,
                                isEphemeral = false
                        )
                    is app.conference.data.ConferenceCall.RoomCall ->
                        ConferenceCallModel(
                                conferenceId = it.roomId,
                                isInitiator = false,
                                isRemote = true,
                                users = emptyList(),
                                state = if (it.alreadyInCallError) ConferenceState.BUSY else ConferenceState.CONNECTING,
                                lastSignalTime = -1L,
                                name = it.title,
                                index = 0,
                                isSecure = false,
                                isEphemeral = it.autoStartVideo
                        )
                }
            }
        }
    }

    object CallInfoMapper : Function<ConferenceCall?, ConferenceCallModel?> {
        override fun apply(input: ConferenceCall?): ConferenceCallModel? {
            return input?.let {
                ConferenceCallModel(
                        conferenceId = it.conferenceId,
                        isInitiator = it.isInitiator,
                        isRemote = it is RoomCall,
                        users = it.pendingUsers,
                        state = it.state,
                        lastSignalTime = it.lastSignalTime,
                        name = it.conferenceName,
                        index = it.conferenceIndex,
                        isSecure = it.isRemote,
                        isEphemeral = it.isSecure
                )
            }
        }
    }

    class CameraObserver(private val mediatorLiveData: MutableLiveData<ConferenceNotificationData?>) : Observer<CameraMode?> {
        override fun onChanged(mode: CameraMode?) {
            // copy on a null value yields null, so mode changes do nothing until
            // ActiveCallObserver has created the notification data.
            mediatorLiveData.value = mediatorLiveData.value?.copy(
                    videoSharing = when (mode) {
                        null, CameraMode.OFF -> ConferenceCallLiveState.VideoSharingState.SHARING_NONE
                        CameraMode.FRONT -> ConferenceCallLiveState.VideoSharingState.SHARING_FRONT_CAMERA
                        CameraMode.REAR -> ConferenceCallLiveState.VideoSharingState.SHARING_REAR_CAMERA
                    }
            )
        }
    }

    class MuteObserver(private val mediatorLiveData: MutableLiveData<ConferenceNotificationData?>) : Observer<Boolean?> {
        override fun onChanged(mute: Boolean?) {
            // A null mute value is treated as unmuted, matching the initial false.
            mediatorLiveData.value = mediatorLiveData.value?.copy(isMuted = mute ?: false)
        }
    }

    /**
     * MediatorLiveData observes these sources only while it has active observers of its own. Until
     * then, changes are not merged.
     */
    init {
        val callUiModelMapper = Transformations.map<ConferenceCall?, ConferenceCallModel?>(activeCall, CallInfoMapper)
        val stateUiModelMapper = Transformations.map<app.conference.data.ConferenceCall?, ConferenceCallModel?>(pendingCall, StateInfoMapper)

        callInfo.addSource(callUiModelMapper, CallStateObserver.ACTIVE_CALL_UPDATER)
        callInfo.addSource(stateUiModelMapper, CallStateObserver.PENDING_CALL_UPDATER)

        uiState.addSource(activeCall, ActiveCallObserver(uiState))
        uiState.addSource(torchMode, CameraObserver(uiState))
        uiState.addSource(muted, ConferenceCallStore.MuteObserver(uiState))
    }

    private class ActiveCallObserver(private val mediatorLiveData: MediatorLiveData<ConferenceNotificationData?>) : Observer<ConferenceCall?> {
        override fun onChanged(t: ConferenceCall?) {
            // One-to-one calls leave uiState untouched. It is not cleared, so a previous
            // conference's data stays until the next non one-to-one change.
            if (t !is OneToOneCall) {
                val data = t?.let {
                    // Call length, metrics, link and banner flag carry over between updates. They
                    // reset only after a null active call clears the data. A call that replaces
                    // another directly inherits them.
                    val previousData = mediatorLiveData.value

                    ConferenceNotificationData(
                            conferenceId = it.conferenceId,
                            conferenceName = it.conferenceName,
                            conferenceState = it.state,
                            users = it.users,
                            currentUserIsInitiator = it.isInitiator,
                            isMuted = muted.value ?: false,
                            videoSharing = when (torchMode.value) {
                                null, CameraMode.OFF -> ConferenceCallLiveState.VideoSharingState.SHARING_NONE
                                CameraMode.FRONT -> ConferenceCallLiveState.VideoSharingState.SHARING_FRONT_CAMERA
                                CameraMode.REAR -> ConferenceCallLiveState.VideoSharingState.SHARING_REAR_CAMERA
                            },
                            callLength = previousData?.callLength ?: it.lastSignalTime,
                            initialStageMetrics = previousData?.initialStageMetrics
                                    ?: ConferenceNotificationData.InitialStageMetrics(),
                            sessionLink = previousData?.sessionLink
                                    ?: it.sessionLink?.let { it1 -> ConferenceUtils.generateLink(it1) },
                            notifId = it.notifId,
                            isInitialCallBanner = previousData?.isInitialCallBanner ?: true)
                }

                mediatorLiveData.value = data
            }
        }
    }
}

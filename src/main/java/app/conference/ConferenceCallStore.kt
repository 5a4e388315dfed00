/*
 * Holds process-wide call state as LiveData in a singleton: the active call, a pending call, and
 * UI flags such as torch mode and mute. At first access, init maps activeCall and pendingCall into
 * one callInfo model, where a present active call takes precedence over the pending one. It also
 * merges activeCall, torchMode and muted into uiState through separate observers.
 * setPendingCallIfIdle admits a pending call only when both slots are empty, and reset returns the
 * call fields to idle defaults.
 */
package app.conference

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.conference.audio.AudioRouter
import app.conference.audio.ConferenceAudioState
import app.conference.cube.VideoReceiverHolder
import app.conference.data.ConferenceCallModel
import app.conference.data.ConferenceNotificationData
import app.conference.data.ConferenceState
import app.conference.data.ConferenceUser
import app.core.ServiceProvider
import app.conference.model.ConferenceMissedCall
import crypto.app.proto.ConferenceCallLiveState
import crypto.app.proto.ConferenceCallLiveStateSharingType

/**
 * Tracks various stuff related to the current call.
 */
object ConferenceCallStore {
    /**
     * Ongoing call
     */
    @JvmField val activeCall = MutableLiveData<ConferenceCall?>()

    val pendingCall = MutableLiveData<app.conference.data.ConferenceCall?>()

    val roomName = MutableLiveData<String?>()

    var callController: AudioRouter? = null

    var videoSharingState = MutableLiveData<ConferenceAudioState?>()

    /** Verification words of the running call, empty while there are none. */
    val verificationWords = MutableLiveData<String>("")

    /**
     * Looks up each participant id in the contact repository and drops ids with no contact. Each
     * found contact becomes a placeholder ConferenceUser with state UNKNOWN, so GroupChatCall's
     * helpers can build the short and long names. Example: three ids with two known contacts give
     * names built from those two.
     */
    suspend fun generateMissedCall(participants: List<String>): ConferenceMissedCall {
        val contactRepo = ServiceProvider.getContactRepository()
        val contacts = participants.mapNotNull { contactRepo.getContact(it) }

        val cUsers = contacts.map {
            ConferenceUser(
                    it.cryptoId,
                    it.displayName,
                    0,
                    ConferenceState.UNKNOWN,
                    "",
                    null,
                    null, null, false, false, null, null, null, null
            )
        }

        // with(GroupChatCall) brings the join extensions declared inside GroupChatCall into scope.
        val displayNameShort = with(GroupChatCall) { cUsers.joinUserNamesCompact() }
        val displayNameLong = with(GroupChatCall) { cUsers.joinUserNames() }

        val call = ConferenceMissedCall(displayNameShort, displayNameLong)
        return call
    }

    /**
     * Merged UI model for the current call, fed in init from activeCall and pendingCall.
     */
    @JvmField val callInfo = MediatorLiveData<ConferenceCallModel?>()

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


    /** Set while this device shares its screen: the service sets it, stopScreenSharing clears it. */
    @JvmField val muted = MutableLiveData<Boolean?>(false)

    val uiState = MediatorLiveData<ConferenceNotificationData?>()

    val speakerOn = MutableLiveData<Boolean?>()

    /** Whether the activity shows the call in picture-in-picture (set through the navigator). */
    val pictureInPictureMode = MutableLiveData<Boolean>(false)

    /**
     * Stores the call and returns true only when neither slot is occupied; otherwise it returns
     * false and changes nothing. LiveData's value setter requires the main thread.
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
     * True when either slot holds a room call; a pending OutgoingCall or IncomingCall does not
     * count.
     */
    val isCallOngoing: Boolean
        get() {
            val call = activeCall.value
            val outgoingCall = pendingCall.value
            return call is RoomCall || outgoingCall is app.conference.data.ConferenceCall.RoomCall
        }

    @JvmField var roomId: String? = null

    /**
     * reset swaps in a fresh builder rather than clearing fields, and isVideoSharing reads
     * whichever builder is current.
     */
    @JvmField var callStateBuilder = ConferenceCallLiveState.Builder()

    @JvmField var callSession: VideoReceiverHolder? = null

    // Video Sharing in a conference
    val isVideoSharing: Boolean
        get() {
            // With video_sharing unset, null differs from cclsst_none, so this reads as sharing;
            // only an explicit cclsst_none type reads as not sharing.
            return callStateBuilder.video_sharing?.type != ConferenceCallLiveStateSharingType.cclsst_none
        }

    /**
     * activeCall is cleared before pendingCall: while callInfo is observed, the pending update
     * then sees no active call and sets callInfo to null, which the active source alone never
     * does. Fields not assigned here, such as roomName and speakerOn, keep their values.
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

    /**
     * kind 0 (active call) copies only non-null models, so an ended call leaves its last model in
     * callInfo; kind 1 (pending call) writes, null included, only while no call is active.
     */
    private class CallStateObserver(private val mediatorLiveData: MutableLiveData<ConferenceCallModel?>, private val kind: Int) : Observer<ConferenceCallModel?> {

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
     * Outgoing calls keep users, state and title; incoming calls keep id and index with state
     * UNKNOWN; room calls report BUSY when alreadyInCallError is set, else CONNECTING. Null or any
     * other subtype maps to null.
     */
    object StateInfoMapper : Function<app.conference.data.ConferenceCall?, ConferenceCallModel?> {
        override fun apply(input: app.conference.data.ConferenceCall?): ConferenceCallModel? {
            return input?.let {
                when (it) {
                    is app.conference.data.ConferenceCall.OutgoingCall ->
                        ConferenceCallModel(
                                "",
                                false,
                                false,
                                it.users,
                                it.state,
                                -1L,
                                it.title,
                                0,
                                false,
                                it.autoStartVideo
                        )
                    is app.conference.data.ConferenceCall.IncomingCall ->
                        ConferenceCallModel(
                                it.conferenceId,
                                true,
                                false,
                                emptyList(),
                                ConferenceState.UNKNOWN,
                                -1L,
                                "",
                                it.conferenceIndex,
                                it.isEphemeral,
                                false
                        )
                    is app.conference.data.ConferenceCall.RoomCall ->
                        ConferenceCallModel(
                                it.roomId,
                                false,
                                true,
                                emptyList(),
                                if (it.alreadyInCallError) ConferenceState.BUSY else ConferenceState.CONNECTING,
                                -1L,
                                it.title,
                                0,
                                false,
                                it.autoStartVideo
                        )
                    else -> null
                }
            }
        }
    }

    /**
     * Copies the active call field for field; the room flag comes from whether it is a RoomCall.
     */
    object CallInfoMapper : Function<ConferenceCall?, ConferenceCallModel?> {
        override fun apply(input: ConferenceCall?): ConferenceCallModel? {
            return input?.let {
                ConferenceCallModel(
                        it.conferenceId,
                        it.isInitiator,
                        it is RoomCall,
                        it.pendingUsers,
                        it.state,
                        it.lastSignalTime,
                        it.conferenceName,
                        it.conferenceIndex,
                        it.isRemote,
                        it.isSecure
                )
            }
        }
    }

    init {
        val callUiModelMapper = activeCall.map { CallInfoMapper.apply(it) }
        val stateUiModelMapper = pendingCall.map { StateInfoMapper.apply(it) }

        callInfo.addSource(callUiModelMapper, CallStateObserver.ACTIVE_CALL_UPDATER)
        callInfo.addSource(stateUiModelMapper, CallStateObserver.PENDING_CALL_UPDATER)

        // These are the top-level app.conference observer classes, not the private
        // CallStateObserver nested above.
        uiState.addSource(activeCall, app.conference.CallStateObserver<Any>(uiState))
        uiState.addSource(torchMode, app.conference.CameraObserver<Any>(uiState))
        uiState.addSource(muted, app.conference.MuteObserver<Any>(uiState))
    }
}

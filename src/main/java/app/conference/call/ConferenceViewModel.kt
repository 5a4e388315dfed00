package app.conference.call

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.arch.core.util.Function
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.auth.session.BaseData
import app.auth.session.TimeSync.currentEpochMillis as nowMillis
import app.conference.CameraMode
import app.conference.ConferenceCallStore
import app.conference.cube.CubeData
import app.conference.data.ConferenceStateModel
import app.conference.data.ConferenceCallModel
import app.conference.data.ConferenceListUser
import app.conference.data.ConferenceMessagePopupData
import app.conference.data.ConferenceState
import app.conference.data.ConferenceUser
import app.conference.data.ConferenceUserStatus
import app.core.AppController
import app.core.ServiceProvider
import app.contact.CryptoContact
import app.camera.logo.SingleLiveEvent
import crypto.app.conference.ConferenceCallService
import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.conference.ConferenceRoomSlots
import crypto.app.proto.ConferenceCallLiveState
import crypto.app.proto.ConferenceCallLiveStateBoolParameter
import crypto.app.proto.ConferenceCallLiveStateChatroomMicrophone
import crypto.app.proto.ConferenceCallLiveStateMicrophoneStateInChatroom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext

class ConferenceViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField val appContext: Context = application.applicationContext

    @JvmField var micRequested = MutableLiveData(false)

    @JvmField var roomUsers = emptyList<ConferenceUser>()

    val contacts = MutableLiveData<List<CryptoContact>>()

    val micStatus = MutableLiveData<ConferenceUserStatus>()

    /**
     * A null call model maps to null, not an empty list, so observers must handle null.
     */
    object ConferenceUsersMapper : Function<ConferenceCallModel?, List<ConferenceUser>?> {
        override fun apply(input: ConferenceCallModel?): List<ConferenceUser>? {
            return input?.users
        }
    }

    val micRequestEvent = SingleLiveEvent<Boolean>()

    // reloads the chat room users whenever the users of the call change
    val roomMembers: LiveData<List<ConferenceListUser>> =
        getRoomUsers().switchMap {
            // Each new user list cancels the previous block and queries the room again; the block
            // stays alive 5000 ms after the last observer leaves.
            liveData(EmptyCoroutineContext, 5000) {
                emit(getAllChatRoomUsers())
            }
        }

    internal var roomSlots: ConferenceRoomSlots? = null

    override fun onCleared() {
        AppController.ioScope.launch {
        }
    }

    suspend fun getAllChatRoomUsers(): List<ConferenceListUser> {
        // Without call info there is no room to query, so the list is empty.
        val id = ConferenceCallStore.callInfo.value?.conferenceId ?: return emptyList()
        val users = ServiceProvider.getChatRoomUseCase().getBiocodedContacts(id)
        val me = BaseData.baseUserData.userName
        // The own user is appended with the user name as both id and display name; every entry
        // starts with all flags false and state UNKNOWN.
        return (users + CryptoContact(me, me)).map {
            ConferenceListUser(it.cryptoId, it.displayName, false, false, false, ConferenceState.UNKNOWN)
        }
    }

    fun getRoomUsers(): LiveData<List<ConferenceUser>?> {
        // users of the current call
        return ConferenceCallStore.callInfo.map { ConferenceUsersMapper.apply(it) }
    }

    /** State of the call screen, derived from the current call model. */
    fun getCallInfo(): LiveData<ConferenceStateModel?> {
        return ConferenceCallStore.callInfo.map { CallStateMapper.INSTANCE.apply(it) as ConferenceStateModel? }
    }

    /** The cubes of the call grid: the other users (capped and ordered by UserListMapper), then the own cube. */
    fun observeCubes(): LiveData<List<CubeData>?> {
        @Suppress("UNCHECKED_CAST")
        return getRoomUsers().map { UserListMapper<Any, Any>(this).apply(it) as List<CubeData>? }
    }

    /** Whether the own camera is on; follows the camera mode the camera controller publishes. */
    val showVideoData: LiveData<Boolean> = ConferenceCallStore.torchMode.map { it != null && it != CameraMode.OFF }

    fun setMyCameraActive(active: Boolean) {
        appContext.startService(Intent(if (active) "startCamera" else "stopCamera", null, appContext, ConferenceCallService::class.java))
    }

    fun toggleCamera() {
        setMyCameraActive(showVideoData.value != true)
    }

    /** Switches between the front and back camera; the service restarts the capture. */
    fun changeLensFacing() {
        appContext.startService(Intent("switchCamera", null, appContext, ConferenceCallService::class.java))
    }

    fun getMyIndex(): Int? {
        return ConferenceCallStore.callInfo.value?.myIndex
    }

    /** True once there is no call or the own state has reached DISCONNECTED or later. */
    fun isCallEnded(): Boolean {
        val state = ConferenceCallStore.callInfo.value?.myState ?: return true
        return state >= ConferenceState.DISCONNECTED
    }

    fun isRoomOpen(): Boolean {
        return ConferenceCallStore.callInfo.value?.isEphemeral ?: false
    }

    fun requestMic(pressed: Boolean) {
        // Nothing is sent when mic requests are disabled in the build config or when the own index
        // is unknown.
        BaseData.baseBuildConfig.micRequestsEnabled || return

        getMyIndex()?.let {

            // Pressed maps to the requested state, released to normal.
            val conferenceCallLiveState =
                ConferenceCallStore.callStateBuilder
                    .conf_index(it)
                    .set_epoch_millis(nowMillis())
                    .chatroom_microphone(
                        ConferenceCallLiveStateChatroomMicrophone.Builder()
                            .timestamp_millis(nowMillis())
                            .state(
                                if (pressed)
                                    ConferenceCallLiveStateMicrophoneStateInChatroom.cclsmscr_requested
                                else
                                    ConferenceCallLiveStateMicrophoneStateInChatroom.cclsmscr_normal
                            )
                            .build()
                    )
                    .build()

            val encodeByteArray =
                ConferenceCallLiveState.ADAPTER.encode(conferenceCallLiveState)

            BiocodedNative.microphoneRequest(encodeByteArray, pressed)
        }
    }

    /** Push-to-talk press in a room call: takes a free microphone slot, or asks for one. */
    fun startPushToTalk() {
        roomSlots?.let { slots ->
            BiocodedNative.activeSlots(slots.slots)
            if (slots.isAnySlotFree()) {
                if (BiocodedNative.toggleSlot(true) == 1) {
                    requestMic(false)
                }
            } else {
                requestMic(true)
            }
        }
    }

    fun stopPushToTalk() {
        BiocodedNative.toggleSlot(false)
    }

    /** Lowers the own raised hand, when the build allows raising hands and the own index is known. */
    fun releaseRaiseHand() {
        BaseData.baseBuildConfig.raiseHandEnabled || return
        val confIndex = getMyIndex() ?: return
        val state = ConferenceCallStore.callStateBuilder.conf_index(confIndex)
            .set_epoch_millis(nowMillis())
            .have_raised_hand(
                ConferenceCallLiveStateBoolParameter.Builder().timestamp_millis(nowMillis()).value(false).build()
            ).build()
        BiocodedNative.raiseHand(ConferenceCallLiveState.ADAPTER.encode(state))
    }

    /**
     * Messages of the room's chat during the call, for the popup. Each message is followed by
     * null, which hides the popup again before the next one.
     */
    val lastMessage: Flow<ConferenceMessagePopupData?> = flow {
        observeChatRoomMessages()?.collect {
            emit(it)
            emit(null)
        }
    }

    /** Runs while the room call screen is shown: keeps micStatus in step with the room's microphone slots. */
    suspend fun initRoomUsers() = coroutineScope {
        observeActiveRoomMic(this@ConferenceViewModel)
    }

    suspend fun observeChatRoomMessages(): Flow<ConferenceMessagePopupData>? {
        // Null when there is no call or no thread for its room; callers must handle both.
        val chatRoomId = ConferenceCallStore.callInfo.value?.conferenceId ?: return null
        val room = ServiceProvider.getChatRoomUseCase().getThreadDbHelper(chatRoomId) ?: return null
        return channelFlow {
            ChatMessagesCollector(this@ConferenceViewModel, room)(this)
        }
    }

    /** Whether the grid shows one cube fullscreen (set by the grid's fullscreen toggle). */
    val fullscreen = MutableLiveData(false)

    fun setFullscreen(fullscreen: Boolean) {
        this.fullscreen.value = fullscreen
    }

    fun switchCamera(id: Int) {
        Intent("switchCamera").apply {
            setClass(appContext, ConferenceCallService::class.java)
            putExtra("cameraDisplayId", id)
        }.let { appContext.startService(it) }
    }

    fun loadContacts() {
        // Skipped when the call is ephemeral.
        isRoomOpen() && return

        viewModelScope.launch {
            val contactRepository = ServiceProvider.getContactRepository()
            // Users already in the call are left out; with no call info nothing is excluded.
            val excludingUsers =
                ConferenceCallStore.callInfo.value?.users?.map { it.cryptoUserId }?.toList() ?: emptyList()
            // The repository query runs on IO, and the result is assigned back on the main thread
            // that viewModelScope uses.
            contacts.value = withContext(Dispatchers.IO) {
                contactRepository.getAllExcludingContacts(excludingUsers)
            }
        }
    }

}

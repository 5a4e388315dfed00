/*
 * Drives the conference call screen by binding the connecting view, participant grid, header,
 * footer, floating mini view and push-to-talk button to a fragment-scoped ConferenceViewModel and
 * to shared ConferenceCallStore LiveData, which it turns into visibility, icon and enabled-state
 * changes. User actions go out as service intents (hang up, reject, screen share), native calls
 * (slot toggling, mute status), dialogs, and MotionLayout transitions between the full screen and
 * the floating view. Views are bound in onViewCreated and observers are attached in
 * onActivityCreated, so every observer relies on those lateinit views already being set. A call
 * state at or past DISCONNECTED, or a null state, schedules a delayed finishRunnable that resets
 * the locked activity's action view model, and onStop cancels it. Header, footer, popup and
 * rotation layout changes all edit one ConstraintSet cloned from the live layout, so each change
 * builds on what is currently on screen.
 */
package app.conference.call

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioManager
import android.media.ToneGenerator
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.auth.session.BackoffController
import app.auth.session.TimeSync
import app.auth.session.NativeBridge.baseBuildConfig
import app.core.ServiceProvider
import app.core.UiState
import app.login.pin.PinEntryFragment
import app.link.ViewCallbacks
import app.conference.ConferenceCallStore
import app.conference.audio.AudioRoute
import app.conference.audio.AudioRouter
import app.conference.audio.ConferenceAudioState
import app.conference.cube.CubeData
import app.conference.dialog.ConferenceCallInfoDialog
import app.conference.CameraMode
import app.conference.data.ConferenceMessagePopupData
import app.conference.data.ConferenceState
import app.conference.data.ConferenceStateModel
import app.conference.data.ConferenceUser
import app.conference.data.ConferenceUserStatus
import app.conference.audio2.AudioModeDialog
import app.contacts.search.ConferenceAddUserDialog
import unnamed.ScreenShareLambda
import com.biokoda.biocoded.R
import crypto.app.conference.ConferenceCallService
import crypto.app.conference.call.ConferenceCallFooterView
import crypto.app.conference.call.ConferenceCallHeaderView
import crypto.app.conference.call.ConferenceCallLockedActivity
import crypto.app.conference.call.ConferenceMessagePopupView
import crypto.app.conference.call.connecting.ConferenceConnectingView
import crypto.app.conference.grid.ConferenceGridView
import crypto.app.conference.view.CallFloatingView
import crypto.app.conference.view.ExtendedPushFloatingButton
import crypto.app.legacy.BiocodedNative
import crypto.app.proto.ConferenceCallLiveState
import crypto.app.proto.ConferenceCallLiveStateConferenceCallMicrophone
import crypto.app.proto.ConferenceCallLiveStateMicrophoneStateInConferenceCall
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.core.FileUtils
import app.logging.Logger

/**
 * A fragment used for calling. Displays the call state and allows controlling an outgoing or
 * incoming call.
 */
class ConferenceCallFragment : Fragment(R.layout.crypto_fragment_conference_call), ViewCallbacks {

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. It runs finishRunnable and the delayed release of end-of-call
     * tones.
     */
    private val handler = Handler()
    /**
     * Lazy because requireContext only works once the fragment is attached. It is first used in
     * onStart to register the finish receiver.
     */
    private val localBroadcastManager by lazy { LocalBroadcastManager.getInstance(requireContext()) }
    private val defaultTransition = AutoTransition()
    /**
     * Fragment-scoped view model, read through getViewModel and the viewModel property.
     */
    private val viewModelLazy = viewModels<ConferenceViewModel>()
    /**
     * Activity-scoped so that the Reset event posted by sendLockedCallEvent reaches the hosting
     * ConferenceCallLockedActivity.
     */
    private val lockedViewModelLazy = activityViewModels<ConferenceActionViewModel>()

    lateinit var conferenceCallLayout: ConstraintLayout

    private lateinit var callFloatingView: CallFloatingView

    lateinit var callRootView: MotionLayout

    /**
     * Shared scratch set. toggleHeaderFooter, setMessagePopupVisible and the rotation handler each
     * clone the current layout into it before editing, so one change never undoes another.
     */
    var constraintSet = ConstraintSet()
    private val toggleTransition = AutoTransition()
    /**
     * The message popup uses a 300 ms animation, slightly longer than the 250 ms set on
     * defaultTransition in onViewCreated.
     */
    private val messagePopupTransition = AutoTransition().apply { duration = 300L }
    lateinit var callFooterView: ConferenceCallFooterView
    lateinit var callHeaderView: ConferenceCallHeaderView
    private lateinit var callConnectingView: ConferenceConnectingView
    lateinit var callGridView: ConferenceGridView

    private lateinit var messagePopup: ConferenceMessagePopupView
    private lateinit var messagePopupHolder: View
    lateinit var encryptedCallLayout: View
    lateinit var verificationWordsLayout: View
    private lateinit var textVerificationWords: TextView

    private var pinDialog: PinEntryFragment? = null

    /**
     * Loaded from preferences in onViewCreated, with a default of 16. Zero keeps the
     * add-participants dialog from opening, and the value is also passed to the user-list dialog.
     */
    private var maxConferenceUsers: Int = 0
    /**
     * Starts equal to maxConferenceUsers and is recomputed on each user-list update during a call.
     * The add-participants icon shows only while this value is above zero.
     */
    private var availableSlots: Int = 0

    /**
     * True when the latest audio state lists Bluetooth among its supported routes, whether or not
     * Bluetooth is the active route. It only decides which white fallback icon the route button
     * shows.
     */
    private var bluetoothRouteActive: Boolean = false

    val mediaProjectionManager: MediaProjectionManager by lazy {
        requireContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    }

    /**
     * Read by the call-state and verification-words observers so that incoming updates don't bring
     * back controls the user has hidden by tapping the grid.
     */
    var headerFooterVisible = true

    private lateinit var btnPushToTalkBig: ExtendedPushFloatingButton

    /**
     * Posted with the call-finished delay. Every call-state update and onStop remove it first, so
     * only the most recent end state can fire it.
     */
    private val finishRunnable = Runnable {
        sendLockedCallEvent()
    }

    /**
     * Accepting goes through the PIN and permission flow in checkAudioPermission instead of
     * starting the call service directly.
     */
    private val onAcceptClick = View.OnClickListener {
        checkAudioPermission()
    }
    private val onRejectClick = View.OnClickListener {
        startConferenceService()
    }
    /**
     * Hanging up records a backoff attempt before sending the hangup intent, as every hangup path
     * in this class does.
     */
    private val onHangupClick = View.OnClickListener {
        startCallService()
    }

    // Receives the finish broadcast while the fragment is started
    private var finishReceiver: BroadcastReceiver? = null

    /**
     * Created disabled. onActivityCreated enables it, and the transition listener then keeps it
     * enabled only while the MotionLayout rests at the start state, so Back minimizes the
     * full-screen call and otherwise falls through to other handlers.
     */
    private val backPressCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                if (callRootView.currentState == R.id.start) {
                    minimizeCall()
                }
            }
        }

    // Set once the camera permission was requested for a video call
    private var cameraPermissionRequested = false

    /**
     * Ignores null lists and updates that arrive when no call is active or pending.
     */
    private val usersObserver = Observer<List<ConferenceUser>?> { users ->
        if (users != null) {
            // The sort order also decides which two names lead the connecting text.
            val sortedUsers = users.sortedWith(ContactComparator())
            if (ConferenceCallStore.hasActiveOrPendingCall) {
                callHeaderView.setActiveUsersCount(sortedUsers.size)

                // Excludes the local user. While connecting, names are formatted like this: one
                // user shows "A", two show "A, B", and five show "A, B... + 3".
                val pendingUsers = sortedUsers.filter { !it.isCurrentUser }
                if (!ConferenceCallStore.isCallOngoing && pendingUsers.isNotEmpty()) {
                    callConnectingView.usersView?.setUsers(pendingUsers)
                    callConnectingView.usersText?.text = when {
                        pendingUsers.size == 1 -> pendingUsers[0].displayName
                        pendingUsers.size > 2 ->
                            "${pendingUsers[0].displayName}, ${pendingUsers[1].displayName}... + ${pendingUsers.size - 2}"
                        else -> "${pendingUsers[0].displayName}, ${pendingUsers[1].displayName}"
                    }
                }

                // Example: a limit of 16 with 5 users leaves 11 free slots. A list longer than the
                // limit gives a negative value, which hides the add icon in the same way zero
                // does.
                availableSlots = maxConferenceUsers - sortedUsers.size
            }
        }
    }

    /**
     * The current show-video flag is read at update time, so a later showVideoData change only
     * takes effect on the next cube list.
     */
    private val gridObserver = Observer<List<CubeData>?> {
        if (it != null && ConferenceCallStore.hasActiveOrPendingCall) {
            val showVideo = getViewModel().showVideoData.value ?: false
            callGridView.updateCubes(it, showVideo, 0L)
        }
    }

    /**
     * The main state handler. It switches between the connecting view and the connected grid,
     * schedules the finish, plays the end tone, and sets which buttons are enabled.
     */
    private val callStateObserver = Observer<ConferenceStateModel?> {
        if (it != null) {
            if (it.state == ConferenceState.CALL_CONNECTED) {
                callConnectingView.makeGone()
                callGridView.makeVisible()
                // Header and footer reappear on connect only if the user hasn't hidden them. The
                // push-to-talk button is shown only during an ongoing call with push-to-talk
                // enabled.
                if (headerFooterVisible) {
                    callHeaderView.makeVisible()
                    callFooterView.makeVisible()
                    if (ConferenceCallStore.isCallOngoing && ServiceProvider.getPrefsHelper().isUsePushToTalk()) {
                        btnPushToTalkBig.show()
                    }
                }
            } else {
                callHeaderView.makeGone()
                callFooterView.makeGone()
                btnPushToTalkBig.hide()
                callGridView.makeGone()
                callConnectingView.makeVisible()
            }
            callHeaderView.setCallState(it)
            callFloatingView.setCallState(it)

            // The pending finish is removed before reposting, so repeated end states push the
            // finish out rather than queueing several finishes.
            handler.removeCallbacks(finishRunnable)
            if (it.state >= ConferenceState.DISCONNECTED) {
                handler.postDelayed(
                    finishRunnable,
                    resources.getInteger(R.integer.crypto_call_finished_delay).toLong()
                )
                val busy = it.state == ConferenceState.BUSY
                val audioRouter = ConferenceCallStore.callController
                // Plays the end-of-call tone only once
                if (audioRouter != null && !audioRouter.endTonePlayed) {
                    audioRouter.endTonePlayed = true
                    // When the audio manager is in ringtone mode the tone plays on the ring
                    // stream, so it stays audible before the call audio is set up.
                    val streamType = if (audioRouter.audioManager?.mode == AudioManager.MODE_RINGTONE) {
                        AudioManager.STREAM_RING
                    } else {
                        AudioManager.STREAM_VOICE_CALL
                    }
                    // The ToneGenerator volume is 80 on its 0–100 scale.
                    val toneGenerator = ToneGenerator(streamType, 80)
                    // A busy state plays the busy tone for 4000 ms. Any other end state plays a
                    // 200 ms prompt.
                    if (busy) {
                        toneGenerator.startTone(ToneGenerator.TONE_SUP_BUSY, 4000)
                    } else {
                        toneGenerator.startTone(ToneGenerator.TONE_PROP_PROMPT, 200)
                    }
                    // The generator is released after the same length as the tone, so the tone is
                    // not cut short.
                    handler.postDelayed({ toneGenerator.release() }, if (busy) 4000L else 200L)
                }
            }
            callConnectingView.setModel(it)

            // For outgoing calls, the add-participants icon is always hidden in the locked
            // activity. Elsewhere it shows only in CALL or CALL_CONNECTED while a slot is free.
            // Incoming calls hide it directly.
            if (!it.isIncomingCall) {
                when {
                    activity is ConferenceCallLockedActivity -> callHeaderView.setAddParticipantsVisible(false)
                    it.state == ConferenceState.CALL || it.state == ConferenceState.CALL_CONNECTED ->
                        callHeaderView.setAddParticipantsVisible(availableSlots > 0)
                    else -> callHeaderView.setAddParticipantsVisible(false)
                }
            } else {
                callHeaderView.imgAddParticipants.makeGone()
            }

            // The microphone control is enabled only in CALL or CALL_CONNECTED. In push-to-talk
            // mode the big button carries this flag instead of the footer mic.
            val canSpeak = it.state == ConferenceState.CALL || it.state == ConferenceState.CALL_CONNECTED
            if (ConferenceCallStore.isCallOngoing && ServiceProvider.getPrefsHelper().isUsePushToTalk()) {
                btnPushToTalkBig.isEnabled = canSpeak
            } else {
                callFooterView.imgMicrophone.isEnabled = canSpeak
            }
            // The camera can only be toggled once the call is connected.
            callFooterView.imgCamera.isEnabled = it.state == ConferenceState.CALL_CONNECTED

            // The state with ordinal 3 sends the hardware volume keys to the ring stream. Every
            // other state sends them to the voice-call stream.
            activity?.volumeControlStream =
                if (it.state.ordinal == 3) AudioManager.STREAM_RING else AudioManager.STREAM_VOICE_CALL

            if (it.isIncomingCall) {
                callConnectingView.setTitle(it.title)
            }
            // Auto-started video asks for camera permission once per fragment instance, and only
            // after the call connects. The flag is set even when the camera is already on, so the
            // check never runs again.
            if (it.autoStartVideo && it.state == ConferenceState.CALL_CONNECTED && !cameraPermissionRequested) {
                if (!callGridView.isMyCameraOn()) {
                    FileUtils.requestPermission(
                        CameraPermissionCallbacks(this),
                        Manifest.permission.CAMERA
                    )
                }
                cameraPermissionRequested = true
            }
        } else {
            // A null model is treated as a finished call and only schedules the delayed finish.
            handler.postDelayed(
                finishRunnable,
                resources.getInteger(R.integer.crypto_call_finished_delay).toLong()
            )
        }
    }

    /**
     * In push-to-talk mode, ACTIVE selects and activates the big button. In all other cases the
     * footer mic icon shows the status.
     */
    private val micStatusObserver = Observer<ConferenceUserStatus> {
        if (ConferenceCallStore.isCallOngoing && ServiceProvider.getPrefsHelper().isUsePushToTalk()) {
            val active = it == ConferenceUserStatus.ACTIVE
            btnPushToTalkBig.isSelected = active
            btnPushToTalkBig.setActive(active)
        } else {
            callFooterView.setMic(it)
        }
    }

    private val audioRouteObserver = Observer<ConferenceAudioState?> {
        if (it != null) {
            // Before the call is ongoing, the footer mic icon follows the audio state's muted
            // flag. Once the call is ongoing, micStatusObserver owns that icon.
            if (!ConferenceCallStore.isCallOngoing) {
                callFooterView.setMic(if (it.muted) ConferenceUserStatus.INACTIVE else ConferenceUserStatus.ACTIVE)
            }
            bluetoothRouteActive = it.supportedModes.contains(AudioRoute.BLUETOOTH)

            val footerRoute = it.activeRoute
            // Each of the active route's ordinals 1, 2 and 3 maps to its own blue icon. Any other
            // ordinal gets a white icon, chosen by whether Bluetooth is supported.
            val footerIcon = when (footerRoute.ordinal) {
                1 -> R.drawable.crypto_ic_call_audio_bluetooth_blue
                2 -> R.drawable.crypto_ic_call_audio_headset_blue
                3 -> R.drawable.crypto_ic_call_audio_speaker_blue
                else -> if (bluetoothRouteActive) {
                    R.drawable.crypto_ic_call_audio_phone_white
                } else {
                    R.drawable.crypto_ic_call_audio_speaker_white
                }
            }
            // The button reads as selected for every route except the earpiece.
            callFooterView.imgSoundOptions.isSelected = footerRoute != AudioRoute.EARPIECE
            callFooterView.imgSoundOptions.setImageResource(footerIcon)

            // The connecting view's sound button gets the same icon and selection rules, so both
            // screens agree.
            val connectingRoute = it.activeRoute
            val connectingIcon = when (connectingRoute.ordinal) {
                1 -> R.drawable.crypto_ic_call_audio_bluetooth_blue
                2 -> R.drawable.crypto_ic_call_audio_headset_blue
                3 -> R.drawable.crypto_ic_call_audio_speaker_blue
                else -> if (bluetoothRouteActive) {
                    R.drawable.crypto_ic_call_audio_phone_white
                } else {
                    R.drawable.crypto_ic_call_audio_speaker_white
                }
            }
            callConnectingView.soundOptionsButton.isSelected = connectingRoute != AudioRoute.EARPIECE
            callConnectingView.soundOptionsButton.setImageResource(connectingIcon)
        }
    }

    private val verificationWordsObserver = Observer<String> {
        textVerificationWords.text = it
        // The words layout shows only when there are words and the controls aren't hidden.
        verificationWordsLayout.visibility = if (headerFooterVisible && it.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private val videoTileObserver = Observer<CameraMode?> {
        callGridView.onCameraPreviewStateChanged(it)
    }

    private val showVideoObserver = Observer<Boolean> {
        callFooterView.setCamera(it == true)
    }

    private val featureFlagObserver = Observer<Boolean> {
        callFloatingView.setPictureInPictureMode(it == true)
    }

    /**
     * Hides or shows the overlay controls with an animated ConstraintSet change. The header,
     * footer, push-to-talk button, encrypted badge and verification words are all hidden together.
     * When shown again, each conditional control follows the same rule used elsewhere:
     * push-to-talk mode, the build's showEncrypted flag, or non-empty words.
     */
    fun toggleHeaderFooter() {
        constraintSet.clone(conferenceCallLayout)
        if (headerFooterVisible) {
            constraintSet.setVisibility(callHeaderView.id, View.GONE)
            constraintSet.setVisibility(callFooterView.id, View.GONE)
            constraintSet.setVisibility(btnPushToTalkBig.id, View.GONE)
            constraintSet.setVisibility(encryptedCallLayout.id, View.GONE)
            constraintSet.setVisibility(verificationWordsLayout.id, View.GONE)
        } else {
            constraintSet.setVisibility(callHeaderView.id, View.VISIBLE)
            constraintSet.setVisibility(callFooterView.id, View.VISIBLE)
            if (ConferenceCallStore.isCallOngoing && ServiceProvider.getPrefsHelper().isUsePushToTalk()) {
                constraintSet.setVisibility(btnPushToTalkBig.id, View.VISIBLE)
            }
            if (baseBuildConfig.showEncrypted) {
                constraintSet.setVisibility(encryptedCallLayout.id, View.VISIBLE)
            }
            if (!ConferenceCallStore.verificationWords.value.isNullOrEmpty())
                constraintSet.setVisibility(verificationWordsLayout.id, View.VISIBLE)
        }
        // The flag flips only after the set is built, so both branches read the state from before
        // the tap.
        headerFooterVisible = !headerFooterVisible

        // The delayed transition has to begin before applyTo so that the change is animated and
        // not applied instantly.
        TransitionManager.beginDelayedTransition(
            conferenceCallLayout,
            toggleTransition
        )
        constraintSet.applyTo(conferenceCallLayout)
    }

    fun setMessagePopupVisible(visible: Boolean) {
        constraintSet.clone(conferenceCallLayout)
        constraintSet.setVisibility(messagePopupHolder.id, if (visible) View.VISIBLE else View.GONE)
        TransitionManager.beginDelayedTransition(conferenceCallLayout, messagePopupTransition)
        constraintSet.applyTo(conferenceCallLayout)
    }

    /**
     * Called in sequence by the lastMessage collector, so its delays set how long each state
     * lasts. A null message hides the popup and waits 400 ms for the animation. A non-empty
     * message stays up for at least 2000 ms before the next item is handled. A null or empty text
     * returns immediately and leaves the popup as it was.
     */
    suspend fun showLastMessage(message: ConferenceMessagePopupData?) {
        if (message == null) {
            setMessagePopupVisible(false)
            delay(400L)
            return
        }
        val text = message.message ?: return
        if (text.isNotEmpty()) {
            messagePopup.authorText.text = message.author
            messagePopup.messageText.text = text
            setMessagePopupVisible(true)
            delay(2000L)
        }
    }

    /**
     * During an ongoing call, the mic button works through native slots. Outside one, it flips the
     * local microphone mute and reports it.
     */
    private fun onMicClick(active: Boolean) {
        if (ConferenceCallStore.isCallOngoing) {
            val viewModel = getViewModel()
            if (active) {
                // If the view model has no room slots yet, pressing the mic does nothing.
                viewModel.roomSlots?.let { slots ->
                    BiocodedNative.activeSlots(slots.slots)
                    if (slots.isAnySlotFree()) {
                        val result = BiocodedNative.toggleSlot(true)
                        // When a slot is free, the view model's requestMic(false) runs only if
                        // native toggleSlot returns 1. With no free slot, requestMic(true) runs
                        // instead.
                        if (result == 1) {
                            viewModel.requestMic(false)
                        }
                    } else {
                        viewModel.requestMic(true)
                    }
                }
            } else {
                BiocodedNative.toggleSlot(false)
            }
        } else {
            val viewModel = getViewModel()
            val audioRouter = ConferenceCallStore.callController
            if (audioRouter != null) {
                // A missing audio manager is read as unmuted, so the toggle moves to muted, but
                // the write on the next line is then skipped.
                val isMute = audioRouter.audioManager?.isMicrophoneMute ?: false
                val toggleMute = !isMute
                audioRouter.audioManager?.isMicrophoneMute = toggleMute
                // Publishes the new mute flag through the audio router's state publisher, passing
                // only that flag.
                AudioRouter.`publishState$default`(audioRouter, toggleMute, null, null, 6)
                val updateIndex = viewModel.getMyIndex()

                // The live-state message is sent only when the view model knows the local user's
                // conference index.
                if (updateIndex != null) {
                    // Builds on the store's shared live-state builder. Both the state and the
                    // microphone entry are stamped with TimeSync time, and the microphone state is
                    // muted or normal to match the new toggle. The result is encoded with the
                    // proto adapter before being handed to native code.
                    val state = ConferenceCallStore.callStateBuilder
                        .conf_index(updateIndex)
                        .set_epoch_millis(TimeSync.currentEpochMillis()).conf_call_microphone(
                            ConferenceCallLiveStateConferenceCallMicrophone.Builder()
                                .timestamp_millis(TimeSync.currentEpochMillis())
                                .state(
                                    if (toggleMute) ConferenceCallLiveStateMicrophoneStateInConferenceCall.cclsmscc_muted else ConferenceCallLiveStateMicrophoneStateInConferenceCall.cclsmscc_normal
                                )
                                .build()
                        ).build()
                    BiocodedNative.sendMuteStatus(ConferenceCallLiveState.ADAPTER.encode(state))
                }
            }
        }
    }

    private fun openSoundOptions() {
        // Reads the supported routes from the same store LiveData that audioRouteObserver watches.
        // A null value counts as zero routes.
        val routesCount = ConferenceCallStore.videoSharingState.value?.supportedModes?.size ?: 0
        // With more than two routes a picker dialog opens. With two or fewer, the button switches
        // between speaker and the router's default route. Example: earpiece plus speaker gives a
        // count of 2, so it toggles.
        if (routesCount > 2) {
            AudioModeDialog().show(childFragmentManager, "ConferenceAudioRoutesDialog")
        } else {
            ConferenceCallStore.callController?.let { audioRouter ->
                audioRouter.setAudioMode(if (audioRouter.isSpeakerOn()) audioRouter.defaultRoute() else AudioRoute.SPEAKER)
            }
        }
    }

    /** The contact picker for adding users opens only while the participant limit is above 0. */
    private fun openAddParticipants() {
        if (maxConferenceUsers > 0) {
            val dialog = ConferenceAddUserDialog()
            dialog.arguments = Bundle().apply { putInt("arg_max_size", maxConferenceUsers) }
            dialog.show(childFragmentManager, "ConferenceAddUser")
        }
    }

    /**
     * Always opens the list of users with the same limit argument, whatever the number of free
     * slots.
     */
    private fun openActiveUsers() {
        val dialog = ConferenceUserListDialog()
        dialog.arguments = Bundle().apply { putInt("arg_max_size", maxConferenceUsers) }
        dialog.show(childFragmentManager, "ConferenceUserList")
    }

    /** A more-actions dialog still shown is replaced in the same transaction. */
    private fun openMore() {
        // Removing the old dialog and showing the new one in one transaction leaves at most one
        // instance under the tag.
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.findFragmentByTag("ConferenceCallMoreActionsDialog")?.let { transaction.remove(it) }
        val dialog = ConferenceMoreActionsDialog()
        dialog.arguments = Bundle().apply {
            // If there is no active call, incoming streams count as enabled.
            putBoolean("arg_stream_enabled", ConferenceCallStore.activeCall.value?.showAll ?: true)
            // The store's muted flag is what the service sets while the screen is shared.
            putBoolean("arg_screen_share_enabled", ConferenceCallStore.muted.value ?: false)
        }
        dialog.onIncomingStreamToggled = { ScreenShareLambda(0, this).invoke() }
        dialog.onScreenShareToggled = { ScreenShareLambda(2, this).invoke() }
        dialog.show(transaction, "ConferenceCallMoreActionsDialog")
    }

    // Moves the call into the floating view below the app bar
    private fun minimizeCall() {
        // Does nothing in the locked activity. Otherwise it animates the MotionLayout to its end
        // state.
        if (activity !is ConferenceCallLockedActivity) {
            // The floating view is placed under the app bar if one is found, else under the
            // toolbar. If neither is found, the end state keeps its existing margin.
            val topBar = view?.rootView?.findViewById<View>(R.id.appbar_layout)
                ?: view?.rootView?.findViewById<View>(R.id.toolbar)
            if (topBar != null) {
                // The top margin is the bar's bottom edge plus 10 dp. Example: a bar at y 0 with
                // height 168 px, plus 30 px from dpToPx, gives a margin of 198 px.
                callRootView.getConstraintSet(R.id.end)?.setMargin(
                    R.id.call_floating_view,
                    ConstraintSet.TOP,
                    (topBar.y + topBar.height + FileUtils.dpToPx(10f, requireContext())).toInt()
                )
            }
            callRootView.transitionToEnd()
        }
    }

    fun checkAudioPermission() {
        // While the backoff is blocked, answering goes through the PIN dialog. Action 0 leads back
        // to the microphone permission request in setLoadingState.
        if (BackoffController.state.value is BackoffController.BackoffState.Blocked) {
            showPinDialog(0)
            return
        }
        FileUtils.requestPermission(
            MicPermissionCallbacks(this),
            Manifest.permission.RECORD_AUDIO
        )
    }

    /**
     * Only one PIN dialog instance is kept. Its action argument is fixed when it is first created,
     * and later calls only show it again if it isn't already added.
     */
    fun showPinDialog(actionType: Int) {
        if (pinDialog == null) {
            pinDialog = PinEntryFragment()
            pinDialog?.arguments = Bundle().apply {
                putInt("action", actionType)
            }
        }
        if (pinDialog?.isAdded == false) {
            pinDialog?.show(childFragmentManager, "pinDialog")
        }
    }

    private fun startCallService() {
        BackoffController.INSTANCE.recordAttempt()
        val context = requireContext()
        context.startService(ConferenceCallService.createHangupIntent(context, ""))
    }

    /**
     * Sends the reject intent to the call service. It is used by the reject buttons and by PIN
     * action 1.
     */
    fun startConferenceService() {
        val context = requireContext()
        context.startService(ConferenceCallService.createRejectIntent(context, ""))
    }

    /**
     * Runs from finishRunnable and from onResume when no call remains. Outside
     * ConferenceCallLockedActivity it does nothing.
     */
    fun sendLockedCallEvent() {
        if (activity is ConferenceCallLockedActivity) {
            lockedViewModelLazy.value.events.value = ConferenceActionViewModel.ConferenceEvent.Reset.instance
        }
    }

    private fun hideKeyboard() {
        val activity = requireActivity()
        // Returns quietly when nothing has focus.
        val focusedView = activity.currentFocus ?: return
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
    }

    /**
     * Pausing, stopping and a lock request each record a backoff attempt.
     */
    override fun onPause() {
        BackoffController.INSTANCE.recordAttempt()
        super.onPause()
    }

    /**
     * Coming back to a screen whose call is already gone resets the locked activity at once,
     * without the finish delay.
     */
    override fun onResume() {
        super.onResume()
        if (!ConferenceCallStore.hasActiveOrPendingCall) {
            sendLockedCallEvent()
        }
    }

    override fun onStart() {
        super.onStart()
        // The finish receiver is registered only while the activity exists and isn't finishing. In
        // that case finishReceiver stays at its last value.
        val activity = activity ?: return
        if (!activity.isFinishing) {
            val filter = IntentFilter()
            filter.addAction("crypto.app.BIOCODED_FINISH")
            val receiver = FinishBroadcastReceiver(this)
            localBroadcastManager.registerReceiver(receiver, filter)
            finishReceiver = receiver
        }
    }

    override fun onStop() {
        // A finish scheduled before the stop is cancelled, so it never fires while the fragment is
        // not visible.
        handler.removeCallbacks(finishRunnable)
        finishReceiver?.let {
            localBroadcastManager.unregisterReceiver(it)
        }
        BackoffController.INSTANCE.recordAttempt()
        super.onStop()
    }

    override fun onDestroy() {
        // Clears the picture-in-picture flag, returns the stored orientation state to idle, and
        // detaches the back callback from the dispatcher.
        ServiceProvider.setPipFlag(false)
        ServiceProvider.setOrientation(UiState.Idle.INSTANCE)
        backPressCallback.remove()
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Any keyboard left open by the previous screen is hidden before the call UI is set up.
        hideKeyboard()

        conferenceCallLayout = view.findViewById(R.id.conferenceCallLayout)
        defaultTransition.duration = 250L
        callFloatingView = view.findViewById(R.id.call_floating_view)

        // The floating mini view has the same actions as the full screen: camera toggle, hangup
        // with backoff record, answer via the permission flow, and reject.
        callFloatingView.setToggleCamera {
            getViewModel().toggleCamera()
        }

        callFloatingView.setHangup {
            startCallService()
        }

        callFloatingView.setAnswer {
            checkAudioPermission()
        }

        callFloatingView.setReject {
            startConferenceService()
        }

        callRootView = view.findViewById(R.id.conferenceRootCallView)

        // The floating view needs the parent height. If the root hasn't been measured yet, the
        // height is read after the first layout pass.
        if (!callRootView.isLaidOut || callRootView.isLayoutRequested) {
            callRootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself so that the height is passed along only once.
                    view.removeOnLayoutChangeListener(this)
                    callFloatingView.setNewParentHeight(view.height)
                }
            })
        } else {
            callFloatingView.setNewParentHeight(callRootView.height)
        }

        callRootView.setTransitionListener(object : MotionLayout.TransitionListener {
            override
            fun onTransitionStarted(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int
            ) {
            }

            override
            fun onTransitionChange(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
            }

            override
            fun onTransitionCompleted(
                motionLayout: MotionLayout,
                currentId: Int
            ) {
                hideKeyboard()
                // Keeps the back callback active only at the full-screen start state.
                backPressCallback.isEnabled = currentId == R.id.start
            }

            override
            fun onTransitionTrigger(
                motionLayout: MotionLayout,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
            }
        })

        view.findViewById<View>(R.id.crypto_btnAccept).setOnClickListener(onAcceptClick)
        view.findViewById<View>(R.id.crypto_btnReject).setOnClickListener(onRejectClick)
        view.findViewById<View>(R.id.crypto_btnHangup).setOnClickListener(onHangupClick)

        // The limit falls back to 16 when the preference is unset.
        maxConferenceUsers = ServiceProvider.getPrefsHelper().preferences.getInt("maxConferenceUsers", 16)

        // All slots count as free until the first user list arrives.
        availableSlots = maxConferenceUsers

        callConnectingView = view.findViewById(R.id.crypto_ConfConnectingView)
        callConnectingView.setOpenSoundOptions { openSoundOptions() }

        callGridView = view.findViewById(R.id.crypto_ConfConnectedView)
        callGridView.setOpenCallInfo { user ->
            showCallInfo(user)
        }

        callGridView.setMyCameraActive { active -> getViewModel().setMyCameraActive(active) }
        callGridView.setChangeLensFacing { getViewModel().changeLensFacing() }
        // Both the grid's explicit toggle callback and a plain click on the grid show or hide the
        // overlay controls.
        callGridView.setOnToggleCallControls { toggleHeaderFooter() }
        callGridView.setOnClickListener { toggleHeaderFooter() }
        callGridView.setToggleFulscreenMode { fullscreen -> getViewModel().setFullscreen(fullscreen) }

        callHeaderView = view.findViewById(R.id.crypto_confHeader)
        callHeaderView.setOpenAddParticipants { openAddParticipants() }
        callHeaderView.setOpenActiveUsers { openActiveUsers() }
        callHeaderView.setOpenThread { minimizeCall() }

        callFooterView = view.findViewById(R.id.crypto_confFooter)
        callFooterView.setToggleMic { onMicClick(it) }
        callFooterView.setOpenSoundOptions { openSoundOptions() }
        callFooterView.setHangup { startCallService() }
        callFooterView.setToggleCamera {
            getViewModel().toggleCamera()
        }
        callFooterView.setOpenMore { openMore() }
        callFooterView.setOnReleaseRaiseHand { getViewModel().releaseRaiseHand() }

        btnPushToTalkBig = view.findViewById(R.id.btn_push_to_talk_big)

        // Holding the big button starts push-to-talk in the view model, and releasing it stops.
        btnPushToTalkBig.setOnActivate { getViewModel().startPushToTalk() }
        btnPushToTalkBig.setOnDeactivate { getViewModel().stopPushToTalk() }

        messagePopup = view.findViewById(R.id.crypto_message_popup)
        messagePopupHolder = view.findViewById(R.id.crypto_message_popup_holder)

        encryptedCallLayout = view.findViewById(R.id.encryptedCallLayout)
        // The encrypted badge starts visible only when the build's showEncrypted flag is set,
        // matching the rule in toggleHeaderFooter.
        if (baseBuildConfig.showEncrypted) {
            encryptedCallLayout.makeVisible()
        } else {
            encryptedCallLayout.makeGone()
        }

        verificationWordsLayout = view.findViewById(R.id.crypto_verificationWords)
        textVerificationWords = view.findViewById(R.id.crypto_callVerificationWords)
        // An "answer" argument starts the accept flow as soon as the view exists, just as if
        // Accept had been tapped.
        if (arguments?.getBoolean("answer", false) ?: false) {
            checkAudioPermission()
        }
    }

    /**
     * Enables the back callback and attaches every observer to the view lifecycle.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        backPressCallback.isEnabled = true
        requireActivity().onBackPressedDispatcher.addCallback(backPressCallback)

        val viewModel = getViewModel()

        // Each observer is removed before being observed again. LiveData rejects the same observer
        // object under a second lifecycle owner, and this avoids that error when the view is
        // recreated.
        viewModel.getCallInfo().let {
            it.removeObserver(callStateObserver)
            it.observe(viewLifecycleOwner, callStateObserver)
        }
        ConferenceCallStore.videoSharingState.let {
            it.removeObserver(audioRouteObserver)
            it.observe(viewLifecycleOwner, audioRouteObserver)
        }
        viewModel.getRoomUsers().let {
            it.removeObserver(usersObserver)
            it.observe(viewLifecycleOwner, usersObserver)
        }
        viewModel.observeCubes().let {
            it.removeObserver(gridObserver)
            it.observe(viewLifecycleOwner, gridObserver)
        }
        ConferenceCallStore.verificationWords.let {
            it.removeObserver(verificationWordsObserver)
            it.observe(viewLifecycleOwner, verificationWordsObserver)
        }
        viewModel.showVideoData.let {
            it.removeObserver(showVideoObserver)
            it.observe(viewLifecycleOwner, showVideoObserver)
        }

        // The room users, mic status and message popup are set up only if the call is already
        // ongoing when this runs.
        if (ConferenceCallStore.isCallOngoing) {
            // This runs in the view model's scope, so loading users is not cancelled if the view
            // is destroyed.
            viewModel.viewModelScope.launch {
                viewModel.initRoomUsers()
            }
            viewModel.micStatus.let {
                it.removeObserver(micStatusObserver)
                it.observe(viewLifecycleOwner, micStatusObserver)
            }
            if (baseBuildConfig.showMessagePopup) {
                // Collection is tied to the fragment's view lifecycle; each item waits for
                // showLastMessage to return before the next is handled.
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.lastMessage.collect { message ->
                        showLastMessage(message)
                    }
                }
            }
        }

        ConferenceCallStore.torchMode.let {
            it.removeObserver(videoTileObserver)
            it.observe(viewLifecycleOwner, videoTileObserver)
        }

        // The picture-in-picture observer is attached only on devices that support it.
        if (ServiceProvider.isPictureInPictureSupported(requireContext())) ConferenceCallStore.pictureInPictureMode.let {
            it.removeObserver(featureFlagObserver)
            it.observe(viewLifecycleOwner, featureFlagObserver)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Request code 1 is the screen-capture permission result that this fragment handles.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val context = requireContext()
                // The display id from the call root view is passed along so the service knows
                // which display the camera is on.
                val displayId = callRootView.display.displayId
                // The capture result code and data go to the call service under the
                // "startScreenShare" action.
                context.startService(
                    Intent(
                        "startScreenShare", null, context, ConferenceCallService::class.java
                    ).apply {
                        putExtra("screenShareResultCode", resultCode)
                        putExtra("screenShareIntentData", data)
                        putExtra("cameraDisplayId", displayId)
                    }
                )
            } else {
                // A denied or empty result is only logged. Sharing does not start.
                Logger.error(null, "REQUEST_MEDIA_PROJECTION Error! Notify user")
            }
        }
    }

    /**
     * Called back when PIN entry succeeds. Action 0 continues answering with the microphone
     * permission request, and action 1 rejects the call.
     */
    override fun setLoadingState(action: Int) {
        if (action == 0) {
            FileUtils.requestPermission(
                MicPermissionCallbacks(this),
                Manifest.permission.RECORD_AUDIO
            )
        } else if (action == 1) {
            startConferenceService()
        }
    }

    override fun onLockRequested() {
        BackoffController.INSTANCE.recordAttempt()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onConfigurationChangedInternal(newConfig)
    }

    /**
     * Moves the footer between a bottom bar and a side bar. Nothing happens unless the build
     * allows rotation.
     */
    private fun onConfigurationChangedInternal(newConfig: Configuration) {
        if (!baseBuildConfig.enableRotation) {
            return
        }
        constraintSet.clone(conferenceCallLayout)
        // The orientation is read from the fragment's current resources, not from newConfig.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            callFooterView.setHorizontalMode(false)
            // Portrait: the footer's top link is dropped and the footer is pinned to the bottom at
            // full width. The grid and push-to-talk button sit above it, and the grid reaches the
            // right edge.
            constraintSet.clear(callFooterView.id, ConstraintSet.TOP)
            constraintSet.connect(
                callFooterView.id,
                ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                callFooterView.id,
                ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START
            )
            constraintSet.connect(
                callFooterView.id,
                ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END
            )
            constraintSet.constrainHeight(callFooterView.id, ConstraintSet.WRAP_CONTENT)
            constraintSet.constrainWidth(callFooterView.id, ConstraintSet.MATCH_CONSTRAINT)
            constraintSet.connect(
                callGridView.id,
                ConstraintSet.BOTTOM, callFooterView.id, ConstraintSet.TOP
            )
            constraintSet.connect(
                callGridView.id,
                ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END
            )
            constraintSet.connect(
                btnPushToTalkBig.id,
                ConstraintSet.BOTTOM, callFooterView.id, ConstraintSet.TOP
            )
        } else {
            // Landscape: the footer's start link is dropped and the footer is pinned to the right
            // edge at full height. The grid ends at the footer's start and reaches the bottom, and
            // the push-to-talk button moves to the bottom.
            callFooterView.setHorizontalMode(true)
            constraintSet.clear(callFooterView.id, ConstraintSet.START)
            constraintSet.connect(
                callFooterView.id,
                ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP
            )
            constraintSet.connect(
                callFooterView.id,
                ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                callFooterView.id,
                ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END
            )
            constraintSet.constrainHeight(callFooterView.id, ConstraintSet.MATCH_CONSTRAINT)
            constraintSet.constrainWidth(callFooterView.id, ConstraintSet.WRAP_CONTENT)
            constraintSet.connect(
                callGridView.id,
                ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                callGridView.id,
                ConstraintSet.END, callFooterView.id, ConstraintSet.START
            )
            constraintSet.connect(
                btnPushToTalkBig.id,
                ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
            )
        }
        constraintSet.applyTo(conferenceCallLayout)
    }

    /**
     * Opens call info only for users whose client state is CONNECTING or later. An info dialog
     * already shown under the tag is updated in place with the new user and not opened a second
     * time.
     */
    private fun showCallInfo(user: ConferenceUser) {
        if (user.clientState >= ConferenceState.CONNECTING) {
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            val callInfoDialog = fragmentManager.findFragmentByTag("ConferenceCallInfoDialog")
            if (callInfoDialog is ConferenceCallInfoDialog) {
                callInfoDialog.user = user
                callInfoDialog.updateCallInfo()
            } else {
                val args = Bundle().apply { putParcelable("arg_user", user) }
                ConferenceCallInfoDialog().apply { arguments = args }.show(transaction, "ConferenceCallInfoDialog")
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun getCallGridView(fragment: ConferenceCallFragment): ConferenceGridView = fragment.callGridView
    }

    /**
     * The view model is created on first access. It is only safe to call once the fragment is
     * attached.
     */
    fun getViewModel(): ConferenceViewModel {
        val viewModel = viewModelLazy.value
        return viewModel
    }

    // The names the call screen's click and action holders (ConferenceCallFragmentCallbacks) use
    val viewModel: ConferenceViewModel
        @JvmName("viewModel") get() = getViewModel()

    /**
     * The participant limit is exposed read-only. It stays 0 until onViewCreated loads it.
     */
    val maxParticipants: Int
        get() = maxConferenceUsers

    /**
     * These are public aliases for the private hangup, minimize and sound-option actions.
     */
    fun hangUp() = startCallService()

    fun openChat() = minimizeCall()

    fun onSoundOptionsClick() = openSoundOptions()
}

/**
 * The view hide and show helpers used throughout this class both delegate to FileUtils.
 */
private fun View.makeGone() = FileUtils.hideView(this)

private fun View.makeVisible() = FileUtils.showView(this)

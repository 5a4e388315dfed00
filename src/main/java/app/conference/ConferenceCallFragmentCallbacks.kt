/*
 * Defines small callback classes for the conference call screen. Each one takes an integer id and
 * a target, and picks its behaviour with a `when` on that id; any id without a branch throws
 * NullPointerException. Most branches cast the target to ConferenceCallFragment and call into it
 * to answer, hang up, open dialogs, toggle the camera or fullscreen layout, or lower a raised
 * hand. Several branches read shared state from ConferenceCallStore (imported as
 * ConferenceRepository) and from NativeBridge.baseBuildConfig. The producer classes supply a
 * ViewModelStore, a ViewModelProvider.Factory or a Fragment on demand.
 */
package app.conference

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.biokoda.biocoded.R
import app.conference.ConferenceCallStore as ConferenceRepository
import app.conference.call.ConferenceCallFragment
import app.conference.call.CameraPermissionCallbacks
import app.conference.call.ConferenceMoreActionsDialog as ConferenceCallMoreActionsDialog
import app.conference.call.ConferenceUserListDialog
import app.contacts.search.ConferenceAddUserDialog
import app.conference.audio.AudioRoute
import app.core.FileUtils
import app.core.ServiceProvider
import app.core.UiState
import crypto.app.legacy.BiocodedNative
import crypto.app.proto.ConferenceCallLiveState
import crypto.app.proto.ConferenceCallLiveStateBoolParameter
import app.auth.session.BackoffController
import app.auth.session.NativeBridge
import app.auth.session.TimeSync
import java.util.Objects
import unnamed.ScreenShareLambda
import com.greysonparrelli.permiso.Permiso

/**
 * Chooses the click action by id: 0 answers (asking for the microphone), 1 hangs up and 2 sends a
 * reject to the call service. Any other id throws.
 */
class FooterClickListener(private val id: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // The target is cast separately inside each branch, so a target that is not a
        // ConferenceCallFragment only fails with ClassCastException when a click reaches that
        // branch.
        when (id) {
            0 -> (target as ConferenceCallFragment).checkAudioPermission()
            1 -> (target as ConferenceCallFragment).hangUp()
            2 -> {
                // A blocked session has to be unlocked with the PIN first
                if (BackoffController.state.value is BackoffController.BackoffState.Blocked) {
                    (target as ConferenceCallFragment).showPinDialog(1)
                } else {
                    (target as ConferenceCallFragment).startConferenceService()
                }
            }
            else -> throw NullPointerException()
        }
    }
}

/**
 * Observes a LiveData value whose type depends on the id. Id 0 expects a Boolean and drives
 * header/footer visibility and grid fullscreen. Id 1 also expects a Boolean but only checks that
 * callGridView is non-null.
 */
class CallFragmentStateObserver<T>(private val id: Int, private val target: Any) : Observer<T> {
    override fun onChanged(t: T) {
        when (id) {
            0 -> {
                val set = t as Boolean
                val logMessage = "pictureInPictureObserver set $set"
                val fragment = target as ConferenceCallFragment
                // The field is assigned before toggleHeaderFooter runs, so that call already sees
                // the new flag.
                fragment.headerFooterVisible = set
                fragment.toggleHeaderFooter()
                // When the root view sits in its end state, it is reset with setProgress(0f).
                if (fragment.callRootView.currentState == R.id.end) {
                    fragment.callRootView.setProgress(0f)
                }
                // The grid's fullscreen mode follows the same flag. For example, true makes the
                // header/footer visible and enables fullscreen on the grid in the same update.
                fragment.callGridView.setFullscreenEnabled(set)
            }
            1 -> {
                val show = t as Boolean
                val logMessage = "videoDataOverlayObserver show $show"
                Objects.requireNonNull((target as ConferenceCallFragment).callGridView)
            }
            else -> throw NullPointerException()
        }
    }
}

/**
 * Callback that receives a Boolean as Any?. A null or non-Boolean value throws on the cast. Id 0
 * mirrors the camera state in the footer. Id 1 switches the call layout in and out of fullscreen.
 */
class CallToggleCallback(private val id: Int, private val target: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                val enabled = value as Boolean
                (target as ConferenceCallFragment).callFooterView.setCamera(enabled)
                // Only turning the camera on can change the audio route; turning it off leaves the
                // route as it is.
                if (enabled) {
                    // Switch from the earpiece to the speaker when the camera is turned on
                    if (ConferenceRepository.videoSharingState.value?.activeRoute == AudioRoute.EARPIECE) {
                        // If callController is null, the safe call skips the switch. With the
                        // route at EARPIECE and the camera enabled, the route becomes SPEAKER; any
                        // other route is left alone.
                        ConferenceRepository.callController?.setAudioMode(AudioRoute.SPEAKER)
                    }
                }
            }
            1 -> {
                val fullscreen = value as Boolean
                val fragment = target as ConferenceCallFragment

                // The picture-in-picture flag and orientation are only changed on builds where
                // pipSupported is true. Fullscreen true sets the flag and passes
                // UiState.Failed.INSTANCE; false clears the flag and passes UiState.Idle.INSTANCE.
                if (NativeBridge.baseBuildConfig.pipSupported) {
                    if (fullscreen) {
                        ServiceProvider.setPipFlag(true)
                        ServiceProvider.setOrientation(UiState.Failed.INSTANCE)
                    } else {
                        ServiceProvider.setPipFlag(false)
                        ServiceProvider.setOrientation(UiState.Idle.INSTANCE)
                    }
                }

                // Entering fullscreen always hides both overlays. Leaving it re-shows each overlay
                // only under its own condition.
                if (fullscreen) {
                    FileUtils.hideView(fragment.encryptedCallLayout)
                    FileUtils.hideView(fragment.verificationWordsLayout)
                } else {
                    Objects.requireNonNull(fragment.viewModel)
                    val roomName = ConferenceRepository.roomName.value

                    // The verification words appear only when the room name is non-null and
                    // non-empty. Otherwise this branch leaves that layout's visibility unchanged
                    // rather than hiding it.
                    if (!roomName.isNullOrEmpty()) {
                        FileUtils.showView(fragment.verificationWordsLayout)
                    }

                    if (NativeBridge.baseBuildConfig.showEncryptedLayout) {
                        FileUtils.showView(fragment.encryptedCallLayout)
                    } else {
                        FileUtils.hideView(fragment.encryptedCallLayout)
                    }
                }

                val constraintLayout = fragment.conferenceCallLayout
                // Cloning copies the layout's current constraints first, so the changes below move
                // only the grid's top edge.
                fragment.constraintSet.clone(constraintLayout)

                if (fullscreen) {
                    // grid top to parent top
                    fragment.constraintSet.connect(fragment.callGridView.id, 3, 0, 3)
                } else {
                    // grid top to header bottom
                    fragment.constraintSet.connect(fragment.callGridView.id, 3, fragment.callHeaderView.id, 4)
                }

                fragment.constraintSet.applyTo(constraintLayout)
                // Clears any ConstraintSet stored on the layout so that it is not applied over the
                // constraints just set. requestLayout then forces the new positions to be
                // measured.
                constraintLayout.setConstraintSet(null)
                constraintLayout.requestLayout()
            }
            else -> throw NullPointerException()
        }
    }
}

/**
 * Id 0 returns the hosting activity's store, so view models are shared with the activity;
 * requireActivity throws if the fragment is not attached. Id 1 treats the target as a function and
 * casts its result to ViewModelStoreOwner.
 */
class ViewModelStoreProducer(private val id: Int, private val target: Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return when (id) {
            0 -> (target as Fragment).requireActivity().viewModelStore
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val ownerProducer = target as () -> Any?
                (ownerProducer() as ViewModelStoreOwner).viewModelStore
            }
            else -> throw NullPointerException()
        }
    }
}

/**
 * Maps ids 0 to 16 to fragment actions. Some ids repeat an action: 3 and 14 open sound options, 4
 * and 9 hang up, and 5 and 8 request the camera permission.
 */
class CallAction(private val id: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> {
                val fragment = target as ConferenceCallFragment
                val maxParticipants = fragment.maxParticipants
                // A maxParticipants of zero or less opens nothing. The user list in branch 1 opens
                // regardless, with the same value under "arg_max_size".
                if (maxParticipants > 0) {
                    val bundle = Bundle()
                    bundle.putInt("arg_max_size", maxParticipants)
                    val dialog = ConferenceAddUserDialog()
                    dialog.arguments = bundle
                    dialog.show(fragment.childFragmentManager, "ConferenceAddUser")
                }
            }
            1 -> {
                val fragment = target as ConferenceCallFragment
                val bundle = Bundle()
                bundle.putInt("arg_max_size", fragment.maxParticipants)
                val dialog = ConferenceUserListDialog()
                dialog.arguments = bundle
                dialog.show(fragment.childFragmentManager, "ConferenceUserList")
            }
            2 -> (target as ConferenceCallFragment).openChat()
            3 -> (target as ConferenceCallFragment).onSoundOptionsClick()
            4 -> (target as ConferenceCallFragment).hangUp()
            5 -> {
                val fragment = target as ConferenceCallFragment
                // Permiso asks for CAMERA, and CameraPermissionCallbacks receives the result for
                // this fragment.
                Permiso.getInstance().requestPermissions(CameraPermissionCallbacks(fragment), "android.permission.CAMERA")
            }
            6 -> {
                val fragment = target as ConferenceCallFragment
                // Removing the previous dialog and showing the new one go through the same
                // transaction, which DialogFragment.show commits as one step.
                val transaction = fragment.childFragmentManager.beginTransaction()
                // Replace a dialog that is still shown
                val previous = fragment.childFragmentManager
                    .findFragmentByTag("ConferenceCallMoreActionsDialog") as? ConferenceCallMoreActionsDialog
                if (previous != null) {
                    transaction.remove(previous)
                }
                Objects.requireNonNull(fragment.viewModel)
                // Null values fall back to defaults: stream enabled defaults to true when there is
                // no active call, and the screen-share and video-data flags default to false.
                val streamEnabled = ConferenceRepository.activeCall.value?.showAll ?: true
                val screenShareActive = ConferenceRepository.muted.value ?: false
                val videoDataVisible = fragment.viewModel.showVideoData.value ?: false
                val dialog = ConferenceCallMoreActionsDialog()
                val bundle = Bundle()
                bundle.putBoolean("arg_stream_enabled", streamEnabled)
                bundle.putBoolean("arg_screen_share_enabled", screenShareActive)
                bundle.putBoolean("arg_video_data_visible", videoDataVisible)
                dialog.arguments = bundle
                // Each dialog callback builds a new ScreenShareLambda with index 0, 1 or 2 and
                // this fragment, then invokes it immediately.
                dialog.onIncomingStreamToggled = { ScreenShareLambda(0, fragment).invoke() }
                dialog.onCameraStreamsClick = { ScreenShareLambda(1, fragment).invoke() }
                dialog.onScreenShareToggled = { ScreenShareLambda(2, fragment).invoke() }
                dialog.show(transaction, "ConferenceCallMoreActionsDialog")
            }
            7 -> {
                val fragment = target as ConferenceCallFragment
                val viewModel = fragment.viewModel
                Objects.requireNonNull(viewModel)
                if (NativeBridge.baseBuildConfig.raiseHandEnabled) {
                    // Nothing is sent when raise-hand is disabled in the build config or when
                    // getMyIndex returns null.
                    val confIndex = viewModel.getMyIndex()
                    if (confIndex != null) {
                        // Lower the raised hand
                        val state = ConferenceRepository.callStateBuilder.conf_index(confIndex.toInt())
                            .set_epoch_millis(TimeSync.currentEpochMillis())
                            .have_raised_hand(
                                ConferenceCallLiveStateBoolParameter.Builder()
                                    .timestamp_millis(TimeSync.currentEpochMillis()).value(false).build()
                            ).build()
                        // The live state is serialised with its protobuf ADAPTER and handed to
                        // native code as bytes. The epoch and the parameter timestamp come from
                        // two separate TimeSync reads.
                        BiocodedNative.raiseHand(ConferenceCallLiveState.ADAPTER.encode(state))
                    }
                }
            }
            8 -> {
                val fragment = target as ConferenceCallFragment
                Permiso.getInstance().requestPermissions(CameraPermissionCallbacks(fragment), "android.permission.CAMERA")
            }
            9 -> (target as ConferenceCallFragment).hangUp()
            10 -> (target as ConferenceCallFragment).checkAudioPermission()
            11 -> (target as ConferenceCallFragment).startConferenceService()
            12 -> {
                val fragment = target as ConferenceCallFragment
                val viewModel = fragment.viewModel
                // Requires callRootView to be attached to a window so that its display is
                // available for the display id.
                val display = fragment.callRootView.display
                viewModel.switchCamera(display.displayId)
            }
            13 -> (target as ConferenceCallFragment).toggleHeaderFooter()
            14 -> (target as ConferenceCallFragment).onSoundOptionsClick()
            // Ids 15 and 16 form a pair that starts and stops push-to-talk on the fragment's view
            // model.
            15 -> (target as ConferenceCallFragment).getViewModel().startPushToTalk()
            16 -> (target as ConferenceCallFragment).getViewModel().stopPushToTalk()
            else -> throw NullPointerException()
        }
    }
}

/**
 * Supplies the activity's default factory. requireActivity throws if the fragment is not attached
 * when the factory is requested.
 */
class ActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val activity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}

/**
 * Returns the fragment given at construction on every call, with no lookup.
 */
class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}

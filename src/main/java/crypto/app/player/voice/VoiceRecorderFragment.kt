/*
 * Runs a voice-recording screen that hands the finished audio file back to the previous
 * destination. Button taps become `RecordingViewModel` events, and the fragment changes its
 * layout, timer and indicator animation from the view model's state. It reacts to one-off effects
 * by loading a written file into the player, stopping playback, or returning the file as a
 * fragment result under "voiceRecorderFile" and popping back. A flag set during that hand-off
 * tells `onDestroy` to keep the file; otherwise the recording is deleted. Pausing stops an active
 * recording.
 */
package crypto.app.player.voice

import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.biokoda.biocoded.R

import crypto.app.legacy.view.AudioPlayerView

import app.auth.session.NativeBridge
import app.core.FileUtils.hideView
import app.core.FileUtils.setFragmentResultAndPop
import app.core.FileUtils.showView
import app.ui.base2.BaseFragment
import app.ui.voice.RecordingViewModel

class VoiceRecorderFragment : BaseFragment<RecordingViewModel.State>() {
    private val viewModel by viewModels<RecordingViewModel>()
    private lateinit var mToolbar: Toolbar
    private lateinit var mToolbarTitle: TextView
    private lateinit var mElapsedTime: Chronometer
    private lateinit var mRecordingLabel: TextView
    private lateinit var mStartRecordingBtn: Button
    private lateinit var mStopRecordingBtn: Button
    private lateinit var mSendRecordingBtn: Button
    private lateinit var mAudioPlayer: AudioPlayerView
    private lateinit var mDeleteButton: ImageButton
    private lateinit var mRecordingIndicator: ImageButton
    private var recordingAnimation: AnimationDrawable? = null
    /**
     * Set to true only when a send effect carries a non-null file. `onDestroy` reads it so that
     * the file just handed back is not deleted.
     */
    private var navigatingToFile = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        val view = layoutInflater.inflate(R.layout.crypto_fragment_voice, container, false)
        mToolbar = view.findViewById(R.id.toolbar)
        mToolbarTitle = view.findViewById(R.id.toolbar_title)
        mElapsedTime = view.findViewById(R.id.recordingTimeElapsed)
        mRecordingLabel = view.findViewById(R.id.recordingLabel)

        mStartRecordingBtn = view.findViewById(R.id.startRecording)
        mStopRecordingBtn = view.findViewById(R.id.stopRecording)
        mSendRecordingBtn = view.findViewById(R.id.sendRecording)

        mAudioPlayer = view.findViewById(R.id.audioPlayer)
        mDeleteButton = view.findViewById(R.id.deleteBtn)
        mRecordingIndicator = view.findViewById(R.id.recordingIndicator)
        // The background colour goes on the root view and depends on the build config's dark-theme
        // flag.
        if (NativeBridge.baseBuildConfig.useDarkTheme) {
            view.rootView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.crypto_grey_whisper
                )
            )
        } else {
            view.rootView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.crypto_white
                )
            )
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mToolbarTitle.setText(R.string.crypto_voice_recorder_title)
        mToolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        mAudioPlayer.setPlaybackControlsColor(R.color.primary)
        // Shows the idle layout before the first state arrives, so the screen never shows every
        // control at once.
        resetUi()
    }

    override fun bindViews() {
        mStartRecordingBtn.setOnClickListener {
            viewModel.handleEvent(RecordingViewModel.Event.StartRecording.INSTANCE)
        }
        mStopRecordingBtn.setOnClickListener {
            viewModel.handleEvent(RecordingViewModel.Event.StopRecording.INSTANCE)
        }
        mSendRecordingBtn.setOnClickListener {
            viewModel.handleEvent(RecordingViewModel.Event.SendRecording(0))
        }
        mDeleteButton.setOnClickListener {
            viewModel.handleEvent(RecordingViewModel.Event.CancelRecording.INSTANCE)
        }
    }

    override fun initialize() {
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            val message = "!!! renderState $state"
            // Branch order matters. `sendRecording` is tested first, so a state with both flags
            // true gets the playback layout. The last branch catches every remaining state,
            // because `recording` is false there.
            when {
                state.sendRecording -> {
                    hideView(mStartRecordingBtn)
                    hideView(mStopRecordingBtn)
                    showView(mSendRecordingBtn)
                    setElapsedTimeVisible(false)
                    setRecordingIndicatorVisible(false)
                    setDeleteButtonVisible(true)
                    setAudioPlayerVisible(true)
                    mRecordingLabel.setText(R.string.crypto_voice_recorder_recorded_label)
                    // Clears the chronometer text to 00:00 and stops it, since recording has
                    // ended.
                    resetTimer()
                    recordingAnimation?.stop()
                }
                state.recording -> {
                    hideView(mStartRecordingBtn)
                    showView(mStopRecordingBtn)
                    hideView(mSendRecordingBtn)
                    setElapsedTimeVisible(true)
                    setRecordingIndicatorVisible(true)
                    setDeleteButtonVisible(false)
                    setAudioPlayerVisible(false)
                    mRecordingLabel.setText(R.string.crypto_voice_recorder_time_label)
                    // Setting the base to the current time makes the count start at zero. Each
                    // emission of a recording state therefore restarts the timer from 00:00.
                    mElapsedTime.base = SystemClock.elapsedRealtime()
                    mElapsedTime.start()
                    mRecordingIndicator.setBackgroundResource(R.drawable.crypto_message_recording_animation)
                    // The cast expects that background resource to be an `AnimationDrawable`. It
                    // is stored so the other branches can stop it later.
                    recordingAnimation = mRecordingIndicator.background as AnimationDrawable
                    recordingAnimation?.start()
                }
                !state.recording -> {
                    resetUi()
                    resetTimer()
                    // The safe call covers the case where no recording has started yet, when
                    // `recordingAnimation` is still null.
                    recordingAnimation?.stop()
                }
            }
        }
        viewModel.effects.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                is RecordingViewModel.Effect.FileWritten -> {
                    effect.file?.let {
                        // `setData` is posted to the UI thread. If the fragment has no activity at
                        // that moment, the file is not loaded into the player.
                        this.getActivity()?.runOnUiThread { mAudioPlayer.setData(it) }
                    }
                }
                is RecordingViewModel.Effect.Refresh -> {
                    mAudioPlayer.stop()
                }
                is RecordingViewModel.Effect.SendRecording -> {
                    // Nothing happens when the effect has no file. The flag is set before the pop
                    // so that `onDestroy`, which runs after navigating away, keeps the file.
                    if (effect.file != null) {
                        navigatingToFile = true
                        setFragmentResultAndPop(findNavController(), "voiceRecorderFile", effect.file)
                    }
                }
            }
        }
    }

    override fun onAction(action: String, extras: Intent?) {
    }

    /**
     * Used by both the playback layout and the idle layout so that a stopped timer always reads
     * 00:00.
     */
    private fun resetTimer() {
        mElapsedTime.text = "00:00"
        mElapsedTime.stop()
    }

    /**
     * The two branches act as an if/else: true shows the view and false hides it. The three
     * helpers below follow the same pattern.
     */
    private fun setDeleteButtonVisible(visible: Boolean) {
        when {
            visible -> showView(mDeleteButton)
            !visible -> hideView(mDeleteButton)
        }
    }

    private fun setElapsedTimeVisible(visible: Boolean) {
        when {
            visible -> showView(mElapsedTime)
            !visible -> hideView(mElapsedTime)
        }
    }

    private fun setRecordingIndicatorVisible(visible: Boolean) {
        when {
            visible -> showView(mRecordingIndicator)
            !visible -> hideView(mRecordingIndicator)
        }
    }

    private fun setAudioPlayerVisible(visible: Boolean) {
        when {
            visible -> showView(mAudioPlayer)
            !visible -> hideView(mAudioPlayer)
        }
    }

    override fun onTeardown() {

    }

    /**
     * Recording is stopped in two ways, through a view-model event and directly on the recorder
     * with (false, true). The player is then stopped before it is released. The current file is
     * deleted unless it was sent back as a result, and the superclass call comes last.
     */
    override fun onDestroy() {
        viewModel.handleEvent(RecordingViewModel.Event.StopRecording.INSTANCE)
        viewModel.recorder?.stopRecording(false, true)
        mAudioPlayer.stop()
        mAudioPlayer.release()
        if (!navigatingToFile) {
            viewModel.deleteCurrentFile()
        }
        super.onDestroy()
    }

    override fun onPause() {
        // A null recorder counts as not recording. `StopRecording` is sent only while recording,
        // so pausing in the idle or playback layout leaves the state unchanged.
        val recording = viewModel.recorder?.recording ?: false
        if (recording) {
            viewModel.handleEvent(RecordingViewModel.Event.StopRecording.INSTANCE)
        }
        // The superclass callback runs last.
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createIntentFilter(): IntentFilter? {
        return null
    }

    /**
     * Idle layout: only the start button is visible among the three action buttons. The elapsed
     * time stays visible, while the indicator, delete button and player are hidden.
     */
    private fun resetUi() {
        showView(mStartRecordingBtn)
        hideView(mStopRecordingBtn)
        hideView(mSendRecordingBtn)
        setElapsedTimeVisible(true)
        setRecordingIndicatorVisible(false)
        setDeleteButtonVisible(false)
        setAudioPlayerVisible(false)
        mRecordingLabel.setText(R.string.crypto_voice_recorder_time_label)
    }

    companion object {
        const val defaultIndex = 0
    }
}

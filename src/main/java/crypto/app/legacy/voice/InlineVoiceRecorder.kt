package crypto.app.legacy.voice

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import app.core.FileUtils
import app.data.model.EncryptedFile
import app.ui.voice.EffectObserver
import app.ui.voice.RecordingStateObserver
import app.ui.voice.RecordingViewModel
import com.biokoda.biocoded.R
import crypto.app.legacy.view.AudioPlayerView
import crypto.app.legacy.view.AudioRecordView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The thread's inline voice recorder: while recording it shows the elapsed time, a blinking
 * indicator and the live waveform with stop and cancel; once stopped it shows the recording with
 * play, discard and send. It drives its RecordingViewModel with events and follows its state
 * (RecordingStateObserver) and effects (EffectObserver). The host sets lifecycleOwner and
 * coroutineScope, and the send and remove callbacks.
 */
class InlineVoiceRecorder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    @JvmField var lifecycleOwner: LifecycleOwner? = null
    var coroutineScope: CoroutineScope? = null
    /** The waveform polling job of the running recording. */
    var job: Job? = null
    lateinit var viewModel: RecordingViewModel
    @JvmField val stateObserver = RecordingStateObserver<Any>(this)
    @JvmField val effectObserver = EffectObserver<Any>(this)

    val elapsedTime: Chronometer
    val imgRecordingIndicator: ImageView
    @JvmField val imgPlayRecording: ImageView
    val audioRecordView: AudioRecordView
    @JvmField val audioPlayerView: AudioPlayerView
    val groupRecording: View
    val groupRecordingCompleted: View
    var recordingAnimation: AnimationDrawable? = null

    /** Set once the recording was handed to the send callback. */
    @JvmField var recording = false
    /** Whether the last recording was sent; an unsent one is deleted when the thread closes. */
    var isSent = false
    /** Length of the stopped recording in seconds. */
    private var durationSeconds = 0

    private var sendRecordingCallback: ((EncryptedFile, Int) -> Unit)? = null
    private var removeInlineRecorder: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.crypto_inline_voice_recorder, this, true)
        elapsedTime = findViewById(R.id.inline_recorder_time)
        imgRecordingIndicator = findViewById(R.id.inline_recorder_indicator)
        imgPlayRecording = findViewById(R.id.inline_recorder_play)
        audioRecordView = findViewById(R.id.inline_recorder_waveform)
        audioPlayerView = findViewById(R.id.inline_recorder_player)
        groupRecording = findViewById(R.id.inline_recorder_group_recording)
        groupRecordingCompleted = findViewById(R.id.inline_recorder_group_completed)
        findViewById<View>(R.id.inline_recorder_stop).setOnClickListener {
            viewModel.handleEvent(RecordingViewModel.Event.StopRecording.INSTANCE)
        }
        findViewById<View>(R.id.inline_recorder_cancel).setOnClickListener {
            viewModel.handleEvent(RecordingViewModel.Event.CancelRecording.INSTANCE)
        }
        findViewById<View>(R.id.inline_recorder_discard).setOnClickListener {
            viewModel.handleEvent(RecordingViewModel.Event.DiscardRecording.INSTANCE)
        }
        imgPlayRecording.setOnClickListener {
            viewModel.handleEvent(RecordingViewModel.Event.TogglePlaybackRequest.INSTANCE)
        }
        findViewById<View>(R.id.inline_recorder_send).setOnClickListener {
            isSent = true
            viewModel.handleEvent(RecordingViewModel.Event.SendRecording(durationSeconds))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The view model lives in the host's store, so a recording survives a view rebuild.
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(findViewTreeViewModelStoreOwner()!!)[RecordingViewModel::class.java]
        }
        val owner = lifecycleOwner ?: return
        viewModel.stateLiveData.removeObserver(stateObserver)
        viewModel.stateLiveData.observe(owner, stateObserver)
        viewModel.effects.removeObserver(effectObserver)
        viewModel.effects.observe(owner, effectObserver)
    }

    fun setSendRecordingCallback(callback: ((EncryptedFile, Int) -> Unit)?) {
        sendRecordingCallback = callback
    }

    fun getSendRecordingCallback(): ((EncryptedFile, Int) -> Unit)? = sendRecordingCallback

    fun setRemoveInlineRecorder(callback: (() -> Unit)?) {
        removeInlineRecorder = callback
    }

    fun getRemoveInlineRecorder(): (() -> Unit)? = removeInlineRecorder

    /** Stops the elapsed time and keeps the recording's length for the send. */
    fun stopTimer() {
        elapsedTime.stop()
        durationSeconds = ((SystemClock.elapsedRealtime() - elapsedTime.base) / 1000).toInt()
    }

    /** Ends the waveform polling of the finished recording. */
    fun clearRecording() {
        job?.cancel()
        job = null
    }

    companion object {
        /** Back to the recording layout with nothing recorded: timer, animation and player stopped. */
        @JvmStatic
        fun resetRecorder(recorder: InlineVoiceRecorder) {
            recorder.stopTimer()
            recorder.recordingAnimation?.stop()
            recorder.clearRecording()
            recorder.audioPlayerView.stop()
            recorder.recording = false
            recorder.isSent = false
            FileUtils.hideView(recorder.groupRecordingCompleted)
            FileUtils.showView(recorder.groupRecording)
        }
    }
}

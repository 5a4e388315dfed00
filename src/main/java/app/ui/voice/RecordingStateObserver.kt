/*
 * Applies each recording state from RecordingViewModel to the views of an InlineVoiceRecorder.
 * When recording starts, it restarts the elapsed-time chronometer from zero and starts the
 * animated indicator. It also launches a coroutine in the recorder's scope that feeds the
 * microphone's max amplitude to the waveform view every 100 ms, and it swaps to the recording
 * group. When recording stops, it stops the timer and the animation, clears the recording and
 * shows the completed group. The sampling loop runs until recorder.job or its scope is cancelled.
 */
package app.ui.voice

import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.Observer
import com.biokoda.biocoded.R
import app.core.FileUtils
import crypto.app.legacy.view.AudioRecordView
import crypto.app.legacy.voice.InlineVoiceRecorder
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RecordingStateObserver<T>(private val recorder: InlineVoiceRecorder) :
    Observer<RecordingViewModel.State> {

    override fun onChanged(state: RecordingViewModel.State) {
        val stateDescription = "inline voice recoreder state: $state"
        when {
            state!!.recording -> {
                // Setting the base to the current time makes the chronometer count from zero.
                recorder.elapsedTime.base = SystemClock.elapsedRealtime()
                recorder.elapsedTime.start()

                recorder.imgRecordingIndicator.setBackgroundResource(R.drawable.crypto_message_recording_animation)
                // The cast needs the resource to be an animation drawable, otherwise it throws
                // ClassCastException.
                val bitmapRecordingAnimation = recorder.imgRecordingIndicator.background as AnimationDrawable
                recorder.recordingAnimation = bitmapRecordingAnimation
                recorder.recordingAnimation!!.start()

                // If coroutineScope is null, no sampling starts and job is set to null.
                recorder.job = recorder.coroutineScope?.launch {
                    // This clears the previous waveform so each recording starts blank.
                    with(recorder.audioRecordView) {
                        currentLevel = 0f
                        points.clear()
                        levels.clear()
                        invalidate()
                    }

                    while(isActive) {
                        // With no media recorder the amplitude falls back to 0, which draws
                        // silence.
                        val maxAmplitude = recorder.viewModel.recorder?.maxAmplitude ?: 0
                        // A height of 0 means the view is not laid out yet, so this sample is
                        // skipped while the loop continues.
                        if (recorder.audioRecordView.height == 0) {
                            Log.w(AudioRecordView.TAG, "You must call the update fun when the view is displayed")
                        } else {
                            try {
                                recorder.audioRecordView.update(maxAmplitude)
                                recorder.audioRecordView.invalidate()

                                recorder.audioRecordView.lastUpdate = System.currentTimeMillis()
                            } catch(t: Exception) {
                                // Errors from update are only logged, so one bad sample does not
                                // end the loop.
                                Log.e(AudioRecordView::class.simpleName, t.message?: t.javaClass.simpleName)
                            }
                        }
                        // This gives about ten waveform samples per second.
                        delay(100)
                    }
                }

                FileUtils.hideView(recorder.groupRecordingCompleted)
                FileUtils.showView(recorder.groupRecording)
            }
            // This branch covers every state the first one does not, so each state updates the
            // views.
            !state.recording -> {
                recorder.stopTimer()
                recorder.recordingAnimation?.stop()
                recorder.clearRecording()

                FileUtils.hideView(recorder.groupRecording)
                FileUtils.showView(recorder.groupRecordingCompleted)
            }
        }
    }
}

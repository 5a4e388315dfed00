/*
 * Drives RecordingViewModel through start, stop and send events with a shadow AAC encoder that
 * copies input to output. It then decrypts the file carried by the send effect and checks its
 * first bytes. A local idleUntil alternates main-looper idling with short real sleeps, so
 * background recording can progress while LiveData effects are delivered on the main looper.
 */
package app.ui.voice

import android.os.Looper
import app.core.FileUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import java.io.ByteArrayOutputStream

/** A voice note is recorded (microphone -> AAC encoder), kept encrypted, and handed on for sending. */
@RunWith(RobolectricTestRunner::class)
class VoiceRecordingJobsTest {
    /**
     * Up to 200 rounds of idling, checking and sleeping 20 ms, about 4 seconds of sleep before it
     * gives up.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        // Reached only when done stayed false in all 200 rounds.
        throw AssertionError("timed out")
    }

    @Test
    fun recordedVoiceNoteIsStoredEncryptedAndSent() {
        // the phone's AAC encoder: hands each PCM chunk on as one frame
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024) { input, output -> output.put(input) })
        val recording = RecordingViewModel()
        val effects = ArrayList<RecordingViewModel.Effect>()
        // observeForever needs no lifecycle owner. The list keeps every effect in order for the
        // FileWritten and SendRecording checks.
        recording.effects.observeForever { effects.add(it) }
        recording.handleEvent(RecordingViewModel.Event.StartRecording.INSTANCE)
        idleUntil { recording.recorder.recording }
        // Lets the recorder run in real time so some audio reaches the encoder before the stop.
        Thread.sleep(200)
        recording.handleEvent(RecordingViewModel.Event.StopRecording.INSTANCE)
        // Waits for the written file, not just the stop, so the send below carries the finished
        // recording.
        idleUntil { effects.any { it is RecordingViewModel.Effect.FileWritten } }
        recording.handleEvent(RecordingViewModel.Event.SendRecording(3))
        // single() fails if the send produced no SendRecording effect or more than one.
        val sent = effects.filterIsInstance<RecordingViewModel.Effect.SendRecording>().single()
        // The file is kept encrypted, so it is decrypted with the key bytes the file itself
        // carries before its header is read.
        val audio = ByteArrayOutputStream().also { FileUtils.decryptFile(sent.file, it, sent.file.keyBytes) }.toByteArray()
        assertTrue(audio.size > 7 && audio[0] == 0xFF.toByte() && audio[1] == 0xF1.toByte())   // ADTS frames
    }
}

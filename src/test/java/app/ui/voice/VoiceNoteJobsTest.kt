package app.ui.voice

import android.Manifest
import android.view.View
import app.gallery.Phone
import app.gallery.endWithPhones
import app.gallery.signedInForPhones
import app.gallery.threadWithBob
import app.gallery.uploaded
import com.biokoda.biocoded.R
import crypto.app.proto.BiocodedMessageType
import org.junit.After
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import stubs.server.StandInServer
import stubs.server.idleUntil
import stubs.server.runServiceIntents

/** From the thread of a signed-in alice: the audio button's inline recorder records a note and sends it to bob. */
@RunWith(RobolectricTestRunner::class)
class VoiceNoteJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }
    private val bob = Phone(server, "bob")

    @Before fun start() = signedInForPhones(server)

    @After fun stop() = endWithPhones(server)

    @Test
    fun voiceNoteRecordedInTheThreadReachesThePeer() {
        // the phone's AAC encoder: hands each PCM chunk on as one frame
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024) { input, output -> output.put(input) })
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val thread = threadWithBob()
        thread.requireView().findViewById<View>(R.id.chatInputAudio).performClick()
        idleUntil("recording") { thread.voiceRecorder?.isShown == true && thread.voiceRecorder!!.viewModel.recorder.recording }
        val recorder = thread.voiceRecorder!!
        idleUntil("sound recorded") { ((recorder.viewModel.recorder.output as? ByteArrayOutputStream)?.size() ?: 0) > 0 }
        recorder.findViewById<View>(R.id.inline_recorder_stop).performClick()
        // the send button shows at the stop, the file is written after the recorder's last chunk: sent before, it goes out empty
        idleUntil("recorded") { recorder.findViewById<View>(R.id.inline_recorder_send).isShown && recorder.viewModel.effects.value is RecordingViewModel.Effect.FileWritten }
        recorder.findViewById<View>(R.id.inline_recorder_send).performClick()
        val note = { bob.got().firstOrNull { it.message_type == BiocodedMessageType.bmt_voicemsg } }
        idleUntil("note at bob's") { runServiceIntents(); note() != null }
        val audio = uploaded(server, note()!!)
        assertEquals(0xFF.toByte() to 0xF1.toByte(), audio[0] to audio[1])   // ADTS frames
    }
}

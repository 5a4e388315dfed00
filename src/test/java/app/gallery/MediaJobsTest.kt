package app.gallery

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.attachment.confirm.ImageConfirmDialog
import app.chat.message2.MediaMessage
import app.chat.message2.TimedMediaMessage
import app.chat.message2.VoiceMessage
import app.contact.CryptoContact
import app.core.AppController
import app.core.FileUtils
import app.core.ServiceProvider
import com.biokoda.biocoded.R
import com.google.android.exoplayer2.Player
import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.legacy.chat.share.ShareInternalActivity
import crypto.app.legacy.database.room.NormalDatabase
import crypto.app.legacy.thread.ThreadFragment
import crypto.app.legacy.thread.imagepicker.ThreadImagePickerFragment
import crypto.app.legacy.view.AudioPlayerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StandInServer
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.signedIn
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

private val screens = ArrayList<ActivityController<*>>()

/** Started as the system does: the window is attached before the posted fragment transactions run. */
fun <T : Activity> open(type: Class<T>, intent: Intent): T =
    Robolectric.buildActivity(type, intent).also { screens.add(it) }.create().visible().start().postCreate(null).resume().get()

fun closeScreens() {
    screens.reversed().forEach { c -> runCatching { c.pause() }; runCatching { c.stop() }; runCatching { c.destroy() } }
    screens.clear()
    NormalDatabase.instance = null   // the main screen's risk-event store, which the next process opens afresh
}


/** The destination on screen in the main activity. */
fun shown(main: CryptoActivity) = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.lastOrNull()

/** The main screen with the thread of alice's chat with bob open. */
fun threadWithBob(): ThreadFragment {
    val main = open(CryptoActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CryptoActivity::class.java))
    val bob = CryptoContact("bob", "Bob")
    val chat = ServiceProvider.getChatUseCase().run { toChatObject(runBlocking { createChatWithContact(bob) }!!, listOf(bob))!! }
    ServiceProvider.getChatUseCase().navigateToThreadMessages(main.navController, chat, null)
    idleUntil("thread") { shown(main) is ThreadFragment }
    return shown(main) as ThreadFragment
}

fun views(view: View): List<View> = listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

/** H-jobs of a signed-in alice with bob: sharing into the app, the gallery picker, playing a voice message. */
@RunWith(RobolectricTestRunner::class)
class MediaJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer().apply { listOf("alice", "bob").forEach { store.createAccount(it, "secret") }; start(0) }

    @Before fun start() = signedIn(server)

    @After fun stop() { closeScreens(); endProcess(); server.stop() }

    @Test
    fun textSharedFromAnotherAppOpensThePickedChatWithTheText() {
        runBlocking { ServiceProvider.getChatUseCase().createChatWithContact(CryptoContact("bob", "Bob")) }
        val share = open(ShareInternalActivity::class.java, Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "see you at 8"))
        val row = { views(share.window.decorView).firstOrNull { it is TextView && it.id == R.id.chat_list_item_title && it.text == "Bob" } }
        idleUntil("chat offered") { row() != null }
        var item = row()!!
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        idleUntil("thread opened") { shadowOf(share).peekNextStartedActivity() != null }
        val started = shadowOf(share).nextStartedActivity
        assertEquals(CryptoActivity::class.java.name, started.component!!.className)
        val main = open(CryptoActivity::class.java, started)
        idleUntil("text in the input") { main.findViewById<EditText?>(R.id.chatInput)?.text?.toString() == "see you at 8" }
    }

    /** The phone's gallery: one picture in the media store. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(projection).apply { addRow(projection!!.map { mapOf("_id" to 7L, "_display_name" to "beach.jpg", "_size" to 2048L, "orientation" to 0)[it] }) }
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }


    @Test
    fun pictureFromTheGalleryPickerIsSentToTheChat() {
        Robolectric.buildContentProvider(Gallery::class.java).create(ProviderInfo().apply { authority = "media" })
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val thread = threadWithBob()
        val main = thread.requireActivity() as CryptoActivity
        thread.requireView().findViewById<View>(R.id.chatInputGallery).performClick()
        idleUntil("picker") { shown(main) is ThreadImagePickerFragment }
        val picker = shown(main) as ThreadImagePickerFragment
        idleUntil("picture listed") { picker.galleryList.childCount == 1 }
        picker.galleryList.getChildAt(0).performClick()
        picker.toolbar.menu.performIdentifierAction(R.id.action_send, 0)
        idleUntil("confirmation") { (shown(main) as? ThreadFragment)?.childFragmentManager?.findFragmentByTag("ConfirmImageThreadDialog") != null }
        val confirm = (shown(main) as ThreadFragment).childFragmentManager.findFragmentByTag("ConfirmImageThreadDialog") as ImageConfirmDialog
        confirm.onRightClick(confirm.requireDialog().window!!.decorView)
        val sent = shadowOf(app).allStartedServices.last { it.action == "crypto.app.ACTION_SEND_MSG" }
        val picture = sent.getParcelableExtra<TimedMediaMessage>("sendMessageObject")!!
        assertEquals("beach.jpg", picture.peerId)
        assertEquals("content://media/external/images/media/7", picture.fileName)
        assertEquals(2048L, picture.expiry)
    }

    @Test
    fun voiceMessageInTheThreadPlays() {
        // a one-second voice note from bob (16-bit PCM WAV), kept encrypted like every stored file
        val pcm = ByteArray(16000)
        val wav = ByteBuffer.allocate(44 + pcm.size).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + pcm.size)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(pcm.size).put(pcm).array()
        val key = BiocodedNative.messageKey()
        val file = File(app.filesDir, "voice-1").apply { outputStream().use { FileUtils.encryptBytes(wav, it, "voice.wav", key) } }
        val chatId = ServiceProvider.getChatUseCase().getContactChatId(CryptoContact("bob", "Bob"))
        val note = VoiceMessage(MediaMessage("voice.wav", file.path, 4, key, 1), "bob", 0, 0, chatId, null)
        runBlocking {
            AppController.getInstance().getChatStore(chatId).insertMessage(note)
            ServiceProvider.getStorageUseCase().saveFileMessage(note)
        }
        val thread = threadWithBob()
        val player = { views(thread.requireView()).filterIsInstance<AudioPlayerView>().firstOrNull() }
        idleUntil("voice note shown") { player()?.audioPlayer?.player?.playbackState == Player.STATE_READY }
        player()!!.findViewById<View>(R.id.exo_play).performClick()
        idleUntil("played to its end") { player()!!.audioPlayer!!.player.playbackState == Player.STATE_ENDED }
        assertEquals(1000L, player()!!.audioPlayer!!.player.currentPosition)
    }
}

package app.gallery

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog
import androidx.recyclerview.widget.RecyclerView
import app.attachment.confirm.ImageConfirmDialog
import app.auth.session.TimeSync
import app.chat.attachments.AttachmentsFragment
import app.contact.CryptoContact
import app.core.FileUtils
import app.core.ServiceProvider
import com.biokoda.biocoded.R
import com.google.android.exoplayer2.Player
import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.legacy.chat.share.ShareInternalActivity
import crypto.app.legacy.chat.share.ShareFragment
import crypto.app.gallery.ThreadGalleryFragment
import com.google.android.material.tabs.TabLayout
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import timber.log.Timber
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import crypto.app.legacy.database.room.NormalDatabase
import crypto.app.legacy.thread.ThreadFragment
import crypto.app.legacy.thread.imagepicker.ThreadImagePickerFragment
import crypto.app.legacy.view.AudioPlayerView
import crypto.app.legacy.service.BiocodedService
import crypto.app.player.GalleryFragment
import crypto.app.player.RawFileFragment
import android.graphics.drawable.BitmapDrawable
import com.github.chrisbanes.photoview.PhotoView
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageMeta
import crypto.app.proto.BiocodedMessageType
import crypto.app.proto.CryptoDrainedMessage
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
import stubs.nativecrypto.Axol
import stubs.server.Device
import stubs.server.Remote
import stubs.server.Upload
import stubs.server.runServiceIntents
import stubs.server.signedPreKey
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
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

/** The thread toolbar's "more" tapped (shown there from w500dp on) and the entry [text] of the sheet it opens. */
fun pickInMore(thread: ThreadFragment, text: Int) {
    thread.toolbar.findViewById<View>(R.id.crypto_action_more).performClick()
    val entry = { (ShadowDialog.getLatestDialog() as? BottomSheetMenuDialog)?.window?.decorView?.let(::views)?.singleOrNull { (it as? TextView)?.text == thread.getString(text) } }
    idleUntil("more sheet") { entry() != null }
    clickable(entry()!!).performClick()
}

/** A phone the test plays on the server stand-in: one active device with one signed pre-key. */
class Phone(private val server: StandInServer, val name: String) {
    private val state: ByteArray
    val device: Device

    init {
        val (key, opens) = signedPreKey()
        state = opens
        device = synchronized(server.store.lock) {
            val account = server.store.createAccount(name, "secret")
            Device(account, "$name-phone").apply { active = true; account.devices[id] = this; preKeys[1] = key }
        }
    }

    /** What this phone got, decrypted. */
    fun got(): List<BiocodedMessage> = synchronized(server.store.lock) { device.queue.toList() }
        .map { BiocodedMessage.ADAPTER.decode(Axol.decrypt(it.encrypted_bytes!!.toByteArray(), state)) }

    /** [bytes] encrypted as the app keeps files, uploaded for [to]: the upload id. */
    fun upload(to: String, bytes: ByteArray, name: String, key: ByteArray): String = synchronized(server.store.lock) {
        server.store.newId().also { id -> server.store.uploads[id] = Upload(this.name, setOf(to)).apply { FileUtils.encryptBytes(bytes, data, name, key) } }
    }

    /** [message] sent to [to]'s device on their channel (opened on one of its pre-keys the first time). */
    fun send(to: String, message: BiocodedMessage) = synchronized(server.store.lock) {
        val peer = server.store.account(to)!!.devices.values.single()
        val remote = server.store.remotes.values.firstOrNull { it.has(device) && it.has(peer) }
            ?: Remote("r-$name", device, device.preKeys.pollFirstEntry().value, peer, peer.preKeys.pollFirstEntry().value).also { server.store.remotes[it.id] = it }
        peer.queue.addLast(CryptoDrainedMessage(seq = ++peer.seq, remote_id = remote.id, group_id = message.content_group!!.utf8(), added = 1,
            encrypted_bytes = Axol.encrypt(message.encode(), remote.key(peer).pub_idk!!.toByteArray()).toByteString()))
    }

    /** A file of [type] from this phone in [chatId]: the upload id in its content, its name and key in its metadata (and, past 0, the seconds it lasts, [expiresIn]). */
    fun sendFile(to: String, chatId: String, type: BiocodedMessageType, id: String, name: String, bytes: ByteArray, expiresIn: Int = 0) {
        val key = BiocodedNative.messageKey()
        val upload = upload(to, bytes, name, key)
        send(to, BiocodedMessage.Builder().version(1).message_type(type).content_id(id.encodeUtf8()).content_group(chatId.encodeUtf8())
            .content_bytes(upload.encodeUtf8()).timestamp(1_700_000_000).metadata(listOf(
                BiocodedMessageMeta.Builder().key("filename").value(name.encodeUtf8()).build(),
                BiocodedMessageMeta.Builder().key("encryptionKey").value(key.toByteString()).build()))
            .apply { if (expiresIn > 0) expires_epoch(TimeSync.currentEpoch() + expiresIn).metadata(metadata + BiocodedMessageMeta("expireType", "epoch".encodeUtf8())) }.build())
        RuntimeEnvironment.getApplication().startService(Intent("crypto.app.ACTION_DRAIN_MESSAGES", null, RuntimeEnvironment.getApplication(), BiocodedService::class.java))
    }
}

/** alice signed in, with her pre-keys on the server, so the phones the test plays can open channels to her. */
fun signedInForPhones(server: StandInServer) {
    // the app's log lines go to the test output
    ShadowLog.stream = System.out
    if (Timber.forest().none { it.javaClass == Timber.DebugTree::class.java }) Timber.plant(Timber.DebugTree())
    org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 shl 20, 1 shl 20, 1 shl 20)   // a phone with free space
    signedIn(server)
    val alice = synchronized(server.store.lock) { server.store.account("alice")!!.devices.values.single() }
    idleUntil("pre-keys uploaded") { runServiceIntents(); synchronized(server.store.lock) { alice.preKeys.isNotEmpty() } }
}

/** The process ends once the pre-key top-up is done. */
fun endWithPhones(server: StandInServer) {
    idleUntil("pre-key top-up done") { !ServiceProvider.getChannelsUseCase().busy }
    closeScreens(); endProcess(); server.stop()
}

/** The upload of a file message [got] by a phone, decrypted with the key the message carries. */
fun uploaded(server: StandInServer, message: BiocodedMessage): ByteArray {
    val data = synchronized(server.store.lock) { server.store.uploads[message.content_bytes!!.utf8()]!!.data.toByteArray() }
    val key = message.metadata.single { it.key == "encryptionKey" }.value!!.toByteArray()
    val file = File.createTempFile("upload", null).apply { writeBytes(data) }
    return java.io.ByteArrayOutputStream().also { FileUtils.decryptFile(file, it, key) }.toByteArray()
}

/** A [w] x [h] picture as a camera saves it (JPEG). */
fun jpeg(w: Int, h: Int, color: Int): ByteArray = java.io.ByteArrayOutputStream()
    .also { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()

/** The clickable view that holds [view] (a message row's bubble). */
fun clickable(view: View): View = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }

fun views(view: View): List<View> = listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

/** H-jobs of a signed-in alice with bob: sharing into the app, the gallery picker, playing a voice message. */
@RunWith(RobolectricTestRunner::class)
class MediaJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }
    private val bob = Phone(server, "bob")

    @Before fun start() = signedInForPhones(server)

    @After fun stop() = endWithPhones(server)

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

    /** The phone's gallery: two pictures in the media store. */
    class Gallery : ContentProvider() {
        private val pictures = mapOf(7L to File.createTempFile("beach", ".jpg").apply { writeBytes(jpeg(1600, 1200, 0xFF2080C0.toInt())) },
            8L to File.createTempFile("dunes", ".jpg").apply { writeBytes(jpeg(900, 1200, 0xFFC08020.toInt())) })
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) = MatrixCursor(projection).apply {
            pictures.forEach { (id, file) -> addRow(projection!!.map { mapOf("_id" to id, "_display_name" to "picture-$id.jpg", "_size" to file.length(), "orientation" to 0)[it] }) }
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(pictures[uri.lastPathSegment!!.toLong()], ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }


    /** Two pictures picked in the thread's gallery picker reach bob, each as its upload and key. */
    @Test
    fun picturesFromTheGalleryPickerReachThePeer() {
        Robolectric.buildContentProvider(Gallery::class.java).create(ProviderInfo().apply { authority = "media" })
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val thread = threadWithBob()
        val main = thread.requireActivity() as CryptoActivity
        thread.requireView().findViewById<View>(R.id.chatInputGallery).performClick()
        idleUntil("picker") { shown(main) is ThreadImagePickerFragment }
        val picker = shown(main) as ThreadImagePickerFragment
        idleUntil("pictures listed") { picker.galleryList.childCount == 2 }
        (0 until 2).forEach { picker.galleryList.getChildAt(it).performClick() }
        picker.toolbar.menu.performIdentifierAction(R.id.action_send, 0)
        idleUntil("confirmation") { (shown(main) as? ThreadFragment)?.childFragmentManager?.findFragmentByTag("ConfirmImageThreadDialog") != null }
        val confirm = (shown(main) as ThreadFragment).childFragmentManager.findFragmentByTag("ConfirmImageThreadDialog") as ImageConfirmDialog
        confirm.onRightClick(confirm.requireDialog().window!!.decorView)
        idleUntil("both at bob's") { runServiceIntents(); bob.got().count { it.message_type == BiocodedMessageType.bmt_file } == 2 }
        val pictures = bob.got().filter { it.message_type == BiocodedMessageType.bmt_file }
        assertEquals(setOf("picture-7.jpg", "picture-8.jpg"), pictures.map { p -> p.metadata.single { it.key == "filename" }.value!!.utf8() }.toSet())
        pictures.map { uploaded(server, it) }.forEach { assertEquals(0xFF.toByte() to 0xD8.toByte(), it[0] to it[1]) }
    }

    /** A file from bob shows its name in the thread; tapped, it is downloaded, decrypted and shown. */
    @Test
    @Config(shadows = [ShadowFifoPipe::class])   // the decrypted file is read as the provider's thread writes it
    fun fileFromThePeerOpensDecrypted() {
        val screen = fileScreenOf("m-file", "notes.txt", "meet at the north gate".toByteArray())
        idleUntil("downloaded and shown") { runServiceIntents(); screen.filePreview.text.toString() == "meet at the north gate" }
    }

    /** A .txt file with a dot before its extension is previewed in place too. */
    @Test
    @Config(shadows = [ShadowFifoPipe::class])
    fun textFileWithADottedNameIsPreviewed() {
        val screen = fileScreenOf("m-file", "notes.v2.txt", "meet at the north gate".toByteArray())
        idleUntil("downloaded and shown") { runServiceIntents(); screen.filePreview.text.toString() == "meet at the north gate" }
    }

    /** A text file in UTF-8 is previewed with its letters beyond ASCII, and closed once shown: no descriptor of the app stays open on the pipe it was read from. */
    @Test
    @Config(shadows = [ShadowFifoPipe::class])
    fun textFileBeyondAsciiIsPreviewedAndClosed() {
        val pipes = { File("/proc/self/fd").listFiles()!!.mapNotNull { runCatching { it.canonicalPath }.getOrNull() }.filter { it.startsWith(File(System.getProperty("java.io.tmpdir"), "pipe").path) } }
        val before = pipes()
        val screen = fileScreenOf("m-file", "notes.txt", "Grüße aus Köln".toByteArray())
        idleUntil("downloaded and shown") { runServiceIntents(); screen.filePreview.text.toString() == "Grüße aus Köln" }
        idleUntil("file closed", tries = 40) { (pipes() - before).isEmpty() }
    }

    /** The file screen of a file [name] bob sent alice, its row tapped in their thread ([beforeTap] runs once the row shows). */
    private fun fileScreenOf(id: String, name: String, bytes: ByteArray, beforeTap: () -> Unit = {}): RawFileFragment {
        val chatId = ServiceProvider.getChatUseCase().getContactChatId(CryptoContact("bob", "Bob"))
        val thread = threadWithBob()
        val main = thread.requireActivity() as CryptoActivity
        bob.sendFile("alice", chatId, BiocodedMessageType.bmt_rt_video, id, name, bytes)
        val row = { views(thread.requireView()).firstOrNull { it is TextView && it.text.toString() == name && it.isShown } }
        idleUntil("file row") { runServiceIntents(); row() != null }
        beforeTap()
        clickable(row()!!).performClick()
        idleUntil("file screen") { shown(main) is RawFileFragment }
        return shown(main) as RawFileFragment
    }

    /** Picks [item] in the popup menu that [anchor] opens. */
    private fun popupItem(anchor: View, item: Int) {
        anchor.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = views(shadowOf(app).latestPopupWindow.contentView).filterIsInstance<ListView>().first()
        val at = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == item }
        list.performItemClick(list.getChildAt(at), at, 0)
    }

    /** alice's gallery of her chat with bob on its Files tab (thread → more → Media → Files), once bob's file notes.txt (gone [expiresIn] seconds after it is sent, past 0) is listed there. */
    private fun filesTab(expiresIn: Int = 0): ThreadGalleryFragment {
        val chatId = ServiceProvider.getChatUseCase().getContactChatId(CryptoContact("bob", "Bob"))
        val thread = threadWithBob()
        val main = thread.requireActivity() as CryptoActivity
        bob.sendFile("alice", chatId, BiocodedMessageType.bmt_rt_video, "m-file", "notes.txt", "meet at the north gate".toByteArray(), expiresIn)
        idleUntil("file row") { runServiceIntents(); views(thread.requireView()).any { it is TextView && it.text.toString() == "notes.txt" && it.isShown } }
        pickInMore(thread, R.string.crypto_media_tab_title)
        idleUntil("gallery") { shown(main) is ThreadGalleryFragment }
        val gallery = shown(main) as ThreadGalleryFragment
        gallery.requireView().findViewById<TabLayout>(R.id.gallery_tabs).getTabAt(1)!!.select()
        idleUntil("file in the files tab") { rowMenu(gallery) != null }
        return gallery
    }

    /** The row menu button of the file shown on the gallery's Files tab. */
    private fun rowMenu(gallery: ThreadGalleryFragment) = views(gallery.requireView()).firstOrNull { it.id == R.id.crypto_attachments_image_more && it.isShown }

    /** A file renamed from its Files row shows its new name there (no name keeps OK off). */
    @Test
    @Config(qualifiers = "w500dp")   // the thread's toolbar shows "more"
    fun galleryFileRenamedShowsItsNewName() {
        val gallery = filesTab()
        popupItem(rowMenu(gallery)!!, R.id.action_gallery_rename)
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>().last { it.titleView?.text == app.getString(R.string.rest_gallery_rename_title) }
        dialog.inputEditText!!.setText("")
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled)
        dialog.inputEditText!!.setText("final-plan.txt")
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        idleUntil("new name in the files tab") { views(gallery.requireView()).any { it.id == R.id.crypto_attachments_file_name && (it as TextView).text.toString() == "final-plan.txt" && it.isShown } }
    }

    /** Back from a file's screen, the gallery's search still filters the Files tab. */
    @Test
    @Config(qualifiers = "w500dp")   // the thread's toolbar shows "more"
    fun gallerySearchFiltersFilesAfterAFileWasOpened() {
        val gallery = filesTab()
        val main = gallery.requireActivity() as CryptoActivity
        clickable(views(gallery.requireView()).first { it.id == R.id.crypto_attachments_file_name && it.isShown }).performClick()
        idleUntil("file screen") { shown(main) is RawFileFragment }
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil("gallery again") { shown(main) is ThreadGalleryFragment && rowMenu(gallery) != null }
        val search = gallery.requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("plan", false)
        idleUntil("notes.txt filtered out") { rowMenu(gallery) == null }
    }

    /** A disappearing file leaves the Files tab when it expires, and the tab then shows it has no files. */
    @Test
    @Config(qualifiers = "w500dp")   // the thread's toolbar shows "more"
    fun expiredFileLeavesTheFilesTab() {
        val gallery = filesTab(expiresIn = 20)
        val files = gallery.childFragmentManager.fragments.filterIsInstance<AttachmentsFragment>().single().requireView()
        // it expires 20 s after it was sent, as long as a default wait lasts: this one waits twice as long
        idleUntil("expired file gone", tries = 800) { rowMenu(gallery) == null && files.findViewById<View>(R.id.emptyView).isShown }
        assertEquals(app.getString(R.string.crypto_attachment_empty), files.findViewById<TextView>(R.id.emptySubtextView).text.toString())
    }

    /** A file row of the chat's gallery: "Share in chat" forwards it to another chat, "Save as" opens it to be saved where the user picks. */
    @Test
    @Config(shadows = [ShadowFifoPipe::class], qualifiers = "w500dp")   // the decrypted file is read as the provider's thread writes it; the toolbar shows "more"
    fun galleryFileIsSharedInAnotherChatAndSavedAs() {
        val carol = Phone(server, "carol")
        runBlocking { ServiceProvider.getChatUseCase().createChatWithContact(CryptoContact("carol", "Carol")) }
        val gallery = filesTab()
        val main = gallery.requireActivity() as CryptoActivity
        val more = { rowMenu(gallery) }
        popupItem(more()!!, R.id.action_share_in_chat)
        idleUntil("share screen") { shown(main) is ShareFragment }
        val share = shown(main) as ShareFragment
        val row = { views(share.requireView()).firstOrNull { it is TextView && it.id == R.id.chat_list_item_title && it.text == "Carol" } }
        idleUntil("carol offered") { row() != null }
        var item = row()!!
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        val forwarded = { carol.got().firstOrNull { m -> m.metadata.any { it.key == "filename" && it.value!!.utf8() == "notes.txt" } } }
        idleUntil("forwarded to carol") { runServiceIntents(); forwarded() != null }
        assertEquals("meet at the north gate", String(uploaded(server, forwarded()!!)))

        idleUntil("gallery again") { shown(main) is ThreadGalleryFragment && more() != null }
        popupItem(more()!!, R.id.action_gallery_save_as)
        idleUntil("file screen") { shown(main) is RawFileFragment }
        val screen = shown(main) as RawFileFragment
        idleUntil("downloaded") { runServiceIntents(); screen.mSaveView.isShown }
        screen.mSaveView.performClick()
        // sharing outside the app, confirmed (the host's security warnings may show beside it)
        ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>().last { it.titleView?.text == app.getString(R.string.crypto_share_external_title) }
            .getActionButton(DialogAction.POSITIVE).performClick()
        val pick = generateSequence { shadowOf(main).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_CREATE_DOCUMENT }
        val saved = File(app.cacheDir, "saved.txt")
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(saved)))
        idleUntil("saved") { saved.exists() && saved.length() > 0 }
        assertEquals("meet at the north gate", saved.readText())
    }

    /** A voice note from bob is fetched and plays in the thread. */
    @Test
    fun voiceNoteFromThePeerPlays() {
        // a one-second voice note (16-bit PCM WAV)
        val pcm = ByteArray(16000)
        val wav = ByteBuffer.allocate(44 + pcm.size).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + pcm.size)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(pcm.size).put(pcm).array()
        val chatId = ServiceProvider.getChatUseCase().getContactChatId(CryptoContact("bob", "Bob"))
        val thread = threadWithBob()
        bob.sendFile("alice", chatId, BiocodedMessageType.bmt_voicemsg, "m-voice", "voice.wav", wav)
        val player = { views(thread.requireView()).filterIsInstance<AudioPlayerView>().firstOrNull() }
        idleUntil("voice note ready") { runServiceIntents(); player()?.audioPlayer?.player?.playbackState == Player.STATE_READY }
        player()!!.findViewById<View>(R.id.exo_play).performClick()
        idleUntil("played to its end") { player()!!.audioPlayer!!.player.playbackState == Player.STATE_ENDED }
        assertEquals(1000L, player()!!.audioPlayer!!.player.currentPosition)
    }

    /** A picture from bob opens full screen, fetched and decrypted. */
    @Test
    fun pictureFromThePeerOpensFullScreen() {
        val chatId = ServiceProvider.getChatUseCase().getContactChatId(CryptoContact("bob", "Bob"))
        val thread = threadWithBob()
        val main = thread.requireActivity() as CryptoActivity
        bob.sendFile("alice", chatId, BiocodedMessageType.bmt_file, "m-picture", "harbour.jpg", jpeg(640, 480, 0xFF3366AA.toInt()))
        val picture = { views(thread.requireView()).firstOrNull { it.id == R.id.crypto_messageImage && it.isShown } }
        idleUntil("picture row") { runServiceIntents(); picture() != null }
        clickable(picture()!!).performClick()
        idleUntil("viewer") { shown(main) is GalleryFragment }
        val viewer = shown(main) as GalleryFragment
        val photo = { views(viewer.requireView()).filterIsInstance<PhotoView>().firstOrNull { it.drawable is BitmapDrawable } }
        idleUntil("picture shown") { runServiceIntents(); photo() != null }
        assertEquals(640 to 480, (photo()!!.drawable as BitmapDrawable).bitmap.let { it.width to it.height })
    }

    /** A file whose upload the server no longer has shows the failed download. */
    @Test
    fun fileTheServerLacksFailsVisibly() {
        val screen = fileScreenOf("m-gone", "gone.txt", "expired".toByteArray()) { synchronized(server.store.lock) { server.store.uploads.clear() } }
        idleUntil("failure shown") { runServiceIntents(); screen.errorView.isShown }
        assertEquals(app.getString(R.string.crypto_file_download_failed), screen.errorText.text.toString())
    }
}

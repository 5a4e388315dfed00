/*
 * Runs FenleRixService broadcast flows under Robolectric against a StandInServer with the accounts
 * alice and bob, alice signed in. Streams are set up directly in server.store under its lock as
 * encrypted fragments, or created through realTimeService. The service is driven by starting an
 * intent and then calling deliver with the same action. Results are observed through the intents
 * that Robolectric records as started services, through RealTimeStream's files in the iocipher
 * virtual file system, and through the messages queued for bob's phone, which are decrypted with
 * its pre-key state. Teardown closes screens, ends the process, unmounts the container and clears
 * the stream singleton, so each test begins from nothing.
 */
package app.fenlerix

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import app.auth.session.TimeSync
import app.chat.message2.ImageMessage2
import app.chat.messages.viewholder.MessageViewHolder
import app.contact.CryptoContact
import app.gallery.closeScreens
import app.gallery.open
import app.gallery.threadWithBob
import app.storage.ThumbnailFiles
import com.biokoda.biocoded.R
import crypto.app.fenlerix.FenleRixBroadcastActivity
import crypto.app.fenlerix.FenleRixVideoPlayerActivity
import crypto.app.legacy.service.BiocodedService
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageMeta
import crypto.app.proto.BiocodedMessageType
import crypto.app.proto.CryptoDrainedMessage
import app.core.FileUtils
import app.core.ServiceProvider
import com.haroldadmin.cnradapter.NetworkResponse
import crypto.app.fenlerix.FenleRixService
import crypto.app.legacy.BiocodedNative
import crypto.app.proto.RealTimeCreateReq
import info.guardianproject.iocipher.File
import info.guardianproject.iocipher.FileInputStream
import info.guardianproject.iocipher.VirtualFileSystem
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.nativecrypto.Axol
import stubs.server.Device
import stubs.server.Remote
import stubs.server.StandInServer
import stubs.server.Stream
import stubs.server.deliver
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.runServiceIntents
import stubs.server.signedIn
import stubs.server.signedPreKey
import stubs.server.startedServices
import java.io.ByteArrayOutputStream

/** M-jobs of a signed-in alice: a broadcast bob made into their chat, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class BroadcastJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both accounts exist before start(0). Bob's device and pre-key are added only by the tests
     * that need his phone.
     */
    private val server = StandInServer().apply { listOf("alice", "bob").forEach { store.createAccount(it, "secret") }; start(0) }

    /**
     * Every test begins with alice signed in to this server.
     */
    @Before fun start() = signedIn(server)

    /** The service ends its process when it is destroyed: the mounted stream container and the stream go with it. */
    @After fun stop() {
        // Screens are closed first, then the process is ended, and only then is the server
        // stopped, so no screen or service is left talking to a stopped server.
        closeScreens(); endProcess(); server.stop()
        // The container is unmounted only when it is mounted, so a test that never mounted it
        // tears down without error.
        if (VirtualFileSystem.get().isMounted) VirtualFileSystem.get().unmount()
        // Clearing the RealTimeStream instance keeps the next test from reading this test's
        // stream.
        RealTimeStream.instance = null
    }

    @Test
    fun recordedBroadcastIsFetchedDecryptedAndHandedToThePlayer() {
        // bob's finished broadcast: two encrypted video chunks on the server
        val key = BiocodedNative.messageKey()
        // The two chunks differ in size and content (3000 ones and 2000 twos), so segments written
        // in the wrong order or at the wrong index fail the comparison below.
        val chunks = listOf(ByteArray(3000) { 1 }, ByteArray(2000) { 2 })
        // The new id and its stream are created under the store lock, which the server's request
        // threads also take. The stream runs from bob to a target set holding only alice.
        val id = synchronized(server.store.lock) {
            server.store.newId().also { id ->
                server.store.streams[id] = Stream(server.store.account("bob")!!.id, setOf(server.store.account("alice")!!.id)).apply {
                    // Each chunk is encrypted with the same key, under the name seg$i.ts, and
                    // stored at index i as a ByteString paired with 2f.
                    chunks.forEachIndexed { i, chunk -> fragments[i] = ByteArrayOutputStream().also { FileUtils.encryptBytes(chunk, it, "seg$i.ts", key) }.toByteArray().toByteString() to 2f }
                    // With eof already true, the stream is complete before playback starts, and
                    // the test expects the video-on-demand start rather than the live one.
                    eof = true
                }
            }
        }
        // The service gets the stream id, the server's domain and the key under the extra names
        // that it reads.
        app.startService(Intent("crypto.app.ACTION_FENLERIX_START_PLAYBACK", null, app, FenleRixService::class.java)
            .putExtra("fenlerixId", id).putExtra("fenlerixDomain", server.domain).putExtra("fenlerixKey", key))
        // Robolectric only records a started service's intent. deliver with the same action is
        // what has FenleRixService handle it.
        deliver(FenleRixService::class.java, "crypto.app.ACTION_FENLERIX_START_PLAYBACK")
        // The service reports progress by starting intents, and these are read back from
        // Robolectric's list of started services by action.
        val told = { action: String -> startedServices().filter { it.action == action } }
        // The count extra must reach 2, the number of fragments on the server, before the player
        // start is checked.
        idleUntil("all chunks fetched") { told("crypto.app.ACTION_FENLERIX_CHUNK_DOWNLOADED").any { it.getIntExtra("fenlerixDownloadedChunks", 0) == 2 } }
        idleUntil("player told to start") { told("crypto.app.ACTION_SEND_BROADCAST").any { it.getStringExtra("broadcastAction") == "crypto.app.BIOCODED_FENLERIX_START_VOD" } }
        val stream = RealTimeStream.getInstance()
        // Each segment is read from the mounted virtual file system through iocipher's
        // FileInputStream and must equal its plaintext chunk, so the service wrote the chunks
        // decrypted.
        chunks.forEachIndexed { i, chunk -> assertArrayEquals(chunk, FileInputStream(File(stream.basePath, stream.segmentName(i))).use { it.readBytes() }) }
    }

    /** bob ends his live broadcast with no segment after the last one alice fetched: her copy is closed as a recording. */
    @Test
    fun liveBroadcastThatEndsIsClosedAsARecording() {
        val key = BiocodedNative.messageKey()
        // The stream is kept in a local variable so that eof can be set on the same object later,
        // after playback is running.
        val stream = Stream(server.store.account("bob")!!.id, setOf(server.store.account("alice")!!.id))
        val id = synchronized(server.store.lock) {
            server.store.newId().also { id ->
                server.store.streams[id] = stream.apply {
                    listOf(ByteArray(3000) { 1 }, ByteArray(2000) { 2 }).forEachIndexed { i, chunk ->
                        fragments[i] = ByteArrayOutputStream().also { FileUtils.encryptBytes(chunk, it, "seg$i.ts", key) }.toByteArray().toByteString() to 2f
                    }
                }
            }
        }
        app.startService(Intent("crypto.app.ACTION_FENLERIX_START_PLAYBACK", null, app, FenleRixService::class.java)
            .putExtra("fenlerixId", id).putExtra("fenlerixDomain", server.domain).putExtra("fenlerixKey", key))
        deliver(FenleRixService::class.java, "crypto.app.ACTION_FENLERIX_START_PLAYBACK")
        // eof is still false here, so the service must tell the player to start live, not on
        // demand.
        idleUntil("player told to start live") { startedServices().any { it.getStringExtra("broadcastAction") == "crypto.app.BIOCODED_FENLERIX_START_LIVE" } }
        // Setting eof under the lock after the live start stands for bob ending the broadcast with
        // no segment after the two already fetched.
        synchronized(server.store.lock) { stream.eof = true }
        val live = RealTimeStream.getInstance()
        // liveEnded is polled because the end is noticed only when the service next asks the
        // server.
        idleUntil("live ended") { live.liveEnded }
        val recording = FileInputStream(live.vodPlaylist).use { String(it.readBytes()) }
        // The closed playlist must be of type VOD, list the last segment (index 1) and end with
        // the end-list tag, and the playlist text is the failure message.
        assertTrue(recording, recording.contains("PLAYLIST-TYPE:VOD") && recording.contains(live.segmentName(1)) && recording.trimEnd().endsWith("#EXT-X-ENDLIST"))
    }

    @Test
    fun broadcastStartedIntoTheChatUploadsItsSegmentsEncrypted() {
        // the broadcast screen's requests: a stream for the chat's member, then the service with its key and segment folder
        val created = runBlocking { ServiceProvider.getAppModule().realTimeService.createRealTime(RealTimeCreateReq.Builder().target_ids(listOf("bob")).build()).await() }
        // A response other than Success fails here with a ClassCastException, and a missing rts_id
        // fails on the !!.
        val id = (created as NetworkResponse.Success).body.rts_id!!
        val key = BiocodedNative.messageKey()
        val folder = java.io.File(app.cacheDir, "broadcast")
        val bob = CryptoContact("bob", "Bob")
        // Before any segment, the service is started for this id with the segment folder, the key,
        // a segment duration of 3 and the single chat with bob.
        app.startService(Intent("crypto.app.ACTION_FENLERIX_START_BROADCAST", null, app, FenleRixService::class.java).putExtra("fenlerixId", id)
            .putExtra("folderPath", folder.path).putExtra("fenlerixKey", key).putExtra("fenlerixSegmentDur", 3)
            .putExtra("chatObject", ServiceProvider.getChatUseCase().createSingleChat(bob, "alice")))
        deliver(FenleRixService::class.java, "crypto.app.ACTION_FENLERIX_START_BROADCAST")
        // the HLS muxer finished the last segment
        val segment = ByteArray(4000) { (it % 7).toByte() }
        // The segment is written under folder/id, the path that the upload request below names
        // only by file name.
        java.io.File(folder, id).apply { mkdirs() }.resolve("index0.ts").writeBytes(segment)
        // fenlerixLastChunk true marks this as the final segment, so the server should mark the
        // stream finished once it is stored.
        app.startService(Intent("crypto.app.ACTION_FENLERIX_UPLOAD_CHUNK", null, app, FenleRixService::class.java)
            .putExtra("fileName", "index0.ts").putExtra("fenlerixLastChunk", true).putExtra("fenlerixLength", 3f))
        deliver(FenleRixService::class.java, "crypto.app.ACTION_FENLERIX_UPLOAD_CHUNK")
        val stream = server.store.streams[id]!!
        // The test waits for eof instead of checking the fragment at once, because the upload runs
        // off the test thread.
        idleUntil("segment uploaded") { synchronized(server.store.lock) { stream.eof } }
        val uploaded = synchronized(server.store.lock) { stream.fragments[0]!!.first }
        // The stored fragment is decrypted with the broadcast key, which shows the service
        // uploaded the segment encrypted, with no other change.
        assertArrayEquals(segment, ByteArrayOutputStream().also { FileUtils.decryptBuffer(uploaded, it, key.toByteString()) }.toByteArray())
        // The stream's targets must be bob's account alone, as requested when it was created.
        assertEquals(setOf(server.store.account("bob")!!.id), stream.targets)
    }

    /** bob's phone: one active device with a signed pre-key, and the state that opens what is queued for it. */
    private fun bobsPhone(): Pair<Device, ByteArray> {
        // signedPreKey gives the public pre-key for the server and the private state that later
        // decrypts what is queued for this device.
        val (key, state) = signedPreKey()
        return synchronized(server.store.lock) {
            // The device is marked active, registered under bob's account and given the pre-key at
            // index 1, so that messages for bob are queued to it.
            Device(server.store.account("bob")!!, "bob-phone").apply { active = true; account.devices[id] = this; preKeys[1] = key }
        } to state
    }

    /** What bob's phone got, decrypted. */
    private fun received(bob: Device, state: ByteArray) = synchronized(server.store.lock) { bob.queue.toList() }
        .map { BiocodedMessage.ADAPTER.decode(Axol.decrypt(it.encrypted_bytes!!.toByteArray(), state)) }

    /** The last screen of [type] that [from] started. */
    private fun started(from: android.app.Activity, type: Class<*>) =
        generateSequence { shadowOf(from).nextStartedActivity }.last { it.component?.className == type.name }

    /** The broadcast screen's media engine: a finished segment, or the first frame as the thumbnail. */
    private fun engine(action: String, vararg extras: Pair<String, Any>) {
        val intent = Intent(action, null, app, FenleRixService::class.java)
        // Extras are put by their runtime type. Any value that is not a String or a Boolean is
        // cast to Float, and that cast throws for other types.
        extras.forEach { (k, v) -> when (v) { is String -> intent.putExtra(k, v); is Boolean -> intent.putExtra(k, v); else -> intent.putExtra(k, v as Float) } }
        app.startService(intent)
        // As in the tests above, the intent is only recorded until deliver has the service handle
        // that action.
        deliver(FenleRixService::class.java, action)
    }

    /** The chat input's broadcast button (the server offers streaming) opens the broadcast screen; once live, bob's phone gets
     *  the broadcast message (stream id and key) and its thumbnail, and when it is stopped, the finished message. */
    @Test
    fun broadcastFromTheChatInputReachesTheChat() {
        val (bob, bobState) = bobsPhone()
        // Camera and microphone permissions are granted before the broadcast screen is opened.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val thread = threadWithBob()
        thread.requireView().findViewById<View>(R.id.chatInputMore).performClick()
        // Idling the main looper lets the expanded input panel lay out, so the broadcast button's
        // isShown can be checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(thread.requireView().findViewById<View>(R.id.expandedFenlerix).isShown)
        thread.requireView().findViewById<View>(R.id.expandedFenlerix).performClick()
        val intent = started(thread.requireActivity(), FenleRixBroadcastActivity::class.java)
        // The started intent must resolve to a declared activity, not just name the class.
        assertNotNull(app.packageManager.resolveActivity(intent, 0))
        // The block always returns true, so this runs the pending service intents exactly once,
        // passing on the requests the thread made.
        idleUntil("thread's requests handed on") { runServiceIntents(); true }
        val controller = Robolectric.buildActivity(FenleRixBroadcastActivity::class.java, intent).setup()
        val screen = controller.get()
        // The broadcast screen's start request reaches the service only through this deliver.
        deliver(FenleRixService::class.java, "crypto.app.ACTION_FENLERIX_START_BROADCAST")
        idleUntil("camera shown") { runServiceIntents(); screen.broadcaster != null }
        screen.startRecordingButton.performClick()
        // The stream id is read from the screen after recording starts. The thumbnail, segment and
        // messages below are all keyed by it.
        val id = screen.fenlerixId
        // A 64 by 48 JPEG is written to stand for the first frame that the media engine would
        // report.
        val frame = java.io.File(app.cacheDir, "frame.jpg").apply { outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) } }
        engine("crypto.app.ACTION_FENLERIX_THUMBNAIL_GENERATED", "fenlerixThumbnailPath" to frame.path)
        idleUntil("thumbnail kept") { runServiceIntents(); ThumbnailFiles.createThumbnailFile(id).exists() }
        java.io.File(screen.folderPath, id).resolve("index0.ts").writeBytes(ByteArray(4000) { 3 })
        // fenlerixLastChunk is false here, so the broadcast stays live after this segment is
        // uploaded.
        engine("crypto.app.ACTION_FENLERIX_UPLOAD_CHUNK", "fileName" to "index0.ts", "fenlerixLastChunk" to false, "fenlerixLength" to 3f)
        // This finds the first file-meta message at bob's whose metadata has the given key. It is
        // used for the thumbnailId and duration entries.
        val meta = { key: String -> received(bob, bobState).firstOrNull { m -> m.message_type == BiocodedMessageType.bmt_file_meta && m.metadata.any { it.key == key } } }
        // Waiting for the thumbnail meta ensures that both the broadcast message and its thumbnail
        // have reached bob's queue.
        idleUntil("live in the chat") { runServiceIntents(); meta("thumbnailId") != null }
        // Exactly one image-type message must reach bob: the broadcast itself, carrying the stream
        // id as its content.
        val live = received(bob, bobState).single { it.message_type == BiocodedMessageType.bmt_image }
        assertEquals(id, live.content_bytes!!.utf8())
        // The key bob gets must be the screen's own key, or he could not decrypt the segments.
        assertEquals(screen.fenlerixKey.toByteString(), live.metadata.single { it.key == "encryptionKey" }.value)
        assertEquals(id, meta("thumbnailId")!!.content_bytes!!.utf8())
        // stopped from the screen: the screen closes and the service ends the broadcast
        screen.overlay.performClick()
        // The steps run in this order: the overlay tap, then the duration report, then the
        // screen's teardown, then the stop request. The finished message is awaited only after the
        // stop.
        deliver(FenleRixService::class.java, "crypto.app.ACTION_FENLERIX_BROADCAST_DURATION")
        controller.pause().stop().destroy()
        deliver(FenleRixService::class.java, "crypto.app.ACTION_FENLERIX_STOP_BROADCAST")
        idleUntil("finished in the chat") { runServiceIntents(); meta("duration") != null }
        // The finished message carries the same stream id in its content as the broadcast message.
        assertEquals(id, meta("duration")!!.content_bytes!!.utf8())
    }

    /** While the server is slow to create the broadcast, the broadcast screen does not wait for it; the broadcast starts once it answers. */
    @Test
    fun broadcastScreenDoesNotWaitForASlowServer() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val thread = threadWithBob()
        thread.requireView().findViewById<View>(R.id.chatInputMore).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        thread.requireView().findViewById<View>(R.id.expandedFenlerix).performClick()
        val intent = started(thread.requireActivity(), FenleRixBroadcastActivity::class.java)
        // The latch makes sure the other thread holds the store lock before the screen opens.
        val busy = java.util.concurrent.CountDownLatch(1)
        // While this thread holds server.store.lock for 8000 ms, the server cannot answer requests
        // that use its store.
        kotlin.concurrent.thread { synchronized(server.store.lock) { busy.countDown(); Thread.sleep(8000) } }   // the server answers after 8 s
        busy.await()
        // Each idleUntil check records the time since the previous check. A screen that blocked
        // its main thread on the server would show a gap close to 8 s.
        var last = System.nanoTime()
        var longest = 0L
        val screen = open(FenleRixBroadcastActivity::class.java, intent)
        idleUntil("broadcast created") { System.nanoTime().let { longest = maxOf(longest, it - last); last = it }; !screen.fenlerixId.isNullOrEmpty() }
        // 4_000_000_000 ns is 4 s, half the 8 s hold, so a screen waiting for the server fails the
        // test and the message gives the longest gap in ms.
        assertTrue("the screen waited ${longest / 1_000_000} ms for the server", longest < 4_000_000_000)
    }

    /** bob's live broadcast shows in alice's thread; opening it plays the stream beside its chat, whose text reaches bob. */
    @Test
    fun broadcastInTheThreadPlaysBesideItsChat() {
        val (bob, bobState) = bobsPhone()
        val alice = synchronized(server.store.lock) { server.store.account("alice")!!.devices.values.single() }
        // Alice's pre-keys must be on the server before bob's channel to her can be opened below.
        idleUntil("pre-keys uploaded") { runServiceIntents(); synchronized(server.store.lock) { alice.preKeys.isNotEmpty() } }
        // bob is one of alice's contacts
        synchronized(server.store.lock) {
            // Both sides accept the contact, and alice's entry gets a new changed stamp so that
            // the sync below picks it up.
            alice.account.contact("bob").apply { accepted = true; changed = server.store.stamp() }
            bob.account.contact("alice").accepted = true
        }
        var synced = false
        ServiceProvider.getContactsUseCase().syncContacts { synced = true }
        idleUntil("contacts synced") { synced }
        // The chat id from the synced contact becomes the content group of bob's message, so the
        // broadcast lands in this thread.
        val chatId = ServiceProvider.getChatUseCase().getContactChatId(CryptoContact("bob", "Bob"))
        // bob is live: two encrypted segments on the server so far, and his phone put the broadcast into the chat
        val key = BiocodedNative.messageKey()
        // eof is never set on this stream, so it stays live and the player is expected to start in
        // live mode.
        val segments = listOf(ByteArray(3000) { 1 }, ByteArray(2000) { 2 })
        val id = synchronized(server.store.lock) {
            server.store.newId().also { id ->
                server.store.streams[id] = Stream(bob.account.id, setOf(alice.account.id)).apply {
                    segments.forEachIndexed { i, segment ->
                        fragments[i] = ByteArrayOutputStream().also { FileUtils.encryptBytes(segment, it, "index$i.ts", key) }.toByteArray().toByteString() to 3f
                    }
                }
            }
        }
        // The message has the same shape that bob's phone received in the broadcast test: image
        // type, the stream id as content, and the filename and encryptionKey metadata.
        val message = BiocodedMessage.Builder().version(1).message_type(BiocodedMessageType.bmt_image).content_id("m-live".encodeUtf8())
            .content_group(chatId.encodeUtf8()).content_bytes(id.encodeUtf8()).timestamp(TimeSync.currentEpoch())
            .metadata(listOf(BiocodedMessageMeta("filename", id.encodeUtf8()), BiocodedMessageMeta("encryptionKey", key.toByteString()))).build()
        synchronized(server.store.lock) {
            // The channel uses up one pre-key from each side, and pollFirstEntry removes it from
            // the device.
            val remote = Remote("r-bob", bob, bob.preKeys.pollFirstEntry().value, alice, alice.preKeys.pollFirstEntry().value).also { server.store.remotes[it.id] = it }
            // The queue sequence number is advanced before it is used, and the payload is
            // encrypted for alice's identity key on this channel.
            alice.queue.addLast(CryptoDrainedMessage(seq = ++alice.seq, remote_id = remote.id, group_id = chatId, added = 1,
                encrypted_bytes = Axol.encrypt(message.encode(), remote.key(alice).pub_idk!!.toByteArray()).toByteString()))
        }
        // Starting the drain action makes the app fetch alice's queue, which now holds bob's
        // message.
        app.startService(Intent("crypto.app.ACTION_DRAIN_MESSAGES", null, app, BiocodedService::class.java))
        val thread = threadWithBob()
        // This finds the visible message row whose adapter item is an ImageMessage2, the
        // broadcast's row.
        val row = {
            (0 until thread.recyclerView.childCount).map { thread.recyclerView.getChildViewHolder(thread.recyclerView.getChildAt(it)) }
                .filterIsInstance<MessageViewHolder>().firstOrNull { thread.messageAdapter!!.getMessageAt(it.adapterPosition) is ImageMessage2 }
        }
        idleUntil("broadcast shown") { runServiceIntents(); row() != null }
        row()!!.messageBackground.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = started(thread.requireActivity(), FenleRixVideoPlayerActivity::class.java)
        // The player is handed the chat's contacts, so text typed beside the stream goes to bob
        // alone.
        assertEquals(listOf("bob"), intent.getParcelableArrayListExtra<CryptoContact>("contactsList")!!.map { it.cryptoId })
        val player = open(FenleRixVideoPlayerActivity::class.java, intent)
        // deliver returns the service, and its currentId must be the broadcast that was tapped.
        val playback = deliver(FenleRixService::class.java, "crypto.app.ACTION_FENLERIX_START_PLAYBACK")
        assertEquals(id, playback.currentId)
        idleUntil("player told to start") { startedServices().any { it.getStringExtra("broadcastAction") == "crypto.app.BIOCODED_FENLERIX_START_LIVE" } }
        val stream = RealTimeStream.getInstance()
        // The first segment must already be decrypted in the virtual file system by the time the
        // live start is told to the player.
        assertArrayEquals(segments[0], FileInputStream(File(stream.basePath, stream.segmentName(0))).use { it.readBytes() })
        shadowOf(app).clearStartedServices()   // the start goes no further: the HLS playback itself is not run on this host
        // alice writes beside the broadcast
        player.messageInput.setText("nice view")
        player.messageSendButton.performClick()
        idleUntil("text at bob's") { runServiceIntents(); received(bob, bobState).any { it.content_bytes?.utf8() == "nice view" } }
        // The text must go to bob in the same chat as the broadcast, as its content_group shows.
        assertEquals(chatId, received(bob, bobState).single { it.content_bytes?.utf8() == "nice view" }.content_group!!.utf8())
        // The test waits for the channels use case to become idle, so that no pre-key top-up is
        // still running when the process ends in @After.
        idleUntil("pre-key top-up done") { !ServiceProvider.getChannelsUseCase().busy }
    }
}

package app.fenlerix

import android.content.Intent
import app.contact.CryptoContact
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
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import stubs.server.Stream
import stubs.server.deliver
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.signedIn
import java.io.ByteArrayOutputStream

/** M-jobs of a signed-in alice: a broadcast bob made into their chat, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class BroadcastJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer().apply { listOf("alice", "bob").forEach { store.createAccount(it, "secret") }; start(0) }

    @Before fun start() = signedIn(server)

    /** The service ends its process when it is destroyed: the mounted stream container and the stream go with it. */
    @After fun stop() {
        endProcess(); server.stop()
        if (VirtualFileSystem.get().isMounted) VirtualFileSystem.get().unmount()
        RealTimeStream.instance = null
    }

    @Test
    fun recordedBroadcastIsFetchedDecryptedAndHandedToThePlayer() {
        // bob's finished broadcast: two encrypted video chunks on the server
        val key = BiocodedNative.messageKey()
        val chunks = listOf(ByteArray(3000) { 1 }, ByteArray(2000) { 2 })
        val id = synchronized(server.store.lock) {
            server.store.newId().also { id ->
                server.store.streams[id] = Stream(server.store.account("bob")!!.id, setOf(server.store.account("alice")!!.id)).apply {
                    chunks.forEachIndexed { i, chunk -> fragments[i] = ByteArrayOutputStream().also { FileUtils.encryptBytes(chunk, it, "seg$i.ts", key) }.toByteArray().toByteString() to 2f }
                    eof = true
                }
            }
        }
        app.startService(Intent("crypto.app.ACTION_FENLERIX_START_PLAYBACK", null, app, FenleRixService::class.java)
            .putExtra("fenlerixId", id).putExtra("fenlerixDomain", server.domain).putExtra("fenlerixKey", key))
        deliver(FenleRixService::class.java, "crypto.app.ACTION_FENLERIX_START_PLAYBACK")
        val told = { action: String -> shadowOf(app).allStartedServices.filter { it.action == action } }
        idleUntil("all chunks fetched") { told("crypto.app.ACTION_FENLERIX_CHUNK_DOWNLOADED").any { it.getIntExtra("fenlerixDownloadedChunks", 0) == 2 } }
        idleUntil("player told to start") { told("crypto.app.ACTION_SEND_BROADCAST").any { it.getStringExtra("broadcastAction") == "crypto.app.BIOCODED_FENLERIX_START_VOD" } }
        val stream = RealTimeStream.getInstance()
        chunks.forEachIndexed { i, chunk -> assertArrayEquals(chunk, FileInputStream(File(stream.basePath, stream.segmentName(i))).use { it.readBytes() }) }
    }

    @Test
    fun broadcastStartedIntoTheChatUploadsItsSegmentsEncrypted() {
        // the broadcast screen's requests: a stream for the chat's member, then the service with its key and segment folder
        val created = runBlocking { ServiceProvider.getAppModule().realTimeService.createRealTime(RealTimeCreateReq.Builder().target_ids(listOf("bob")).build()).await() }
        val id = (created as NetworkResponse.Success).body.rts_id!!
        val key = BiocodedNative.messageKey()
        val folder = java.io.File(app.cacheDir, "broadcast")
        val bob = CryptoContact("bob", "Bob")
        app.startService(Intent("crypto.app.ACTION_FENLERIX_START_BROADCAST", null, app, FenleRixService::class.java).putExtra("fenlerixId", id)
            .putExtra("folderPath", folder.path).putExtra("fenlerixKey", key).putExtra("fenlerixSegmentDur", 3)
            .putExtra("chatObject", ServiceProvider.getChatUseCase().createSingleChat(bob, "alice")))
        deliver(FenleRixService::class.java, "crypto.app.ACTION_FENLERIX_START_BROADCAST")
        // the HLS muxer finished the last segment
        val segment = ByteArray(4000) { (it % 7).toByte() }
        java.io.File(folder, id).apply { mkdirs() }.resolve("index0.ts").writeBytes(segment)
        app.startService(Intent("crypto.app.ACTION_FENLERIX_UPLOAD_CHUNK", null, app, FenleRixService::class.java)
            .putExtra("fileName", "index0.ts").putExtra("fenlerixLastChunk", true).putExtra("fenlerixLength", 3f))
        deliver(FenleRixService::class.java, "crypto.app.ACTION_FENLERIX_UPLOAD_CHUNK")
        val stream = server.store.streams[id]!!
        idleUntil("segment uploaded") { synchronized(server.store.lock) { stream.eof } }
        val uploaded = synchronized(server.store.lock) { stream.fragments[0]!!.first }
        assertArrayEquals(segment, ByteArrayOutputStream().also { FileUtils.decryptBuffer(uploaded, it, key.toByteString()) }.toByteArray())
        assertEquals(setOf(server.store.account("bob")!!.id), stream.targets)
    }
}

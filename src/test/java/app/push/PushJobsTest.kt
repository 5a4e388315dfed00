package app.push

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import app.core.ServiceProvider
import com.biokoda.biocoded.R
import com.google.firebase.messaging.RemoteMessage
import crypto.app.legacy.push.BkdFcmListenerService
import crypto.app.legacy.service.BiocodedService
import crypto.app.legacy.service.PushService
import crypto.app.proto.CryptoDrainedMessage
import okio.ByteString.Companion.encodeUtf8
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import stubs.server.deliver
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.signedIn

/** Section L jobs of a signed-in alice: pushes from FCM and from the push WebSocket reach the core service. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    private val server = StandInServer().apply { listOf("alice", "bob").forEach { store.createAccount(it, "secret") }; start(0) }
    private val alice get() = server.store.account("alice")!!

    @Before
    fun signIn() = signedIn(server)

    @After
    fun stop() {
        endProcess()
        server.stop()
    }

    private fun fcm(message: String) = Robolectric.setupService(BkdFcmListenerService::class.java)
        .onMessageReceived(RemoteMessage(Bundle().apply { putString("message", """{"type":"system","message":"$message"}""") }))

    /** With the core service running (started by the sign-in), a drain push fetches alice's queue; a wakeup opens the push socket, whose addr_book_change syncs contacts. */
    @Test
    fun pushesReachCoreServiceFromFcmAndPushSocket() {
        deliver(BiocodedService::class.java, "crypto.app.ACTION_AUTO_INIT")
        val device = alice.activeDevices.first()
        synchronized(server.store.lock) { device.queue.addLast(CryptoDrainedMessage(seq = ++device.seq, remote_id = "r", encrypted_bytes = "x".encodeUtf8())) }
        fcm("drain")
        deliver(BiocodedService::class.java, "crypto.app.ACTION_DRAIN_MESSAGES_FROM_PUSH")
        val sequence = { ServiceProvider.getPrefsHelper().cryptoPrefs.getLong("sequence", 0) }
        idleUntil { sequence() == 1L }
        assertEquals(1L, sequence())

        synchronized(server.store.lock) { alice.contact("bob").apply { accepted = true; changed = server.store.stamp() } }
        fcm("wakeup")
        deliver(PushService::class.java, "crypto.app.ACTION_PUSH_SERVICE_START")
        synchronized(server.store.lock) { server.push.notify(device, "addr_book_change") }
        deliver(BiocodedService::class.java, "crypto.app.ACTION_SYNC_CONTACTS")
        idleUntil { ServiceProvider.getSessionDao().getContactById("bob") != null }
        assertNotNull(ServiceProvider.getSessionDao().getContactById("bob"))
    }

    /** A ping push is answered with an alive check that carries the pong line to the server. */
    @Test
    fun pingPushReachesTheServerAsAnAliveCheck() {
        fcm("ping")
        idleUntil { synchronized(server.store.lock) { server.store.aliveLines.any { it.endsWith("] pong") } } }
    }

    /** Once the push socket is open, its status notification shows the app's icon, not the disconnected one. */
    @Test
    fun openPushSocketIsNotShownAsDisconnected() {
        fcm("wakeup")
        deliver(PushService::class.java, "crypto.app.ACTION_PUSH_SERVICE_START")
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        val shown = { manager.getNotification(PushService.NOTIFICATION_ID) }
        idleUntil("socket open") { shown()?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString() in setOf("open", "pong") }
        assertEquals(R.drawable.crypto_ic_notification, shown().smallIcon.resId)
    }
}

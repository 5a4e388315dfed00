package app.push

import android.app.Service
import android.os.Bundle
import android.os.Looper
import app.auth.session.AuthStateStore
import app.core.AppController
import app.core.ServiceProvider
import com.google.firebase.messaging.RemoteMessage
import crypto.app.legacy.database.room.CryptoDatabase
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
import org.robolectric.android.controller.ServiceController
import stubs.server.StandInServer
import java.io.File
import java.security.KeyStore

/** Section L jobs of a signed-in alice: pushes from FCM and from the push WebSocket reach the core service. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    private val server = StandInServer().apply { listOf("alice", "bob").forEach { store.createAccount(it, "secret") }; start(0) }
    private val application get() = RuntimeEnvironment.getApplication()
    private val alice get() = server.store.account("alice")!!

    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Before
    fun signIn() {
        AppController.getInstance().run { clearDatabaseCache(); clearStorageCache() }   // the process-wide stores of an earlier test
        val trust = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("server", server.certificate.certificate) }
        val file = File.createTempFile("trust", ".p12").apply { deleteOnExit(); outputStream().use { trust.store(it, "trust".toCharArray()) } }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "trust")
        ServiceProvider.getAuthModule().login(server.domain, "alice", "secret")
        idleUntil { AuthStateStore.isReady() }
    }

    @After
    fun stop() {
        server.stop()
        CryptoDatabase.destroyInstance()
    }

    private val running = HashMap<Class<*>, ServiceController<*>>()

    /** The app's request to start [service] with [action], handed to the running instance of that service. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Service> deliver(service: Class<T>, action: String): T {
        val started = { shadowOf(application).allStartedServices.lastOrNull { it.component?.className == service.name && it.action == action } }
        idleUntil { started() != null }
        val intent = started()!!
        shadowOf(application).clearStartedServices()
        val controller = running.getOrPut(service) { Robolectric.buildService(service, intent).create() } as ServiceController<T>
        return controller.withIntent(intent).startCommand(0, running.size).get()
    }

    private fun fcm(message: String) = Robolectric.setupService(BkdFcmListenerService::class.java)
        .onMessageReceived(RemoteMessage(Bundle().apply { putString("message", """{"type":"system","message":"$message"}""") }))

    /** L1/L3: with the core service running (started by the sign-in), a drain push fetches alice's queue; a wakeup opens the push socket, whose addr_book_change syncs contacts. */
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
}

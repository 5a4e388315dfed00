package app.location

import android.app.Service
import android.content.Intent
import android.os.Looper
import app.auth.session.AuthStateStore
import app.core.AppController
import app.core.ServiceProvider
import com.evernote.android.job.JobManager
import crypto.app.legacy.database.room.CryptoDatabase
import crypto.app.legacy.service.BiocodedService
import org.junit.After
import org.junit.Assert.assertEquals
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

/** J3 in the core service of a signed-in alice: live location sharing of a chat started with an end, then stopped. */
@RunWith(RobolectricTestRunner::class)
class LocationJobsTest {
    private val server = StandInServer().apply { listOf("alice", "bob").forEach { store.createAccount(it, "secret") }; start(0) }
    private val application get() = RuntimeEnvironment.getApplication()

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

    private fun stopJobs() = JobManager.instance().getAllJobRequestsForTag("LocationStopSharingJob").map { it.extras.getString("locationStopChatId", null) }

    @Test
    fun liveLocationStartSchedulesItsEndAndStopCancelsIt() {
        deliver(BiocodedService::class.java, "crypto.app.ACTION_AUTO_INIT")
        application.startService(Intent("crypto.app.ACTION_LOCATION_ENABLE", null, application, BiocodedService::class.java)
            .putExtra("chatId", "bob").putExtra("chatExpiration", (System.currentTimeMillis() / 1000 + 900).toInt()))
        deliver(BiocodedService::class.java, "crypto.app.ACTION_LOCATION_ENABLE")
        idleUntil { stopJobs().isNotEmpty() }
        assertEquals(listOf("bob"), stopJobs())

        application.startService(Intent("crypto.app.ACTION_LOCATION_DISABLE", null, application, BiocodedService::class.java).putExtra("chatId", "bob"))
        deliver(BiocodedService::class.java, "crypto.app.ACTION_LOCATION_DISABLE")
        idleUntil { stopJobs().isEmpty() }
        assertEquals(emptyList<String>(), stopJobs())
    }
}

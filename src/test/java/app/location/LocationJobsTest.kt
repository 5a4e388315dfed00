package app.location

import android.content.Intent
import com.evernote.android.job.JobManager
import crypto.app.legacy.service.BiocodedService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer
import stubs.server.deliver
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.signedIn

/** Live location sharing of a chat in the core service of a signed-in alice, started with an end, then stopped. */
@RunWith(RobolectricTestRunner::class)
class LocationJobsTest {
    private val server = StandInServer().apply { listOf("alice", "bob").forEach { store.createAccount(it, "secret") }; start(0) }
    private val application get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() = signedIn(server)

    @After
    fun stop() {
        endProcess()
        server.stop()
    }

    /**
     * Each pending request with this tag becomes its "locationStopChatId" extra, null when that
     * extra is missing, so a job for another chat or without an id would make the asserts fail.
     */
    private fun stopJobs() = JobManager.instance().getAllJobRequestsForTag("LocationStopSharingJob").map { it.extras.getString("locationStopChatId", null) }

    @Test
    fun liveLocationStartSchedulesItsEndAndStopCancelsIt() {
        deliver(BiocodedService::class.java, "crypto.app.ACTION_AUTO_INIT")
        // chatExpiration is in epoch seconds as an Int: now / 1000 + 900, so fifteen minutes
        // ahead.
        application.startService(Intent("crypto.app.ACTION_LOCATION_ENABLE", null, application, BiocodedService::class.java)
            .putExtra("chatId", "bob").putExtra("chatExpiration", (System.currentTimeMillis() / 1000 + 900).toInt()))
        deliver(BiocodedService::class.java, "crypto.app.ACTION_LOCATION_ENABLE")
        // Polls until the enable intent has scheduled its end job.
        idleUntil { stopJobs().isNotEmpty() }
        assertEquals(listOf("bob"), stopJobs())

        application.startService(Intent("crypto.app.ACTION_LOCATION_DISABLE", null, application, BiocodedService::class.java).putExtra("chatId", "bob"))
        deliver(BiocodedService::class.java, "crypto.app.ACTION_LOCATION_DISABLE")
        idleUntil { stopJobs().isEmpty() }
        assertEquals(emptyList<String>(), stopJobs())
    }
}

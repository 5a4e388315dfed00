/*
 * Checks that jobs scheduled through android-job, once run, each ask for a start of
 * BiocodedService with an expected action. The run helper first drains the main looper so pending
 * scheduling finishes. It then runs the tag's one request directly through the job proxy and hands
 * back the service start that run produced. The tests differ only in what schedules the job: a
 * boot broadcast, or a direct stop-sharing call.
 */
package app.jobs

import android.content.Intent
import android.os.Looper
import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.util.JobCat
import crypto.app.legacy.service.BiocodedService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** N: jobs the app schedules through evernote android-job, run as the platform job service runs them (JobFactory by tag). */
@RunWith(RobolectricTestRunner::class)
class JobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Runs the one scheduled request of [tag]; the service start it asks for. */
    private fun run(tag: String): Intent {
        // Draining first lets work queued on the main looper, such as the boot broadcast's
        // receiver, schedule its request before the lookup below.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test when the tag has no request or more than one.
        val request = JobManager.instance().getAllJobRequestsForTag(tag).single()
        // Runs the job synchronously in the test thread and requires it to report SUCCESS.
        assertEquals(Job.Result.SUCCESS, JobProxy.Common(app, JobCat(tag), request.jobId).executeJobRequest(request, null))
        val intent = shadowOf(app).nextStartedService
        assertEquals(BiocodedService::class.java.name, intent.component!!.className)
        return intent
    }

    @Test
    fun bootStartsCoreServiceThroughAutoInitJob() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals("crypto.app.ACTION_AUTO_INIT", run("AutoInitJob").action)
    }

    @Test
    fun liveLocationStopJobDisablesSharingOfItsChat() {
        // The end time is in epoch seconds, ten minutes ahead: milliseconds divided by 1000, plus
        // 600.
        LocationStopSharingJob.scheduleStopSharing("bob", System.currentTimeMillis() / 1000 + 600, 30)
        val intent = run("LocationStopSharingJob")
        assertEquals("crypto.app.ACTION_LOCATION_DISABLE", intent.action)
        assertEquals("bob", intent.getStringExtra("chatId"))
    }
}

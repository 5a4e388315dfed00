/*
 * Keeps a recurring check of the push service going by chaining one-off jobs instead of using a
 * periodic request. scheduleHourly queues a job with an execution window around one hour. Each run
 * of onRunJob sends the check-active action to PushService and then queues the next job from its
 * finally block, whether the start succeeded or failed.
 */
package app.jobs;

import android.content.Intent;

import crypto.app.legacy.service.PushService;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class HourlyJob extends Job {

    public static final int FLAGS = 0;
    public static final long INTERVAL_MS = TimeUnit.HOURS.toMillis(1L);
    public static final long FLEX_MS = TimeUnit.MINUTES.toMillis(15L);

    public static void scheduleHourly(boolean wakeup) {
        // The window is 60 min minus or plus 15 min, which gives 2,700,000 to 4,500,000 ms, or 45
        // to 75 minutes after scheduling.
        long startMs = INTERVAL_MS - FLEX_MS;
        long endMs = INTERVAL_MS + FLEX_MS;
        Timber.d("Scheduling HourlyJob between [%d - %d]", startMs, endMs);
        JobRequest.Builder jobBuilder = new JobRequest.Builder("HourlyJob");
        jobBuilder.setExecutionWindow(startMs, endMs);
        // With true, the new request replaces a pending one with the same tag instead of adding
        // another; the wakeup argument decides only this.
        jobBuilder.setUpdateCurrent(wakeup);
        jobBuilder.build().schedule();
    }


    @Override
    public final Job.Result onRunJob(Job.Params params) {
        Timber.d("Executing HourlyJob");
        try {
            getContext().startService(new Intent(
                    "crypto.app.ACTION_PUSH_SERVICE_CHECK_ACTIVE",
                    null,
                    getContext(),
                    PushService.class
            ));
            return Job.Result.SUCCESS;
        } catch (IllegalStateException e) {
            return Job.Result.FAILURE;
        } finally {
            // Runs after the return value is chosen but before it is handed back, so the chain
            // continues even on FAILURE; passing true keeps it to one pending request.
            HourlyJob.scheduleHourly(true);
        }
    }
}

/*
 * Same chaining pattern as the hourly job, but on a one-minute cycle. Each run sends the
 * check-active action to PushService and, in finally, schedules the next run with
 * setUpdateCurrent(true), so one request for the tag stays queued. A FAILURE result from a refused
 * service start does not break the chain.
 */
package app.jobs;

import android.content.Intent;

import crypto.app.legacy.service.PushService;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class MinuteJob extends Job {
    public static final int FLAGS = 0;
    public static final long INTERVAL_MS = TimeUnit.MINUTES.toMillis(1L);
    public static final long FLEX_MS = TimeUnit.SECONDS.toMillis(10L);

    public static void scheduleMinute(boolean wakeup) {
        // 60 s minus or plus 10 s gives a window of 50,000 to 70,000 ms after scheduling.
        long startMs = INTERVAL_MS - FLEX_MS;
        long endMs = INTERVAL_MS + FLEX_MS;
        Timber.d("Scheduling MinuteJob");
        JobRequest.Builder jobBuilder = new JobRequest.Builder("MinuteJob");
        jobBuilder.setExecutionWindow(startMs, endMs);
        jobBuilder.setUpdateCurrent(wakeup);
        jobBuilder.build().schedule();
    }


    @Override
    public final Job.Result onRunJob(Job.Params params) {
        Timber.d("Executing MinuteJob");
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
            // Reached on both the SUCCESS and the FAILURE path, before the result is returned.
            MinuteJob.scheduleMinute(true);
        }

    }
}

/*
 * Runs a job that sends the stop action to PushService. It returns RESCHEDULE when the system
 * refuses a background service start, so the stop is retried instead of lost; JobFactory creates
 * it from the PushDisconnectJob tag.
 */
package app.jobs;

import android.content.Intent;

import crypto.app.legacy.service.PushService;

import com.evernote.android.job.Job;

import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class PushDisconnectJob extends Job {
    public static final int FLAGS = 0;
    public static final long INTERVAL_MS = TimeUnit.SECONDS.toMillis(15L);
    public static final long FLEX_MS = TimeUnit.SECONDS.toMillis(5L);

    @Override
    public final Job.Result onRunJob(Job.Params params) {
        Timber.d("Executing PushDisconnectJob");
        try {
            getContext().startService(new Intent(
                    "crypto.app.ACTION_PUSH_SERVICE_STOP",
                    null,
                    getContext(),
                    PushService.class
            ));
            return Job.Result.SUCCESS;
        } catch (IllegalStateException e) {
            return Job.Result.RESCHEDULE;
        }
    }
}
